/*
 * Shows one product's details, which it fetches by id from the "api/product" route. It lets the
 * user add the product to the cart, buy it, rate it, and add it to or remove it from the wish
 * list. onCreate reads the intent extras, binds the views in initViews and then starts the
 * request. The request's callback fills the fields for price, tax, stock, option ids and image
 * URLs, which the click handlers later read to build a CartItem or open other screens. Prices are
 * parsed from the response and tax is added on top before they are displayed or put in the cart.
 * Up to four thumbnails and four reviews are shown here, with links to the full lists.
 */
package com.app.novin_saffron.OpenCart.UI.ProductDetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.NewOpenCart.CartActivity;
import com.app.novin_saffron.OpenCart.UI.PreviewImage.PreviewImageActivity;
import com.app.novin_saffron.OpenCart.UI.ProductReview.AllReviewsActivity;
import com.app.novin_saffron.OpenCart.UI.ProductReview.ProductReviewAdapter;
import com.app.novin_saffron.OpenCart.UI.ProductReview.RateProductActivity;
import com.app.novin_saffron.OpenCart.UI.ProductReview.ReviewItem;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.CartManager.CartItem;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.CustomSpinner.SimpleSpinnerAdapter;
import com.app.novin_saffron.Others.CustomSpinner.SpinnerItem;
import com.app.novin_saffron.Others.ResizeTransform;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.Others.WishListManager.WishListItem;
import com.app.novin_saffron.Others.WishListManager.WishListManager;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity extends CoreActivity {

    /**
     * The four small image views are thumbnail slots, and productImageIV is the large view that a
     * tapped thumbnail loads into.
     */
    private ImageView productImageIV, productImage1IV, productImage2IV, productImage3IV, productImage4IV;
    private TextView productNameTV, ratingTV, priceNewTV, priceOldTV, ratingNoTv, deliveryTV, bucksTV, moreTV;
    private TextView bvTV, exTaxTV, brandTV, productCodeTV, availabilityTV, nodataTV;
    /**
     * Stays empty until it is read from the "product_id" extra; the wish-list checks are skipped
     * while it is empty.
     */
    private String productId = "";
    /**
     * Holds the whole successful response, not just product_info, and stays null until a response
     * arrives, which is what onClickDetails checks for.
     */
    private JSONObject detailsObj;
    private int reward = 0;
    /**
     * newPrice is the displayed price after tax is added. oldPrice is the regular price, shown
     * struck through when a special price applies, and 0 otherwise.
     */
    private float newPrice = 0, oldPrice = 0, productBV = 0;
    private int availableQuantity = 0;
    private Button addToCartBT, buyNowBT;
    /**
     * Pixel sizes for 300dp and 100dp: the large image uses 300dp as its height, and each
     * thumbnail uses 100dp for both sides.
     */
    private int dp300, dp100;
    private View moreImageRL;
    /**
     * Starts as the rate read from preferences. For "exclude_tax" it is overwritten with the tax
     * amount for the current price, and that amount is what CartItem.setTax receives.
     */
    private float vat = 0f;
    /**
     * This field is never reassigned in this class, so the tax-adding branch in the response
     * handler runs on every load.
     */
    private String taxType = "exclude_tax";
    private Spinner optionSP;
    private ArrayList<SpinnerItem> optionsList;
    private View optionsLayout;
    /**
     * Both ids stay empty when the product has no in-stock option; productOptionValueId follows
     * the spinner selection.
     */
    private String productOptionId = "";
    private String productOptionValueId = "";
    /**
     * Four thumbnail slots in tag order 0 to 3, each pairing an image view with the URL later
     * loaded into it.
     */
    private List<PreviewItem> preiewImageList;
    private float bucks = 0f;
    /**
     * Every image URL received, main image first. The preview screen gets the whole list, while
     * the slots hold at most four.
     */
    private ArrayList<String> productImagesList;
    /**
     * Set from the "is_from_registration" extra. It hides add-to-cart, relabels buy-now and makes
     * buy-now empty the cart first.
     */
    private boolean isFromRegistration = false;

    private RecyclerView userReviewsRV;
    private ProductReviewAdapter reviewAdapter;
    private String imageURL, productName, productModel;
    private WishListManager wishListManager;
    private AppCompatImageView whishListIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_product_detail_actitvity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(this, toolbar);

        // context comes from CoreActivity; the pixel sizes are rounded once here and reused for
        // every image load.
        dp300 = Math.round(Utilities.convertDpToPixel(300, context));
        dp100 = Math.round(Utilities.convertDpToPixel(100, context));

        // Created before initViews, which queries it to pick the wish-list icon.
        wishListManager = new WishListManager(context);


        // Read before initViews, so the icon check and the request both use the real id.
        if (getIntent().hasExtra("product_id"))
            productId = getIntent().getStringExtra("product_id");
        if (getIntent().hasExtra("product_name"))
            getSupportActionBar().setTitle(getIntent().getStringExtra("product_name"));

        isFromRegistration = getIntent().getBooleanExtra("is_from_registration", false);

        // initViews must run before the request, because the callback writes into the views and
        // into the thumbnail and URL lists that initViews creates.
        initViews();
        _getProductDetails();

        initCartManager();

        optionSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner only has items once setUpOptionSpinner has given it optionsList, so
                // index i maps directly into that list.
                productOptionValueId = optionsList.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        whishListIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles membership: an existing entry is removed, otherwise a new one is stored
                // with the name, image and taxed price known at that moment, which are still unset
                // if the response has not arrived yet.
                if (!productId.equalsIgnoreCase("")) {
                    if (wishListManager.isProductExist(productId)) {
                        wishListManager.removeFromWishList(productId);
                        whishListIV.setImageResource(R.drawable.ic_out_wishlist_24);
                    } else {
                        wishListManager.addToWishList(new WishListItem(productId,
                                productName, imageURL, newPrice));
                        whishListIV.setImageResource(R.drawable.ic_in_wishlist_24);
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so the button label reflects the product being in the cart,
        // including when it was added from another screen.
        if (cartManager.isProductExist(productId))
            addToCartBT.setText(getString(R.string.go_to_cart));
    }

    @Override
    public void initViews() {
        super.initViews();

        productImageIV = (ImageView) findViewById(R.id.productImageIV);
        productImage1IV = (ImageView) findViewById(R.id.productImage1IV);
        productImage2IV = (ImageView) findViewById(R.id.productImage2IV);
        productImage3IV = (ImageView) findViewById(R.id.productImage3IV);
        productImage4IV = (ImageView) findViewById(R.id.productImage4IV);
        moreImageRL = findViewById(R.id.moreImageRL);
        moreTV = (TextView) findViewById(R.id.moreTV);

        productNameTV = (TextView) findViewById(R.id.productNameTV);
        ratingTV = (TextView) findViewById(R.id.ratingTV);
        priceNewTV = (TextView) findViewById(R.id.priceNewTV);
        priceOldTV = (TextView) findViewById(R.id.priceOldTV);
        ratingNoTv = (TextView) findViewById(R.id.ratingNoTv);
        nodataTV = (TextView) findViewById(R.id.nodataTV);
        deliveryTV = (TextView) findViewById(R.id.deliveryTV);
        bucksTV = (TextView) findViewById(R.id.bucksTV);
        whishListIV = findViewById(R.id.whishListIV);

        // productId was read in onCreate before this call, so the icon matches the stored wish
        // list; with no id, the layout's default icon remains.
        if (!productId.equalsIgnoreCase("")) {
            if (wishListManager.isProductExist(productId)) {
                whishListIV.setImageResource(R.drawable.ic_in_wishlist_24);
            } else {
                whishListIV.setImageResource(R.drawable.ic_out_wishlist_24);
            }
        }


        bvTV = (TextView) findViewById(R.id.bvTV);
        exTaxTV = (TextView) findViewById(R.id.exTaxTV);
        brandTV = (TextView) findViewById(R.id.brandTV);
        productCodeTV = (TextView) findViewById(R.id.productCodeTV);
        availabilityTV = (TextView) findViewById(R.id.availabilityTV);

        addToCartBT = (Button) findViewById(R.id.goToCartBT);
        buyNowBT = (Button) findViewById(R.id.buyNowBT);

        optionsLayout = findViewById(R.id.optionsLayout);
        optionSP = (Spinner) findViewById(R.id.optionSP);

        preiewImageList = new ArrayList<>();
        // Each tag is the slot index that onClickImage reads back to find the URL to enlarge.
        productImage1IV.setTag(0);
        preiewImageList.add(new PreviewItem(productImage1IV));
        productImage2IV.setTag(1);
        preiewImageList.add(new PreviewItem(productImage2IV));
        productImage3IV.setTag(2);
        preiewImageList.add(new PreviewItem(productImage3IV));
        productImage4IV.setTag(3);
        preiewImageList.add(new PreviewItem(productImage4IV));

        productImagesList = new ArrayList<>();

        priceNewTV.setTypeface(MyApplication.fontSemiBold);

        Utilities.setFonts(MyApplication.fontRegular,
                ratingNoTv,
                productNameTV,
                priceOldTV,
                addToCartBT,
                buyNowBT,

                bvTV,

                exTaxTV,
                brandTV,
                productCodeTV,
                availabilityTV,

                moreTV,

                nodataTV,
                deliveryTV);

        ((TextView) findViewById(R.id.details)).setTypeface(MyApplication.fontRegular);
        ((TextView) findViewById(R.id.reviewsTV)).setTypeface(MyApplication.fontSemiBold);
        ((TextView) findViewById(R.id.availableOptionsTV)).setTypeface(MyApplication.fontSemiBold);
        ((TextView) findViewById(R.id.rateProductTV)).setTypeface(MyApplication.fontRegular);
        ((TextView) findViewById(R.id.selectTV)).setTypeface(MyApplication.fontRegular);
        ((TextView) findViewById(R.id.allReviewTV)).setTypeface(MyApplication.fontRegular);

        bucksTV.setTypeface(MyApplication.fontRegular);

        userReviewsRV = (RecyclerView) findViewById(R.id.userReviewsRV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        userReviewsRV.setLayoutManager(layoutManager);
        reviewAdapter = new ProductReviewAdapter(context);
        userReviewsRV.setAdapter(reviewAdapter);

        // In the registration flow only buy-now is offered, with a different label, and it clears
        // the cart before adding this product.
        if (isFromRegistration) {
            buyNowBT.setText(getString(R.string.reg_now));
            addToCartBT.setVisibility(View.GONE);
        }


    }


    /**
     * Hides both purchase buttons and replaces the availability text. It is called after the
     * in-stock text is set, so its text wins.
     */
    public void setOutOfStockStatus() {
        // disable buy options
        addToCartBT.setVisibility(View.GONE);
        buyNowBT.setVisibility(View.GONE);
        // set out of stock status
        availabilityTV.setText(setSpanableString("Availability", getString(R.string.out_of_stock)));
    }

    public void onClickImage(View view) {
        // The tag set in initViews, 0 to 3, indexes preiewImageList. The chosen slot's URL is
        // loaded full width into the large view, falling back to the default product image on
        // error.
        int position = (int) view.getTag();

        Picasso.get().load(preiewImageList.get(position).url)
                .transform(new ResizeTransform(Utilities.getWidth(this, 0), dp300))
                .error(R.drawable.ic_default_product)
                .into(productImageIV);
    }

    public void onClickGoToCart(View view) {

        // The first tap adds the item and relabels the button; once the product is in the cart,
        // the same button opens the cart instead.
        if (cartManager.isProductExist(productId))
            openActivity(CartActivity.class);
        else {
            // The item carries the taxed price, the regular price, the reward points, the tax type
            // and amount, the BV, the chosen option ids and the stock count read from the
            // response.
            cartManager.addToCart(new CartItem(productId, productName, imageURL, newPrice, oldPrice, 0, reward, productModel)
                    .setTax(taxType, vat)
                    .setBV(productBV)
                    .setOptionsIds(productOptionId, productOptionValueId)
                    .setAvailableQuantity(availableQuantity)
            );
            addToCartBT.setText(getString(R.string.go_to_cart));
            Config.makeLog("listttt..." + productOptionId);
            Toast.makeText(context, R.string.item_has_been_added_to_cart, Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickBuyNow(View view) {

        // Clearing first means the cart holds only this product when the registration flow reaches
        // checkout.
        if (isFromRegistration) {
            cartManager.clear();
        }

        // The product is added only when it is absent, so pressing buy-now again does not add it a
        // second time; the cart screen opens in both cases.
        if (!cartManager.isProductExist(productId)) {
            cartManager.addToCart(new CartItem(productId, productName, imageURL, newPrice, oldPrice, 0, reward, productModel)
                    .setTax(taxType, vat)
                    .setBV(productBV)
                    .setOptionsIds(productOptionId, productOptionValueId)
                    .setAvailableQuantity(availableQuantity)
            );
            addToCartBT.setText(getString(R.string.go_to_cart));
        }
        Intent intent = new Intent(context, CartActivity.class);
        // Tells the cart screen that it was reached from registration and which product it is for.
        if (isFromRegistration) {
            intent.putExtra("is_from_registration", true);
            intent.putExtra("product_id", productId);
        }
        startActivity(intent);
    }

    public void onClickViewImage(View view) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        // Passes every collected URL, including any beyond the four thumbnail slots.
        intent.putExtra("image_list", productImagesList);
        startActivity(intent);
    }

    public void onClickDetails(View view) {
        // Does nothing until a successful response has been stored.
        if (detailsObj == null)
            return;
        Intent intent = new Intent(context, DetailsActivity.class);
        // The full response goes as a JSON string, with both prices passed separately as floats.
        intent.putExtra("details", detailsObj.toString());
        intent.putExtra("price", newPrice);
        intent.putExtra("old_price", oldPrice);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts product_id and the database prefix to "api/product" behind a full-screen progress
     * indicator, then fills the screen from the reply. A reply whose status is false is handled
     * like a network failure. It ends in a non-cancelable alert whose retry button dismisses it
     * and calls this method again.
     */
    private void _getProductDetails() {

        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("db_prefix", mlmPreferenceManager.getdbprefix());

        showCompleteProgress();
        new VolleyRequest(context, params).setRoute("api/product").POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                hideProgress();
                if (response.getBoolean("status")) {
                    detailsObj = response;
                    JSONObject productInfo = response.getJSONObject("product_info");
                    // compute bucks
                    setSpannableBucks();
                    // set Product Name and Image

                    productName = productInfo.getString("name");
                    // Falls back to the text "model" when the key is missing; this value goes into
                    // the cart item.
                    productModel = productInfo.optString("model", "model");

                    // The cleaned main image URL serves as the cart and wish-list image and
                    // becomes the first entry of productImagesList.
                    imageURL = Utilities.removeSpecialChar(productInfo.getString("image"));
                    productImagesList.add(imageURL);
                    productNameTV.setText(productName);
                    // Slot 0 always shows the main image; the loop further down loads it again
                    // along with the other slots.
                    preiewImageList.get(0).addImageUrl(Utilities.removeSpecialChar(productInfo.getString("image")));
                    preiewImageList.get(0).view.setVisibility(View.VISIBLE);
                    Picasso.get().load(preiewImageList.get(0).url)
                            .transform(new ResizeTransform(dp100, dp100))
                            .placeholder(R.drawable.ic_default_product)
                            .error(R.drawable.ic_default_product)
                            .into(preiewImageList.get(0).view);
                    // The large view is sized to the width from Utilities.getWidth and to 300dp in
                    // height, with a demo image on error.
                    Picasso.get().load(imageURL)
                            .transform(new ResizeTransform(Utilities.getWidth(ProductDetailActivity.this, 50), dp300))
                            .error(R.drawable.demo_item)
                            .into(productImageIV);

                    ratingTV.setText(productInfo.getString("rating"));
                    JSONObject otherInfo = response.getJSONObject("other");
                    // This local newPrice shadows the field and holds only the parsed special
                    // price. The field itself is set explicitly through ProductDetailActivity.this
                    // below.
                    float newPrice = 0;

                    try {
                        // optString returns an empty string when "special" is missing, which
                        // Float.parseFloat rejects. The exception is logged, the special price
                        // stays 0, and the regular price is used.
                        newPrice = Float.parseFloat(productInfo.optString("special"));
                    } catch (NumberFormatException e) {
                        Config.makeLog("Error: " + e.getLocalizedMessage());
                    }

                    // Example: special "80" and price "100" give newPrice 80 and oldPrice 100,
                    // shown struck through. With no special price, newPrice is 100 and oldPrice is
                    // 0.
                    if (newPrice > 0) {
                        ProductDetailActivity.this.newPrice = newPrice;
                        oldPrice = Float.parseFloat(otherInfo.getString("price"));
                    } else {
                        ProductDetailActivity.this.newPrice = Float.parseFloat(otherInfo.getString("price"));
                        oldPrice = 0;
                        priceOldTV.setVisibility(View.INVISIBLE);
                    }

                    // get vat
                    vat = preferenceManager.getVat();

                    // The price before tax, kept for the "Ex Tax" line.
                    float beforeTaxPrice = ProductDetailActivity.this.newPrice;
                    if (taxType.equalsIgnoreCase("exclude_tax")) {
                        // Turns the rate into an amount and adds it. Example: a price of 80 and a
                        // stored rate of 5 give vat 4.0 and newPrice 84.0; the 4.0, not the 5,
                        // later goes into the cart item.
                        vat = (ProductDetailActivity.this.newPrice * vat) / 100;
                        ProductDetailActivity.this.newPrice = ProductDetailActivity.this.newPrice + vat;
                    }

                    try {
                        productBV = 0;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    priceNewTV.setText(MyApplication.getCurrencyConvertedString(ProductDetailActivity.this.newPrice));
                    // Only a special price leaves oldPrice above 0. In that case the regular price
                    // is shown with the strike-through flag added to the existing paint flags.
                    if (oldPrice > 0) {
                        priceOldTV.setText(MyApplication.getCurrencyConvertedString(oldPrice));
                        priceOldTV.setPaintFlags(priceOldTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else
                        priceOldTV.setVisibility(View.GONE);

                    bvTV.setText("BV : " + productBV);
                    exTaxTV.setText("Ex Tax : " + MyApplication.getCurrencyConvertedString(beforeTaxPrice));
                    brandTV.setText("Brand : " + productInfo.getString("manufacturer"));
                    try {
                        // getInt throws when "reward" is missing or not numeric, and the reward
                        // then falls back to 0.
                        reward = productInfo.getInt("reward");
                    } catch (JSONException e) {
                        reward = 0;
                    }
                    // Uses the same "label : value" colouring as the availability line.
                    productCodeTV.setText(setSpanableString("Product Code", productInfo.getString("model")));

                    try {
                        // A missing "quantity" key keeps the previous count, which is 0 on first
                        // load, and the product then counts as out of stock.
                        availableQuantity = Integer.parseInt(productInfo.getString("quantity"));
                    } catch (JSONException e) {
                    }

                    // "In stock" is the default text, replaced by setOutOfStockStatus when the
                    // count is zero or below.
                    availabilityTV.setText(setSpanableString("Availability", getString(R.string.in_stock)));
                    if (availableQuantity <= 0)
                        setOutOfStockStatus();

                    // Each extra image joins productImagesList, but only the first three fill
                    // slots 1 to 3, since slot 0 holds the main image.
                    if (response.has("product")) {
                        JSONObject product = response.getJSONObject("product");
                        JSONArray imagesArray = product.getJSONArray("images");

                        for (int i = 0; i < imagesArray.length(); i++) {
                            JSONObject imageObj = imagesArray.getJSONObject(i);
                            productImagesList.add(Utilities.removeSpecialChar(imageObj.getString("image")));
                            if (i <= 2)
                                preiewImageList.get(i + 1).addImageUrl(Utilities.removeSpecialChar(imageObj.getString("image")));

                        }
                    }

                    // set other images
                    for (int i = 0; i < productImagesList.size(); i++) {
                        // Shows each filled slot up to the fourth. On the fourth slot, the overlay
                        // counts the URLs beyond the first three. Example: a main image plus five
                        // extras gives six URLs, and slot 3 shows "+3".
                        if (i == 3) {
                            moreTV.setText("+" + (productImagesList.size() - 3));
                            moreImageRL.setVisibility(View.VISIBLE);
                        }
                        preiewImageList.get(i).view.setVisibility(View.VISIBLE);
                        Picasso.get().load(preiewImageList.get(i).url)
                                .transform(new ResizeTransform(dp100, dp100))
                                .placeholder(R.drawable.ic_default_product)
                                .error(R.drawable.ic_default_product)
                                .into(preiewImageList.get(i).view);
                        // Stops after slot 3 because preiewImageList has only four slots; with
                        // fewer URLs the loop ends earlier, and the remaining slots stay as the
                        // layout set them.
                        if (i == 3)
                            break;
                    }

                    /// set ratings and reviews
                    JSONArray reviewsArray = otherInfo.getJSONArray("reviews");
                    // More reviews exist than this screen lists, so the link to the full list is
                    // shown.
                    if (reviewsArray.length() > 4)
                        findViewById(R.id.allReviewLL).setVisibility(View.VISIBLE);
                    for (int i = 0; i < reviewsArray.length(); i++) {
                        JSONObject reviewObj = reviewsArray.getJSONObject(i);

                        int ratingNo = reviewObj.getInt("rating");
                        String name = reviewObj.getString("author");
                        String date = reviewObj.getString("date_added");
                        String comment = reviewObj.getString("text");

                        String rating;
                        // Ratings map to labels: below 2 is bad, above 3 is good, and 2 or 3 is
                        // average. For example, a rating of 4 shows the good label.
                        if (ratingNo < 2)
                            rating = getString(R.string.bad);
                        else if (ratingNo > 3)
                            rating = getString(R.string.gud);
                        else
                            rating = getString(R.string.average);

                        ReviewItem reviewItem = new ReviewItem(rating, comment, date, name, ratingNo);
                        reviewAdapter.addReview(reviewItem);

                        // Only the first four reviews, indexes 0 to 3, are added here; the rest
                        // are left for the all-reviews screen.
                        if (i == 3) {
                            break;
                        }
                    }
                    reviewAdapter.notifyDataSetChanged();
                    // The empty-state text appears only when the reply holds no reviews at all.
                    if (reviewsArray.length() == 0)
                        nodataTV.setVisibility(View.VISIBLE);

                    // Hidden by default and shown only when at least one option value is in stock.
                    optionsLayout.setVisibility(View.GONE);
                    if (response.has("product_options")) {
                        JSONArray array = response.getJSONArray("product_options");
                        if (array.length() != 0) {
                            // The first option may be a "Delivery Period" entry. If it is, its
                            // value becomes the delivery text and, when another option follows,
                            // the second entry feeds the spinner. Otherwise the first entry itself
                            // supplies the values.
                            JSONObject object = array.getJSONObject(0);
                            if (object.has("name") && object.getString("name").equalsIgnoreCase("Delivery Period"))
                                if (object.has("value")) {
                                    deliveryTV.setText("Delivered in " + object.getString("value"));
                                    if (array.length() > 1)
                                        object = array.getJSONObject(1);
                                }

                            JSONArray valuesArray = object.getJSONArray("product_option_value");

                            optionsList = new ArrayList<>();
                            for (int i = 0; i < valuesArray.length(); i++) {
                                JSONObject valueObj = valuesArray.getJSONObject(i);
                                // Values with a stock of zero or below are left out of the
                                // spinner.
                                int quantity = valueObj.getInt("quantity");
                                String name = valueObj.getString("name");
                                String valueId = valueObj.getString("product_option_value_id");
                                SpinnerItem spinnerItem = new SpinnerItem(name, valueId);
                                if (quantity > 0)
                                    optionsList.add(spinnerItem);
                            }

                            // The option id is recorded only together with a non-empty spinner. A
                            // product without in-stock values therefore goes to the cart with
                            // empty option ids.
                            if (optionsList.size() > 0) {
                                setUpOptionSpinner();
                                productOptionId = object.getString("product_option_id");
                                optionsLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                } else
                    onVolleyError(false, response.getString("message"));
            }

            @Override
            public void onVolleyError(Boolean hasRetry, String message) {
                // Clears the progress indicator first so the alert is not covered, whether the
                // error came from the network or from a false status.
                hideProgress();
                final CustomAlert customAlert = new CustomAlert(context);
                customAlert.setMessage(message)
                        .setOkButton(getString(R.string.retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customAlert.dismiss();
                                _getProductDetails();

                            }
                        })
                        .setCancelButton(getString(R.string.cancel), null)
                        .setCancelable(false)
                        .show();
            }
        });
    }

    private void setUpOptionSpinner() {
        // Called only with a non-empty optionsList, which gives the spinner listener its items.
        SimpleSpinnerAdapter adapter = new SimpleSpinnerAdapter(context, optionsList);
        optionSP.setAdapter(adapter);
    }

    /**
     * Builds "text1 : text2" and colours blue from the first occurrence of text2 to the end.
     * Example: "Product Code" and "X1" give "Product Code : X1", with characters 15 to 17
     * coloured.
     */
    private SpannableString setSpanableString(String text1, String text2) {

        String string = text1 + " : " + text2;
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), string.indexOf(text2), string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public void onClickRateReview(View view) {
        Intent intent = new Intent(context, RateProductActivity.class);
        // The rating screen receives only the product id.
        intent.putExtra("product_id", productId);
        startActivity(intent);
    }

    public void onClickAllReviews(View view) {

        Intent intent = new Intent(context, AllReviewsActivity.class);
        intent.putExtra("product_id", productId);
        startActivity(intent);

    }

    /**
     * Hides the line when bucks is zero. Otherwise it shows the currency-converted amount in a
     * sentence, with the amount enlarged to 1.3 times the text size.
     */
    private void setSpannableBucks() {
        if (bucks == 0f)
            bucksTV.setVisibility(View.INVISIBLE);
        else {
            bucksTV.setVisibility(View.VISIBLE);
            String convertedAmount = preferenceManager.getCurrencyConvertedString(bucks);
            String string = "Get " + convertedAmount + " as PhygiBucks on this product";
            SpannableString span = new SpannableString(string);
            // The span covers only the amount. Example: if the converted amount is "5.00", the
            // text starts "Get 5.00", and the span runs from index 4 to index 8.
            span.setSpan(new RelativeSizeSpan(1.3f), string.indexOf(convertedAmount), ("Get " + convertedAmount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bucksTV.setText(span);
        }
    }
}
