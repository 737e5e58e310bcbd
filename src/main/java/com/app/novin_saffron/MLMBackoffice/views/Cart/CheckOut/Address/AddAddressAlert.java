/*
 * Shows a dialog that collects a name, address, pin, city and phone, and hands them back as an
 * AddressItem. The constructor inflates the layout, binds the fields, attaches the button handlers
 * and shows the dialog, so setListener is chained on after creation. A save tap runs validation,
 * which reads every field into the string fields and marks each input that fails. Only when all
 * five pass is an item built and passed to the listener, after which the dialog closes. A close
 * tap just dismisses it.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.Address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The layout is inflated with a null parent because no parent view exists before the dialog is
 * built; the suppression silences the lint warning about that call.
 */
@SuppressLint("InflateParams")
public class AddAddressAlert {

    /**
     * Receives the new address. While it is null, save taps do nothing and the dialog stays open.
     */
    private AddAddressListener listener;
    private Context context;

    private Button saveBT, closeBT;
    private EditText nameET, addressET, pinET, cityET, phoneET;
    private TextInputLayout nameTIL, addressTIL, pinTIL, cityTIL, phoneTIL;
    private AlertDialog dialog;
    private AlertDialog.Builder alertBuilder;

    /**
     * Filled by validation from the edit texts and read by the save handler right after, so they
     * hold the values of the latest save attempt.
     */
    private String name, address, pin, city, phone;

    public AddAddressAlert(Context context) {
        this.context = context;

        /*
          Initialize the Builder Class
         */
        alertBuilder = new AlertDialog.Builder(context);

        /*
         * Initializing View To Show On Dialog
         */
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.layout_add_address_alert, null);
        alertBuilder.setView(view);

        /*
          Set The View Elements For the Dialog
         */
        setView(view);

        /*
         * Setting Alert Not to Cancelled on Outside Touched
         */
        alertBuilder.setCancelable(false);

