/*
 * Asks for a username and checks with the server whether it can be used before registration moves
 * on. The continue button rejects a blank entry locally. Otherwise it clears the error and posts
 * the name to the validate_username route. A false status is taken as the name being free, and the
 * name is passed to onCompleteSelectUserName. A true status marks the field as unavailable, and a
 * network error appears as a short toast.
 */
package com.app.novin_saffron.OpenCart.UI.Registration.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Registration.RegistrationPreference;
import com.app.novin_saffron.OpenCart.UI.Registration.StageInteractionListener;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectUserNameFragment extends CoreFragment {
    private EditText userNameET;
    private TextInputLayout userNameTL;
    private TextView continueBT;
    private RegistrationPreference registrationPreference;
    private StageInteractionListener listener;


    /**
     * Must be set before a name can be accepted, because the success path calls the listener
     * without a null check.
     */
    public void addButtonClickListener(StageInteractionListener listener) {
        this.listener = listener;
    }

    @ Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.opencart_fragment_select_user_name, container, false);
        return view;
    }

    @ Override
    public void onViewCreated(View view, @ Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateLoad(view);
    }

    private void onCreateLoad(View view) {
        registrationPreference = new RegistrationPreference(getContext());

        continueBT = view.findViewById(R.id.userTypeContinueBT);
        userNameET = view.findViewById(R.id.userNameET);
        userNameTL = view.findViewById(R.id.userNameTL);

        Utilities.setFonts(MyApplication.fontRegular, userNameET, userNameTL, continueBT);

        TextView selectUserNameTV = view.findViewById(R.id.selectUserNameTV);
        selectUserNameTV.setTypeface(MyApplication.fontRegular);
        continueBT.setOnClickListener(new View.OnClickListener() {
            @ Override
            public void onClick(View view) {
                // Blank is judged after trimming, but the untrimmed text is what gets sent.
                if (userNameET.getText().toString().trim().isEmpty()) {
                    userNameTL.setError(getString(R.string.invalid_username));
                } else {
                    // Turning the error off clears a message left by an earlier attempt before the
                    // server check runs.
                    userNameTL.setErrorEnabled(false);
                    _checkUsername(userNameET.getText().toString());
                }
            }
        });
    }

    private void _checkUsername(final String username) {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", username);

        showProgress();
        new VolleyRequest(context, params)
                .setRoute("api/customer/validate_username")
                .POST(new VolleyListener() {
                    @ Override
                    public void onCompleteExecution(JSONObject resultObject) throws JSONException {
                        hideProgress();
                        // The route's status reads as "name taken": false lets the flow continue
                        // with the entered text, for example a free name "ali" is handed on
                        // unchanged, while true keeps the user on this screen.
                        if (!resultObject.getBoolean("status")) {
                            listener.onCompleteSelectUserName(username);
                        } else {
                            userNameTL.setError(getString(R.string.username_not_available));
                        }
                    }

                    @ Override
                    public void onVolleyError(Boolean isError, String error) {
                        // Hidden on this path as well as on success, so a failed request still
                        // ends the progress indicator.
                        hideProgress();
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
