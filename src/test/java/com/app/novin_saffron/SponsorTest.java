/*
 * Robolectric tests for the back office's "Sponsor New Member" wizard against the StandIn back
 * end, reset before each test. The wizard has three steps, each advanced by next_button_register:
 * sponsor details (user name and password), contact details (name, birth date, address, email,
 * mobile, account and bank), and a final login step (user name, password and terms). The static
 * helpers fill one step each and must be called in that order. Tests compare field errors with the
 * app's string resources, and toasts and dialogs with exact texts. They also check the preview
 * screen and the members stored in StandIn.state().
 */
package com.app.novin_saffron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.novin_saffron.MLMBackoffice.views.MainActivity;
import com.app.novin_saffron.MLMBackoffice.views.V10Registration.NewMemberActivity;
import com.app.novin_saffron.MLMBackoffice.views.V10Registration.PreviewActivity;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.Login.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SponsorTest {
    @Before
    public void startBackEnd() throws Exception {
        StandIn.reset();
        StandIn.start();
    }

    @Test
    public void aPartnerSponsorsANewMemberWhoCanThenLogIn() throws Exception {
        // A suffix below one million, e.g. "nm123456", gives a user name that differs from the
        // seeded members.
        String user = "nm" + System.nanoTime() % 1000000;
        App app = newMember();
        ((Spinner) app.activity.findViewById(R.id.register_position)).setSelection(1);
        ((Spinner) app.activity.findViewById(R.id.register_product)).setSelection(1);
        sponsorStep(app, user, "pass123", "pass123");
        contactStep(app, "Leila", user + "@mail.example", "5550100200", 1);
        app.settle(300);
        app.click(R.id.termsTV);
        assertTrue(App.dialogTexts().contains("Members agree to the plan's rules."));
        App.dialog().dismiss();
        loginStep(app, user);
        assertTrue(app.until(() -> app.activity instanceof PreviewActivity));
        String shown = App.texts(app.activity.getWindow().getDecorView());
        // The preview shows the package's 300.00 and 20.00, with a total of 300 + 20 = 320.00.
        for (String s : new String[] {user, "Leila Vaziri", "partner1", "Gold Package", "300.00", "20.00", "320.00"}) assertTrue(s, shown.contains(s + "\n"));
        JSONObject m = StandIn.state().members.getJSONObject(StandIn.state().members.length() - 1);
        assertEquals("R", m.getString("position"));
        assertEquals("Leila Vaziri", m.getString("full_name"));
        // A fresh driver on the shop's login screen shows the new member can log in there with the
        // email and password.
        App shop = new App(LoginActivity.class);
        shop.type(R.id.userNameET, user + "@mail.example");
        shop.type(R.id.passswordET, "pass123");
        shop.click(R.id.loginBT);
        assertTrue(shop.until(() -> shop.activity instanceof HomeActivity));
    }

    @Test
    public void withTheProductModuleOffTheFlowHasNoPackageList() throws Exception {
        // Turning the module off before the screen opens hides the package views for the whole
        // flow.
        StandIn.state().modules.put("product_status", "no");
        String user = "np" + System.nanoTime() % 1000000;
        App app = newMember();
        assertEquals(View.GONE, app.activity.findViewById(R.id.product_views).getVisibility());
        sponsorStep(app, user, "pass123", "pass123");
        contactStep(app, "Omid", user + "@mail.example", "5550100300", 2);
        loginStep(app, user);
        assertTrue(app.until(() -> app.activity instanceof PreviewActivity));
        String shown = App.texts(app.activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains(user + "\n") && shown.contains("Omid Vaziri\n") && shown.contains("partner1\n"));
    }

    @Test
    public void theSponsorStepChecksUserNameAndPasswords() {
        App app = newMember();
        sponsorStep(app, "abc", "pass123", "pass123");
        // A 3-character name is refused with the username-length error.
        assertEquals(app.activity.getString(R.string.username_must_be_between), error(app, R.id.usernameET));
        sponsorStep(app, "abcdef", "pass123", "pass124");
        assertEquals(app.activity.getString(R.string.password_mismatch), error(app, R.id.confirm_password_register));
        // The bank spinner is absent, so neither attempt got past the sponsor step.
        assertTrue(app.activity.findViewById(R.id.bankSP) == null);
    }

    @Test
    public void theContactStepChecksNameEmailMobileAndBank() {
        App app = newMember();
        sponsorStep(app, "abcdef", "pass123", "pass123");
        // A digit in the first name counts as a special character.
        contactStep(app, "Le1la", "x@mail.example", "5550100200", 1);
        assertEquals(app.activity.getString(R.string.special_charecters_are_not_allowed), error(app, R.id.firstnameET));
        // An email with no dot in its domain is refused.
        contactStep(app, "Leila", "x@mail", "5550100200", 1);
        assertEquals(app.activity.getString(R.string.u_must_enter_email), error(app, R.id.emailET));
        // Nine digits are one too few for the mobile number.
        contactStep(app, "Leila", "x@mail.example", "555010020", 1);
        assertEquals(app.activity.getString(R.string.invalid_mobile), error(app, R.id.mobile_register));
        // Bank index 0 counts as no bank chosen, giving the toast.
        contactStep(app, "Leila", "x@mail.example", "5550100200", 0);
        assertEquals("Please select bank", ShadowToast.getTextOfLatestToast());
        // The terms box is absent, so the login step was never reached.
        assertTrue(app.activity.findViewById(R.id.termsCB) == null);
    }

    @Test
    public void aTakenUserNameIsRefused() {
        App app = newMember();
        sponsorStep(app, "partner1", "pass123", "pass123");
        contactStep(app, "Leila", "taken@mail.example", "5550100200", 1);
        loginStep(app, "partner1");
        // The taken user name is only refused at the final step, in a dialog, and the wizard stays
        // open.
        assertTrue(app.until(() -> App.dialogTexts().contains("User name already exists")));
        assertTrue(app.activity instanceof NewMemberActivity);
    }

    private static App newMember() {
        App app = App.backOffice();
        app.drawer("Sponsor New Member");
        assertTrue(app.until(() -> app.activity instanceof NewMemberActivity && app.activity.findViewById(R.id.sponsor_username) != null));
        return app;
    }

    private static void sponsorStep(App app, String user, String password, String confirm) {
        app.type(R.id.usernameET, user);
        app.type(R.id.password_register, password);
        app.type(R.id.confirm_password_register, confirm);
        app.click(R.id.next_button_register);
        app.settle(100);
    }

    private static void contactStep(App app, String first, String email, String mobile, int bank) {
        Spinner banks = app.activity.findViewById(R.id.bankSP);
        // The bank list loads after the step opens, so the spinner's adapter is awaited before a
        // bank is selected.
        assertTrue(app.until(() -> banks.getAdapter() != null));
        app.type(R.id.firstnameET, first);
        app.type(R.id.lastnameET, "Vaziri");
        app.click(R.id.callIV);
        DatePickerDialog picker = (DatePickerDialog) App.dialog();
        // Months count from 0, so 4 is May: the birth date is 20 May 1995.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date is only written to the field after the positive button, so the test waits for
        // the field to be filled.
        assertTrue(app.until(() -> ((EditText) app.activity.findViewById(R.id.dob_register)).length() > 0));
        app.type(R.id.address1ET, "4 Rose Street");
        app.type(R.id.emailET, email);
        app.type(R.id.mobile_register, mobile);
        app.type(R.id.accountnumberET, "12345678");
        // The bank index is passed in, so a test can choose index 0 and get the missing-bank
        // toast.
        banks.setSelection(bank);
        app.click(R.id.next_button_register);
        app.settle(100);
    }

    private static void loginStep(App app, String user) {
        // The final step reuses the usernameET and password ids; its terms box marks that it has
        // opened.
        assertTrue(app.until(() -> app.activity.findViewById(R.id.termsCB) != null));
        app.type(R.id.usernameET, user);
        app.type(R.id.password_register, "pass123");
        app.type(R.id.confirm_password_register, "pass123");
        ((CheckBox) app.activity.findViewById(R.id.termsCB)).setChecked(true);
        app.click(R.id.next_button_register);
    }

    private static String error(App app, int id) {
        // String.valueOf turns a missing error into "null", so a comparison with an expected
        // message then fails rather than throwing.
        return String.valueOf(((EditText) app.activity.findViewById(id)).getError());
    }
}
