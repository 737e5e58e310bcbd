/*
 * Robolectric tests for the shop's sign-up: from the login screen's Sign up link to the package
 * list and the package's cart, then through the registration wizard and payment to logging in. The
 * wizard steps are user name, sponsor and position, contact details, an optional separate shipping
 * address, and payment by e-wallet or card. The private helpers chain as openPackages → openWizard
 * → toContactStep → fillContact, with toPaymentStep bundling them. Every view helper reads the
 * activity held in the app field. Results are checked on screen and in StandIn.state()'s members
 * and signups.
 */
package com.app.novin_saffron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.Login.LoginActivity;
import com.app.novin_saffron.OpenCart.UI.ProductDetail.ProductDetailActivity;
import com.app.novin_saffron.OpenCart.UI.ProductList.ProductListActivity;
import com.app.novin_saffron.OpenCart.UI.Registration.PrivacyPolicyActivty;
import com.app.novin_saffron.OpenCart.UI.Registration.RegistrationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    /**
     * Null until openPackages() assigns it, so find, view, text, type and click work only after
     * that call.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        StandIn.reset();
        StandIn.start();
    }

    @Test
    public void signUpOpensThePackageListAndItsCartOpensTheWizard() {
        openWizard();
        // The first package in the list carries product id 60 and is bought as a single unit.
        assertEquals("60", app.activity.getIntent().getStringExtra("product_id"));
        assertEquals(1, app.activity.getIntent().getIntExtra("quantity", 0));
    }

    @Test
    public void aNewPartnerRegistersPaysByEWalletAndLogsIn() throws Exception {
        openWizard();
        // Position index 1 here is stored as "R" in the member record checked at the end.
        toContactStep("newpartner1", 1);
        fillContact("newpartner1@mail.example", "pass123", "5550101010");
        ((CheckBox) view(R.id.shippingAddressCb)).setChecked(false);
        click(R.id.contactInfoContinueBT);
        // The shipping step opens with its state field already set to California.
        assertTrue(app.until(() -> find(R.id.firstNameET) != null && text(R.id.stateET).equals("California")));
        type(R.id.firstNameET, "Leila");
        type(R.id.lastNameET, "Karimi");
        type(R.id.address1ET, "5 Oak Road");
        type(R.id.cityET, "San Jose");
        click(R.id.nextButton);
        assertTrue(app.until(() -> find(R.id.radioGroup) != null && App.texts(view(R.id.radioGroup)).contains("E-wallet\nCard payment\n")));
        payByEwallet("partner1", "tp1234");
        assertTrue(app.until(() -> App.dialogTexts().contains("Your transaction is successful")));
        App.dialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(app.until(() -> app.activity instanceof LoginActivity));
        // After payment the login screen opens with the new user name already filled in.
        assertEquals("newpartner1", text(R.id.userNameET));
        click(R.id.loginBT);
        assertTrue(app.until(() -> app.activity instanceof HomeActivity));
        assertEquals(0, app.activity.getSharedPreferences("staffs_preferences_ioss", 0).getInt("pref_user_type?!", -1));
        JSONObject member = member("newpartner1");
        // The sponsor typed in toContactStep is saved on the new member.
        assertEquals("partner1", member.getString("sponsor"));
        assertEquals("R", member.getString("position"));
        // The cart's amount: the package's 100 with 10% tax.
        assertEquals(140, member("partner1").getInt("balance"));
    }

    @Test
    public void theContactStepsPolicyLinkShowsThePolicy() {
        openWizard();
        toContactStep("newpartner2", 0);
        TextView policy = (TextView) view(R.id.policyTV);
        ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(policy);
        assertTrue(app.until(() -> app.activity instanceof PrivacyPolicyActivty));
        assertEquals("Privacy Policy", ((AppCompatActivity) app.activity).getSupportActionBar().getTitle());
        assertEquals("We keep your details to run your account and never sell them.", text(R.id.policyContentTV).trim());
    }

    @Test
    public void aTakenUserNameIsRefused() {
        openWizard();
        type(R.id.userNameET, "partner1");
        click(R.id.userTypeContinueBT);
        assertTrue(app.until(() -> "Username not available".equals(String.valueOf(
                ((com.google.android.material.textfield.TextInputLayout) view(R.id.userNameTL)).getError()))));
        // The sponsor field never appears, so the wizard stays on its first step.
        assertTrue(find(R.id.sponserET) == null);
    }

    @Test
    public void anInvalidSponsorIsRefused() {
        openWizard();
        type(R.id.userNameET, "newpartner3");
        click(R.id.userTypeContinueBT);
        assertTrue(app.until(() -> find(R.id.sponserET) != null));
        type(R.id.sponserET, "nobody");
        click(R.id.sponserVerifyBT);
        assertTrue(app.until(() -> "Invalid Sponsor".equals(ShadowToast.getTextOfLatestToast())));
        // The contact step never appears after a refused sponsor.
        assertTrue(find(R.id.contactInfoContinueBT) == null);
    }

    @Test
    public void theContactStepChecksItsFields() {
        openWizard();
        toContactStep("newpartner4", 0);
        // The email has no domain, the 5-character password is one short of 6, and the 5-digit
        // mobile number is five short of 10.
        fillContact("not-an-email", "12345", "55501");
        ((CheckBox) view(R.id.checkBox)).setChecked(false);
        click(R.id.contactInfoContinueBT);
        app.settle(200);
        String errors = App.texts(app.activity.getWindow().getDecorView());
        // All three field errors show at once, so every field is checked before the wizard stops.
        for (String e : new String[] {"Please enter a valid email", "Password must have at least 6 characters", "Mobile number must have 10 digits"}) {
            assertTrue(e, errors.contains(e));
        }
        assertEquals("Please accept the privacy policy", ShadowToast.getTextOfLatestToast());
        assertTrue(find(R.id.contactInfoContinueBT) != null);
    }

    @Test
    public void aWrongTransactionPasswordFailsThePaymentAndGoesBackToThePaymentOptions() throws Exception {
        toPaymentStep("newpartner5");
        payByEwallet("partner1", "wrong");
        assertTrue(app.until(() -> App.dialogTexts().contains("Invalid user name or transaction password")));
        App.dialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(app.until(() -> find(R.id.radioGroup) != null));
        // A refused payment leaves the sponsor's e-wallet at its starting 250.
        assertEquals(250, member("partner1").getInt("balance"));
    }

    @Test
    public void aCardSignUpOpensTheLoginAndStaysPendingUntilPaidAndARetryAfterAFailedPaymentReplacesIt() throws Exception {
        toPaymentStep("newpartner7");
        // The admin's transaction password is accepted, but its balance is too low, so this path
        // ends in the insufficient-balance dialog.
        payByEwallet("admin", "tp0000");
        assertTrue(app.until(() -> App.dialogTexts().contains("Insufficient balance in the e-wallet")));
        App.dialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(app.until(() -> find(R.id.radioGroup) != null));
        payByCard();
        // The card path also ends on the login screen, this time with the password filled in as
        // well.
        assertEquals("pass123", text(R.id.passswordET));
        click(R.id.loginBT);
        // While the card sign-up is unpaid, login shows a pending-payment dialog instead of
        // opening the home screen.
        assertTrue(app.until(() -> App.dialogTexts().contains("payment is pending")));
        assertFalse(app.activity instanceof HomeActivity);
        // The billing service settles the card payment.
        StandIn.state().signups.getJSONObject(0).put("paid", true);
        App.dialog().dismiss();
        click(R.id.loginBT);
        assertTrue(app.until(() -> app.activity instanceof HomeActivity));
        assertEquals(3, StandIn.state().members.length());
    }

    private void payByEwallet(String user, String transactionPassword) {
        // Continue with the default radio choice, which is E-wallet (listed first), opens the
        // e-wallet form.
        click(R.id.nextButton);
        assertTrue(app.until(() -> find(R.id.payBtn) != null));
        type(R.id.usernameET, user);
        type(R.id.passwordET, transactionPassword);
        click(R.id.payBtn);
    }

    /** Pays by card: the payment page (not loaded under Robolectric) redirects to success; ends on the login. */
    private void payByCard() {
        ((RadioGroup) view(R.id.radioGroup)).check(1);
        click(R.id.nextButton);
        assertTrue(app.until(() -> find(R.id.webView) != null));
        // Back on the card page returns to the payment options.
        app.activity.onBackPressed();
        assertTrue(app.until(() -> find(R.id.radioGroup) != null));
        ((RadioGroup) view(R.id.radioGroup)).check(1);
        click(R.id.nextButton);
        assertTrue(app.until(() -> find(R.id.webView) != null));
        WebView page = (WebView) view(R.id.webView);
        String base = "https://shop-backend.example/store/index.php?route=";
        // The page loads the card payment route with the transaction id 1.
        assertEquals(base + "payment/squareup&transaction_id=1", shadowOf(page).getLastLoadedUrl());
        // Handing the success route to the page's WebViewClient shows the success dialog; no web
        // page is loaded.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, base + "checkout/success");
        assertTrue(app.until(() -> App.dialogTexts().contains("Your transaction is successful")));
        App.dialog().findViewById(R.id.buttonOk).performClick();
        assertTrue(app.until(() -> app.activity instanceof LoginActivity));
    }

    private void toPaymentStep(String userName) {
        openWizard();
        toContactStep(userName, 0);
        fillContact(userName + "@mail.example", "pass123", "5550101010");
        ((CheckBox) view(R.id.shippingAddressCb)).setChecked(true);
        click(R.id.contactInfoContinueBT);
        assertTrue(app.until(() -> find(R.id.radioGroup) != null && App.texts(view(R.id.radioGroup)).contains("E-wallet\nCard payment\n")));
    }

    @Test
    public void aPackagesDetailRegistersNowIntoTheCart() {
        openPackages();
        ((RecyclerView) view(R.id.productRV)).getChildAt(1).performClick();
        assertTrue(app.until(() -> app.activity instanceof ProductDetailActivity && App.texts(view(R.id.rootView)).contains("Gold Package")));
        assertEquals("Register Now", text(R.id.buyNowBT));
        click(R.id.buyNowBT);
        assertTrue(app.until(() -> app.activity instanceof com.app.novin_saffron.NewOpenCart.CartActivity && find(R.id.continueBT) != null));
        click(R.id.continueBT);
        assertTrue(app.until(() -> app.activity instanceof RegistrationActivity));
        // The registration opened from the detail carries the second package's id, 61.
        assertEquals("61", app.activity.getIntent().getStringExtra("product_id"));
    }

    private void openPackages() {
        app = App.loginScreen();
        TextView signUp = (TextView) view(R.id.dontHavAccTV);
        ((Spanned) signUp.getText()).getSpans(0, signUp.length(), ClickableSpan.class)[0].onClick(signUp);
        assertTrue(app.until(() -> app.activity instanceof ProductListActivity && find(R.id.addToCartBT) != null));
        assertEquals("Select Product", ((AppCompatActivity) app.activity).getSupportActionBar().getTitle());
        // Sorting is disabled on this package list.
        assertFalse(view(R.id.sortTV).isEnabled());
        assertTrue(App.texts(view(R.id.productRV)).contains("Starter Package\n"));
    }

    /** Login's "Sign up" → the package list → add the first package → its cart → "Register Now". */
    private void openWizard() {
        openPackages();
        ((RecyclerView) view(R.id.productRV)).getChildAt(0).findViewById(R.id.addToCartBT).performClick();
        assertTrue(app.until(() -> find(R.id.continueBT) != null));
        assertEquals("Register Now", text(R.id.continueBT));
        click(R.id.continueBT);
        assertTrue(app.until(() -> app.activity instanceof RegistrationActivity && find(R.id.userNameET) != null));
    }

    private void toContactStep(String userName, int position) {
        type(R.id.userNameET, userName);
        click(R.id.userTypeContinueBT);
        assertTrue(app.until(() -> find(R.id.sponserET) != null));
        type(R.id.sponserET, "partner1");
        ((Spinner) view(R.id.positionSP)).setSelection(position);
        click(R.id.sponserVerifyBT);
        // Verifying the sponsor reveals the contact step, whose state field already reads
        // California.
        assertTrue(app.until(() -> find(R.id.contactInfoContinueBT) != null && text(R.id.stateET).equals("California")));
    }

    private void fillContact(String email, String password, String mobile) {
        type(R.id.eMailET, email);
        type(R.id.passwordET, password);
        type(R.id.confirmpasswordET, password);
        type(R.id.fNameET, "Leila");
        type(R.id.lNameET, "Karimi");
        type(R.id.mobET, mobile);
        type(R.id.addresss1ET, "9 Elm Street");
        type(R.id.cityET, "Fresno");
        type(R.id.postCodeET, "93650");
        click(R.id.genderET);
        // The gender picker is a dialog; the option with tag 1 is clicked.
        App.dialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        click(R.id.dobET);
        DatePickerDialog date = (DatePickerDialog) App.dialog();
        // DatePickerDialog months count from 0, so 5 is June: the birth date is 14 June 1992.
        date.updateDate(1992, 5, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((CheckBox) view(R.id.checkBox)).setChecked(true);
        app.settle(100);
    }

    private JSONObject member(String userName) throws Exception {
        for (int i = 0; i < StandIn.state().members.length(); i++) {
            JSONObject m = StandIn.state().members.getJSONObject(i);
            if (m.getString("user_name").equals(userName)) return m;
        }
        // Returns null for an unknown user name; callers then fail on getString or getInt.
        return null;
    }

    /**
     * May return null, so it suits until() checks on screens that are still changing.
     */
    private View find(int id) {
        return app.activity.findViewById(id);
    }

    private View view(int id) {
        View v = find(id);
        assertTrue(v != null);
        return v;
    }

    private String text(int id) {
        View v = find(id);
        // Returns "" when the view is missing, so until() checks like equals("California") never
        // throw while the step loads.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void click(int id) {
        view(id).performClick();
    }
}
