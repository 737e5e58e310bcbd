/*
 * Callbacks through which Loading reports a finished or failed start-up load.
 */
package com.app.novin_saffron.OpenCart.UI.Login.Loading;

public interface LoadingInteractionListener {
    public void onErrorLoading(String message);
    public void onCompleteLoading();
}
