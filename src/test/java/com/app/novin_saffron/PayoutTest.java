package com.app.novin_saffron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.app.novin_saffron.MLMBackoffice.views.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PayoutTest {
    /**
     * Set by openBackOffice before each test and used by the helpers below.
     */
    App app;

    @Before
    public void openBackOffice() throws Exception {
        StandIn.reset();
        StandIn.start();
        app = App.backOffice();
        assertTrue(app.until(() -> app.shows("Starter Package")));
    }

    @Test
    public void aPayoutRequestHoldsTheAmount() throws Exception {
        open("Payout", "Request Payout Release");
        // The screen shows the balance of 250.00 and prefills the amount with 200.00.
        assertTrue(app.until(() -> app.shows("250.00") && app.text(R.id.amountET).equals("200.00")));
        app.type(R.id.amountET, "60");
        app.click(R.id.submitBtn);
        assertTrue(app.until(() -> App.dialogTexts().contains("Payout request sent successfully")));
        // A 35.00 request is already pending, so asking for 60 gives Requested 35 + 60 = 95 and
        // Balance 250 − 60 = 190.
        assertTrue(app.until(() -> app.shows("Balance\n190.00\nRequested\n95.00\n")));
        assertEquals(190.0, partner().getDouble("balance"), 0);
    }

    @Test
    public void anEmptyAmountOrOneOverTheBalanceIsRefused() throws Exception {
        open("Payout", "Request Payout Release");
        assertTrue(app.until(() -> app.shows("250.00")));
        // An empty amount is refused as invalid, and 300 is refused as more than the 250 balance;
        // the stored balance must stay 250.
        app.type(R.id.amountET, "");
        app.click(R.id.submitBtn);
        assertTrue(app.until(() -> App.dialogTexts().contains("Please enter a valid amount")));
        app.type(R.id.amountET, "300");
        app.click(R.id.submitBtn);
        assertTrue(app.until(() -> App.dialogTexts().contains("Insufficient balance")));
        assertEquals(250.0, partner().getDouble("balance"), 0);
    }

    @Test
    public void cancellingThePendingRequestReleasesTheBalance() throws Exception {
        open("Payout", "Request Payout Release");
        // The cancel button shows only while a request is pending, here the seeded 35.00.
        assertTrue(app.until(() -> app.activity.findViewById(R.id.cancelBtn).getVisibility() == View.VISIBLE && app.shows("35.00")));
        app.click(R.id.cancelBtn);
        assertTrue(app.until(() -> App.dialogTexts().contains("Payout request cancelled")));
        // Cancelling returns the 35.00 to the balance (250 + 35 = 285), clears Requested, and
        // hides the cancel button.
        assertTrue(app.until(() -> app.shows("Balance\n285.00\nRequested\n0.00\n")));
        assertEquals(View.GONE, app.activity.findViewById(R.id.cancelBtn).getVisibility());
    }

    @Test
    public void payoutStatusListsThePendingRequests() {
        open("Payout", "Payout Status");
        // Each pending row shows the date, two spaces, then the amount.
        assertTrue(app.until(() -> app.shows("2026-03-02  35.00\n")));
    }

    @Test
    public void eachWithdrawalListShowsItsRequests() {
        open("Withdrawal Status", "Active Requests");
        // Each withdrawal list shows its own seeded request by date and amount; the rejected and
        // paid lists both hold a 25.00 request, told apart by date.
        assertTrue(app.until(() -> app.shows("2026-03-02\n") && app.shows("35.00\n")));
        app.drawer("Approved-Pending Payment");
        assertTrue(app.until(() -> app.shows("2026-02-12\n") && app.shows("30.00\n")));
        app.drawer("Approved-Paid");
        assertTrue(app.until(() -> app.shows("2024-03-05\n") && app.shows("25.00\n")));
        app.drawer("Rejected Requests");
        assertTrue(app.until(() -> app.shows("2025-12-20\n") && app.shows("25.00\n")));
    }

    @Test
    public void changingTheTransactionPasswordChecksTheOldOne() throws Exception {
        open("Profile Management", "Change Transaction Password");
        setPasswords("wrong", "tp5678", "tp5678");
        assertTrue(app.until(() -> App.dialogTexts().contains("Invalid current transaction password")));
        setPasswords("tp1234", "tp5678", "tp5678");
        assertTrue(app.until(() -> App.dialogTexts().contains("Transaction password changed successfully")));
        assertEquals("tp5678", partner().getString("tran_password"));
    }

    @Test
    public void aMismatchedNewTransactionPasswordIsNotSent() throws Exception {
        open("Profile Management", "Change Transaction Password");
        setPasswords("tp1234", "tp5678", "tp9999");
        // No dialog comes when the new passwords differ, so a fixed settle gives the check time to
        // run before the field error is read.
        app.settle(300);
        assertEquals("Passwords don't match", ((TextInputLayout) app.activity.findViewById(R.id.re_enter_pswd_tv)).getError());
        assertEquals("tp1234", partner().getString("tran_password"));
    }

    @Test
    public void theTransactionPasswordIsSent() {
        open("Profile Management", "Send Transaction Password");
        app.click(R.id.sent_password);
        assertTrue(app.until(() -> App.dialogTexts().contains("Transaction password sent to partner1@mail.example")));
    }

    private void open(String group, String item) {
        app.drawer(group);
        // The settles give the drawer time to expand the group and the chosen screen time to load
        // before the caller acts.
        app.settle(200);
        app.clickText(item);
        app.settle(200);
    }

    private void setPasswords(String current, String fresh, String again) {
        app.type(R.id.current_trans_pswd, current);
        app.type(R.id.new_trans_pswd, fresh);
        app.type(R.id.re_enter_trans_pswd, again);
        app.click(R.id.update_Btn);
    }

    private static JSONObject partner() throws Exception {
        // Linear search by user name; it returns null if no member matches, so callers would fail
        // on the next get.
        for (int i = 0; i < StandIn.state().members.length(); i++) {
            if (StandIn.state().members.getJSONObject(i).getString("user_name").equals("partner1")) {
                return StandIn.state().members.getJSONObject(i);
            }
        }
        return null;
    }
}
