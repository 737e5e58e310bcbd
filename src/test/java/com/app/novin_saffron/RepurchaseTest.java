/*
 * Robolectric tests that drive the back office's repurchase flow against the StandIn back end,
 * which is reset and restarted before each test. They cover cart totals, the checkout stages
 * (address, summary, payment), e-wallet and free payment, address checks, the purchase report's
 * date checks and the order-history detail. The helpers build on each other: cart() fills a cart,
 * toPayment() carries it to the payment stage, tap() clicks inside a list row found by its text,
 * and next() presses Continue on the checkout's newest stage. After each action, tests check both
 * the screen and StandIn.state().
 */
package com.app.novin_saffron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.views.Cart.CartList.CartListActivity;
import com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.CheckoutActivity;
import com.app.novin_saffron.MLMBackoffice.views.MainActivity;
import com.app.novin_saffron.MLMBackoffice.views.OrderHistory.OrderHistoryDetail;
import com.app.novin_saffron.MLMBackoffice.views.Reports.PurchaseReport.PurchaseReportActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import standin.StandIn;

/**
 * A 1200dp-high screen gives the lists room to lay out more rows; row() can only find rows the
 * RecyclerView has actually laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RepurchaseTest {
    @Before
    public void startBackEnd() throws Exception {
        // Resetting before starting gives every test the same seeded orders, addresses and
        // balances, so the expected invoice numbers and totals hold.
        StandIn.reset();
        StandIn.start();
    }

    /** The on-screen row (a child of a list) that shows this text. */
    static View row(View root, String text) {
        // Searches depth first and returns the first direct child of a RecyclerView whose texts
        // contain the text. A deeper TextView match therefore yields its whole row, which tap()
        // needs for findViewById. Returns null when no row matches.
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (g instanceof androidx.recyclerview.widget.RecyclerView && App.texts(c).contains(text)) return c;
                View found = row(c, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tap(App app, String rowText, int id) {
        // Waits until the row exists, then looks it up again, because the lambda's result is not
        // kept.
        assertTrue(app.until(() -> row(app.activity.getWindow().getDecorView(), rowText) != null));
        View r = row(app.activity.getWindow().getDecorView(), rowText);
        // An id of 0 clicks the row itself; any other id clicks that view inside the row.
        App.click(id == 0 ? r : r.findViewById(id));
        app.settle(200);
    }

    /** Adds Saffron Tea twice and Saffron Honey once from the product list, then opens the cart. */
    static App cart() {
        App app = EpinTest.open("Cart");
        // Saffron Tea is added twice and Saffron Honey once, which makes the 75.00 total checked
        // in the tests below.
        tap(app, "Saffron Tea", R.id.addCartLL);
        tap(app, "Saffron Tea", R.id.addCartLL);
        tap(app, "Saffron Honey", R.id.addCartLL);
        app.clickText("Go to cart");
        assertTrue(app.until(() -> app.activity instanceof CartListActivity));
        app.settle(200);
        return app;
    }

    /** From the cart to the payment stage, choosing the member's address. */
    static App toPayment() {
        App app = cart();
        app.clickText("Checkout");
        assertTrue(app.until(() -> app.activity instanceof CheckoutActivity));
        tap(app, "12 Main Street", R.id.addressCardCV);
        // The first Continue leaves the address stage; the summary then shows the 75.00 total, and
        // the second Continue reaches the payment stage.
        next(app);
        assertTrue(app.shows("75.00"));
        next(app);
        return app;
    }

    /** Clicks Continue on the checkout's current stage. */
    static void next(App app) {
        // Takes the last fragment in the manager's list as the current stage; each stage's view is
        // expected to have its own continueBT.
        List<Fragment> stages = ((FragmentActivity) app.activity).getSupportFragmentManager().getFragments();
        App.click(stages.get(stages.size() - 1).getView().findViewById(R.id.continueBT));
        app.settle(300);
    }

    static String error(int id) {
        CharSequence e = ((TextInputLayout) App.dialog().findViewById(id)).getError();
        // Returns null, not "null", when the layout shows no error.
        return e == null ? null : e.toString();
    }

    @Test
    public void productsGoIntoTheCart() {
        App app = cart();
        // Worked numbers: a tea costs 20 and a honey 15 (after the plus, 95 − 75 = 20). So 2×20 +
        // 15 = 75, 3×20 + 15 = 95, and after removing the honey, 3×20 = 60.
        assertTrue(app.shows("$ 75.00"));
        tap(app, "Saffron Tea", R.id.plusBT);
        assertTrue(app.shows("$ 95.00"));
        tap(app, "Saffron Honey", R.id.minusBT);
        // Minus on a quantity of one is refused with a toast; it does not remove the item.
        assertEquals("Quantity must be at least one", ShadowToast.getTextOfLatestToast());
        tap(app, "Saffron Honey", R.id.removeBT);
        assertTrue(app.shows("$ 60.00"));
        assertFalse(app.shows("Saffron Honey"));
    }

    @Test
    public void anOrderIsPaidFromTheEwallet() throws Exception {
        App app = toPayment();
        // Turning the device keeps the stage and the address picked.
        app.activity.recreate();
        app.settle(300);
        app.clickText("E-wallet");
        ((EditText) App.dialog().findViewById(R.id.userNameET)).setText("partner1");
        ((EditText) App.dialog().findViewById(R.id.transactionPasswordET)).setText("tp1234");
        // This button checks the e-wallet user name and transaction password inside the dialog;
        // the order is placed only by the Continue that follows.
        App.click(App.dialog().findViewById(R.id.cheackBT));
        app.settle(300);
        next(app);
        assertTrue(app.until(() -> App.dialogTexts().contains("Invoice no: RPR1002")));
        // The 75 cart total is taken from the payer: 250 − 75 = 175. 250 is partner1's balance
        // when a payment fails in SignupTest.
        assertEquals(175, EpinTest.partner().getInt("balance"));
        // A placed order also empties the cart stored in preferences.
        assertEquals(0, new PreferenceManager(app.activity).getCartItems().length());
        App.click(App.dialog().findViewById(R.id.buttonOk));
        assertTrue(app.until(() -> app.activity instanceof MainActivity));
    }

    @Test
    public void aWrongTransactionPasswordIsRefused() throws Exception {
        App app = toPayment();
        app.clickText("E-wallet");
        ((EditText) App.dialog().findViewById(R.id.userNameET)).setText("partner1");
        ((EditText) App.dialog().findViewById(R.id.transactionPasswordET)).setText("nope99");
        App.click(App.dialog().findViewById(R.id.cheackBT));
        // A refused transaction password leaves no payment selected, so Continue still asks for a
        // payment option.
        assertTrue(app.until(() -> App.dialogTexts().contains("Invalid transaction password")));
        App.dialog().dismiss();
        next(app);
        assertEquals("Please select a payment option", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkoutNeedsAnAddressAndAPayment() throws Exception {
        App app = cart();
        app.clickText("Checkout");
        // Waiting for the member's saved address row ensures the address list has loaded before
        // Continue is pressed with nothing selected.
        assertTrue(app.until(() -> app.activity instanceof CheckoutActivity && row(app.activity.getWindow().getDecorView(), "Nima Rad") != null));
        next(app);
        assertEquals("Please select address", ShadowToast.getTextOfLatestToast());
        tap(app, "12 Main Street", R.id.addressCardCV);
        next(app);
        // Address, then summary, then payment: the third Continue is pressed with no payment
        // chosen.
        next(app);
        next(app);
        assertEquals("Please select a payment option", ShadowToast.getTextOfLatestToast());
        app.clickText("Free purchase");
        next(app);
        assertTrue(app.until(() -> App.dialogTexts().contains("Invoice no: RPR1002")));
        // Index 1 is the order just placed, stored after the one seeded order at index 0.
        JSONObject order = StandIn.state().repurchase.getJSONArray("orders").getJSONObject(1);
        assertEquals("free", order.getString("payment_method"));
        assertEquals(75, order.getInt("total"));
    }

    @Test
    public void addressesAreCheckedAddedAndDeleted() throws Exception {
        App app = cart();
        app.clickText("Checkout");
        assertTrue(app.until(() -> app.activity instanceof CheckoutActivity));
        app.click(R.id.addAddressFAB);
        // Saving the empty form flags the first field, the name, as required.
        App.click(App.dialog().findViewById(R.id.saveBT));
        assertEquals("This field is required", error(R.id.nameTIL));
        String[][] fields = {{"Al", "Ali Moradi"}, {"5 Rd", "7 Elm Road"}, {"12", "10001"}, {"Y", "York"}, {"555", "5550199"}};
        int[] ids = {R.id.nameET, R.id.addressET, R.id.pinET, R.id.cityET, R.id.phoneET};
        int[] layouts = {R.id.nameTIL, R.id.addressTIL, R.id.pinTIL, R.id.cityTIL, R.id.phoneTIL};
        // For each field, a too-short value is saved and that field's length error checked, then a
        // valid value is set. Earlier fields are therefore valid, and only layout i is inspected.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) App.dialog().findViewById(ids[i])).setText(fields[i][0]);
            App.click(App.dialog().findViewById(R.id.saveBT));
            assertTrue(error(layouts[i]).startsWith("Please enter at least"));
            ((EditText) App.dialog().findViewById(ids[i])).setText(fields[i][1]);
        }
        App.click(App.dialog().findViewById(R.id.saveBT));
        assertTrue(app.until(() -> app.shows("Ali Moradi")));
        // The new address is saved to the back end beside the member's existing one; deleting it
        // brings the count back to 1.
        assertEquals(2, StandIn.state().repurchase.getJSONArray("addresses").length());
        tap(app, "Ali Moradi", R.id.deleteIV);
        App.click(App.dialog().findViewById(R.id.buttonOk));
        assertTrue(app.until(() -> !app.shows("Ali Moradi")));
        assertEquals(1, StandIn.state().repurchase.getJSONArray("addresses").length());
    }

    @Test
    public void thePurchaseReportListsOrdersInTheRange() {
        App app = EpinTest.open("Reports", "Purchase Report");
        app.click(R.id.submitBtn);
        assertEquals("Please select a from date", ShadowToast.getTextOfLatestToast());
        EpinTest.date(app, R.id.fromDateEt, LocalDate.of(2026, 2, 1));
        app.click(R.id.submitBtn);
        assertEquals("Please select a to date", ShadowToast.getTextOfLatestToast());
        // A to date equal to the from date still produces the missing-to-date toast.
        EpinTest.date(app, R.id.toDateEt, LocalDate.of(2026, 2, 1));
        app.click(R.id.submitBtn);
        assertEquals("Please select a to date", ShadowToast.getTextOfLatestToast());
        // A to date before the from date gets its own toast.
        EpinTest.date(app, R.id.toDateEt, LocalDate.of(2026, 1, 1));
        app.click(R.id.submitBtn);
        assertEquals("To date must not be before from date", ShadowToast.getTextOfLatestToast());
        EpinTest.date(app, R.id.toDateEt, LocalDate.of(2026, 2, 28));
        app.click(R.id.submitBtn);
        assertTrue(app.until(() -> app.activity instanceof PurchaseReportActivity && app.shows("RPR1000")));
        // RPR1000, with its 40.00 amount, falls within 1–28 February 2026 and is listed.
        assertTrue(app.shows("40.00"));
    }

    @Test
    public void orderHistoryShowsAnOrdersDetails() throws Exception {
        // A second product, RP-3, is added to the first seeded order before the screen loads, so
        // the list row has to join both models.
        StandIn.state().repurchase.getJSONArray("orders").getJSONObject(0).getJSONArray("products")
                .put(new JSONObject().put("model", "RP-3").put("price", 8).put("quantity", 1).put("pair_value", 4));
        App app = EpinTest.open("Order Details", "Order History");
        // The row of a two-product order lists both products.
        assertTrue(app.until(() -> app.shows("RP-1, RP-3")));
        // An id of 0 makes tap() click the RPR1000 row itself, which opens the detail screen.
        tap(app, "RPR1000", 0);
        assertTrue(app.until(() -> app.activity instanceof OrderHistoryDetail));
        app.settle(300);
        assertTrue(app.shows("RP-1"));
        assertEquals("20", ((TextView) app.activity.findViewById(R.id.totalpvValueTV)).getText().toString());
        assertTrue(app.shows("12 Main Street"));
        assertTrue(app.shows("Total"));
    }
}
