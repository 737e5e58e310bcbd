package com.app.novin_saffron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.novin_saffron.MLMBackoffice.views.IncomeDetails.TotalEarningsActivity;
import com.app.novin_saffron.MLMBackoffice.views.MainActivity;
import com.app.novin_saffron.MLMBackoffice.views.Reports.TransferHistory.TransferHistoryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReportsTest {
    @Before
    public void startBackEnd() throws Exception {
        StandIn.reset();
        StandIn.start();
    }

    @Test
    public void earningsListTheIncomeOfTheCategoryAndDatesWithItsTotal() {
        App app = earnings();
        ((Spinner) app.activity.findViewById(R.id.categorySP)).setSelection(1);
        pick(app, R.id.fromDateEt, 2024, 1, 1);
        // DatePickerDialog months count from 0, so 2 is March.
        pick(app, R.id.toDateEt, 2024, 2, 31);
        app.click(R.id.submitBtn);
        assertTrue(app.until(() -> app.activity instanceof TotalEarningsActivity && app.shows("2024-03-01")));
        String shown = shown(app);
        assertTrue(shown, shown.contains("$ 100.00") && shown.contains("$ 40.00") && shown.contains("2024-02-10"));
        // An entry dated 2024-02-12 is inside the date range but must not be listed for this
        // category.
        assertFalse(shown.contains("2024-02-12"));
    }

    @Test
    public void earningsCheckTheDatesAndShowTheEmptyText() {
        App app = earnings();
        // With no dates picked, only the from-date error shows; the to date is checked once a from
        // date exists.
        app.click(R.id.submitBtn);
        assertEquals("From date is not selected", error(app, R.id.fromDateEt));
        pick(app, R.id.fromDateEt, 2025, 0, 10);
        app.click(R.id.submitBtn);
        assertEquals("To date is not selected", error(app, R.id.toDateEt));
        // January 5 is before the from date of January 10, so a toast is shown instead of opening
        // the report.
        pick(app, R.id.toDateEt, 2025, 0, 5);
        app.click(R.id.submitBtn);
        assertEquals(app.activity.getString(R.string.please_check_to_date), ShadowToast.getTextOfLatestToast());
        pick(app, R.id.toDateEt, 2025, 0, 20);
        app.click(R.id.submitBtn);
        // A valid range with no income opens the report with its empty text.
        assertTrue(app.until(() -> app.activity instanceof TotalEarningsActivity && app.shows("No data found")));
    }

    @Test
    public void aNotificationOpensTheIncomeDetails() {
        App first = App.backOffice();
        // The second launch of MainActivity carries from_notification, which makes it show the
        // income details; the first App supplies the context for the Intent.
        App app = new App(MainActivity.class, new Intent(first.activity, MainActivity.class).putExtra("from_notification", true));
        assertTrue(app.until(() -> app.shows("$ 54.00")));
        String shown = shown(app);
        assertTrue(shown, shown.contains("$ 250.00") && shown.contains("$ 36.00") && shown.contains("daily_investment\n"));
    }

    @Test
    public void releasedIncomeListsThePayouts() {
        App app = App.backOffice();
        app.drawer("Released Income");
        assertTrue(app.until(() -> app.shows("Bank transfer")));
        assertTrue(app.shows("$ 30.00") && app.shows("2024-03-05") && app.shows("E-wallet"));
    }

    @Test
    public void binaryLegsShowEachLegsValuePairsAndCarry() throws Exception {
        // One member is placed on each leg of partner1, each with a different package.
        String left = member("bl", "partner1", "L", "61"), right = member("br", "partner1", "R", "60");
        App app = App.backOffice();
        app.drawer("Downline View");
        assertTrue(app.until(() -> app.shows(left + " Name")));
        String shown = shown(app);
        // With 150 points left and 50 right, one pair is paid ($10.00) and the left carries 150 −
        // 50 = 100.
        assertTrue(shown, shown.contains("Nima Rad\nLeft point\n150\nRight point\n50\nLeft carry\n100\nRight carry\n0\nTotal pair\n1\nAmount\n$ 10.00") && shown.contains(right + " Name"));
    }

    @Test
    public void referralsListTheDirectMembers() throws Exception {
        String user = member("rf", "partner1", "L", "60");
        App app = App.backOffice();
        app.drawer("Referral Details");
        assertTrue(app.until(() -> app.shows(user)));
        // The joining date of member() is shown as "1 Feb 2024".
        assertTrue(app.shows(user + " Name") && app.shows(user + "@mail.example") && app.shows("Iran") && app.shows("1 Feb 2024"));
    }

    @Test
    public void theWalletStatementKeepsARunningBalance() throws Exception {
        // A large credit checks formatting without exponent or grouping, and the running balance
        // 12345678.91 + 250 = 12345928.91.
        StandIn.state().walletMoves.put(new JSONObject().put("id", "5004").put("user_name", "partner1").put("date", "2024-02-20")
                .put("note", "Matching bonus").put("amount", "12345678.91").put("fee", "0").put("type", "credit").put("transfer", false));
        App app = App.backOffice();
        app.drawer("Wallet Details");
        // Left for Home before its answer comes, the statement takes the answer without a crash.
        ((DrawerLayout) app.activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        app.clickText("Home");
        app.settle(1000);
        app.drawer("Wallet Details");
        assertTrue(app.until(() -> app.shows("Fund transfer to admin")));
        String shown = shown(app);
        assertTrue(shown, shown.contains("$ 300.00") && shown.contains("$ 250.00") && shown.contains("Level commission"));
        assertTrue(shown, shown.contains("$ 12345678.91") && shown.contains("$ 12345928.91"));
    }

    @Test
    public void transferHistoryListsTheWeeksTransfers() {
        App app = transferHistory();
        pick(app, R.id.fromDateEt, 2024, 1, 11);
        pick(app, R.id.toDateEt, 2024, 1, 20);
        app.click(R.id.submitBtn);
        // 5003 is the id of the one seeded move within February 11 to 20; the level commission
        // outside that range must not appear.
        assertTrue(app.until(() -> app.activity instanceof TransferHistoryActivity && app.shows("5003")));
        assertTrue(app.shows("Fund transfer from admin") && !app.shows("Level commission"));
    }

    @Test
    public void transferHistoryChecksTheDates() {
        App app = transferHistory();
        pick(app, R.id.fromDateEt, 2024, 1, 11);
        app.click(R.id.submitBtn);
        assertEquals("To date is not selected", error(app, R.id.toDateEt));
        pick(app, R.id.toDateEt, 2024, 1, 1);
        app.click(R.id.submitBtn);
        assertEquals(app.activity.getString(R.string.please_check_to_date), ShadowToast.getTextOfLatestToast());
        // Both date errors keep the form on MainActivity.
        assertTrue(app.activity instanceof MainActivity);
    }

    @Test
    public void theRankReportShowsTheNextRankAndWhatRemains() throws Exception {
        // One direct referral on the right leg, which the report counts toward the next rank.
        member("rk", "partner1", "R", "61");
        App app = App.backOffice();
        app.drawer("Reports");
        app.clickText("Rank Report");
        // Left for Home before its answer comes, the report takes the answer without a crash.
        app.clickText("Home");
        app.settle(1000);
        ((DrawerLayout) app.activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        app.settle(200);
        app.clickText("Rank Report");
        assertTrue(app.until(() -> app.shows("Current Rank : Bronze")));
        String shown = shown(app);
        // Remaining values are differences: 3 Silver referrals needed minus 1 held gives 2, and
        // 300 group PV minus 150 gives 150.
        assertTrue(shown, shown.contains("Next Rank : Silver") && shown.contains("Referral count\n1\nSilver count\n3\nRefferal count\n2\n") && shown.contains("Group PV\n150\nGroup PV silver\n300\nNeeded group PV\n150\n"));
    }

    private static App earnings() {
        App app = App.backOffice();
        app.drawer("Your Earnings");
        // The form is ready once the category spinner holds its 3 options.
        assertTrue(app.until(() -> app.activity.findViewById(R.id.categorySP) != null
                && ((Spinner) app.activity.findViewById(R.id.categorySP)).getAdapter().getCount() == 3));
        ((Spinner) app.activity.findViewById(R.id.daterangeSP)).setSelection(2);
        app.settle(100);
        return app;
    }

    private static App transferHistory() {
        App app = App.backOffice();
        app.drawer("Reports");
        app.clickText("Transfer History");
        assertTrue(app.until(() -> app.activity.findViewById(R.id.reporttypeSP) != null));
        ((Spinner) app.activity.findViewById(R.id.reporttypeSP)).setSelection(1);
        app.settle(100);
        return app;
    }

    /** A member of the given sponsor, position and package, joined 2024-02-01; its user name. */
    private static String member(String prefix, String sponsor, String position, String product) throws Exception {
        // A suffix of up to six digits from nanoTime keeps user names apart within a test.
        String user = prefix + System.nanoTime() % 1000000;
        StandIn.state().members.put(new JSONObject().put("user_id", user).put("user_name", user).put("password", "pass123").put("sponsor", sponsor)
                .put("position", position).put("balance", 0).put("full_name", user + " Name").put("email", user + "@mail.example")
                .put("product_id", product).put("date_of_joining", "2024-02-01").put("country", "Iran"));
        return user;
    }

    private static void pick(App app, int id, int year, int month, int day) {
        EditText field = app.activity.findViewById(id);
        // Clearing the field first makes the final wait depend on the newly picked date, not an
        // earlier value.
        field.setText("");
        app.click(id);
        // App.dialog() returns the date picker that the click opened.
        DatePickerDialog picker = (DatePickerDialog) App.dialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.until(() -> field.length() > 0));
    }

    private static String shown(App app) {
        return App.texts(app.activity.getWindow().getDecorView());
    }

    private static String error(App app, int id) {
        // String.valueOf gives "null" when the field has no error set.
        return String.valueOf(((EditText) app.activity.findViewById(id)).getError());
    }
}
