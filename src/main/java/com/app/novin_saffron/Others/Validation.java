/*
 * Checks an e-mail address entered in a form and reports the result on the field itself. A failure
 * puts a resource-string message on a TextInputLayout or EditText and moves focus there; success
 * clears any earlier error. The Context is kept only to look up those messages.
 */
package com.app.novin_saffron.Others;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;

import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

public class Validation {

    private Context context;

    public Validation(Context context) {
        this.context = context;
    }

    private static boolean isEmpty(String string) {
        // Throws on null input, so callers must pass a string.
        return ((string.length() == 0));
    }

    private void setError(Object obj, String errorMessage) {
        if (obj instanceof TextInputLayout) {
            TextInputLayout textInputLayout = ((TextInputLayout) obj);
            textInputLayout.setError(errorMessage);
            // Clearing and then requesting focus moves the cursor to the failing field. Objects of
            // any other type are ignored.
            textInputLayout.clearFocus();
            textInputLayout.requestFocus();
        } else if (obj instanceof EditText) {
            EditText editText = ((EditText) obj);
            editText.setError(errorMessage);
            editText.clearFocus();
            editText.requestFocus();
        }
    }

    private void setErrorNull(Object obj) {
        if (obj instanceof TextInputLayout) {
            ((TextInputLayout) obj).setError(null);
        } else if (obj instanceof EditText) {
            ((EditText) obj).setError(null);
        }
    }

    /**
     * Returns false with an "empty" message for a zero-length string and a format message for a
     * pattern mismatch. Otherwise it clears the error and returns true.
     */
    public boolean isMailValid(Object obj, String mail) {
        if (isEmpty(mail)) {
            setError(obj, context.getString(R.string.mail_error_empty));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            setError(obj, context.getString(R.string.mail_error_message));
            return false;
        }
        setErrorNull(obj);
        return true;
    }

}
