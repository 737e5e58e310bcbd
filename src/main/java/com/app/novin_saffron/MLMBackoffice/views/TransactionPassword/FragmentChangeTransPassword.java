/*
 * Lets a member change their transaction password from three inputs: current, new and the new one
 * repeated. The view's lifecycle binds the views and the click listener. A click runs
 * validateFields, which copies the input text into fields; _changeTransPassword then reads those
 * fields, so validation must run before any request. The boolean "status" in the server reply
 * picks one of two alerts. On success the alert clears the inputs when acknowledged; on failure it
 * offers a retry that resends the stored values.
 */
package com.app.novin_saffron.MLMBackoffice.views.TransactionPassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentChangeTransPassword extends CoreFragment {

    private EditText currentPswdET, newPswdET, reEnterPswdET;
    private Button updateBtn;
    private TextInputLayout currentPswdTV, newPswdTv, reEnterPswdTv;
    private TextView titleTV;
    /**
     * Snapshots of the input text, written only by validateFields; the request and its retry read
     * these instead of the EditTexts, so a retry resends the values from the last validation that
     * passed.
     */
    private String currentPasswordvalue, newPasswordValue, re_enterPasswordValue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views only exist once the layout from onCreateView is in place, so binding is done
        // here rather than in onCreate.
        onLoadView(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_change_trans_password, container, false);
    }

    /**
     * Order matters: loadFields and the button lookup must assign every view before setFontStyle
     * calls setTypeface on them, or those calls hit null fields.
     */
    private void onLoadView(View view) {
        loadFields(view);
        updateBtn = view.findViewById(R.id.update_Btn);
        updateBtn.setOnClickListener(updateOnclickListener);
        setFontStyle(view);
    }

    private void loadFields(View view) {
        currentPswdTV = view.findViewById(R.id.current_pswd_tv);
        newPswdTv = view.findViewById(R.id.new_pswd_tv);
        reEnterPswdTv = view.findViewById(R.id.re_enter_pswd_tv);
        currentPswdET = view.findViewById(R.id.current_trans_pswd);
        newPswdET = view.findViewById(R.id.new_trans_pswd);
        reEnterPswdET = view.findViewById(R.id.re_enter_trans_pswd);
        titleTV = view.findViewById(R.id.titleTV);
        titleTV.setText(getString(R.string.change_trns_pswd));

    }

    private void setFontStyle(View view) {
        currentPswdET.setTypeface(MyApplication.fontLight);
        newPswdET.setTypeface(MyApplication.fontLight);
        reEnterPswdET.setTypeface(MyApplication.fontLight);
        currentPswdTV.setTypeface(MyApplication.fontRegular);
        newPswdTv.setTypeface(MyApplication.fontRegular);
        reEnterPswdTv.setTypeface(MyApplication.fontRegular);
        updateBtn.setTypeface(MyApplication.fontRegular);
        titleTV.setTypeface(MyApplication.fontRegular);

    }

    /**
     * The request goes out only when every check passes; a failed check leaves an error on one
     * field and makes no network call.
     */
    private View.OnClickListener updateOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (validateFields()) {
                Constants.makeLog("test ok");
                _changeTransPassword();
            }
        }
    };

    /**
     * Checks run in the order current, new, re-entry, match, and stop at the first failure. Fields
     * that passed earlier get their error cleared, but later fields keep any old error until a
     * check reaches them. Example: current "a", new "" gives current's error cleared, "enter new
     * password" shown, focus on the new field, and false; the re-entry field is never examined.
     */
    private boolean validateFields() {
        re_enterPasswordValue = reEnterPswdET.getText().toString();
        newPasswordValue = newPswdET.getText().toString();
        currentPasswordvalue = currentPswdET.getText().toString();
        if (currentPasswordvalue == null || currentPasswordvalue.length() == 0) {
            currentPswdTV.setErrorEnabled(true);
            currentPswdTV.setError(getString(R.string.enter_current_password));
            currentPswdET.requestFocus();
            return false;
        } else {
            currentPswdTV.setError(null);
        }

        if (newPasswordValue == null || newPasswordValue.length() == 0) {
            newPswdTv.setErrorEnabled(true);
            newPswdTv.setError(getString(R.string.enter_new_password));
            newPswdET.requestFocus();
            return false;
        } else {
            newPswdTv.setError(null);
        }

        if (re_enterPasswordValue == null || re_enterPasswordValue.length() == 0) {
            reEnterPswdTv.setErrorEnabled(true);
            reEnterPswdTv.setError(getString(R.string.re_enter_New_password));
            reEnterPswdET.requestFocus();
            return false;

        } else {
            reEnterPswdTv.setError(null);
        }
        // Exact, case-sensitive comparison, reached only when both values are non-empty: "Abc" and
        // "abc" count as a mismatch.
        if (!newPasswordValue.equals(re_enterPasswordValue)) {
            reEnterPswdTv.setEnabled(true);
            reEnterPswdTv.setError(getString(R.string.passwords_dont_match));
            reEnterPswdET.requestFocus();
            return false;
        } else {
            reEnterPswdTv.setError(null);
        }
        return true;

    }

    public void _changeTransPassword() {
        // The shared base parameters from the preference manager are extended with the old and new
        // passwords.
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        params.put("old_tran_password", currentPasswordvalue);
        params.put("new_tran_password", newPasswordValue);
        // Progress is shown before the request, and each branch of the listener below hides it
        // again.
        showProgress();
        VolleyRequest request = new VolleyRequest(context,
                "https://backoffice.example/backoffice/mobile/member/change_transaction_password", params);
        request.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                // A true "status" means the change was accepted, and the server's "message" is
                // shown as-is.
                if (result.getBoolean("status")) {
                    hideProgress();
                    final CustomAlert alertDialogue = new CustomAlert(getActivity());
                    alertDialogue.setMessage(result.getString("message"));
                    alertDialogue.setOkButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the visible inputs are cleared; the stored value fields keep
                            // the last submitted passwords.
                            currentPswdET.setText("");
                            newPswdET.setText("");
                            reEnterPswdET.setText("");
                            alertDialogue.dismiss();
                        }
                    });
                    alertDialogue.show();
                } else {
                    hideProgress();
                    // A failure reported by the server goes through the same dialog as a transport
                    // error, so the user gets the retry option for both.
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
                        // Retry calls the whole request again with the stored values, not the
                        // current EditText text, and shows the progress again.
                        _changeTransPassword();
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
