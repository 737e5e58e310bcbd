/*
 * Callbacks through which registration steps report results to their host, which stores each
 * result and shows the next step, ending with the e-wallet payment outcome.
 */
package com.app.novin_saffron.OpenCart.UI.Registration;

import com.app.novin_saffron.Others.AddressItem;

import java.util.Map;

public interface StageInteractionListener {

    void onCompleteSelectUserName(String username);

    void onCompleteSponsorSelection(String sponsorUsername, String position);

    void onCompleteUserInfo(Map<String, String> userInfo);

    void onCompleteShippingAddress(AddressItem address);

    void onCompletePaymentMethodSelection(String paymentMethod);

    void onCompleteEWalletPayment(boolean isSuccess);
}
