/*
 * Stage callbacks for the registration wizard: sponsor details first, then contact, bank and login
 * maps.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

import java.util.HashMap;

public interface RegistrationStageListener {
    void onCompleteSponserInfo(String sponser, String position, String productId);

    void onCompleteContactInfo(HashMap<String, String> contactInfo);

    void onCompleteBankInfo(HashMap<String, String> bankInfo);

    void onCompleteLoginInfo(HashMap<String, String> loginInfo);
}
