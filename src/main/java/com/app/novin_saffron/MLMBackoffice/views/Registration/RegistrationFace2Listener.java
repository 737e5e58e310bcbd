/*
 * Callback that hands a map of registration field values to its listener.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

import java.util.HashMap;

public interface RegistrationFace2Listener {
    void onRegisterClickListener(HashMap<String, String> face2Params);
}
