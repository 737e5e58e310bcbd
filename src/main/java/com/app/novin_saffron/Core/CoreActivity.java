/*
 * Base activity that other screens extend to share locale handling, preference managers, a
 * progress overlay, the app-bar cart badge and the logout and backoffice flows. attachBaseContext
 * reads the saved locale from the "inf_prefs_name" preferences before onCreate runs and wraps the
 * context with it; setLocale stores a new value and recreates the activity so that wrapping
 * happens again. onCreate builds the preference managers and a CartManager. initViews must run
 * before the progress helpers show anything, and initAppBarCartInfo must run before
 * notifyCartItemChanged, called from onResume and initCartNotification, updates the badge.
 */
package com.app.novin_saffron.Core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.novin_saffron.MLMBackoffice.BackofficeDataFetchListener;
import com.app.novin_saffron.MLMBackoffice.BackofficeLoading;
import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.views.MainActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.NewOpenCart.CartActivity;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.SearchProduct.SearchProductActivity;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.CartManager.CartManager;
import com.app.novin_saffron.Others.CartManager.CartNotification;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.CustomProgressDialog;
import com.app.novin_saffron.Others.FCMTokenUpdater;
import com.app.novin_saffron.R;

import java.util.Locale;

public class CoreActivity extends AppCompatActivity implements CoreMethods {
    protected Context context;
    protected com.app.novin_saffron.Others.PreferenceManager preferenceManager, otherpreferenceManager;
    /**
     * Static, so one instance is shared by every CoreActivity, and each onCreate replaces it with
     * a new one; showLogoutAlert and openBackoffice use whichever was set last.
     */
    protected static PreferenceManager mlmPreferenceManager;

    private TextView abCartCountTV, abTitleTV;
    private View abSearchImageIV;

    public CartManager cartManager;
    private CartNotification cartNotification;

    private SharedPreferences basePreferences;
    /**
     * Key under which the chosen language code is stored in basePreferences.
     */
    private final String PREF_LOCALE = "base_locale!@";

    private CustomProgressDialog progressBar;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // attachBaseContext already loaded this file from the base context; it is reloaded here
        // from the activity itself, with the same name and mode.
        basePreferences = context.getSharedPreferences("inf_prefs_name", Context.MODE_PRIVATE);
        preferenceManager = new com.app.novin_saffron.Others.PreferenceManager(this);
        mlmPreferenceManager = new PreferenceManager(this);
        otherpreferenceManager = new com.app.novin_saffron.Others.PreferenceManager(this);

