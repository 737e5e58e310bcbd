/*
 * Static helpers that check network status and show the shared network error dialog.
 */
package com.app.novin_saffron.MLMBackoffice.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.novin_saffron.MLMBackoffice.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Utilities;

public class ConnectionDetector {

    public static boolean isConnected(Context context) {
        return Utilities.isNetworkAvailable(context);
    }

    public static boolean isConnectedOrConnecting(Context context) {
        // With no active network the info is null and the result is false. A link that is still
        // being set up already counts as true.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static void errorDialog(Context context) {
        CustomAlert.showNetworkError(context);
    }
}
