/*
 * Shows a payment page inside a WebView and reports its outcome to the checkout flow. newInstance
 * puts the page URL into the arguments bundle, onCreate reads it back into paymentUrl, and
 * onViewCreated sets up the WebView, loads that URL and installs a client that watches each
 * navigation. A navigation whose URL starts with the base URL from otherpreferenceManager plus the
 * checkout success route sends true to the listener, and one to the cart route sends false.
 * setListener has to be called before those navigations happen, because a null listener is skipped
 * and the result is then lost.
 */
package com.app.novin_saffron.OpenCart.UI.Checkout.Fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckoutInteractionListener;
import com.app.novin_saffron.R;

public class NetBankingFragment extends CoreFragment {
    /**
     * Key under which newInstance stores the URL and onCreate reads it back; both sides must use
     * the same key.
     */
    private static final String ARG_WEB_CONTENT = "web_content";
    private String paymentUrl = "";
    private WebView webView;
    /**
     * Receives the payment outcome; it stays null until setListener is called, and every use
     * checks for null first.
     */
    private CheckoutInteractionListener listener;

    private String tt = "[\n" +
            "  {\n" +
            "    \"namw\": \"dgyhsg\",\n" +
            "    \"nam\": \"dgyhsg\",\n" +
            "    \"na\": \"dgyhsg\",\n" +
            "    \"naw\": \"dgyhsg\",\n" +
            "    \"nmw\": \"dgyhsg\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"namw\": \"dgyhsg\",\n" +
            "    \"nam\": \"dgyhsg\",\n" +
            "    \"na\": \"dgyhsg\",\n" +
            "    \"naw\": \"dgyhsg\",\n" +
            "    \"nmw\": \"dgyhsg\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"namw\": \"dgyhsg\",\n" +
            "    \"nam\": \"dgyhsg\",\n" +
            "    \"na\": \"dgyhsg\",\n" +
            "    \"naw\": \"dgyhsg\",\n" +
            "    \"nmw\": \"dgyhsg\"\n" +
            "  },\n" +
            "  {\n" +
            "    \"namw\": \"dgyhsg\",\n" +
            "    \"nam\": \"dgyhsg\",\n" +
            "    \"na\": \"dgyhsg\",\n" +
            "    \"naw\": \"dgyhsg\",\n" +
            "    \"nmw\": \"dgyhsg\"\n" +
            "  }\n" +
            "]";


    /**
     * Passing the URL through the arguments bundle rather than a constructor lets it survive
     * fragment recreation, because the framework restores the arguments.
     */
    public static NetBankingFragment newInstance(String paymentUrl) {

        NetBankingFragment fragment = new NetBankingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WEB_CONTENT, paymentUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, paymentUrl stays the empty string it was initialised with.
            paymentUrl = getArguments().getString(ARG_WEB_CONTENT);
        }
    }

    /**
     * Returns this so the call can be chained, as in newInstance(url).setListener(l).
     */
    public NetBankingFragment setListener(CheckoutInteractionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.opencart_fragment_net_banking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();

        // JavaScript and DOM storage are turned on so that payment pages relying on scripts and
        // localStorage can run.
        webSettings.setJavaScriptEnabled(true); // enable javascript
        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            // Alerts are left to the default handling of WebChromeClient.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // If no arguments were given, this loads the empty string that paymentUrl starts with.
        webView.loadUrl(paymentUrl);

        // The request-based and string-based overloads hold the same two checks, so the outcome is
        // reported whichever one the platform calls.
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Matching is a prefix test, so base + "?route=checkout/success" followed by
                // further query parameters also counts as a successful payment.
                if (request.getUrl().toString().startsWith(otherpreferenceManager.getBaseUrl() + "?route=checkout/success")) {
                    if (listener != null) {
                        listener.onCompleteNetBanking(true);
                    }
                    // Returning false still lets the WebView load the success page, so the user
                    // sees it while the listener handles completion.
                    return false;
                } else if (request.getUrl().toString().startsWith(otherpreferenceManager.getBaseUrl() + "?route=checkout/cart")) {
                    if (listener != null) {
                        listener.onCompleteNetBanking(false);
                    }
                    return false;
                }
                // Returning false for every other URL lets the WebView load it itself.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same matching as the request overload above, applied to the plain URL string.
                if (url.startsWith(otherpreferenceManager.getBaseUrl() + "?route=checkout/success")) {
                    if (listener != null) {
                        listener.onCompleteNetBanking(true);
                    }
                    return false;
                } else if (url.startsWith(otherpreferenceManager.getBaseUrl() + "?route=checkout/cart")) {
                    if (listener != null) {
                        listener.onCompleteNetBanking(false);
                    }
                    return false;
                }
                return false;
            }

            // Only the default behaviour runs here; finished page loads do not reach the listener.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Load errors are passed to the default handler only and never reported to the
            // listener.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

}
