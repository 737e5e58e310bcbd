/*
 * Launch screen that prepares the local country database, then loads the MLM configuration before
 * sending the user on. With no connection it shows the connection error dialog instead of loading.
 * On config success it compares the stored version code with 2: above that it asks the user to
 * update from the store, otherwise it opens the back-office MainActivity and finishes. On config
 * error it offers a logout that clears both sessions and opens LoginActivity, or a cancel that
 * closes this screen.
 */
package com.app.novin_saffron.MLMBackoffice.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MLMBackoffice.Adapter.DatabaseHandlerCountry;
import com.app.novin_saffron.MLMBackoffice.utilities.ConnectionDetector;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MLMBackoffice.views.Loading.MLMConfig;
import com.app.novin_saffron.MLMBackoffice.views.Loading.MLMConfigListener;
import com.app.novin_saffron.OpenCart.UI.Login.LoginActivity;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.R;

import java.io.IOException;

public class BlankLoad extends CoreActivity {

    /**
     * Country database helper, created first in onCreate so that the database is set up before any
     * network work starts.
     */
    DatabaseHandlerCountry handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_load);
        handler = new DatabaseHandlerCountry(BlankLoad.this);
        // setStatusBarColor exists only from API 21, so the tint is skipped on older devices. The
        // draws-system-bar-backgrounds flag must be set for the colour to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#D3D4D3"));
        }

        // An IOException here is only printed, and startup still goes on to the connection check
        // and the config load.
        try {
            handler.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (ConnectionDetector.isConnected(this)) {
            // starts Main Activity once the config has loaded
            _loadConfig();
        } else ConnectionDetector.errorDialog(this);
    }

    private void _loadConfig(){
        showProgress();
        new MLMConfig(context).loadConfig(new MLMConfigListener() {
            @Override
            public void onConfigSuccess() {
                // Example: a stored version code of 3 shows the update alert, while 2 or less goes
                // straight to MainActivity. Finishing after startActivity removes this screen from
                // the back stack.
                int version = preferenceManager.getVersionCode();
                Constants.makeLog(version + ":version2");
                if (version > 2) {
                    showUpdateAlert();
                } else {
                    Intent intent = new Intent(BlankLoad.this, com.app.novin_saffron.MLMBackoffice.views.MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onConfigError(String error) {
                hideProgress();
                showLogoutDialog(error);
            }
        });
    }

    /**
     * The dialog is not cancelable, so the user must choose Logout or Cancel. Logout clears both
     * the store session and the MLM session before returning to login.
     */
    private void showLogoutDialog(String error){
        CustomAlert.create(this)
                .setMessage(error)
                .setOkButton("Logout", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preferenceManager.clearSession();
                        mlmPreferenceManager.clearSession();
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                }).setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        })
                .setCancelable(false);
    }

    private void showUpdateAlert() {
        final CustomAlert customAlert = CustomAlert.create(context);
        customAlert.setMessage("A new version of " + getString(R.string.app_name) + " is available. Please update to the latest version.")
                .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String appName = getPackageName();
                        try {
                            // Tries the store app's market: URI first. If no activity can handle
                            // it, the web URL for the same package is opened instead, and either
                            // way this screen then finishes.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id=" + appName)));
                        }
                        finish();
                    }
                })
                .setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setCancelable(false);
    }
}
