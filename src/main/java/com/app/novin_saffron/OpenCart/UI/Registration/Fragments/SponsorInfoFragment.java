/*
 * Lets the user name a sponsor and, for the partner user type, a left or right placement, then
 * checks the sponsor with the server. setUserType must be called before the view is built, because
 * onCreateLoad reads userType to hide the placement controls for privileged users. The sponsor
 * field is prefilled with the admin username for guests and with the user's own name when logged
 * in. The verify button checks that the field is non-empty and posts it to the
 * validate_sponsorname route. A true status sends the name and a position code to
 * onCompleteSponsorSelection, and a false status gets the same toast as a network error.
 */
package com.app.novin_saffron.OpenCart.UI.Registration.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Registration.StageInteractionListener;
import com.app.novin_saffron.Others.CustomSpinnerAdapter;
import com.app.novin_saffron.Others.UserTypes;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SponsorInfoFragment extends CoreFragment {
    private Spinner positionSP;
    private TextView sponserVerifyBT;
    private EditText sponserET;
    private TextInputLayout sponserTL;
    private List<String> positions;
    private CustomSpinnerAdapter positionAdapter;
    private StageInteractionListener listener;
    /**
     * Defaults to PARTNER, which shows the placement spinner and sends an L or R code.
     */
    private UserTypes userType = UserTypes.PARTNER;


    /**
     * Returns this so it can be chained straight after the constructor.
     */
    public SponsorInfoFragment setUserType(UserTypes userType) {
        this.userType = userType;
        return this;
    }

    public SponsorInfoFragment() {
    }

    /**
     * Must be set before a sponsor is verified, since the success path calls the listener without
     * a null check.
     */
    public void addButtonClickListener(StageInteractionListener listener) {
        this.listener = listener;
    }

    @ Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @ Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.opencart_fragment_sponser_info, container, false);
        return view;
    }

    @ Override
    public void onViewCreated(View view, @ Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateLoad(view);

    }

    private void onCreateLoad(View view) {
        positionSP = view.findViewById(R.id.positionSP);
        sponserVerifyBT = view.findViewById(R.id.sponserVerifyBT);
        sponserET = view.findViewById(R.id.sponserET);
        sponserTL = view.findViewById(R.id.sponserTL);

        // Privileged users have no placement, so the label and row are hidden; the spinner is
        // still filled below but never read for them.
        if (userType == UserTypes.PRIVILEGED) {
            TextView positionTV = view.findViewById(R.id.positionTV);
            positionTV.setVisibility(View.GONE);
            LinearLayout positionLL = view.findViewById(R.id.positionLL);
            positionLL.setVisibility(View.GONE);
        }

        // Order matters: index 0 is left and index 1 is right, which _validateSponsor maps to L
        // and R.
        positions = new ArrayList<>();
        positions.add(getString(R.string.left));
        positions.add(getString(R.string.right));

        // The list was created as an ArrayList just above, so the raw cast holds.
        positionAdapter = new CustomSpinnerAdapter(getContext(), (ArrayList) positions);
        positionSP.setAdapter(positionAdapter);


        sponserVerifyBT.setTypeface(MyApplication.fontRegular);
        sponserET.setTypeface(MyApplication.fontRegular);
        sponserTL.setTypeface(MyApplication.fontLight);
        TextView positionTv = view.findViewById(R.id.positionTV);
        positionTv.setTypeface(MyApplication.fontRegular);
        sponserVerifyBT.setOnClickListener(new View.OnClickListener() {
            @ Override
            public void onClick(View view) {
                if (validation()) {
                    final String username = sponserET.getText().toString();
                    _validateSponsor(username);
                }
            }
        });

        // Guests default to the admin as sponsor and logged-in users default to themselves; either
        // way the text stays editable before verifying.
        if (!preferenceManager.isUserLogged()) {
            sponserET.setText(otherpreferenceManager.getAdminUsername());
        } else {
            sponserET.setText(otherpreferenceManager.getUserName());
        }
    }

    /**
     * Only a completely empty field fails; unlike the username screen, whitespace is not trimmed,
     * so the text is sent exactly as typed.
     */
    private boolean validation() {
        boolean isValid = false;
        if (sponserET.getText().toString().length() == 0) {
            sponserTL.setErrorEnabled(true);
            sponserTL.setError(getString(R.string.invalid_sponser_id));
        } else {
            sponserTL.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    private void _validateSponsor(final String username) {
        Map<String, String> params = new HashMap<>();
        params.put("sponsor_user_name", username);
        showProgress();

        new VolleyRequest(context, params)
                .setRoute("api/loading/validate_sponsorname")
                .POST(new VolleyListener() {
                    @ Override
                    public void onCompleteExecution(JSONObject resultObject) throws JSONException {
                        // Progress is hidden here only on success; the false branch relies on
                        // onVolleyError to hide it.
                        if (resultObject.getBoolean("status")) {
                            hideProgress();
                            String position = "";
                            if (userType == UserTypes.PARTNER) {
                                // For example, choosing Right gives index 1 and code R, and a
                                // privileged user always sends an empty position.
                                position = positionSP.getSelectedItemPosition() == 0 ? "L" : "R";
                            }
                            listener.onCompleteSponsorSelection(username, position);
                        } else {
                            // Reuses the error callback so a rejected sponsor gets the same toast,
                            // with a fixed message.
                            onVolleyError(false, "Invalid Sponsor");
                        }
                    }

                    @ Override
                    public void onVolleyError(Boolean isError, String error) {
                        hideProgress();
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
