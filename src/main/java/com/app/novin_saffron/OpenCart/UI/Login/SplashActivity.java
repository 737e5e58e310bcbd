/*
 * Start-up screen that checks for a network, starts the Loading step with itself as the listener,
 * and routes the user once Loading reports back. Without a network, a non-cancellable alert offers
 * Retry or Quit. Both loading outcomes go to openNextActivity. A stored version code above 2 shows
 * an update prompt there. An empty admin username asks to retry, and otherwise HomeActivity opens
 * and the splash finishes. A chain of delayed handlers can also type out the title and wait
 * through the caption before it loads.
 */
package com.app.novin_saffron.OpenCart.UI.Login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.OpenCart.UI.Home.CountrySelectionAlert.CountryItem;
import com.app.novin_saffron.OpenCart.UI.Home.CountrySelectionAlert.CountrySelectListener;
import com.app.novin_saffron.OpenCart.UI.Home.CountrySelectionAlert.CountrySelectionAlert;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.Login.Loading.Loading;
import com.app.novin_saffron.OpenCart.UI.Login.Loading.LoadingInteractionListener;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

public class SplashActivity extends CoreActivity implements LoadingInteractionListener {

    private String caption, title;
    private TextView appNameTV;

    public SplashActivity() {
        // The text that setTitleAnim types out. It is set in the constructor, before any view
        // exists.
        this.title = "Shopora";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_splash);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initViews();
    }

    private void delayedLoad() {
        // Posted to the main looper, so initLoad and its dialogs run on the UI thread after one
        // second.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                initLoad();
            }
        }, 1000);
    }

    private void initLoad() {
        // Retry calls this method again, so the check repeats and the alert returns until a
        // network is found.
        if (!Utilities.isNetworkAvailable(this)) {
            showNoInternetConnectionAlert();
        } else {
            loadData();
        }
    }

    private void showNoInternetConnectionAlert() {

        // Not cancellable: only Retry, which checks again, or Quit, which finishes the activity,
        // closes it.
        CustomAlert.create(this).setTitle("Can't Reach Network").setMessage("Unable to connect to Contoso Shop. Please check your internet connection and try again once you got network.").setOkButton("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initLoad();
            }
        }).setCancelButton("Quit", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setCancelable(false).show();


    }

    @Override
    public void initViews() {
        // caption has to be set here before setCaption reads its length.
        this.caption = getString(R.string.caption_content);
        appNameTV = findViewById(R.id.appNameTV);
        appNameTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BoogalooRegular.ttf"));
        // Loading starts as soon as the views are set up.
        initLoad();
    }

    private void setTitleAnim(final int currentIndex) {
        // With a 4-character title, index 0 shows 1 character and index 3 shows all 4. Index 4
        // moves on to setCaption(0). There is one step every 150 ms.
        if (currentIndex + 1 > title.length()) {
            setCaption(0);
        } else {
            appNameTV.setText(title.substring(0, currentIndex + 1));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTitleAnim(currentIndex + 1);
                }
            }, 150);
        }
    }

    private void setCaption(final int currentIndex) {
        // Each step waits 100 ms, so a 5-character caption steps through indexes 0 to 4, taking
        // 500 ms before index 5 calls delayedLoad.
        if (currentIndex + 1 > caption.length()) {
            delayedLoad();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCaption(currentIndex + 1);
                }
            }, 100);
        }
    }

    private void selectCountry() {
        // Picking a country goes through onFailedCountrySelection, so both picking and failing end
        // in openNextActivity. Dismissing and start-of-loading do nothing.
        CountrySelectionAlert.create(this).setCancelable(false).setListener(new CountrySelectListener() {
            @Override
            public void onSelectCountry(CountryItem countryItem) {
                onFailedCountrySelection("");
            }

            @Override
            public void onDismissCountrySelection() {

            }

            @Override
            public void onStartLoading() {

            }

            @Override
            public void onFailedCountrySelection(String message) {
                openNextActivity();
            }
        });
    }

    private void loadData() {
        // This activity is passed as the LoadingInteractionListener, so the result arrives in
        // onCompleteLoading or onErrorLoading.
        Loading.create(context, preferenceManager, this);
    }

    private void openNextActivity() {

        Config.makeLog(preferenceManager.getVersionCode()+";2");
        // The version check runs first. A stored code of 3 shows the update prompt, while 2 or
        // less moves on to the admin username check.
        if (preferenceManager.getVersionCode() > 2) {
            CustomAlert.create(this).setMessage("New version of " + getString(R.string.app_name) + " is available. Please update to the latest version.").setOkButton("Update Now", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String packageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    finish();
                }
            }).setCancelButton("Exit", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).setCancelable(false).show();
        } else {
            // An empty admin username after loading is treated as a failed server connection. Try
            // Again reruns loadData without a new network check.
            if (preferenceManager.getAdminUsername().length() == 0) {
                CustomAlert.create(this)
                        .setMessage("Failed to connect with server. Please try again")
                        .setOkButton("Try Again", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        })
                        .setCancelButton("Cancel", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            } else {
                /* Go to Home Activity */
                startActivity(new Intent(this, HomeActivity.class));
                // Finishing keeps the splash out of the back stack, so Back from home does not
                // return here.
                finish();
            }
        }
    }

    @Override
    public void onCompleteLoading() {
        openNextActivity();
    }

    @Override
    public void onErrorLoading(String message) {
        openNextActivity();
    }

}
