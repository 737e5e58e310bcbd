/*
 * Callbacks that each registration step fragment calls on its host to hand over its collected
 * values and move the wizard to the next step.
 */
package com.app.novin_saffron.MLMBackoffice.views.V10Registration;

import java.util.HashMap;

public interface NewRegistrationStageListener
{
    public void onCompleteSponserInfo(String sponsorName,String position,
                                      String selectedProductId,
                                      String paymentAmount,HashMap<String,String> loginParam);

    public void onCompleteContactInfo(HashMap<String,String> contactParam);

    public void onCompleteLoginInfo(HashMap<String,String> loginParam);
}