        // Created after setView and setCancelable, so the dialog carries the inflated view and
        // ignores back presses and outside touches; only the two buttons close it.
        dialog = alertBuilder.create();
        // Because the dialog is shown here, constructing the class (or calling CreateInstance)
        // both builds and displays it.
        dialog.show();
    }

    public AddAddressAlert setListener(AddAddressListener listener){
        this.listener = listener;
        return this;
    }

    /*
     Assigning UI Variable to their View Present on Dialog
    */
    private void setView(View view) {

        nameTIL = view.findViewById(R.id.nameTIL);
        addressTIL = view.findViewById(R.id.addressTIL);
        pinTIL = view.findViewById(R.id.pinTIL);
        cityTIL = view.findViewById(R.id.cityTIL);
        phoneTIL = view.findViewById(R.id.phoneTIL);

        nameET = view.findViewById(R.id.nameET);
        addressET = view.findViewById(R.id.addressET);
        pinET = view.findViewById(R.id.pinET);
        cityET = view.findViewById(R.id.cityET);
        phoneET = view.findViewById(R.id.phoneET);

        saveBT = view.findViewById(R.id.saveBT);
        closeBT = view.findViewById(R.id.closeBT);

        TextView titleTV = view.findViewById(R.id.titleTV);
        titleTV.setTypeface(MyApplication.fontRegular);

        Utilities.setFonts(MyApplication.fontRegular,nameTIL,addressTIL,pinTIL,cityTIL,phoneTIL);
        Utilities.setFonts(MyApplication.fontRegular,nameET,addressET,pinET,cityET,phoneET);

        saveBT.setTypeface(MyApplication.fontRegular);
        closeBT.setTypeface(MyApplication.fontRegular);

        /*
         Assigning Listener to Button
         */
        saveBT.setOnClickListener(onClickSaveListener);
        closeBT.setOnClickListener(onClickCloseListener);
    }

    /*
     Perform the validation of inputs
    */
    private boolean validation() {
        // Starts true and is only ever cleared, so every field is checked and all errors show at
        // once instead of stopping at the first failure.
        boolean result = true;


        // Raw text is read without trimming, so spaces count toward the minimum lengths below.
        name = nameET.getText().toString();
        address = addressET.getText().toString();
        pin = pinET.getText().toString();
        city = cityET.getText().toString();
        phone = phoneET.getText().toString();

        // Each field follows the same pattern: empty gives the required-field message, too short
        // gives a minimum-length message, and otherwise the error is switched off so a corrected
        // field loses its old message. For example, a name of "Al" has length 2 and fails the
        // 3-character branch.
        if (name.length() == 0) {
            nameTIL.setErrorEnabled(true);
            nameTIL.setError(context.getString(R.string.this_field_is_required));
            result = false;
        }
        else if (name.length() <3) {
            nameTIL.setErrorEnabled(true);
            nameTIL.setError(context.getString(R.string.please_enter_at_least_3_characters));
            result = false;
        }
        else {
            nameTIL.setErrorEnabled(false);
        }

        // Address and phone need at least 5 characters, pin needs 3 and city needs 2.
        if (address.length() == 0) {
            addressTIL.setErrorEnabled(true);
            addressTIL.setError(context.getString(R.string.this_field_is_required));
            result = false;
        } else if (address.length() <5) {
            addressTIL.setErrorEnabled(true);
            addressTIL.setError(context.getString(R.string.please_enter_at_least_5_characters));
            result = false;
        }
        else {
            addressTIL.setErrorEnabled(false);
        }

        if (pin.length() == 0) {
            pinTIL.setErrorEnabled(true);
            pinTIL.setError(context.getString(R.string.this_field_is_required));
            result = false;
        } else if (pin.length() <3) {
            pinTIL.setErrorEnabled(true);
            pinTIL.setError(context.getString(R.string.please_enter_at_least_3_characters));
            result = false;
        }
        else {
            pinTIL.setErrorEnabled(false);
        }

        if (city.length() == 0) {
            cityTIL.setErrorEnabled(true);
            cityTIL.setError(context.getString(R.string.this_field_is_required));
            result = false;
        } else if (city.length() <2) {
            cityTIL.setErrorEnabled(true);
            cityTIL.setError(context.getString(R.string.please_enter_at_least_2_characters));
            result = false;
        }
        else {
            cityTIL.setErrorEnabled(false);
        }

        if (phone.length() == 0) {
            phoneTIL.setErrorEnabled(true);
            phoneTIL.setError(context.getString(R.string.this_field_is_required));
            result = false;
        } else if (phone.length() <5) {
            phoneTIL.setErrorEnabled(true);
            phoneTIL.setError(context.getString(R.string.please_enter_at_least_5_characters));
            result = false;
        }
        else {
            phoneTIL.setErrorEnabled(false);
        }

        // True only when none of the five checks cleared the flag.
        return result;
    }

    /*
     Creating Instance of This Class
    */
    public static AddAddressAlert CreateInstance(Context context){
        // Static factory with the same effect as the constructor; the dialog is already showing
        // when it returns.
        return new AddAddressAlert(context);
    }

    /**
     * Instance field initializers run before the constructor body, so both listeners exist by the
     * time setView attaches them, even though they are declared further down.
     */
    private View.OnClickListener onClickSaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Without a listener nothing is validated and the dialog is left open.
            if(listener==null){return;}

            if (validation()){
                // Built from the strings that validation just stored, with an empty id. The
                // argument order is id, name, address, city, pin, phone, the same order the
                // adapter uses for server entries.
                AddressItem ai = new AddressItem("",name,address,city,pin,phone);
                listener.onAddAddress(ai);
                // Dismissed only after the listener has been called; a failed validation leaves
                // the dialog and its error messages on screen.
                dialog.dismiss();
            }

        }
    };

    private View.OnClickListener onClickCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Discards whatever was typed; the listener is not called.
            dialog.dismiss();
        }
    };
}
