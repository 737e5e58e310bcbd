/*
 * Shows a dialog built from a custom layout and lets callers change its title, message and buttons
 * in a chained style. The constructor already creates and shows the dialog, with title and both
 * buttons hidden and cancelling turned off, so every later setter changes a dialog that is on
 * screen. The button setters reveal their button and wrap the caller's listener so the dialog is
 * dismissed first; with no listener, the shared default listener only dismisses. The static
 * helpers build one instance and give it a message and a plain dismissing OK button.
 */
package com.app.novin_saffron.Others.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

public class CustomAlert {
    AlertDialog.Builder alertBuilder;
    AlertDialog dialog;
    Button buttonCancel;
    Button buttonOk;
    private TextView messageTV;
    private TextView titleTV;

    public CustomAlert(Context context) {
        alertBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the builder, not a container, takes ownership of the
        // view through setView.
        final View view = inflater.inflate(R.layout.layout_custom_alert, null);
        alertBuilder.setView(view);
        // The dialog is created before the views are looked up, but it wraps this same inflated
        // view, so the button and text references below are the ones it displays.
        dialog = alertBuilder.create();
        buttonCancel = view.findViewById(R.id.buttonCancel);
        buttonOk = view.findViewById(R.id.buttonOk);
        buttonCancel.setVisibility(View.GONE);
        buttonOk.setVisibility(View.GONE);
        titleTV = (TextView) view.findViewById(R.id.titleTV);
        messageTV = (TextView) view.findViewById(R.id.messageTV);
        titleTV.setText(context.getString(R.string.message));
        titleTV.setTypeface(MyApplication.fontSemiBold);
        messageTV.setTypeface(MyApplication.fontRegular);
        buttonOk.setTypeface(MyApplication.fontRegular);
        buttonCancel.setTypeface(MyApplication.fontRegular);
        // The back key and outside taps do nothing until setCancelable(true) is called, so a
        // dialog with no visible button can only be closed through dismiss().
        dialog.setCancelable(false);
        titleTV.setVisibility(View.GONE);
        // Showing here means create() and the static helpers return a dialog that is already
        // visible.
        dialog.show();
    }



    public CustomAlert setOkButton(String btnLabel, final View.OnClickListener listener) {
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setText(btnLabel);
        if (listener != null) {
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before the caller's listener runs, so that listener sees the
                    // dialog closed and may open another one.
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
        } else {
            buttonOk.setOnClickListener(defaultListener);
        }
        return this;
    }

    /**
     * Shared by both buttons when no listener is given; it only closes the dialog.
     */
    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    };

    public CustomAlert setCancelButton(String btnLabel, final View.OnClickListener listener) {
        buttonCancel.setVisibility(View.VISIBLE);
        buttonCancel.setText(btnLabel);
        if (listener != null) {
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
        } else {
            buttonCancel.setOnClickListener(defaultListener);
        }
        return this;
    }

    public CustomAlert setMessage(String message) {
        messageTV.setText(message);
        return this;
    }

    /**
     * Unlike setMessage this returns nothing, so it cannot be chained. API 24 and later use
     * compact HTML mode, and older releases use the single-argument parse.
     */
    public void setHtmlContentMessage(String htmlString) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            messageTV.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT));
        } else {
            messageTV.setText(Html.fromHtml(htmlString));
        }
    }

    public void setSpannableMessage(SpannableString spannableString) {
        messageTV.setText(spannableString);
    }

    public CustomAlert setTitle(String title) {
        titleTV.setVisibility(View.VISIBLE);
        titleTV.setText(title);
        return this;
    }

    /**
     * The Boolean is unboxed by the call below, so it must not be null.
     */
    public CustomAlert setCancelable(Boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * A null title keeps the title view hidden. The OK button's label is not set here, so it shows
     * whatever text the layout gives it.
     */
    private void makeSimpleAlert(String title, String message) {
        if (title != null) {
            setTitle(title);
        }
        setMessage(message);
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setOnClickListener(defaultListener);
    }

    /**
     * Builds a message-only alert with an OK button that just closes it.
     */
    public static void createAlert(Context context, String message) {
        CustomAlert simpleAlert = new CustomAlert(context);
        simpleAlert.makeSimpleAlert(null, message);
    }

    public static void showNetworkError(Context context) {
        CustomAlert simpleAlert = new CustomAlert(context);
        // Same as createAlert, with the message taken from string resources.
        simpleAlert.makeSimpleAlert(null, context.getString(R.string.network_error));
    }

    public static void makeSimpleAlert(Context context, String title, String message) {
        CustomAlert simpleAlert = new CustomAlert(context);
        simpleAlert.makeSimpleAlert(title, message);
    }

    /**
     * Returns a visible, non-cancelable dialog with no buttons, so the caller must add a button or
     * call dismiss().
     */
    public static CustomAlert create(Context context) {
        CustomAlert simpleAlert = new CustomAlert(context);
        return simpleAlert;
    }

    public CustomAlert setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // the dialog is already created, so the listener has to go on it directly
        dialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        // Only needed to redisplay the dialog after dismiss, since the constructor already shows
        // it once.
        dialog.show();
    }

}
