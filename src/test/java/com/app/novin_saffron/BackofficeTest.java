/*
 * Drives the back office screens end to end with App against the StandIn back end, which is reset
 * before each test. Tests often seed StandIn.state() first, such as module flags, incomes or extra
 * members. They then reach a screen through App.backOffice or profile and act on it. Results are
 * checked in two places: on screen, and in the back end's stored member, which member() finds by
 * user name and profile(key) reads from its "profile" object. open waits for a freshly built
 * activity of a given type. returnTo hands a detail screen's result back to the profile so it can
 * be reopened. error types a value, taps Update and reads the field's error.
 */
package com.app.novin_saffron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.views.MainActivity;
import com.app.novin_saffron.MLMBackoffice.views.V10Profile.BankInfoActivity;
import com.app.novin_saffron.MLMBackoffice.views.V10Profile.ContactInfoActivity;
import com.app.novin_saffron.MLMBackoffice.views.V10Profile.PaymentDetailsActivity;
import com.app.novin_saffron.MLMBackoffice.views.V10Profile.PersonalInfoActivity;
import com.app.novin_saffron.MLMBackoffice.views.V10Profile.SocialProfileActivity;
import com.app.novin_saffron.MLMBackoffice.views.V10Profile.SponsorInfoActivity;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.Login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import standin.StandIn;

