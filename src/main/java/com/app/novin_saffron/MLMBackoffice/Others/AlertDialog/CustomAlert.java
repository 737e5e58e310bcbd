/*
 * Wraps an AppCompat AlertDialog built from a custom layout with a title, a message and up to two
 * buttons, and shows it as soon as it is constructed. Setters return the same instance, so callers
 * can chain them to fill in an already visible dialog. Both buttons and the title start hidden,
 * and each appears only when its setter or makeSimpleAlert is called. The static helpers build a
 * one-button alert in a single call. The dialog cannot be cancelled unless setCancelable says
 * otherwise.
 */
package com.app.novin_saffron.MLMBackoffice.Others.AlertDialog;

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
    /**
     * Both buttons start GONE and become visible only through setOkButton, setCancelButton or the
     * private makeSimpleAlert.
     */
    Button buttonOk, buttonCancel;
    private TextView titleTV;
    private TextView messageTV;

    /**
     * Inflates the layout, applies the app-wide fonts and ends with dialog.show(), so later
     * setters change a dialog the user already sees and no separate show() call is needed.
     */
    public CustomAlert(Context context) {
        alertBuilder = new AlertDialog.Builder(context);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.layout_custom_alert, null);
        alertBuilder.setView(view);
        dialog = alertBuilder.create();
        buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
        buttonOk = (Button) view.findViewById(R.id.buttonOk);
        buttonCancel.setVisibility(View.GONE);
        buttonOk.setVisibility(View.GONE);
        titleTV = (TextView) view.findViewById(R.id.titleTV);
        messageTV = (TextView) view.findViewById(R.id.messageTV);
        // The title gets a default string here but is hidden at the end of the constructor; only
        // setTitle makes it visible.
        titleTV.setText(context.getString(R.string.message));

        titleTV.setTypeface(MyApplication.fontSemiBold);
        messageTV.setTypeface(MyApplication.fontRegular);
        buttonOk.setTypeface(MyApplication.fontRegular);
        buttonCancel.setTypeface(MyApplication.fontRegular);

        // Back presses and taps outside are ignored by default so the user must press a shown
        // button; setCancelable can undo this.
        dialog.setCancelable(false);

        titleTV.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * The wrapper dismisses the dialog before it calls the caller's listener, so the listener
     * always runs with the dialog already closing.
     */
    public CustomAlert setOkButton(String text, final View.OnClickListener listener) {
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setText(text);
        if (listener != null) {
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    listener.onClick(view);
                }
            });
        } else {
            // With a null listener the button still closes the dialog through the shared
            // defaultListener.
            buttonOk.setOnClickListener(defaultListener);
        }
        return this;
    }

    /**
     * Shared by both buttons, and by makeSimpleAlert, as the action that only closes the dialog.
     */
    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    };


    public CustomAlert setCancelButton(String text, final View.OnClickListener listener) {
        buttonCancel.setVisibility(View.VISIBLE);
        buttonCancel.setText(text);
        if (listener != null) {
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    listener.onClick(view);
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
     * From API 24 the compact HTML mode is passed explicitly; older devices use the
     * single-argument fromHtml.
     */
    public void setHtmlContentMessage(String message) {
        if (Build.VERSION.SDK_INT >= 24) {
            messageTV.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        } else {
            messageTV.setText(Html.fromHtml(message));
        }
    }

    public void setSpannableMessage(SpannableString SpannableMessage) {
        messageTV.setText(SpannableMessage);
    }

    public void setTitle(String title) {
        titleTV.setVisibility(View.VISIBLE);
        titleTV.setText(title);
    }

    public void setCancelable(Boolean cancelableStatus) {
        dialog.setCancelable(cancelableStatus);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }


    /**
     * The OK button keeps whatever text the layout gives it because no setText is called here; a
     * null title leaves the title hidden.
     */
    private void makeSimpleAlert(String title, String message) {
        if (title != null) setTitle(title);
        setMessage(message);
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.setOnClickListener(defaultListener);
    }

    public static void makeSimpleAlert(Context context, String title, String message) {
        new CustomAlert(context).makeSimpleAlert(title, message);
    }

    public static void createAlert(Context context, String message) {
        new CustomAlert(context).makeSimpleAlert(null, message);
    }

    public static void showNetworkError(Context context) {
        new CustomAlert(context).makeSimpleAlert(null, context.getString(R.string.network_error));
    }

    /**
     * Returns the already showing dialog so the caller can chain setMessage, setOkButton and the
     * other setters.
     */
    public static CustomAlert create(Context context) {
        return new CustomAlert(context);
    }


    public CustomAlert setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }
}
