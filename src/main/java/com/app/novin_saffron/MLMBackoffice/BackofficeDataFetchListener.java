/*
 * Receives the outcome of the backoffice data load: success, or failure with a message.
 */
package com.app.novin_saffron.MLMBackoffice;

public interface BackofficeDataFetchListener
{
    public void onDataFecthSuccess();

    public void onDataFecthFailed(String message);
}
