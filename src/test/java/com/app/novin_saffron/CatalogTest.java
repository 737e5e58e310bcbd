/*
 * Robolectric tests that drive the shop's catalogue screens the way a user would, against a
 * StandIn back end that is reset and started before each test. They cover the category tree, the
 * paged and sortable product list, product detail with options, images and reviews, review
 * validation, search and the wish list. Helpers open a screen (home, list, detail), add data by
 * appending JSON records to StandIn.state(), and tap views found by their exact visible text. Taps
 * go to the nearest enclosing view with a click listener, as a real touch would. Waits and text
 * checks go through App's until and shows, which follow whichever activity App currently holds.
 */
package com.app.novin_saffron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.novin_saffron.OpenCart.UI.Categories.SelectCategoryActivity;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.Login.SplashActivity;
import com.app.novin_saffron.OpenCart.UI.PreviewImage.PreviewImageActivity;
import com.app.novin_saffron.OpenCart.UI.ProductDetail.DetailsActivity;
import com.app.novin_saffron.OpenCart.UI.ProductDetail.ProductDetailActivity;
import com.app.novin_saffron.OpenCart.UI.ProductList.ProductListActivity;
import com.app.novin_saffron.OpenCart.UI.ProductReview.AllReviewsActivity;
import com.app.novin_saffron.OpenCart.UI.ProductReview.RateProductActivity;
import com.app.novin_saffron.OpenCart.UI.SearchProduct.SearchProductActivity;
import com.app.novin_saffron.OpenCart.UI.SearchResult.SearchResultActivity;
import com.app.novin_saffron.OpenCart.UI.WhishList.WishListActivity;
import com.app.novin_saffron.Others.CartManager.CartManager;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import standin.StandIn;

