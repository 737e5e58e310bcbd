/*
 * Collects a new member's password, its confirmation, terms acceptance and, when the stored
 * username type is STATIC, a chosen username, then hands them to the registration listener as
 * request parameters. onViewCreated binds and styles the views, starts a POST that loads the terms
 * text into termsConditions, and wires two click handlers. The next button runs validate, which
 * copies the inputs into the password, confirmPassword and usernameEntry fields; the click handler
 * reads those fields only after validate returns true. Tapping the terms label opens a dialog
 * showing whatever terms text has arrived by then.
 */
package com.app.novin_saffron.MLMBackoffice.views.V10Registration;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLoginInformation extends CoreFragment {

    private Button nextBtn;
    EditText passwordEditText, confirmPasswordEditText;
    /**
     * Filled by validate on each press of next and read by the click handler straight afterwards.
     */
    String password, confirmPassword;
    /**
     * Stays null until setListener is called; until then the next button only validates.
     */
    private NewRegistrationStageListener mListener;
    private CheckBox termsCB;
    /**
     * HTML text from the server; stays null until the terms request returns a true status.
     */
    String termsConditions;
    TextView termsTV;
    TextView userNameTV;
    EditText userNameEditText;
    /**
     * Filled by validate only when the username type is STATIC; otherwise it stays null and is
     * never sent.
     */
    String usernameEntry;

    public FragmentLoginInformation() {
        // Required empty public constructor
    }

    public static FragmentLoginInformation newInstance(String param1, String param2) {
        FragmentLoginInformation fragment = new FragmentLoginInformation();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_information, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onLoadView looks up children of the inflated view, so it must run after onCreateView has
        // returned it.
        onLoadView(view);
    }

    private void onLoadView(View rootView) {
        passwordEditText = rootView.findViewById(R.id.password_register);
        confirmPasswordEditText = rootView.findViewById(R.id.confirm_password_register);
        nextBtn = rootView.findViewById(R.id.next_button_register);
        termsCB = rootView.findViewById(R.id.termsCB);
        termsTV = rootView.findViewById(R.id.termsTV);
        userNameEditText = rootView.findViewById(R.id.usernameET);
        userNameTV = rootView.findViewById(R.id.username_tv);

        TextView passwordTV = rootView.findViewById(R.id.password_tv);
        TextView confirmPasswordTV = rootView.findViewById(R.id.confirm_password_tv);

        passwordTV.setTypeface(MyApplication.fontRegular);
        confirmPasswordTV.setTypeface(MyApplication.fontRegular);
        Utility.setAsRequired(passwordTV);
        Utility.setAsRequired(userNameTV);
        Utility.setAsRequired(confirmPasswordTV);
        passwordEditText.setTypeface(MyApplication.fontLight);
        userNameEditText.setTypeface(MyApplication.fontLight);
        confirmPasswordEditText.setTypeface(MyApplication.fontLight);
        // The fetch starts as soon as the view loads so the terms are likely ready before the user
        // taps the label; a progress indicator shows until the request answers.
        getTerms_Conditions();

        // The same STATIC check appears in validate and in the click handler, so a hidden username
        // field is neither validated nor sent.
        if (preferenceManager.getUserNameType() == Constants.UserNameTypes.STATIC){
            userNameEditText.setVisibility(View.VISIBLE);
            userNameTV.setVisibility(View.VISIBLE);
        }else {
            userNameEditText.setVisibility(View.GONE);
            userNameTV.setVisibility(View.GONE);
        }

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate fills password, confirmPassword and usernameEntry, so the map below
                // must be built only after it passes.
                if (validate()) {
                    HashMap<String, String> requestParam = new HashMap<>();
                    requestParam.put("pswd", password);
                    requestParam.put("cpswd", confirmPassword);
                    // Sent as a fixed "yes" because validate does not pass while the terms
                    // checkbox is unchecked.
                    requestParam.put("agree", "yes");

                    if (preferenceManager.getUserNameType() == Constants.UserNameTypes.STATIC){
                        requestParam.put("user_name_entry",usernameEntry);
                    }
                    if (mListener != null)
                        mListener.onCompleteLoginInfo(requestParam);
                }
            }
        });

        termsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TermsandConditions();
            }
        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The field is typed as NewRegistrationStageListener, so the activity passed here receives
     * onCompleteLoginInfo.
     */
    public void setListener(NewMemberActivity newMemberActivity) {
        mListener = newMemberActivity;
    }

    /**
     * Checks run in a fixed order (username if STATIC, password present, password length,
     * confirmation present, match, terms) and stop at the first failure, which sets an error and
     * focus on that field. Each passed check clears its field's error so an old message does not
     * stay. Example: password "abc12" has 5 characters and fails the length check before the
     * confirmation is looked at.
     */
    private boolean validate() {
        password = passwordEditText.getText().toString();
        confirmPassword = confirmPasswordEditText.getText().toString();

        if (preferenceManager.getUserNameType() == Constants.UserNameTypes.STATIC){
            usernameEntry = userNameEditText.getText().toString();
            if (usernameEntry.length() == 0) {
                userNameEditText.setError(getString(R.string.please_enter_username));
                userNameEditText.requestFocus();
                return false;
            }

            userNameEditText.setError(null);
            // Minimum of 6 characters: "alice" is rejected and "alice1" passes; no upper limit is
            // checked here.
            if (usernameEntry.length() < 6) {
                userNameEditText.setError(getString(R.string.username_must_be_between));
                userNameEditText.requestFocus();
                return false;
            }

            userNameEditText.setError(null);
        }

        if (password.length() != 0 && password != null) {

            if (password.length() < 6) {
                passwordEditText.setError(getString(R.string.mininum_6char_required));
                passwordEditText.requestFocus();
                return false;
            }
            passwordEditText.setError(null);
            if (confirmPassword.length() == 0 || confirmPassword == null) {
                confirmPasswordEditText.setError(getString(R.string.u_must_enter_pswd_again));
                confirmPasswordEditText.requestFocus();
                return false;
            }
            confirmPasswordEditText.setError(null);
            if (!password.equals(confirmPassword)) {
                confirmPasswordEditText.setError(getString(R.string.password_mismatch));
                confirmPasswordEditText.requestFocus();
                return false;
            }
            confirmPasswordEditText.setError(null);

            // The checkbox is checked last, so field errors appear before the toast about the
            // terms.
            if (!termsCB.isChecked()){
                Toast.makeText(getActivity(), "Please accept the terms and conditions.", Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        } else {
            passwordEditText.setError(getString(R.string.u_must_enter_password));
            passwordEditText.requestFocus();
            return false;
        }
    }


    /**
     * Shows the terms in a custom dialog that OK, Back or a tap outside closes. The text is HTML
     * and is rendered rather than shown raw.
     */
    public void TermsandConditions() {
        // Inflated with no parent because the dialog supplies the container through setView.
        View dialogLayout = getLayoutInflater().inflate(R.layout.layout_termsconditions, null);
        TextView TitleTv = dialogLayout.findViewById(R.id.titleTV);
        TextView MsgTV = dialogLayout.findViewById(R.id.messageTV);
        Button btnOk = dialogLayout.findViewById(R.id.btnOk);

        AlertDialog.Builder adBuilder = new AlertDialog.Builder(getActivity());
        adBuilder.setView(dialogLayout);
        final AlertDialog dialog = adBuilder.create();
        dialog.show();
        // Terms may not have loaded yet (request pending or failed)
        String terms = termsConditions != null ? termsConditions : "";
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from API 24 (N); older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MsgTV.setText(Html.fromHtml(terms, Html.FROM_HTML_MODE_COMPACT));
        } else {
            MsgTV.setText(Html.fromHtml(terms));
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public void getTerms_Conditions() {

        // The base MLM parameters from preferences make up the whole request body.
        HashMap<String, String> requestParams = mlmPreferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context, "https://api.example/backoffice/mobile/register/get_reg_terms_conditions", requestParams)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {
                        hideProgress();
                        // Only a true status stores the text; a false status leaves
                        // termsConditions as it was, so the dialog may show nothing.
                        if (response.getBoolean("status")) {
                            termsConditions = response.getString("data");
                        }
                    }

                    @Override
                    public void onVolleyError(Boolean isRequestFailed, String volleyError) {
                        // On failure only the progress indicator is hidden; there is no retry, and
                        // the terms stay unset.
                        hideProgress();
                    }
                });


    }
}