        initCartManager();
    }

    /**
     * Falls back to "en" when no locale has been saved yet.
     */
    public String getCurrentLocale() {
        return basePreferences.getString(PREF_LOCALE, "en");
    }

    public void setLocale(String locale) {
        Config.makeLog(locale + "......." + getCurrentLocale());

        // The match ignores case, so passing "EN" while "en" is stored returns early and the
        // activity is not recreated.
        if (getCurrentLocale().equalsIgnoreCase(locale)) {
            return;
        }

        SharedPreferences.Editor editor = basePreferences.edit();
        editor.putString(PREF_LOCALE, locale);
        // commit writes synchronously, so the new value is already stored when recreate() makes
        // attachBaseContext read it again.
        editor.commit();
        recreate();
    }

    /**
     * Runs before onCreate, so basePreferences has to be loaded here from newBase;
     * getCurrentLocale depends on it to build the wrapped context.
     */
    protected void attachBaseContext(Context newBase) {
        basePreferences = newBase.getSharedPreferences("inf_prefs_name", Context.MODE_PRIVATE);
        super.attachBaseContext(MyContextWrapper.wrap(newBase, new Locale(getCurrentLocale())));
    }

    @Override
    public void initViews() {
        // The layout's rootView must be a CoordinatorLayout; any other view type makes this cast
        // throw ClassCastException.
        CoordinatorLayout rootLayout = (CoordinatorLayout) findViewById(R.id.rootView);
        progressBar = new CustomProgressDialog(this, rootLayout);
    }

    public void initCartManager() {
        cartManager = new CartManager(this);
    }

    /**
     * progressBar stays null until initViews runs, so until then these helpers do nothing.
     */
    protected void showProgress() {
        if (progressBar != null) {
            progressBar.show();
        }
    }

    protected void hideProgress() {
        if (progressBar != null) {
            progressBar.hide();
        }
    }

    protected void showCompleteProgress() {
        if (progressBar != null) {
            progressBar.showFullView();
        }
    }

    protected void onResume() {
        super.onResume();

        // Refreshing on every resume lets the badge show changes made on other screens, such as
        // the cart, when the user returns.
        notifyCartItemChanged();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button behaves like back; the call still falls through to super
            // afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /*
     * Open corresponding activity
     */
    protected void openActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }


    /*
     * show logout alert.
     * responsible for logging out user from application
     * after confirmation in the dialog.
     * */
    protected final void showLogoutAlert() {
        CustomAlert.create(this)
                .setMessage(getString(R.string.logout_confirmation_message))
                .setOkButton(getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resets the FCM token with a null callback, clears both session stores,
                        // then broadcasts "user_logged_broadcast" so any registered receivers can
                        // react to the logout.
                        FCMTokenUpdater.reset(context, null);
                        preferenceManager.clearSession();
                        mlmPreferenceManager.clearSession();
                        sendBroadcast(new Intent("user_logged_broadcast"));
                        Toast.makeText(context, "You have been successfully logged out!", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelButton(getString(R.string.no), null)
                .show();
    }


    /**
     * The layout must contain abCartCountTV, abTitleTV, abSearchImageIV and abCartImageIV; a
     * missing one makes the calls below throw NullPointerException.
     */
    protected void initAppBarCartInfo() {
        abCartCountTV = (TextView) findViewById(R.id.abCartCountTV);
        abTitleTV = (TextView) findViewById(R.id.abTitleTV);
        abSearchImageIV = (View) findViewById(R.id.abSearchImageIV);

        abCartCountTV.setTypeface(MyApplication.fontLight);

        if (cartManager == null) {
            initCartManager();
        }

        // Only HomeActivity keeps the search icon and loads its title font from assets; every
        // other screen hides search and uses the shared regular font.
        if (this instanceof HomeActivity) {
            abSearchImageIV.setOnClickListener(searchClickListener);
            abTitleTV.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BoogalooRegular.ttf"));
        } else {
            abSearchImageIV.setVisibility(View.GONE);
            abTitleTV.setTypeface(MyApplication.fontRegular);
        }

        // The count text and the cart icon both open CartActivity.
        abCartCountTV.setOnClickListener(onOpenCartClickListener);
        findViewById(R.id.abCartImageIV).setOnClickListener(onOpenCartClickListener);
    }

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openActivity(SearchProductActivity.class);
        }
    };

    private View.OnClickListener onOpenCartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openActivity(CartActivity.class);
        }
    };



    /*
     * handle cart notification which displays
     * a temporary string with item quantity inside cart
     * */
    protected final void initCartNotification() {
        // Created once and reused on later calls.
        if (cartNotification == null) {
            cartNotification = new CartNotification(this, findViewById(R.id.rootView));
        }

        if (cartManager == null) {
            initCartManager();
        }
        // For example, 3 products give the message "3 Item in Cart".
        cartNotification.setMessage(cartManager.getProductCount() + " Item in Cart");

        cartNotification.showNotification();

        notifyCartItemChanged();
    }

    /*
     * notify cart item count
     * update cart menu icon
     * */
    protected void notifyCartItemChanged() {
        // Reloads the cart first, then writes the count. A count of 10 or more is shown with a
        // plus, so 12 becomes "12+" and 4 becomes "4". The badge is skipped until
        // initAppBarCartInfo has found abCartCountTV.
        if (cartManager != null) {
            cartManager.refresh();

            if (abCartCountTV != null) {
                int count = cartManager.getProductCount();
                if (count >= 10) {
                    abCartCountTV.setText(count + "+");
                } else {
                    abCartCountTV.setText("" + count);
                }
            }
        }
    }

    /**
     * The progress overlay is hidden in both callbacks. Success opens the backoffice MainActivity,
     * and failure shows the returned message in an alert.
     */
    protected void openBackoffice() {
        showProgress();
        BackofficeLoading.create(context, mlmPreferenceManager, new BackofficeDataFetchListener() {
            @Override
            public void onDataFecthSuccess() {
                hideProgress();
                openActivity(MainActivity.class);
            }

            @Override
            public void onDataFecthFailed(String message) {
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });
    }
}
