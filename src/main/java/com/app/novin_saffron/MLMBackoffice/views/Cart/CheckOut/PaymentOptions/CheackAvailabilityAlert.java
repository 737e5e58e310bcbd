/*
 * Dialog that collects an e-wallet user name and transaction password and hands them to a listener
 * once both are filled in. The constructor inflates the layout, wires the fields and shows the
 * dialog at once. The caller therefore attaches the listener afterwards through the chained
 * setListener. On a tap, validation reads both fields into member fields and marks each empty one
 * as required. Only when both pass are the values passed on and the dialog dismissed.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.PaymentOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

public class CheackAvailabilityAlert {


    private Context context;
    private PreferenceManager preferenceManager;
    private AlertDialog dialog;
    private AlertDialog.Builder alertBuilder;
    private TextInputLayout userNameTIL, transactionPasswordTIL;
    private EditText userNameET, transactionPasswordET;
    private Button cheackBT;
    /**
     * Filled by validation on each tap; the click handler forwards these values instead of reading
     * the fields again.
     */
    private String userName, transactionPassword;
    private CheackAvailabilityListener listener;


    /**
     * Constructing the object already shows the dialog. There is no separate show step.
     */
    public CheackAvailabilityAlert(Context context) {
        this.context = context;
        this.preferenceManager = new PreferenceManager(context);
        this.alertBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // A null root is used because the AlertDialog supplies the parent once the view is set on
        // the builder.
        View view = inflater.inflate(R.layout.layout_check_avilability_alert, null);
        this.alertBuilder.setView(view);
        setView(view);

        dialog = alertBuilder.create();
        dialog.show();
    }

    /**
     * Returns this, so it can be chained directly after CreateInstance.
     */
    public CheackAvailabilityAlert setListener(CheackAvailabilityListener listener) {
        this.listener = listener;
        return this;
    }

    private void setView(View view) {
        userNameTIL = view.findViewById(R.id.userNameTIL);
        transactionPasswordTIL = view.findViewById(R.id.transactionPasswordTIL);

        userNameET = view.findViewById(R.id.userNameET);
        transactionPasswordET = view.findViewById(R.id.transactionPasswordET);
        cheackBT = view.findViewById(R.id.cheackBT);


        Utilities.setFonts(MyApplication.fontRegular, transactionPasswordTIL, userNameTIL);
        Utilities.setFonts(MyApplication.fontRegular, userNameET, transactionPasswordET);

        cheackBT.setTypeface(MyApplication.fontRegular);

        cheackBT.setOnClickListener(onClickSaveListener);

    }


    /**
     * Both fields are checked even when the first fails, so every error shows at once. Disabling
     * the error on a valid field clears a message left by an earlier tap.
     */
    private boolean validation() {

        boolean isValid = true;
        userName = userNameET.getText().toString();
        transactionPassword = transactionPasswordET.getText().toString();

        // Only an empty string fails; a name made of spaces passes.
        if (userName.length() == 0) {
            userNameTIL.setErrorEnabled(true);
            userNameTIL.setError(context.getString(R.string.this_field_is_required));
            isValid = false;
        } else
            userNameTIL.setErrorEnabled(false);

        if (transactionPassword.length() == 0) {
            transactionPasswordTIL.setErrorEnabled(true);
            transactionPasswordTIL.setError(context.getString(R.string.this_field_is_required));
            isValid = false;
        } else
            transactionPasswordTIL.setErrorEnabled(false);

        return isValid;
    }


    private View.OnClickListener onClickSaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener a tap does nothing, and the dialog stays open with nothing
            // validated.
            if (listener == null) return;
            if (validation()) {
                listener.oncheckAvailability(userName, transactionPassword);
                // The dialog closes only after valid values are handed over. Invalid input keeps
                // it open with the errors shown.
                dialog.dismiss();
            }
        }
    };


    /**
     * Same as calling the constructor, so the dialog is already visible when this returns.
     */
    public static CheackAvailabilityAlert CreateInstance(Context context) {
        return new CheackAvailabilityAlert(context);
    }

}