/**
 * The tall screen lets the lists lay out more rows at once, which names and row depend on because
 * they read only the RecyclerView's laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CatalogTest {
    @Before
    public void backEnd() throws Exception {
        // Reset comes before start because tests add categories, products and reviews to the
        // shared state, and each test must begin from the same data.
        StandIn.reset();
        StandIn.start();
    }

    @Test
    public void theCategoryTreeOpensALeafsProductList() {
        App app = home();
        click(app.activity.findViewById(R.id.drawerItemRV), "Shop by Category");
        assertTrue(app.until(() -> app.activity instanceof SelectCategoryActivity && app.shows("Saffron")));
        // Subcategories stay hidden until their parent is tapped, so "Negin" must not appear on
        // the first level.
        assertFalse(app.shows("Negin"));
        click(app.activity.findViewById(R.id.categoryRV), "Saffron");
        assertTrue(app.until(() -> app.shows("Negin")));
        click(app.activity.findViewById(R.id.categoryRV), "Negin");
        assertTrue(app.until(() -> app.activity instanceof ProductListActivity && app.shows("Negin Saffron 10g")));
        // Judging by row, each shown text ends in a newline, so "Negin\n" matches an exact "Negin"
        // (the list title) rather than the start of a product name.
        assertTrue(app.shows("Negin\n") && app.shows("Negin Saffron 1g") && !app.shows("Sargol"));
    }

    @Test
    public void theListPagesOnScrollAndTogglesToAGrid() throws Exception {
        String id = category("Teas");
        // Adds 55 products named Tea 100 to Tea 154 and priced 100 to 154, five more than the
        // first page of 50.
        for (int i = 0; i < 55; i++) product(id, "Tea " + (100 + i), 100 + i, 5, 0);
        App app = list(id, "Teas");
        RecyclerView rv = app.activity.findViewById(R.id.productRV);
        assertTrue(app.until(() -> rv.getAdapter().getItemCount() == 50));
        // Scrolling to the last loaded row, index 49, has to fetch the next page, which holds the
        // remaining five products.
        rv.scrollToPosition(49);
        assertTrue(app.until(() -> rv.getAdapter().getItemCount() == 55));
        rv.scrollToPosition(54);
        assertTrue(app.until(() -> app.shows("Tea 154")));
        click(app.activity.findViewById(R.id.viewTypeTV));
        // After the toggle the label reads "List", naming the layout that the next tap switches
        // back to.
        assertTrue(rv.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals("List", ((TextView) app.activity.findViewById(R.id.viewTypeTV)).getText().toString());
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyViewAndGoesBack() throws Exception {
        App app = list(category("Empty"), "Empty");
        assertTrue(app.until(() -> app.activity.findViewById(R.id.emptyListLayout).getVisibility() == View.VISIBLE));
        click(app.activity.findViewById(R.id.emptyListLayout), "Go back");
        assertTrue(app.until(() -> app.activity instanceof HomeActivity));
    }

    @Test
    public void sortingReloadsTheListInTheChosenOrder() {
        App app = list("20", "Saffron");
        assertTrue(app.until(() -> app.shows("Negin Saffron 10g")));
        click(app.activity.findViewById(R.id.sortTV));
        // The sort choices appear in a dialog that does not belong to the activity, so they are
        // read through App.dialogTexts and App.dialog.
        assertTrue(app.until(() -> App.dialogTexts().contains("Price - High to Low")));
        click(App.dialog().getWindow().getDecorView(), "Price - High to Low");
        // Waits for the reloaded first two rows before comparing the full order, so the assertion
        // cannot run against the old, unsorted rows.
        assertTrue(app.until(() -> names(app).startsWith("Negin Saffron 10g\nSargol Saffron 5g\n")));
        assertEquals("Negin Saffron 10g\nSargol Saffron 5g\nNegin Saffron 1g\nSargol Saffron 1g\n", names(app));
    }

    @Test
    public void theDetailShowsPriceOptionsReviewsDescriptionAndImages() throws Exception {
        App h = home();
        click(h.activity.findViewById(R.id.homeRV), "Saffron");
        assertTrue(h.until(() -> h.shows("Sargol Saffron 5g")));
        click(h.activity.findViewById(R.id.productRV), "Sargol Saffron 5g");
        assertTrue(h.until(() -> h.activity instanceof ProductDetailActivity && h.shows("Ex Tax")));
        // The three amounts are the price with tax, the other listed price and the ex-tax price;
        // 53.90 is exactly 1.1 times the ex-tax 49.00.
        for (String s : new String[] {"$53.90", "$55.00", "Ex Tax : $49.00", "Brand : Golden Field", "In Stock", "No reviews yet"}) {
            assertTrue(s, h.shows(s));
        }
        // Opens product 40 directly in a fresh detail screen; its images are the sargol ones
        // checked at the end.
        App app = detail("40");
        ProductDetailActivity detail = (ProductDetailActivity) app.activity;
        assertTrue(app.shows("Strong colour and aroma.") && app.shows("Sara"));
        // The product has two images, so the second image slot is shown and the third is hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.productImage2IV).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.productImage3IV).getVisibility());
        Spinner options = detail.findViewById(R.id.optionSP);
        options.setSelection(1);
        // setSelection does not pass through a tap, so the test gives the selection listener time
        // to update the price and option text.
        app.settle(200);
        assertTrue(app.shows("Glass jar"));
        click(detail.findViewById(R.id.goToCartBT));
        // The cart saves the chosen option's value id, "2" for the second entry in the spinner,
        // together with the item.
        assertEquals("2", new CartManager(detail).getCartItemById("40").getProductOptionValueId());
        click(detail.findViewById(R.id.details));
        App d = app;
        assertTrue(app.until(() -> d.activity instanceof DetailsActivity && d.shows("Pure sargol threads.")));
        // The DetailsActivity wait moved App to the details screen, so it is pointed back at the
        // detail screen before the image is tapped there.
        app.activity = detail;
        click(detail.findViewById(R.id.productImageIV));
        assertTrue(app.until(() -> d.activity instanceof PreviewImageActivity));
        RecyclerView thumbs = app.activity.findViewById(R.id.previewRV);
        // One thumbnail is made for each of the product's two images.
        assertTrue(app.until(() -> thumbs.getChildCount() == 2));
        click(thumbs.getChildAt(1));
        // Tapping the second thumbnail makes the large preview load that image's URL, which is
        // read from Picasso because the ImageView itself does not show it.
        assertEquals("https://media.example/image/catalog/sargol-1b.png", loading(app.activity.findViewById(R.id.previewImageIV)));
    }

    @Test
    public void anOutOfStockProductHidesItsButtons() {
        App app = list("25", "Gifts");
        assertTrue(app.until(() -> app.shows("Out of stock")));
        assertFalse(app.shows("Add to cart"));
        click(app.activity.findViewById(R.id.productRV), "Saffron Gift Box");
        // The detail screen writes "Out Of Stock" with capitals, unlike the list.
        assertTrue(app.until(() -> app.activity instanceof ProductDetailActivity && app.shows("Out Of Stock")));
        assertEquals(View.GONE, app.activity.findViewById(R.id.goToCartBT).getVisibility());
        assertEquals(View.GONE, app.activity.findViewById(R.id.buyNowBT).getVisibility());
    }

    @Test
    public void allReviewsPagesThroughAProductsReviews() throws Exception {
        // The product is added to category 20 with quantity 5 and special 0, and it starts with an
        // empty reviews array that the loop below fills.
        JSONObject p = product("20", "Reviewed Saffron", 20, 5, 0);
        for (int i = 1; i <= 7; i++) {
            // Ratings come from 1 + i % 5: readers 1 to 7 get 2, 3, 4, 5, 1, 2, 3, and their dates
            // run from the 1st to the 7th.
            p.getJSONArray("reviews").put(new JSONObject().put("author", "Reader " + i).put("rating", 1 + i % 5)
                    .put("text", "Review number " + i).put("date_added", "2024-05-0" + i));
        }
        App app = detail(p.getString("product_id"));
        // The detail screen lists only the latest reviews: Reader 7 down to Reader 4 appear and
        // Reader 3 does not.
        assertTrue(app.until(() -> app.shows("Reader 7") && app.shows("Reader 4")));
        assertFalse(app.shows("Reader 3"));
        click(app.activity.findViewById(R.id.allReviewTV));
        assertTrue(app.until(() -> app.activity instanceof AllReviewsActivity && app.shows("Reader 3")));
        RecyclerView rv = app.activity.findViewById(R.id.allReviewRV);
        assertTrue(app.until(() -> app.shows("Reader 1")));
        // Extra time lets any further page requests finish, so the count of exactly 7 shows that
        // no review was loaded twice.
        app.settle(300);
        assertEquals(7, rv.getAdapter().getItemCount());
    }

    @Test
    public void aReviewNeedsARatingAnd25To1000Characters() throws Exception {
        App app = detail("42");
        click(app.activity.findViewById(R.id.rateProductTV));
        assertTrue(app.until(() -> app.activity instanceof RateProductActivity));
        ((EditText) app.activity.findViewById(R.id.yourNameET)).setText("Shirin");
        ((EditText) app.activity.findViewById(R.id.yourReviewET)).setText("Too short.");
        click(app.activity.findViewById(R.id.submitBT));
        // The rating is checked first and reported in a toast, while the length rule shows as an
        // error on the review field.
        assertEquals("Please select a rating", ShadowToast.getTextOfLatestToast());
        assertEquals("Minimum 25 characters required", String.valueOf(((com.google.android.material.textfield.TextInputLayout)
                app.activity.findViewById(R.id.yourReviewTL)).getError()));
        ((RatingBar) app.activity.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) app.activity.findViewById(R.id.yourReviewET)).setText("x".repeat(1001));
        click(app.activity.findViewById(R.id.submitBT));
        app.settle(300);
        // 1001 characters is one over the limit. Product 42, at index 2, still holds its one
        // review, so neither rejected submission reached the back end.
        assertEquals(1, StandIn.state().products.getJSONObject(2).getJSONArray("reviews").length());
    }

    @Test
    public void aGoodReviewIsStoredAndListed() throws Exception {
        App app = detail("42");
        click(app.activity.findViewById(R.id.rateProductTV));
        assertTrue(app.until(() -> app.activity instanceof RateProductActivity));
        // The nanoTime suffix makes the text unique, and its 31 fixed characters alone already
        // meet the 25-character minimum.
        String text = "Deep red threads, lovely smell " + System.nanoTime();
        ((RatingBar) app.activity.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) app.activity.findViewById(R.id.yourNameET)).setText("Shirin");
        ((EditText) app.activity.findViewById(R.id.yourReviewET)).setText(text);
        click(app.activity.findViewById(R.id.submitBT));
        assertTrue(app.until(() -> App.dialogTexts().contains("Thank you for your review")));
        click(App.dialog().getWindow().getDecorView(), "OK");
        // Pressing OK finishes the rating screen, and a newly opened detail screen must then list
        // the stored review.
        assertTrue(app.until(() -> app.activity.isFinishing()));
        assertTrue(detail("42").shows(text));
    }

    @Test
    public void searchSuggestsAsTheUserTypesAndEnterShowsTheResults() {
        App app = home();
        click(app.activity.findViewById(R.id.abSearchImageIV));
        assertTrue(app.until(() -> app.activity instanceof SearchProductActivity));
        EditText box = app.activity.findViewById(R.id.searchET);
        box.append("N");
        // Suggestions read "<name> in <category>". With just "N", a product without that capital
        // letter (Dried Mint) still matches.
        assertTrue(app.until(() -> app.shows("Dried Mint in Herbs")));
        box.append("e");
        // Adding "e" narrows the query to "Ne", which removes Dried Mint and keeps the Negin
        // products.
        assertTrue(app.until(() -> app.shows("Negin Saffron 1g in Negin") && !app.shows("Dried Mint")));
        // Enter in the search box opens the full results screen instead of the suggestion list.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(app.until(() -> app.activity instanceof SearchResultActivity && app.shows("Negin Saffron 10g")));
        assertFalse(app.shows("Sargol"));
        click(app.activity.findViewById(R.id.productRV), "Negin Saffron 10g");
        assertTrue(app.until(() -> app.activity instanceof ProductDetailActivity && app.shows("Product Code : NG-10")));
    }

    @Test
    public void heartsOnTheListAndDetailFillTheWishList() {
        App app = list("20", "Saffron");
        assertTrue(app.until(() -> app.shows("Sargol Saffron 5g")));
        RecyclerView rv = app.activity.findViewById(R.id.productRV);
        // Sargol 1g is hearted once and stays in the list; Sargol 5g is hearted twice, which adds
        // it and then removes it.
        click(row(rv, "Sargol Saffron 1g").findViewById(R.id.whishListIV));
        click(row(rv, "Sargol Saffron 5g").findViewById(R.id.whishListIV));
        click(row(rv, "Sargol Saffron 5g").findViewById(R.id.whishListIV));
        App detail = detail("42");
        // Product 42's heart on the detail screen adds Negin Saffron 1g, which the wish list must
        // show.
        click(detail.activity.findViewById(R.id.whishListIV));
        App home = home();
        click(home.activity.findViewById(R.id.drawerItemRV), "WishList");
        assertTrue(home.until(() -> home.activity instanceof WishListActivity && home.shows("Negin Saffron 1g")));
        assertTrue(home.shows("Sargol Saffron 1g  $12.00") && !home.shows("Sargol Saffron 5g"));
    }

    /**
     * Starts at the splash screen and returns only after it has gone on to HomeActivity and the
     * home list has at least one item.
     */
    private static App home() {
        App app = new App(SplashActivity.class);
        assertTrue(app.until(() -> app.activity instanceof HomeActivity
                && ((RecyclerView) app.activity.findViewById(R.id.homeRV)).getAdapter().getItemCount() > 0));
        return app;
    }

    private static App list(String categoryId, String title) {
        // The title extra is passed separately because categories added by category carry their id
        // in their stored name.
        return new App(ProductListActivity.class, new Intent().putExtra("category_id", categoryId).putExtra("title", title));
    }

    private static App detail(String productId) {
        // product_name is only a placeholder; the wait on "Product Code" makes sure the loaded
        // product is on screen before the caller continues.
        App app = new App(ProductDetailActivity.class, new Intent().putExtra("product_id", productId).putExtra("product_name", "x"));
        assertTrue(app.until(() -> app.shows("Product Code")));
        return app;
    }

    /**
     * A nanoTime id keeps each added category distinct. The stored name gets the id appended, so
     * "Teas" is stored as "Teas <id>".
     */
    private static String category(String name) throws Exception {
        String id = String.valueOf(System.nanoTime());
        StandIn.state().categories.put(new JSONObject().put("category_id", id).put("name", name + " " + id));
        return id;
    }

    /**
     * Builds a complete product record with no options, images or reviews, and registers it under
     * the single given category id.
     */
    private static JSONObject product(String categoryId, String name, double price, int quantity, double special) throws Exception {
        JSONObject p = new JSONObject().put("product_id", String.valueOf(System.nanoTime())).put("date_added", "2024-05-01")
                .put("name", name).put("model", "T").put("price", price).put("special", special).put("quantity", quantity)
                .put("reward", 0).put("manufacturer", "Tester").put("description", "").put("image", "https://media.example/image/catalog/tea.png").put("images", new JSONArray())
                .put("categories", new JSONArray().put(categoryId)).put("options", new JSONArray()).put("reviews", new JSONArray());
        StandIn.state().products.put(p);
        return p;
    }

    /**
     * Joins the product names of the laid-out rows in screen order, each followed by a newline, so
     * rows not yet laid out are left out.
     */
    private static String names(App app) {
        StringBuilder s = new StringBuilder();
        RecyclerView rv = app.activity.findViewById(R.id.productRV);
        for (int i = 0; i < rv.getChildCount(); i++) s.append(((TextView) rv.getChildAt(i).findViewById(R.id.productTV)).getText()).append('\n');
        return s.toString();
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView rv, String text) {
        // Adding the newline makes the match exact against one complete text in the row, so
        // "Sargol Saffron 5g" does not match a longer name.
        for (int i = 0; i < rv.getChildCount(); i++) if (App.texts(rv.getChildAt(i)).contains(text + "\n")) return rv.getChildAt(i);
        // Fails the test by name instead of returning null.
        throw new AssertionError("No row " + text);
    }

    /** Clicks the view that shows the text (or the nearest clickable view around it), as a user's tap does. */
    private static void click(View root, String text) {
        // If no view shows the text, v is null, the loop stops at once, and click(View) then
        // throws a NullPointerException.
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /**
     * Searches depth first in child order and returns the first TextView whose whole text equals
     * the given text.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Climbs from the given view to the first ancestor that has a click listener, as a touch on a
     * child reaches its clickable parent.
     */
    private static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The address Picasso is loading into the view. */
    private static String loading(ImageView view) throws Exception {
        // Picasso keeps pending loads in a private map keyed by the target view, so the field is
        // opened by reflection.
        Field actions = Picasso.class.getDeclaredField("targetToAction");
        actions.setAccessible(true);
        Object action = ((Map<?, ?>) actions.get(Picasso.get())).get(view);
        // The request field is declared on the superclass of the action object stored for the
        // view.
        Field request = action.getClass().getSuperclass().getDeclaredField("request");
        request.setAccessible(true);
        // Reads the public uri field of the request; if Picasso holds no action for the view,
        // action is null and this throws.
        return String.valueOf(request.getType().getField("uri").get(request.get(action)));
    }
}
