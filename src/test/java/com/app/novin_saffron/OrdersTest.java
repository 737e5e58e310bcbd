package com.app.novin_saffron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.NewOpenCart.checkout.NewCheckoutActivity;
import com.app.novin_saffron.NewOpenCart.checkout.address.EditAddressActivity;
import com.app.novin_saffron.OpenCart.UI.AddToCart.CartActivity;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckoutActivity;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.OrderHistory.OrderHistoryActivity;
import com.app.novin_saffron.OpenCart.UI.OrderViewDetails.OrderDetailActivity;
import com.app.novin_saffron.OpenCart.UI.ProductDetail.ProductDetailActivity;
import com.app.novin_saffron.OpenCart.UI.ProductList.ProductListActivity;
import com.app.novin_saffron.OpenCart.UI.ProductReturn.ProductReturnActivity;
import com.app.novin_saffron.OpenCart.UI.ProductReturnHistory.ReturnInfoActivity;
import com.app.novin_saffron.Others.CartManager.CartItem;
import com.app.novin_saffron.Others.CartManager.CartManager;
import com.app.novin_saffron.Others.WishListManager.WishListManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OrdersTest {
    /**
     * Base of every backend call: post() appends "?route=..." to it, and the card-payment test
     * expects the web view to load this URL with the squareup route.
     */
    static final String STORE = "https://shop-backend.example/store/index.php";

    @Before
    public void startBackEnd() throws Exception {
        StandIn.reset();
        StandIn.start();
    }

    /** Logs in, puts these catalog products in the cart at a stale price of 1, and comes back to Home. */
    private static App homeWithCart(String... ids) {
        App.login("partner1@mail.example", "secret1");
        CartManager cart = new CartManager(RuntimeEnvironment.getApplication());
        for (String id : ids) {
            // Each id adds its own call, so a repeated id such as "40" in
            // aCashOnDeliveryOrderIsPricedFromTheCatalogAndPlaced is added twice.
            cart.addToCart(new CartItem(id, "Item " + id, "https://media.example/x.png", 1, 0, 0, 0, "M-" + id).setAvailableQuantity(10));
        }
        App app = new App(HomeActivity.class);
        // Home is ready once it shows "Saffron"; the result of until is not asserted here, so a
        // slow load surfaces in the caller's next wait.
        app.until(() -> app.shows("Saffron"));
        return app;
    }

    /** From the old cart in the drawer through billing and delivery details with the stored address. */
    private static void toDeliveryMethod(App app) {
        app.drawer("Shopping Cart");
        assertTrue(app.until(() -> app.activity instanceof CartActivity));
        app.click(R.id.continueBT);
        // The nextButton check is needed because the activity can exist before its checkout step
        // is laid out.
        assertTrue(app.until(() -> app.activity instanceof CheckoutActivity && app.activity.findViewById(R.id.nextButton) != null));
        // The first Next accepts the billing step with the customer's stored address; the second
        // Next, on "Delivery Details", moves on to the delivery method that pay() expects.
        app.click(R.id.nextButton);
        assertTrue(app.until(() -> title(app).equals("Delivery Details")));
        app.click(R.id.nextButton);
    }

    /** From the delivery method to the confirmed order's continue, paying by the method with this title. */
    private static void pay(App app, String method) {
        // pay() starts where toDeliveryMethod stops, on the delivery method step that lists "Flat
        // Shipping Rate".
        assertTrue(app.until(() -> app.shows("Flat Shipping Rate")));
        app.click(R.id.nextButton);
        assertTrue(app.until(() -> app.shows(method)));
        app.clickText(method);
        app.click(R.id.nextButton);
        assertTrue(app.until(() -> title(app).equals("Confirm Order")));
    }

    @Test
    public void aCashOnDeliveryOrderIsPricedFromTheCatalogAndPlaced() throws Exception {
        App app = homeWithCart("40", "40", "42");
        toDeliveryMethod(app);
        pay(app, "Cash On Delivery");
        // The cart was seeded at a price of 1 per item, so this total shows that checkout prices
        // lines from the catalog.
        assertTrue(app.until(() -> app.shows("$47.90")));
        app.click(R.id.continueBT);
        assertTrue(app.until(() -> App.dialogTexts().contains("OrderId: 1")));
        JSONObject order = StandIn.state().orders.getJSONObject(0);
        assertEquals("Processing", order.getString("status"));
        assertTrue(order.getString("shipping_address").contains("12 Main Street"));
        // Placing the order empties the local cart.
        assertEquals(0, new CartManager(app.activity).getProductCount());
    }

    @Test
    public void theNewCartChecksOutToAChosenSavedAddress() throws Exception {
        // Adds a second saved address to the first seeded customer before the app starts, so the
        // address picker can list it.
        StandIn.state().customers.getJSONObject(0).getJSONArray("addresses").put(new JSONObject().put("address_id", "2")
                .put("firstname", "Nima").put("lastname", "Rad").put("company", "").put("address_1", "7 Hill Road")
                .put("address_2", "").put("postcode", "CT1").put("city", "Canterbury").put("zone_id", "3563").put("country_id", "222"));
        App app = homeWithCart("41");
        app.click(R.id.abCartImageIV);
        // Written out in full because the imported CartActivity is the old cart's class.
        assertTrue(app.until(() -> app.activity instanceof com.app.novin_saffron.NewOpenCart.CartActivity));
        app.click(R.id.continueBT);
        assertTrue(app.until(() -> app.activity instanceof NewCheckoutActivity && app.shows("12 Main Street")));
        NewCheckoutActivity checkout = (NewCheckoutActivity) app.activity;
        // deviveryAddresseditTV opens the address picker for the delivery address only.
        app.click(R.id.deviveryAddresseditTV);
        assertTrue(app.until(() -> app.activity instanceof EditAddressActivity && app.shows("7 Hill Road")));
        app.clickText("7 Hill Road");
        app.clickText("Continue");
        // Goes back to the captured checkout instance. Both addresses must then show: the new
        // delivery address and the unchanged billing address.
        app.returnTo(checkout);
        assertTrue(app.until(() -> app.shows("7 Hill Road") && app.shows("12 Main Street")));
        app.click(R.id.continueBT);
        assertTrue(app.until(() -> app.activity instanceof CheckoutActivity));
        pay(app, "Store Pick Up");
        app.click(R.id.continueBT);
        assertTrue(app.until(() -> App.dialogTexts().contains("OrderId: 1")));
        JSONObject order = StandIn.state().orders.getJSONObject(0);
        assertTrue(order.getString("shipping_address").contains("7 Hill Road<br/>Canterbury CT1<br/>Kent, United Kingdom"));
        assertTrue(order.getString("payment_address").contains("12 Main Street"));
        assertEquals("Processing", order.getString("status"));
    }

    @Test
    public void theEWalletChecksTheTransactionPasswordAndTakesTheTotal() throws Exception {
        App app = homeWithCart("40");
        toDeliveryMethod(app);
        pay(app, "E-wallet");
        app.click(R.id.continueBT);
        // E-wallet payment opens a screen with a user name, a transaction password and payBtn.
        assertTrue(app.until(() -> app.activity.findViewById(R.id.payBtn) != null));
        ((EditText) app.activity.findViewById(R.id.usernameET)).setText("partner1");
        ((EditText) app.activity.findViewById(R.id.passwordET)).setText("wrong");
        app.click(R.id.payBtn);
        assertTrue(app.until(() -> App.dialogTexts().contains("Invalid user name or transaction password")));
        // Cancel closes the error dialog and keeps the user name, so only the password is typed
        // again.
        app.clickDialogText("Cancel");
        ((EditText) app.activity.findViewById(R.id.passwordET)).setText("tp1234");
        app.click(R.id.payBtn);
        assertTrue(app.until(() -> App.dialogTexts().contains("OrderId: 1")));
        // The second member record starts at 250 and is debited 18.2, the total of this one-item
        // order.
        assertEquals(250 - 18.2, StandIn.state().members.getJSONObject(1).getDouble("balance"), 0.001);
    }

    @Test
    public void aFailedWebPaymentSaysSo() {
        App app = homeWithCart("40");
        toDeliveryMethod(app);
        pay(app, "Card payment");
        app.click(R.id.continueBT);
        assertTrue(app.until(() -> app.activity.findViewById(R.id.webView) != null));
        WebView web = app.activity.findViewById(R.id.webView);
        assertEquals(STORE + "?route=payment/squareup&transaction_id=1", shadowOf(web).getLastLoadedUrl());
        // A redirect to the cart route is simulated through the page's WebViewClient; the app
        // treats it as a failed payment.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, STORE + "?route=checkout/cart");
        assertTrue(app.until(() -> App.dialogTexts().contains("Error occurred during payment")));
    }

    @Test
    public void aNewBillingAddressIsCheckedAndTakesTheCountryAndStatePicked() throws Exception {
        App app = homeWithCart("40");
        app.drawer("Shopping Cart");
        app.until(() -> app.activity instanceof CartActivity);
        app.click(R.id.continueBT);
        assertTrue(app.until(() -> app.activity instanceof CheckoutActivity && app.activity.findViewById(R.id.nextButton) != null));
        // Switching to a new billing address loads the country and zone pickers, and "California"
        // appears once the form is filled in.
        app.click(R.id.newAddressRB);
        assertTrue(app.until(() -> app.shows("California")));
        app.click(R.id.nextButton);
        // Next with empty required fields shows the field error and stays on "Billing Details".
        assertTrue(app.shows("This field cannot be empty"));
        assertEquals("Billing Details", title(app));
        ((EditText) app.activity.findViewById(R.id.firstNameET)).setText("Sara");
        ((EditText) app.activity.findViewById(R.id.lastNameET)).setText("Kian");
        ((EditText) app.activity.findViewById(R.id.address1ET)).setText("3 Quay Street");
        ((EditText) app.activity.findViewById(R.id.cityET)).setText("London");
        app.click(R.id.countryET);
        assertTrue(App.dialogTexts(), app.until(() -> App.dialogTexts().contains("United Kingdom")));
        app.clickDialogText("United Kingdom");
        // Choosing a country refills the state field, here with "London".
        assertTrue(app.until(() -> ((EditText) app.activity.findViewById(R.id.stateET)).getText().toString().equals("London")));
        app.click(R.id.nextButton);
        assertTrue(app.until(() -> title(app).equals("Delivery Details")));
        app.click(R.id.nextButton);
        pay(app, "Cash On Delivery");
        // The order is recorded at Confirm Order. City and postcode are joined by a space, so the
        // empty postcode leaves "London " before the break.
        assertEquals("Sara Kian<br/>3 Quay Street<br/>London <br/>London, United Kingdom",
                StandIn.state().orders.getJSONObject(0).getString("payment_address"));
    }

    @Test
    public void orderHistoryPagesAndOpensAnOrdersDetails() throws Exception {
        // Twenty orders over HTTP give two full pages, since the history screen loads ten rows per
        // page.
        for (int i = 0; i < 20; i++) order();
        App app = homeWithCart();
        app.drawer("Orders");
        assertTrue(app.until(() -> app.activity instanceof OrderHistoryActivity && rows(app, R.id.orderHistoryRV) == 10));
        RecyclerView list = app.activity.findViewById(R.id.orderHistoryRV);
        // Scrolling to the last loaded row requests the next page, giving 20 rows.
        list.scrollToPosition(9);
        assertTrue(app.until(() -> rows(app, R.id.orderHistoryRV) == 20));
        // The page after a full last page comes back empty; the orders stay without the no-data text.
        list.scrollToPosition(19);
        // There is no text to wait for here, so a fixed settle lets the empty page arrive before
        // the check.
        app.settle(500);
        assertFalse(app.activity.findViewById(R.id.nodataTV).isShown());
        list.scrollToPosition(0);
        app.settle(100);
        // The first "View" belongs to the newest order, which the details must show as ORDER ID
        // 20.
        app.clickText("View");
        assertTrue(app.until(() -> app.activity instanceof OrderDetailActivity && app.shows("Processing")));
        String shown = text(app);
        assertTrue(shown.contains("ORDER ID : 20"));
        assertTrue(shown.contains("Negin Saffron 1g"));
        assertTrue(shown.contains("Total : \n$38.00"));
        assertTrue(shown.contains("12 Main Street"));
    }

    @Test
    public void aProductIsReturnedFromItsOrderLineAfterTheFormsChecks() throws Exception {
        // The order comes from HTTP, and its detail screen is opened directly with the order_id
        // extra instead of through the history list.
        String id = order();
        App.login("partner1@mail.example", "secret1");
        App app = new App(OrderDetailActivity.class, new Intent().putExtra("order_id", id));
        assertTrue(app.until(() -> app.shows("Negin Saffron 1g")));
        app.click(R.id.returnIV);
        assertTrue(app.until(() -> app.activity instanceof ProductReturnActivity && app.shows("Wrong item sent")));
        // The return form is prefilled with the line's model code.
        assertEquals("NG-1", ((EditText) app.activity.findViewById(R.id.productCodeET)).getText().toString());
        // The first submit with empty fields must show both validation messages and send nothing.
        app.click(R.id.submitBT);
        assertTrue(app.shows("First name must be 1 to 32 characters"));
        assertTrue(app.shows("Please enter a valid email"));
        ((EditText) app.activity.findViewById(R.id.firstNameET)).setText("Nima");
        ((EditText) app.activity.findViewById(R.id.lastNameET)).setText("Rad");
        ((EditText) app.activity.findViewById(R.id.eMailET)).setText("partner1@mail.example");
        ((EditText) app.activity.findViewById(R.id.telephoneET)).setText("5550100100");
        app.clickText("Wrong item sent");
        app.click(R.id.submitBT);
        assertTrue(app.until(() -> App.dialogTexts().contains("OK")));
        JSONObject r = StandIn.state().returns.getJSONObject(0);
        assertEquals("Wrong item sent", r.getString("reason"));
        // The returned quantity is the ordered line's quantity of 2, which the form sends without
        // change.
        assertEquals(2, r.getJSONArray("products").getJSONObject(0).getInt("quantity"));
    }

    @Test
    public void returnHistoryListsTheReturnsAndOpensOne() throws Exception {
        String id = order();
        // Creates a return over the same route the app posts to, so Return History has one entry
        // before the app opens.
        post("api/order/return_product", "customer_id=1&user_id=7&order_id=" + id + "&firstname=Nima&lastname=Rad&model=NG-1"
                + "&quantity=1&opened=No&return_reason_id=1&comment=Broken+seal");
        App app = homeWithCart();
        app.drawer("Return History");
        assertTrue(app.until(() -> app.shows("Return Id : 1")));
        app.clickText("Details");
        assertTrue(app.until(() -> app.activity instanceof ReturnInfoActivity));
        String shown = text(app);
        assertTrue(shown.contains("Order id : " + id));
        assertTrue(shown.contains("Dead On Arrival"));
        assertTrue(shown.contains("Negin Saffron 1g"));
        assertTrue(shown.contains("Awaiting Products"));
    }

    @Test
    public void theOldCartChangesQuantitiesAndEmpties() {
        App app = homeWithCart("40", "42");
        app.drawer("Shopping Cart");
        // The cart list has one row beyond its items: two products give 3 rows.
        assertTrue(app.until(() -> app.activity instanceof CartActivity && rows(app, R.id.cartRV) == 3));
        RecyclerView list = app.activity.findViewById(R.id.cartRV);
        ((Spinner) list.getChildAt(0).findViewById(R.id.quantitySP)).setSelection(2);
        assertTrue(app.until(() -> new CartManager(app.activity).getPayableAmount() == 4));
        list.getChildAt(0).findViewById(R.id.removeBT).performClick();
        // The settle lets the list rebind so that child 0 is the remaining line before the second
        // removal.
        app.settle(100);
        list.getChildAt(0).findViewById(R.id.removeBT).performClick();
        assertTrue(app.until(() -> app.activity.findViewById(R.id.cartEmptyLayout).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theNewCartMovesALineToTheWishList() {
        App app = homeWithCart("43");
        app.click(R.id.abCartImageIV);
        // One product gives 2 rows in the new cart.
        assertTrue(app.until(() -> rows(app, R.id.cartRV) == 2));
        // With a single line, the first addtowishlistLL found is that line's button; it moves the
        // product out of the cart into the wish list.
        app.activity.findViewById(R.id.addtowishlistLL).performClick();
        assertTrue(app.until(() -> app.activity.findViewById(R.id.cartEmptyLayout).getVisibility() == View.VISIBLE));
        assertTrue(new WishListManager(app.activity).isProductExist("43"));
    }

    @Test
    public void theListsAddButtonAddsToTheCartAndItsNoticeOpensTheOldCart() {
        // Opens the product list directly for category "20", with no login or seeded cart.
        App app = new App(ProductListActivity.class, new Intent().putExtra("category_id", "20").putExtra("title", "Saffron"));
        assertTrue(app.until(() -> app.shows("Sargol Saffron 5g")));
        RecyclerView list = app.activity.findViewById(R.id.productRV);
        list.getChildAt(0).findViewById(R.id.addToCartBT).performClick();
        list.getChildAt(0).findViewById(R.id.addToCartBT).performClick();
        // The first product is added twice and the second once. The notice counts distinct lines,
        // so it shows "2 Item in Cart", and the first line's quantity is 2.
        list.getChildAt(1).findViewById(R.id.addToCartBT).performClick();
        assertTrue(app.until(() -> app.shows("2 Item in Cart")));
        assertEquals(2, new CartManager(app.activity).getDataList().get(0).getQuantity());
        // The notice's checkout button opens the old CartActivity: two items give 3 rows.
        app.click(R.id.checkOutBT);
        assertTrue(app.until(() -> app.activity instanceof CartActivity && rows(app, R.id.cartRV) == 3));
    }

    @Test
    public void theDetailAddsToTheCartAndBuyNowOpensTheNewCart() {
        App app = new App(ProductDetailActivity.class, new Intent().putExtra("product_id", "42").putExtra("product_name", "Negin Saffron 1g"));
        assertTrue(app.until(() -> app.shows("NG-1")));
        app.click(R.id.goToCartBT);
        // After adding, goToCartBT relabels itself "Go to Cart".
        assertEquals("Go to Cart", ((Button) app.activity.findViewById(R.id.goToCartBT)).getText().toString());
        app.click(R.id.buyNowBT);
        assertTrue(app.until(() -> app.activity instanceof com.app.novin_saffron.NewOpenCart.CartActivity && rows(app, R.id.cartRV) == 2));
        // Buy Now opens the new cart without adding again, so the quantity stays 1.
        assertEquals(1, new CartManager(app.activity).getDataList().get(0).getQuantity());
    }

    /** Places an order of two "Negin Saffron 1g" for the seeded customer, paid on delivery; returns its id. */
    private static String order() throws Exception {
        // Address fields shared by billing and shipping; the regex below gives them their two
        // prefixes.
        String a = "firstname=Nima&lastname=Rad&address_1=12+Main+Street&city=Los+Angeles&postcode=90001&zone=California&country=United+States";
        // "(^|&)" matches the start and each "&", and "$1" keeps the match, so
        // "firstname=Nima&city=..." becomes
        // "payment_address_firstname=Nima&payment_address_city=...".
        JSONObject o = post("api/checkout/confirm", "customer_id=1&user_id=7&count=1&product_id0=42&qty0=2&payment_method_code=cod&shipping_method_code=flat.flat&comment="
                + "&" + a.replaceAll("(^|&)", "$1payment_address_") + "&" + a.replaceAll("(^|&)", "$1shipping_address_"));
        // Mirrors the app's two steps: confirm creates the order and returns its id, then the
        // cash-on-delivery payment completes it.
        post("api/payment/cod", "code=cod&order_id=" + o.getString("order_id"));
        return o.getString("order_id");
    }

    private static JSONObject post(String route, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(STORE + "?route=" + route).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the form-encoded body; the response
        // must be a single JSON object.
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static String title(App app) {
        // String.valueOf turns a null title into "null", so title comparisons stay false instead
        // of throwing.
        return String.valueOf(((AppCompatActivity) app.activity).getSupportActionBar().getTitle());
    }

    private static String text(App app) {
        // All text under the window's root view, with labels and values joined by newlines as the
        // assertions expect.
        return App.texts(app.activity.getWindow().getDecorView());
    }

    private static int rows(App app, int id) {
        RecyclerView list = app.activity.findViewById(id);
        // Returns -1 while the list or its adapter is missing, so App.until conditions that
        // compare row counts stay false until the list loads.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