/**
 * The tall h1600dp screen lets RecyclerViews bind more rows at once; the downline test reads its
 * rows by child index 0 to 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BackofficeTest {
    /**
     * Each test starts from a reset back end, so state seeded or changed by one test does not feed
     * the next through this setup.
     */
    @Before
    public void startBackEnd() throws Exception {
        StandIn.reset();
        StandIn.start();
    }

    @Test
    public void aPartnerOpensTheBackOfficeFromMyAccount() {
        // App.login ends on MyAccountActivity, which holds the back-office button.
        App app = App.login("partner1@mail.example", "secret1");
        app.click(R.id.viewBackOfficeButton);
        assertTrue(app.until(() -> app.activity instanceof MainActivity));
        // The dashboard content loads after the activity switch, so the test waits for a known
        // package name on screen.
        assertTrue(app.until(() -> App.texts(app.activity.getWindow().getDecorView()).contains("Starter Package")));
    }

    @Test
    public void aPartnerOpensTheBackOfficeFromTheShopDrawer() {
        // The login stores the session in preferences. Its App is dropped, and a new one built on
        // HomeActivity sees the logged-in user from those preferences.
        App.login("partner1@mail.example", "secret1");
        App app = new App(HomeActivity.class);
        app.drawer("My Back Office");
        assertTrue(app.until(() -> app.activity instanceof MainActivity));
    }

    @Test
    public void theDashboardShowsTheMembersFiguresRefreshesThemByPeriodAndSharesItsLinks() throws Exception {
        // These two module flags turn on the replicated-site and lead-capture tiles that are
        // clicked at the end.
        StandIn.state().modules.put("replicated_site_mobile", "yes").put("lead_capture_mobile", "yes");
        // This income is dated today so the this-month filter includes it. Its amount of 7 shows
        // as "7.00" below.
        StandIn.state().incomes.put(new JSONObject().put("user_name", "partner1").put("amount", 7).put("category", "daily_investment").put("date", LocalDate.now().toString()));
        App app = App.backOffice();
        String screen = App.texts(app.activity.getWindow().getDecorView());
        // The screen text is passed as the failure message, so a failed match shows what was
        // actually displayed.
        assertTrue(screen, screen.contains("$ 22.00") && screen.contains("$ 55.00") && screen.contains("$ 35.00"));
        app.click(R.id.roiEarnedIV);
        // The icon opens a popup menu. performIdentifierAction fires the chosen item as a tap
        // would.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.this_month_item, 0);
        // After the filter the figure is reformatted with two decimals, so 7 becomes "7.00".
        assertTrue(app.until(() -> app.text(R.id.roiEarnedtTV).equals("7.00")));
        app.click(R.id.paymentReleasedSettings);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.all_item, 0);
        assertTrue(app.until(() -> app.text(R.id.totalPayoutTV).equals("55.00")));
        app.click(R.id.mailSettings);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.all_item, 0);
        assertTrue(app.until(() -> app.text(R.id.totalmailTV).equals("2")));
        app.click(R.id.replicated_layout);
        ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The replicated-site tile copies its link to the clipboard instead of opening it.
        assertEquals("http://mlm-portal.example/replica/partner1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        app.click(R.id.lcp_layout);
        // app.click does not step, so the view intent is still queued and is read here before
        // App's step could consume it.
        assertEquals("http://mlm-portal.example/LCP/partner1", shadowOf(app.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aModuleFlagOffTakesItsDrawerItemAway() throws Exception {
        // With the store's module flag off, the drawer must omit its item.
        StandIn.state().modules.put("opencart_mobile", "no");
        App app = App.backOffice();
        // drawer opens the drawer and clicks Home. The screen texts read next include the drawer's
        // items.
        app.drawer("Home");
        String screen = App.texts(app.activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Profile Management") && !screen.contains("E-commerce Store"));
    }

    @Test
    public void theProfileShowsSponsorInfoAndUploadsAPickedPhoto() throws Exception {
        // profile returns only once the member's photo name is stored in preferences, so the photo
        // check below compares against a fresh value.
        App app = profile();
        Activity main = app.activity;
        assertEquals("partner1", app.text(R.id.username));
        File photo = new File(main.getCacheDir(), "me.png");
        // An 8x8 PNG written to the cache directory serves as the image the picker returns.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        // The permission is granted in advance so the pick is not stopped by a permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.click(R.id.edit);
        ((AlertDialog) App.dialog()).getListView().performItemClick(null, 0, 0);
        // This answers the pick started for a result with the file's Uri, as a gallery app would.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.click(R.id.editconfirm);
        // The back end stores the upload under a name ending in .jpg. The app must save that same
        // name in its preferences.
        assertTrue(app.until(() -> member().optString("photo").endsWith(".jpg")
                && member().optString("photo").equals(main.getSharedPreferences("inf_prefs_name", 0).getString("inf_user_photo", ""))));
        // The stored bytes must have the same length as the picked file, so the image was uploaded
        // unchanged.
        assertEquals(photo.length(), StandIn.state().photos.get(member().getString("photo")).length);
        app.click(R.id.sponsorinfoLL);
        assertTrue(app.until(() -> app.activity instanceof SponsorInfoActivity));
        String screen = App.texts(app.activity.getWindow().getDecorView());
        // The sponsor screen shows the sponsor's name, position, package and joining date from the
        // back end.
        assertTrue(screen, screen.contains("admin") && screen.contains("Left") && screen.contains("Starter Package") && screen.contains("2025-01-05"));
    }

    @Test
    public void aPersonalInfoEditComesBackToTheProfile() throws Exception {
        App app = profile();
        Activity main = app.activity;
        // nanoTime makes the last name unique, so a match cannot come from data left earlier.
        String last = "Rad" + System.nanoTime();
        // open waits for a new instance, because the activity reference must differ from the
        // profile screen.
        open(app, R.id.personalinfoLL, PersonalInfoActivity.class);
        app.click(R.id.editbutton);
        app.type(R.id.lnameET, last);
        app.type(R.id.genderET, "F");
        app.click(R.id.update);
        assertTrue(app.until(() -> App.dialogTexts().contains("Personal info updated successfully.")));
        // The OK button is clicked inside the custom success dialog; dismissing it is what lets
        // the flow go on.
        App.click(App.dialog().findViewById(R.id.buttonOk));
        // returnTo delivers the detail screen's result to the profile and makes it current again,
        // so it can reopen a fresh detail screen.
        app.returnTo(main);
        open(app, R.id.personalinfoLL, PersonalInfoActivity.class);
        // The stored full name joins the first and the new last name with a space.
        assertEquals("Nima " + last, member().getString("full_name"));
        assertEquals(last, app.text(R.id.lnameET));
        assertEquals("F", app.text(R.id.genderET));
    }

    @Test
    public void thePersonalInfoFormChecksItsFields() throws Exception {
        App app = profile();
        open(app, R.id.personalinfoLL, PersonalInfoActivity.class);
        app.click(R.id.editbutton);
        // With the first name empty, Update is refused and the error goes on fnameET.
        assertEquals("Please enter first name", error(app, R.id.fnameET, ""));
        // Each field is made valid before the next is tested, so the error read belongs to the
        // field under test.
        app.type(R.id.fnameET, "Nima");
        assertEquals("Minimum 3 characters", error(app, R.id.address1ET, "ab"));
        app.type(R.id.address1ET, "12 Main Street");
        assertEquals(app.activity.getString(R.string.u_must_enter_email), error(app, R.id.emailET, "nima@"));
        app.type(R.id.emailET, "nima@mail.example");
        assertEquals("Please enter a valid mobile number", error(app, R.id.mobileET, "12345"));
        // The stored full name is unchanged after every refused update, so none of them were
        // saved.
        assertEquals("Nima Rad", member().getString("full_name"));
    }

    @Test
    public void aContactInfoEditKeepsTheStateShown() throws Exception {
        App app = profile();
        open(app, R.id.contactinfo, ContactInfoActivity.class);
        // settle lets the contact form load its country and state data before editing.
        app.settle(300);
        app.click(R.id.editbutton);
        app.type(R.id.cityET, "Fresno");
        app.click(R.id.update);
        assertTrue(app.until(() -> App.dialogTexts().contains("Contact info updated successfully.")));
        // The new city is saved.
        assertEquals("Fresno", profile("user_detail_city"));
        // The state id stays the one already shown, even though the state was not touched.
        assertEquals("3624", profile("state_id"));
    }

    @Test
    public void aCountryPickLoadsItsStatesForTheContactInfo() throws Exception {
        App app = profile();
        Activity main = app.activity;
        // A pick that is cancelled is not saved with the next update.
        pickLondon(app);
        // The country and state picked just before are cancelled, and the test checks they are not
        // sent with the next update.
        app.click(R.id.cancel);
        app.settle(300);
        app.click(R.id.editbutton);
        app.type(R.id.cityET, "Fresno");
        app.click(R.id.update);
        assertTrue(app.until(() -> App.dialogTexts().contains("Contact info updated successfully.")));
        // The three stored values are joined into one string so a single assertion shows all of
        // them if it fails.
        assertEquals("Fresno 223 3624", profile("user_detail_city") + " " + profile("country_id") + " " + profile("state_id"));
        App.click(App.dialog().findViewById(R.id.buttonOk));
        app.returnTo(main);
        // The same pick is made again, and this time it is saved by Update.
        pickLondon(app);
        app.click(R.id.update);
        // Both ids are checked in one wait because they arrive together in the same saved update.
        assertTrue(app.until(() -> "3553".equals(profile("state_id")) && "222".equals(profile("country_id"))));
    }

    /** Opens the contact info, taps Edit and picks United Kingdom and London. */
    private static void pickLondon(App app) {
        open(app, R.id.contactinfo, ContactInfoActivity.class);
        app.settle(300);
        app.click(R.id.editbutton);
        // The country field opens a picker dialog, and clickDialogText selects from the latest one
        // showing.
        app.click(R.id.countryET);
        app.clickDialogText("United Kingdom");
        // settle lets the chosen country's states load, so the state picker lists them.
        app.settle(300);
        app.click(R.id.stateET);
        app.clickDialogText("London");
    }

    @Test
    public void socialLinksAreSaved() throws Exception {
        App app = profile();
        open(app, R.id.socialprofileLL, SocialProfileActivity.class);
        app.click(R.id.editbutton);
        app.type(R.id.facebookProfileET, "fb.example/nima");
        app.click(R.id.update);
        assertTrue(app.until(() -> App.dialogTexts().contains("Social profile updated successfully.")));
        // The typed link is stored under the profile key facebook.
        assertEquals("fb.example/nima", profile("facebook"));
    }

    @Test
    public void bankInfoIsSavedAndCancelRestoresIt() throws Exception {
        App app = profile();
        Activity main = app.activity;
        open(app, R.id.bankinfoLL, BankInfoActivity.class);
        app.click(R.id.editbutton);
        app.type(R.id.banknameET, "Mellat Bank");
        // A two-character account number is refused by the same minimum-length rule the personal
        // form uses.
        assertEquals("Minimum 3 characters", error(app, R.id.bankaccountET, "12"));
        app.type(R.id.bankaccountET, "123456");
        app.click(R.id.update);
        assertTrue(app.until(() -> App.dialogTexts().contains("Bank info updated successfully.")));
        App.click(App.dialog().findViewById(R.id.buttonOk));
        app.returnTo(main);
        open(app, R.id.bankinfoLL, BankInfoActivity.class);
        app.click(R.id.editbutton);
        app.type(R.id.banknameET, "Other Bank");
        // Cancel must drop the unsaved name and restore the value that was saved.
        app.click(R.id.cancel);
        assertEquals("Mellat Bank", app.text(R.id.banknameET));
    }

    @Test
    public void aPayoutMethodIsPickedFromTheGateways() throws Exception {
        App app = profile();
        open(app, R.id.paymentinfoLL, PaymentDetailsActivity.class);
        // The payout field gets its click listener only once the gateways have loaded, so the test
        // waits for it before tapping.
        assertTrue(app.until(() -> app.activity.findViewById(R.id.payoutET).hasOnClickListeners()));
        app.click(R.id.editbutton);
        app.click(R.id.payoutET);
        // This option is picked from the gateway dialog, and its account field is then filled.
        app.clickDialogText("Blocktrail");
        app.type(R.id.blocktrailET, "bt-account");
        app.click(R.id.update);
        assertTrue(app.until(() -> "Blocktrail".equals(profile("payout_type"))));
    }

    @Test
    public void theDownlineGraphShowsEveryLevelUnderItsSponsor() throws Exception {
        // nanoTime makes both user names unique, so the graph rows can be told apart.
        String child = "kid" + System.nanoTime(), grandchild = "grand" + System.nanoTime();
        // The member's JSON is copied and renamed, making a direct child of the member one level
        // down.
        StandIn.state().members.put(new JSONObject(member().toString()).put("user_name", child).put("sponsor", "partner1"));
        // The grandchild sits under the child, in the right position and with its own full name,
        // so its row can be checked field by field.
        StandIn.state().members.put(new JSONObject(member().toString()).put("user_name", grandchild).put("sponsor", child).put("position", "R").put("full_name", "Sara Kiani"));
        App app = App.backOffice();
        app.drawer("Downline Graph");
        assertTrue(app.until(() -> app.shows(grandchild)));
        RecyclerView rows = app.activity.findViewById(R.id.downlineRV);
        // Rows are read by child index. The tall screen keeps the first three bound: member,
        // child, grandchild.
        View top = rows.getChildAt(0), first = rows.getChildAt(1), second = rows.getChildAt(2);
        assertTrue(App.texts(top).contains("partner1\n") && App.texts(first).contains(child + "\n") && App.texts(second).contains(grandchild + "\n"));
        // texts puts one value per line, so this checks the name, date and position in that order.
        assertTrue(App.texts(second).contains("Sara Kiani\n2024-01-05\nRight\n"));
        // Left padding grows with each level, which is how depth is shown.
        assertTrue(top.getPaddingLeft() < first.getPaddingLeft() && first.getPaddingLeft() < second.getPaddingLeft());
    }

    @Test
    public void aCurrencyPickRepricesTheDashboard() throws Exception {
        App app = App.backOffice();
        app.drawer("Settings");
        app.settle(200);
        app.click(R.id.currencyLayout);
        app.clickDialogText("EUR");
        // The pick is confirmed by the stored member's currency id changing.
        assertTrue(app.until(() -> "3".equals(member().optString("currency_id"))));
        app.drawer("Home");
        app.settle(200);
        app.click(R.id.paymentReleasedSettings);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.all_item, 0);
        // The all-time payout that reads 55.00 in the dashboard test reads 49.50 after the switch
        // to EUR.
        assertTrue(app.until(() -> app.text(R.id.totalPayoutTV).equals("49.50")));
        // The displayed amount must carry the euro sign.
        assertTrue(app.text(R.id.paymentReleasedTV).startsWith("€"));
    }

    @Test
    public void aLanguagePickedInSettingsRedrawsOneScreenAndShowsInTheBackOfficeDrawer() {
        App app = App.backOffice();
        app.drawer("Settings");
        app.settle(200);
        app.click(R.id.langLayout);
        app.settle(200);
        View english = ((RecyclerView) App.dialog().findViewById(R.id.itemRV)).getChildAt(0);
        // The check-mark drawable on the first row marks English as selected before the change.
        assertEquals(R.drawable.ic_check_circle_24dp, shadowOf(((ImageView) english.findViewById(R.id.selectionIV)).getDrawable()).getCreatedFromResId());
        app.clickDialogText("Spanish");
        app.settle(500);
        // The chosen language code is saved in the app's preferences.
        assertEquals("es", app.activity.getSharedPreferences("inf_prefs_name", 0).getString("pref_selected_lang", ""));
        // After the language change the container holds one fragment, so the redraw replaced the
        // screen instead of adding a second.
        assertEquals(1, ((android.view.ViewGroup) app.activity.findViewById(R.id.mainFragmentContainer)).getChildCount());
        // The drawer item is now looked up by its Spanish title.
        app.drawer("Inicio");
        String screen = App.texts(app.activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Gestión del perfil") && screen.contains("Configuración") && !screen.contains("Profile Management"));
    }

    @Test
    public void aChangedPasswordWorksAtTheShopLoginAndAWrongCurrentOneIsRefused() throws Exception {
        App app = App.backOffice();
        app.drawer("Change Password");
        app.settle(200);
        app.type(R.id.current_pswd, "secret1");
        app.type(R.id.new_pswd, "newpass1");
        app.type(R.id.change_pswd, "newpass2");
        app.click(R.id.update_Btn);
        // String.valueOf turns a missing error into "null", so the mismatch shows clearly instead
        // of throwing.
        assertEquals(app.activity.getString(R.string.passwords_dont_match), String.valueOf(((com.google.android.material.textfield.TextInputLayout) app.activity.findViewById(R.id.change_pswd_tv)).getError()));
        app.type(R.id.change_pswd, "newpass1");
        // The confirmation now matches, so only the wrong current password can cause the refusal.
        app.type(R.id.current_pswd, "wrong12");
        app.click(R.id.update_Btn);
        assertTrue(app.until(() -> App.dialogTexts().contains("Current password is wrong")));
        // The error dialog is dismissed so the next tap reaches the form.
        App.dialog().dismiss();
        app.type(R.id.current_pswd, "secret1");
        app.click(R.id.update_Btn);
        // Success is checked in the back end, which now stores the new password.
        assertTrue(app.until(() -> member().optString("password").equals("newpass1")));
        app.drawer("Logout");
        assertTrue(app.until(() -> app.activity instanceof LoginActivity));
        app.type(R.id.userNameET, "partner1@mail.example");
        app.type(R.id.passswordET, "newpass1");
        app.click(R.id.loginBT);
        assertTrue(app.until(() -> app.activity instanceof HomeActivity));
        // The shop login with the new password stores this member's user name in the back office's
        // preferences.
        assertEquals("partner1", app.activity.getSharedPreferences("inf_prefs_name", 0).getString("inf_user_name", ""));
    }

    @Test
    public void logoutClearsBothSessions() throws Exception {
        App app = App.backOffice();
        app.drawer("Logout");
        assertTrue(app.until(() -> app.activity instanceof LoginActivity));
        // Logout must clear both the back office's preferences and the second preferences file.
        assertTrue(app.activity.getSharedPreferences("inf_prefs_name", 0).getString("inf_user_name", "").isEmpty()
                && app.activity.getSharedPreferences("staffs_preferences_ioss", 0).getAll().isEmpty());
    }

    @Test
    public void theStoreItemGoesBackToTheShop() throws Exception {
        App app = App.backOffice();
        app.drawer("E-commerce Store");
        assertTrue(app.until(() -> app.activity instanceof HomeActivity));
    }

    private static App profile() {
        App app = App.backOffice();
        app.drawer("Profile Management");
        app.clickText("My Profile");
        // The photo name is used as the sign that the profile has fully loaded.
        assertTrue(app.until(() -> !app.activity.getSharedPreferences("inf_prefs_name", 0).getString("inf_user_photo", "").isEmpty()));
        return app;
    }

    private static Activity open(App app, int row, Class<?> type) {
        Activity from = app.activity;
        app.click(row);
        // Both conditions are required: a right type alone would also match the previous instance
        // still on screen.
        assertTrue(app.until(() -> type.isInstance(app.activity) && app.activity != from));
        return app.activity;
    }

    private static JSONObject member() {
        for (int i = 0; i < StandIn.state().members.length(); i++) {
            // The member is looked up by user name, and the first match is returned.
            if (StandIn.state().members.optJSONObject(i).optString("user_name").equals("partner1")) return StandIn.state().members.optJSONObject(i);
        }
        // This gives null when no member has that name, so callers then throw on use.
        return null;
    }

    private static String profile(String key) {
        JSONObject profile = member().optJSONObject("profile");
        // An empty string comes back when the member has no profile object yet.
        return profile == null ? "" : profile.optString(key);
    }

    /** Types the value, taps Update and gives the field's error. */
    private static String error(App app, int id, String value) {
        app.type(id, value);
        app.click(R.id.update);
        // String.valueOf gives "null" when the field has no error.
        return String.valueOf(((EditText) app.activity.findViewById(id)).getError());
    }
}
