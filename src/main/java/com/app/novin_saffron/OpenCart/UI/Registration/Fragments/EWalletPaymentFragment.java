/*
 * Collects a wallet username and transaction password, then posts them with a transaction id to a
 * URL given at creation, and reports the outcome to a StageInteractionListener. newInstance stores
 * the id and URL as fragment arguments. The pay button first runs validateFields, which copies the
 * entered text and the id into fields, and only then does _payUsingWallet build the request from
 * those fields. A true status reports success. A false status shows the server message with a
 * button that reports failure, and a network error offers a retry that resends the same values.
 */
package com.app.novin_saffron.OpenCart.UI.Registration.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.OpenCart.UI.Registration.StageInteractionListener;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EWalletPaymentFragment extends CoreFragment {
    private EditText usernameET, passwordET;
    private TextInputLayout usernameTL, passwordTL;
    /**
     * Hold the last values accepted by validateFields; they start empty, and a field that fails
     * validation keeps its previous value.
     */
    private String username = "", password = "";
    private Button payBtn;
    private StageInteractionListener listener;
    private static final String ARG_TRANID = "tran_id";
    private static final String ARG_URL = "url";
    /**
     * Overwritten from the arguments on every validation, and payment only starts after
     * validation, so the initial "0" is never sent.
     */
    private String tranId = "0";

    @ Override
    public void onViewCreated(View view, @ Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        usernameET = view.findViewById(R.id.usernameET);
        passwordET = view.findViewById(R.id.passwordET);
        usernameTL = view.findViewById(R.id.usernameTL);
        passwordTL = view.findViewById(R.id.passwordTL);
        payBtn = view.findViewById(R.id.payBtn);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @ Override
            public void onClick(View view) {
                // The request goes out only when both fields are non-blank.
                if (validateFields()) {
                    _payUsingWallet();
                }
            }
        });
    }

    /**
     * Receives the stage callbacks; while it is null, payment outcomes are dropped because every
     * call site checks for null.
     */
    public void setListener(StageInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Checks both fields without stopping early, so each empty one shows its own error in a single
     * pass; blankness is judged after trimming, but the stored value keeps the untrimmed text.
     */
    private boolean validateFields() {
        boolean isValid = true;
        if (usernameET.getText().toString().trim().isEmpty()) {
            usernameTL.setError(getString(R.string.username_is_empty));
            isValid = false;

        } else {
            username = usernameET.getText().toString();
        }

        if (passwordET.getText().toString().trim().isEmpty()) {
            passwordTL.setError(getString(R.string.password_is_empty));
            isValid = false;

        } else {
            password = passwordET.getText().toString();
        }
        // Requires the fragment to have been built through newInstance, because getArguments()
        // returns null otherwise.
        tranId = getArguments().getString(ARG_TRANID);
        return isValid;
    }

    /**
     * Keeps the transaction id and endpoint in the argument bundle so they are still there when
     * the fragment is recreated.
     */
    public static EWalletPaymentFragment newInstance(String tranId, String url) {
        EWalletPaymentFragment fragment = new EWalletPaymentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TRANID, tranId);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @ Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @ Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ewallet_payment, container, false);
        return view;
    }

    private void _payUsingWallet() {
        // Hidden again in both callbacks below.
        showProgress();

        // Starts from the inherited base parameters and adds the credentials; the same transaction
        // id is sent under both transaction_id and order_id.
        Map<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("username", username);
        params.put("tran_pswd", password);
        params.put("transaction_id", tranId);
        params.put("order_id", tranId);

        String url = "" + getArguments().getString(ARG_URL);
        VolleyRequest request = new VolleyRequest(context, url, params);
        request.POST(new VolleyListener() {
            @ Override
            public void onCompleteExecution(JSONObject resultObject) throws JSONException {
                hideProgress();
                if (resultObject.getBoolean("status")) {
                    if (listener != null) {
                        listener.onCompleteEWalletPayment(true);
                    }
                } else {
                    // On a false status the server's own message is shown; the go back button
                    // reports failure, while cancel has no handler.
                    CustomAlert.create(context)
                            .setMessage(resultObject.getString("message"))
                            .setOkButton(getString(R.string.go_back), new View.OnClickListener() {
                                @ Override
                                public void onClick(View view) {
                                    if (listener != null) {
                                        listener.onCompleteEWalletPayment(false);
                                    }
                                }
                            }).setCancelButton(getString(R.string.cancel), null);
                }
            }

            @ Override
            public void onVolleyError(Boolean isError, String error) {
                hideProgress();
                CustomAlert.create(context)
                        .setMessage(error)
                        .setOkButton(getString(R.string.retry), new View.OnClickListener() {
                            @ Override
                            public void onClick(View view) {
                                // Retry reuses the stored username, password and id without
                                // revalidating the fields.
                                _payUsingWallet();

                            }
                        }).setCancelButton(getString(R.string.cancel), null);
            }
        });
    }
}
