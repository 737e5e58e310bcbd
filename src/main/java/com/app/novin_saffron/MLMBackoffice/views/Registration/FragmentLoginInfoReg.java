/*
 * Collects a new member's username and password, checks them together with the terms checkbox, and
 * passes them as a map to RegistrationStageListener.onCompleteLoginInfo. onCreateView only
 * inflates the layout. Views are bound and styled in onViewCreated through onLoadView, so the
 * click listener is attached only once the view exists. validateFn fills the username and password
 * fields, which the next-button listener then puts into the map.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.HashMap;

public class FragmentLoginInfoReg extends CoreFragment {
    EditText usernameEditText, passwordEditText, confirmPasswordEditText;
    private Button nextBtn;
    private CheckBox  termsCB;

    /**
     * Left null unless setListener is called; without it, a valid tap does nothing.
     */
    RegistrationStageListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onLoadView(view);
    }

    public void setListener(RegistrationStageListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_info, container, false);
        return rootView;
    }

    /**
     * Looks up every view in the given root. Labels get the regular font, the heading bold and the
     * inputs light, and the three labels are marked as required.
     */
    private void onLoadView(View view) {
        usernameEditText = (EditText) view.findViewById(R.id.username_register);
        passwordEditText = (EditText) view.findViewById(R.id.password_register);
        confirmPasswordEditText = (EditText) view.findViewById(R.id.confirm_password_register);
        nextBtn = (Button) view.findViewById(R.id.loginNextBtn);
        termsCB = (CheckBox) view.findViewById(R.id.termsCB);


        TextView username_tv = (TextView)view.findViewById(R.id.username_tv);
        TextView password_tv = (TextView)view.findViewById(R.id.password_tv);
        TextView confirm_password_tv = (TextView)view.findViewById(R.id.confirm_password_tv);
        username_tv.setTypeface(MyApplication.fontRegular);
        password_tv.setTypeface(MyApplication.fontRegular);
        confirm_password_tv.setTypeface(MyApplication.fontRegular);

        ((TextView)view.findViewById(R.id.login_info_tv)).setTypeface(MyApplication.fontBold);

        Utility.setAsRequired(username_tv);
        Utility.setAsRequired(password_tv);
        Utility.setAsRequired(confirm_password_tv);

        nextBtn.setOnClickListener(onNextClickListener);

        setfontStyle();
    }

    private void setfontStyle(){
        usernameEditText.setTypeface(MyApplication.fontLight);
        passwordEditText.setTypeface(MyApplication.fontLight);
        confirmPasswordEditText.setTypeface(MyApplication.fontLight);
    }

    /**
     * The values are sent under the keys user_name_entry, pswd and cpswd, so both the password and
     * its confirmation are included.
     */
    private View.OnClickListener onNextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (validateFn()) {
                HashMap<String, String> mMap = new HashMap<>();
                mMap.put("user_name_entry", username);
                mMap.put("pswd", password);
                mMap.put("cpswd", confirmPassword);
                if (listener != null) {
                    listener.onCompleteLoginInfo(mMap);
                }
            }
        }
    };
    /**
     * validateFn fills these on each tap, and onNextClickListener reads them straight afterwards.
     */
    String username, password, confirmPassword;

    /**
     * Checks in nesting order: username, password, confirmation, match, then the terms checkbox.
     * The first failure sets an error on that field, focuses it and returns false.
     */
    private boolean validateFn() {
        // Only the username is trimmed. Spaces around a password count toward its length and must
        // match exactly between the two password fields.
        username = usernameEditText.getText().toString().trim();
        password = passwordEditText.getText().toString();
        confirmPassword = confirmPasswordEditText.getText().toString();

        if (username.length() == 0 || username == null) {
            usernameEditText.setError(getString(R.string.u_must_ente_userName));
            usernameEditText.requestFocus();
            return false;
        }
        else if (username.length() < 6 || username.length() > 12) {
            usernameEditText.setError(getString(R.string.username_must_be_between));
            usernameEditText.requestFocus();
            return false;
        }
        else {
            usernameEditText.setError(null);

            if (password.length() == 0 || password == null) {
                passwordEditText.setError(getString(R.string.u_must_enter_password));
                passwordEditText.requestFocus();
                return false;
            }
            else if (password.length() < 6) {
                passwordEditText.setError(getString(R.string.mininum_6char_required));
                passwordEditText.requestFocus();
                return false;
            }
            else {
                passwordEditText.setError(null);

                if (confirmPassword.length() == 0 || confirmPassword == null) {
                    confirmPasswordEditText.setError(getString(R.string.u_must_enter_pswd_again));
                    confirmPasswordEditText.requestFocus();
                    return false;
                }
                else {
                    confirmPasswordEditText.setError(null);
                    // equals compares every character including case, so "Secret1" and "secret1"
                    // do not match.
                    Boolean pMatched = password.equals(confirmPassword);
                    if (!pMatched) {
                        confirmPasswordEditText.setError(getString(R.string.password_mismatch));
                        confirmPasswordEditText.requestFocus();
                        return false;
                    }
                    else {
                        confirmPasswordEditText.setError(null);
                        // The terms checkbox is checked last, so every text field must be valid
                        // before its toast can appear.
                        if (!termsCB.isChecked()) {
                            Toast.makeText(context, "Please accept the terms and conditions.", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        return true;
                    }
                }
            }
        }
    }

}
