/*
 * Shows one button that asks the backend to send the member their transaction password. The
 * request posts only the base parameters from the preference manager; the user enters nothing. The
 * boolean "status" in the reply decides the outcome. True shows the server's message in an OK
 * alert. False, or a transport error, shows the message in a dialog whose retry button repeats the
 * whole request.
 */
package com.app.novin_saffron.MLMBackoffice.views.TransactionPassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSentTransactionPassword extends CoreFragment {
    TextView titleTV;
    Button sendTransationPswdButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the layout inflated in onCreateView exists.
        onLoadView(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sent_trans_password, container, false);
    }

    private void onLoadView(View view) {
        sendTransationPswdButton = view.findViewById(R.id.sent_password);
        titleTV = view.findViewById(R.id.titleTV);
        // The label's TextView is looked up locally because nothing else needs it after its
        // typeface is set.
        sendTransationPswdButton.setTypeface(MyApplication.fontLight);
        TextView sendTransPassword = view.findViewById(R.id.send_password_tv);
        sendTransPassword.setTypeface(MyApplication.fontRegular);

        titleTV.setText(getString(R.string.send_transaction_password));
        titleTV.setTypeface(MyApplication.fontRegular);
        // The listener is attached last, after the views it relies on have been bound.
        sendTransationPswdButton.setOnClickListener(sendPasswordclickListener);
    }

    private View.OnClickListener sendPasswordclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            _sendTrnsctnPassword();
        }
    };

    /**
     * No user input is added: the request carries only the base parameters, so repeated taps or
     * retries send identical requests.
     */
    public void _sendTrnsctnPassword() {
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        // Progress is shown before posting; each path in the listener hides it.
        showProgress();
        VolleyRequest request = new VolleyRequest(context,
                "https://backoffice.example/backoffice/mobile/member/send_transaction_password", params);
        request.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                // "status" is read with getBoolean, which throws JSONException when the key is
                // missing or not a boolean; the listener's signature passes that exception on.
                if (result.getBoolean("status")) {
                    hideProgress();
                    final CustomAlert alertDialogue = new CustomAlert(getActivity());
                    alertDialogue.setMessage(result.getString("message"));
                    alertDialogue.setOkButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialogue.dismiss();
                        }
                    });
                    alertDialogue.show();

                } else {
                    hideProgress();
                    // A server-reported failure reuses the error dialog, giving the user the same
                    // retry and cancel choices as a transport error.
                    onVolleyError(false, result.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                final CustomAlert alertDialogue = new CustomAlert(getActivity());
                alertDialogue.setMessage(message);
                alertDialogue.setOkButton(getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry starts a fresh request, which shows progress again, before this
                        // dialog is dismissed.
                        _sendTrnsctnPassword();
                        alertDialogue.dismiss();
                    }
                });
                alertDialogue.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogue.dismiss();
                    }
                });
                alertDialogue.show();
                hideProgress();
            }
        });
    }
}
