/*
 * Robolectric tests for the back office's E-pin and package upgrade flows, run as partner1 against
 * a StandIn back end that is reset before each test. They cover requesting, listing, transferring
 * and buying E-pins, the date-filtered transfer report, and upgrades paid for free, from the
 * e-wallet or with E-pins. The open helper logs in and taps through drawer entries, and pick
 * chooses a spinner entry by label. pin and partner read the results straight from StandIn.state()
 * JSON. upgradeTo keeps the back office activity in the static backOffice field so that a test can
 * return to it after a payment screen.
 */
package com.app.novin_saffron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.novin_saffron.MLMBackoffice.views.MainActivity;
import com.app.novin_saffron.MLMBackoffice.views.Registration.EpinActivity;
import com.app.novin_saffron.MLMBackoffice.views.Registration.EwalletPaymentActivity;
import com.app.novin_saffron.MLMBackoffice.views.Reports.EpinTransferReport.EpinTransferReportActivity;
import com.app.novin_saffron.Others.CustomSpinner.SimpleSpinnerAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class EpinTest {
    @Before
    public void startBackEnd() throws Exception {
        StandIn.reset();
        StandIn.start();
    }

    /** Logs partner1 in, opens the back office and the drawer item (group, then child). */
    static App open(String... items) {
        App app = App.backOffice();
        app.settle(300);
        app.drawer(items[0]);
        for (int i = 1; i < items.length; i++) {
            app.settle(200);
            app.clickText(items[i]);
        }
        app.settle(500);
        return app;
    }

    static void pick(App app, int spinner, String label) {
        Spinner sp = app.activity.findViewById(spinner);
        // Waits for a position above 0 because entry 0 is the placeholder, such as "Select
        // package".
        assertTrue(app.until(() -> position(sp, label) > 0));
        sp.setSelection(position(sp, label));
        app.settle(200);
    }

    /**
     * Uses contains, so a short label matches the first entry that includes it; for example "50"
     * would match "150.00" if that came first. Returns -1 when nothing matches.
     */
    private static int position(Spinner sp, String label) {
        for (int i = 0; i < sp.getAdapter().getCount(); i++) {
            if (((SimpleSpinnerAdapter) sp.getAdapter()).getSelectionText(i).contains(label)) return i;
        }
        return -1;
    }

    static EditText field(App app, int id) {
        return app.activity.findViewById(id);
    }

    /**
     * Scans every pin and keeps the last one whose number matches, or null if none does.
     */
    static JSONObject pin(String number) throws Exception {
        JSONObject found = null;
        for (int i = 0; i < StandIn.state().epins.getJSONArray("pins").length(); i++) {
            JSONObject o = StandIn.state().epins.getJSONArray("pins").getJSONObject(i);
            if (o.getString("pin").equals(number)) found = o;
        }
        return found;
    }

    static JSONObject partner() throws Exception {
        // Index 1 is the logged-in partner1, whose balance appears on the purchase screen as
        // 250.00.
        return StandIn.state().members.getJSONObject(1);
    }

    @Test
    public void aMemberRequestsEpins() throws Exception {
        App app = open("E-Pin", "Request E-Pin");
        pick(app, R.id.amountSP, "100.00");
        app.type(R.id.epincountET, "3");
        app.click(R.id.submitBtn);
        assertTrue(app.until(() -> App.dialogTexts().contains("E-pin request sent successfully")));
        JSONObject r = StandIn.state().epins.getJSONArray("requests").getJSONObject(0);
        // The "100.00" entry is stored as the plain amount "100".
        assertEquals("100", r.getString("amount"));
        assertEquals(3, r.getInt("count"));
    }

    @Test
    public void theRequestChecksAmountAndCount() throws Exception {
        App app = open("E-Pin", "Request E-Pin");
        // The checks run in order, so with nothing entered only the missing amount is reported, as
        // a toast.
        app.click(R.id.submitBtn);
        assertEquals("You must select an amount...!!!", ShadowToast.getTextOfLatestToast());
        pick(app, R.id.amountSP, "50.00");
        app.click(R.id.submitBtn);
        assertEquals("You must enter count..!!!", field(app, R.id.epincountET).getError().toString());
        app.type(R.id.epincountET, "120");
        app.click(R.id.submitBtn);
        // "120" has three characters, one more than the count field allows, and the error is shown
        // on that field.
        assertEquals("The Count field cannot exceed  2 characters in length.", field(app, R.id.epincountET).getError().toString());
        app.settle(300);
        assertEquals(0, StandIn.state().epins.getJSONArray("requests").length());
    }

    @Test
    public void myEpinsListsTheMembersPins() {
        App app = open("E-Pin", "My E-Pins");
        assertTrue(app.until(() -> app.shows("NS-1001") && app.shows("NS-1003")));
        // One of partner1's pins is already used; NS-1004 is not among partner1's listed pins.
        assertTrue(app.shows("used"));
        assertFalse(app.shows("NS-1004"));
    }

    @Test
    public void aPinIsTransferredToAnotherMember() throws Exception {
        App app = open("E-Pin", "E-Pin Transfer");
        pick(app, R.id.epinSP, "NS-1001");
        app.type(R.id.tousernameET, "admin");
        app.click(R.id.submitBtn);
        assertTrue(app.until(() -> App.dialogTexts().contains("E-pin transferred successfully")));
        app.settle(300);
        // After the transfer the spinner is reloaded without the pin, so position finds nothing.
        assertEquals(-1, position(app.activity.findViewById(R.id.epinSP), "NS-1001"));
        assertEquals("admin", pin("NS-1001").getString("owner"));
    }

    @Test
    public void aTransferToAnUnknownUserIsRefused() throws Exception {
        App app = open("E-Pin", "E-Pin Transfer");
        pick(app, R.id.epinSP, "NS-1002");
        app.type(R.id.tousernameET, "nobody42");
        app.click(R.id.submitBtn);
        assertTrue(app.until(() -> App.dialogTexts().contains("Invalid user name")));
        assertEquals("partner1", pin("NS-1002").getString("owner"));
    }

    @Test
    public void pinsAreBoughtWithTheEwallet() throws Exception {
        App app = open("E-Pin", "E-Pin Purchase");
        // Waits until the e-wallet balance of 250.00 is shown before filling in the form.
        assertTrue(app.until(() -> app.shows("250.00")));
        pick(app, R.id.amountSP, "50");
        app.type(R.id.epincountET, "2");
        app.type(R.id.transpassET, "tp1234");
        app.click(R.id.submitBtn);
        assertTrue(app.until(() -> App.dialogTexts().contains("E-pin purchased successfully")));
        App.click(App.dialog().findViewById(R.id.buttonOk));
        // Two pins at 50 cost 100, so OK reloads the balance as 250 - 100 = 150.00.
        assertTrue(app.until(() -> app.shows("150.00")));
        assertEquals(6, StandIn.state().epins.getJSONArray("pins").length());
        // The store had 4 pins, so the two bought pins are the fifth and sixth, and NS-1006 is
        // partner1's.
        assertEquals("partner1", pin("NS-1006").getString("owner"));
    }

    @Test
    public void aPurchaseWithAWrongPasswordOrTooSmallABalanceIsRefused() throws Exception {
        App app = open("E-Pin", "E-Pin Purchase");
        pick(app, R.id.amountSP, "100.00");
        app.type(R.id.epincountET, "2");
        app.type(R.id.transpassET, "wrong1");
        app.click(R.id.submitBtn);
        assertTrue(app.until(() -> App.dialogTexts().contains("Invalid transaction password")));
        // Closes the password error before the second try, so the next dialog found is the new
        // one.
        App.dialog().dismiss();
        app.type(R.id.epincountET, "3");
        app.type(R.id.transpassET, "tp1234");
        app.click(R.id.submitBtn);
        // Three pins at 100.00 cost 300, more than the balance of 250.
        assertTrue(app.until(() -> App.dialogTexts().contains("Insufficient balance")));
        // Neither refused purchase changed the balance or added pins.
        assertEquals(250, partner().getInt("balance"));
        assertEquals(4, StandIn.state().epins.getJSONArray("pins").length());
    }

    @Test
    public void theTransferReportListsTheMembersTransfers() throws Exception {
        String today = LocalDate.now().toString();
        // One transfer is dated today and one in 2020, so the date range chosen below includes
        // only the first.
        StandIn.state().epins.getJSONArray("transfers").put(new JSONObject().put("from", "partner1").put("to", "admin").put("pin", "NS-7001").put("date", today))
                .put(new JSONObject().put("from", "partner1").put("to", "admin").put("pin", "NS-7002").put("date", "2020-01-01"));
        App app = open("Reports", "E-Pin Transfer Report");
        date(app, R.id.fromvalueet, LocalDate.now().minusDays(3));
        date(app, R.id.todatevaluret, LocalDate.now().plusDays(1));
        app.click(R.id.submit_bt);
        assertTrue(app.until(() -> app.activity instanceof EpinTransferReportActivity && app.shows("NS-7001")));
        // The receiver is shown by a display name, "Store Admin", not by the username "admin".
        assertTrue(app.shows("Store Admin"));
        assertFalse(app.shows("NS-7002"));
    }

    static void date(App app, int id, LocalDate d) {
        app.click(id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero, while LocalDate counts from one.
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(100);
    }

    /** The back office that the package upgrade screen is in. */
    static MainActivity backOffice;

    static App upgradeTo(String payment, String payable) {
        App app = open("Profile Management", "Package Upgrade");
        // Waits until the current package reads Starter Package, so the upgrade list reflects the
        // member's package.
        assertTrue(app.until(() -> ((android.widget.TextView) app.activity.findViewById(R.id.nameTv)).getText().toString().equals("Starter Package")));
        // Taps the two section headers so that the upgrade form is the section that is open.
        app.click(R.id.MemberDetailsCrease_ll);
        app.click(R.id.PackageUpgradeCrease_ll);
        app.settle(200);
        assertTrue(app.shows("Starter Package"));
        pick(app, R.id.upgradepackagename_sp, "Gold Package");
        // The amount to pay is worked out after the package is chosen, so the test waits until it
        // contains the expected figure.
        assertTrue(app.until(() -> field(app, R.id.amounttopay_et).getText().toString().contains(payable)));
        app.clickText(payment);
        backOffice = (MainActivity) app.activity;
        app.click(R.id.submit_bt);
        app.settle(300);
        return app;
    }

    @Test
    public void aFreeUpgradeToAPackageThatCostsMoreIsRefused() throws Exception {
        App app = upgradeTo("Free join", "200.00");
        assertTrue(app.until(() -> "This upgrade is not free: please pay 200.00".equals(ShadowToast.getTextOfLatestToast())));
        // The refused upgrade leaves the member on package 60, the Starter package.
        assertEquals("60", partner().getString("product_id"));
    }

    @Test
    public void anUpgradeIsPaidFromTheEwalletAndOkReloadsTheUpgradeScreen() throws Exception {
        App app = upgradeTo("E-wallet", "200.00");
        assertTrue(app.activity instanceof EwalletPaymentActivity);
        app.type(R.id.password, "tp1234");
        app.click(R.id.check_btn);
        assertTrue(app.until(() -> App.dialogTexts().contains("Package upgraded successfully")));
        assertEquals("61", partner().getString("product_id"));
        // The 200.00 difference is paid from the 250 balance, which leaves 50.
        assertEquals(50, partner().getInt("balance"));
        App.click(App.dialog().findViewById(R.id.buttonOk));
        app.returnTo(backOffice);
        assertTrue(app.until(() -> app.text(R.id.nameTv).equals("Gold Package")));
        // The reload starts the list anew: the stand-in lists no package dearer than Gold.
        SimpleSpinnerAdapter packages = (SimpleSpinnerAdapter) ((Spinner) app.activity.findViewById(R.id.upgradepackagename_sp)).getAdapter();
        assertEquals(1, packages.getCount());
        assertEquals("Select package", packages.getSelectionText(0));
    }

    @Test
    public void anUpgradeIsPaidWithEpinsEachChecked() throws Exception {
        // Amounts with cents that plain sums miss: 41.35 - 17.20 - 24.15 is not 0 in doubles.
        StandIn.state().packages.getJSONObject(1).put("price", 141.35);
        pin("NS-1001").put("balance", 17.20);
        pin("NS-1002").put("balance", 24.15);
        App app = upgradeTo("E-pin", "41.35");
        assertTrue(app.activity instanceof EpinActivity);
        // Pairs of an E-pin to try and the toast expected, or null when none is checked: an
        // unknown pin, an already used pin, then the two pins that together cover the amount.
        String[] tries = {"NS-9999", "Invalid E-pin", "NS-1003", "E-pin already used", "NS-1001", null, "NS-1002", null};
        for (int i = 0; i < tries.length; i += 2) {
            app.type(R.id.epinEditText, tries[i]);
            // Lets a second of main-looper time pass after typing so that work the screen
            // schedules on text input runs before the validate tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            app.click(R.id.validateEpinButton);
            app.settle(300);
            if (tries[i + 1] != null) assertEquals(tries[i + 1], ShadowToast.getTextOfLatestToast());
            // Finish is enabled only after the fourth try, index 6, when 17.20 + 24.15 covers the
            // full 41.35.
            assertEquals(i == 6, app.activity.findViewById(R.id.buttonFinish).isEnabled());
        }
        app.click(R.id.buttonFinish);
        assertTrue(app.until(() -> App.dialogTexts().contains("Package upgraded successfully")));
        assertEquals("61", partner().getString("product_id"));
        // Both E-pins used for the payment are marked used once the upgrade is done.
        assertEquals("used", pin("NS-1001").getString("status"));
        assertEquals("used", pin("NS-1002").getString("status"));
    }
}
