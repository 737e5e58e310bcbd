/*
 * Drives the shop's account screens end to end under Robolectric through App, against the back end
 * that StandIn resets and starts before each test. Each test starts an activity and types and
 * clicks as a user would. It then waits with App.until for a screen text, dialog, toast or stored
 * preference to change, because replies arrive on the main looper only while App idles it. The
 * helper home logs in and ends on Home, drawerTexts reads the navigation drawer's items, and error
 * reads a TextInputLayout's error. Some tests also read StandIn.state() to check what the app
 * sent.
 */
package com.app.novin_saffron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.novin_saffron.OpenCart.UI.AboutUs.AboutUsActivity;
import com.app.novin_saffron.OpenCart.UI.Account.ChangePassword.ResetPasswordActivity;
import com.app.novin_saffron.OpenCart.UI.Account.MyAccountActivity;
import com.app.novin_saffron.OpenCart.UI.ContactUs.ContactUsActivity;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.Login.ForgetPasswordActivity;
import com.app.novin_saffron.OpenCart.UI.Login.LoginActivity;
import com.app.novin_saffron.OpenCart.UI.Login.SplashActivity;
import com.app.novin_saffron.Others.CartManager.CartItem;
import com.app.novin_saffron.Others.CartManager.CartManager;
import com.app.novin_saffron.Others.PreferenceManager;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** A screen tall enough to show a guest's whole drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class AccountTest {
    /**
     * These are credentials the back end accepts for one member. The change-password test replaces
     * this password within its own run.
     */
    private static final String EMAIL = "partner1@mail.example", PASSWORD = "secret1";

    /**
     * This runs before every test: reset is called before start, so each test talks to a freshly
     * reset back end, which tests can also inspect through StandIn.state().
     */
    @Before
    public void startBackEnd() throws Exception {
        StandIn.reset();
        StandIn.start();
    }

    @Test
    public void aGuestLogsInFromHomeAndSeesMyAccount() {
        App app = App.login(EMAIL, PASSWORD);
        // App.login returns once MyAccountActivity is current, but the profile fills in later, so
        // the test waits for it instead of asserting at once.
        assertTrue(app.until(() -> app.shows("Nima Rad")));
        // This runs only after the wait above, so the profile fields are already bound. The shows
        // helper matches substrings of all visible texts.
        assertTrue(app.shows(EMAIL) && app.shows("5550100100") && app.shows("1990-04-01"));
    }

    @Test
    public void aLoginFromElsewhereReloadsHomeAsThatUserAndMyAccountOpens() {
        // home starts LoginActivity directly rather than through the launcher and drawer, so the
        // app takes its path back to Home instead of My Account.
        App app = home(EMAIL, PASSWORD);
        // The drawer is read after the return to Home, so this item must come from the reloaded,
        // logged-in drawer.
        assertTrue(drawerTexts(app).contains("My Back Office"));
        app.clickText("My Account");
        // until keeps following started activities, so the switch to MyAccountActivity and the
        // loaded username must both hold on the same pass.
        assertTrue(app.until(() -> app.activity instanceof MyAccountActivity && app.shows("partner1")));
    }

    @Test
    public void emptyLoginFieldsAreRefused() {
        App app = new App(LoginActivity.class);
        // Both fields are still empty here. No state change follows a refusal, so settle waits for
        // the screen to stop changing instead.
        app.click(R.id.loginBT);
        app.settle(300);
        assertEquals(app.activity.getString(R.string.username_is_empty), error(app, R.id.usernameTL));
        assertEquals(app.activity.getString(R.string.password_is_empty), error(app, R.id.passwordTL));
        // A refused login must not leave the session flag set.
        assertFalse(new PreferenceManager(app.activity).isUserLogged());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() {
        App app = new App(LoginActivity.class);
        app.type(R.id.userNameET, EMAIL);
        app.type(R.id.passswordET, "wrong-password");
        app.click(R.id.loginBT);
        // The server's message comes in a dialog. dialogTexts returns "" while none shows, so the
        // loop keeps idling until it appears.
        assertTrue(app.until(() -> App.dialogTexts().contains("No match for E-Mail Address")));
        // A rejected login must not navigate away.
        assertTrue(app.activity instanceof LoginActivity);
    }

    @Test
    public void logoutClearsTheSessionCartAndWishList() {
        App app = home(EMAIL, PASSWORD);
        PreferenceManager prefs = new PreferenceManager(app.activity);
        // A one-item cart and wish list are seeded straight into preferences, so the logout has
        // something to clear.
        prefs.setCartItems("[{\"product_id\":\"40\",\"quantity\":1}]");
        prefs.setWishListItems("[{\"product_id\":\"42\"}]");
        app.drawer("Logout");
        // Logout asks for confirmation first; this clicks the Yes text in the latest showing
        // dialog.
        app.clickDialogText(app.activity.getString(R.string.yes));
        // The wait is on the session flag, which changes only after the logout completes. The cart
        // and wish list are checked after that.
        assertTrue(app.until(() -> !new PreferenceManager(app.activity).isUserLogged()));
        assertEquals(0, prefs.getCartItems().length());
        assertEquals(0, prefs.getWishListItems().length());
        assertEquals("You have been successfully logged out!", ShadowToast.getTextOfLatestToast());
        // After logout the drawer is rebuilt for a guest, so the logged-in items must be gone.
        String drawer = drawerTexts(app);
        assertTrue(drawer.contains("My Account") && !drawer.contains("Logout") && !drawer.contains("Orders"));
    }

    @Test
    public void forgotPasswordAnswersForUnknownAndKnownEmails() {
        App app = new App(LoginActivity.class);
        // The link starts ForgetPasswordActivity. The step inside until follows that intent and
        // builds the new activity.
        app.click(R.id.forgotpwdTV);
        assertTrue(app.until(() -> app.activity instanceof ForgetPasswordActivity));
        app.type(R.id.eMailET, "nobody@mail.example");
        app.click(R.id.continueBT);
        // An unknown address is answered with a toast rather than a dialog, so the latest toast is
        // polled.
        assertTrue(app.until(() -> app.activity.getString(R.string.warning_email_not_found).equals(ShadowToast.getTextOfLatestToast())));
        // The same screen is reused: retyping replaces the unknown address before the second
        // request.
        app.type(R.id.eMailET, EMAIL);
        app.click(R.id.continueBT);
        assertTrue(app.until(() -> App.dialogTexts().contains("has been sent to " + EMAIL)));
    }

    @Test
    public void forgotPasswordRefusesAnInvalidEmail() {
        // The activity is started directly, with no login. The error is read right after the click
        // with no wait, so the check happens synchronously on the click.
        App app = new App(ForgetPasswordActivity.class);
        app.type(R.id.eMailET, "not-an-email");
        app.click(R.id.continueBT);
        assertEquals(app.activity.getString(R.string.mail_error_message), error(app, R.id.eMailTL));
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheNewPasswordLogsIn() {
        App app = App.login(EMAIL, PASSWORD);
        // The menu item is triggered through the shadow, as a tap on the toolbar action would do.
        shadowOf(app.activity).clickMenuItem(R.id.action_change_password);
        assertTrue(app.until(() -> app.activity instanceof ResetPasswordActivity));
        // This is the first case: a password the form's own rule rejects. The error lands on
        // passwordTL and is read without waiting.
        app.type(R.id.passwordET, "abc12");
        app.type(R.id.confirmPasswordET, "abc12");
        app.click(R.id.reserBT);
        assertEquals(app.activity.getString(R.string.password_error_message), error(app, R.id.passwordTL));
        // This password is valid but the confirmation differs, so the error moves to
        // confirmPasswordTL.
        app.type(R.id.passwordET, "newpass1");
        app.type(R.id.confirmPasswordET, "newpass2");
        app.click(R.id.reserBT);
        assertEquals(app.activity.getString(R.string.passwords_dont_match), error(app, R.id.confirmPasswordTL));
        // Only the confirmation is retyped; passwordET still holds newpass1 from the step before.
        app.type(R.id.confirmPasswordET, "newpass1");
        app.click(R.id.reserBT);
        assertTrue(app.until(() -> App.dialogTexts().contains(app.activity.getString(R.string.your_password_updated_successfully))));
        // home asserts that Home is reached, so a login with the new password is the test's last
        // check.
        home(EMAIL, "newpass1");
    }

    @Test
    public void aCountryPickReloadsTheStoreData() {
        // This launches fully, from the splash screen through to Home, as the launcher would.
        App app = new App(SplashActivity.class);
        assertTrue(app.until(() -> app.activity instanceof HomeActivity));
        // A cart item is seeded so that the country change clearing it can be observed.
        new PreferenceManager(app.activity).setCartItems("[{\"product_id\":\"40\",\"quantity\":1}]");
        app.drawer("Country");
        assertTrue(app.until(() -> App.dialogTexts().contains("United States")));
        app.clickDialogText("United Kingdom");
        // Picking another country empties the stored cart. After that the home data reloads, which
        // the next wait confirms.
        assertTrue(app.until(() -> new PreferenceManager(app.activity).getCartItems().length() == 0));
        assertTrue(app.until(() -> app.shows("Featured Products")));
    }

    @Test
    public void aCurrencyPickRepricesHome() {
        App app = new App(SplashActivity.class);
        // The wait for Featured Products ensures prices are on screen before the currency changes.
        assertTrue(app.until(() -> app.activity instanceof HomeActivity && app.shows("Featured Products")));
        app.drawer("Currency");
        assertTrue(app.until(() -> App.dialogTexts().contains("$ - US Dollar")));
        app.clickDialogText("€ - Euro");
        // A euro price appearing on Home shows the products were repriced.
        assertTrue(app.until(() -> app.shows("€11.88")));
        // One item is added after repricing. Picking the same currency again must leave the count
        // at 1.
        new CartManager(app.activity).addToCart(new CartItem("40", "Item 40", "https://media.example/x.png", 1, 0, 0, 0, "M-40"));
        app.drawer("Currency");
        assertTrue(app.until(() -> App.dialogTexts().contains("€ - Euro")));
        app.clickDialogText("€ - Euro");
        // Re-picking the current currency gives no state change to wait for, so settle just lets
        // any reaction finish.
        app.settle(500);
        assertEquals(1, new CartManager(app.activity).getProductCount());
    }

    @Test
    public void aboutUsLeadsToContactUs() {
        App app = new App(SplashActivity.class);
        assertTrue(app.until(() -> app.activity instanceof HomeActivity));
        app.drawer(app.activity.getString(R.string.about_us));
        assertTrue(app.until(() -> app.activity instanceof AboutUsActivity));
        shadowOf(app.activity).clickMenuItem(R.id.contactus);
        assertTrue(app.until(() -> app.activity instanceof ContactUsActivity && app.shows("9999999999")));
    }

    @Test
    public void aPartnerSharesTheAppNamingThemself() {
        App app = home(EMAIL, PASSWORD);
        app.drawer("Share");
        // app.started records the last intent even when App does not follow it; the share intent
        // is outside the app's package, so no activity is built.
        assertEquals(Intent.ACTION_SEND, app.started.getAction());
        assertTrue(app.started.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.activity.getString(R.string.content_share_partner, "partner1")));
    }

    @Test
    public void aGuestSharesThePlainText() {
        App app = new App(SplashActivity.class);
        assertTrue(app.until(() -> app.activity instanceof HomeActivity));
        app.drawer("Share");
        assertTrue(app.started.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.activity.getString(R.string.content_share)));
    }

    @Test
    public void theSupportButtonDialsSupport() {
        App app = new App(SplashActivity.class);
        assertTrue(app.until(() -> app.activity instanceof HomeActivity));
        ((DrawerLayout) app.activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        app.click(R.id.supportBT);
        // started stays null until the dial intent is recorded, so the check guards against null
        // before reading the action.
        assertTrue(app.until(() -> app.started != null && Intent.ACTION_DIAL.equals(app.started.getAction())));
        assertEquals("tel:9999999999", app.started.getDataString());
    }

    @Test
    public void thePushTokenIsSentAtLoginAndClearedAtLogout() {
        // The token is stored in the application's preferences before any login, so the login that
        // follows can send it.
        new PreferenceManager(RuntimeEnvironment.getApplication()).setFCMId("device-token-5");
        App app = home(EMAIL, PASSWORD);
        // The back end keeps the last token it received under this key. Logout is expected to
        // overwrite it with "".
        assertTrue(app.until(() -> "device-token-5".equals(StandIn.state().fcm.get("7"))));
        app.drawer("Logout");
        app.clickDialogText(app.activity.getString(R.string.yes));
        assertTrue(app.until(() -> "".equals(StandIn.state().fcm.get("7"))));
    }

    /** Logs in from the login screen as the back office's logout opens it (no open_from); ends on Home. */
    private static App home(String email, String password) {
        App app = new App(LoginActivity.class);
        app.type(R.id.userNameET, email);
        app.type(R.id.passswordET, password);
        app.click(R.id.loginBT);
        // Asserting here makes a failed login fail the calling test at this point.
        assertTrue(app.until(() -> app.activity instanceof HomeActivity));
        return app;
    }

    private static String drawerTexts(App app) {
        ((DrawerLayout) app.activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The wait lets the drawer's RecyclerView bind its rows before they are read.
        app.settle(200);
        // Only the drawer list is read, one title per line, so a contains check cannot match
        // Home's own texts.
        return App.texts(app.activity.findViewById(R.id.drawerItemRV));
    }

    private static String error(App app, int id) {
        CharSequence error = ((TextInputLayout) app.activity.findViewById(id)).getError();
        // This gives null when there is no error, so an assertEquals against an expected message
        // fails instead of throwing.
        return error == null ? null : error.toString();
    }
}
