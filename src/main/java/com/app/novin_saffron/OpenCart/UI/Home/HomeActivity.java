/*
 * Builds the store's home screen: a drawer menu plus one vertical list whose rows are filled from
 * a single home request. `_getHomeContent` posts the request, and its success callback turns each
 * JSON array into a row adapter or item and appends it to `HomeRVAdapter` in a fixed order:
 * categories, banner, featured products, category top picks, popular products, brands. The banner
 * auto-slide timer depends on that order, because it looks for the banner at list position 1.
 * Drawer clicks route through `onClickItem` to screens, dialogs or intents. Currency and country
 * changes, and a new intent with `is_reload_required`, clear the list and fetch it again.
 */
package com.app.novin_saffron.OpenCart.UI.Home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.OpenCart.UI.Login.LoginActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.AboutUs.AboutUsActivity;
import com.app.novin_saffron.OpenCart.UI.Account.MyAccountActivity;
import com.app.novin_saffron.OpenCart.UI.AddToCart.CartActivity;
import com.app.novin_saffron.OpenCart.UI.Categories.CategoryItem;
import com.app.novin_saffron.OpenCart.UI.Categories.SelectCategoryActivity;
import com.app.novin_saffron.OpenCart.UI.Drawer.DrawerFragment;
import com.app.novin_saffron.OpenCart.UI.Drawer.DrawerItem;
import com.app.novin_saffron.OpenCart.UI.Drawer.NavDrawerClickListener;
import com.app.novin_saffron.OpenCart.UI.Home.Brands.BrandAdapter;
import com.app.novin_saffron.OpenCart.UI.Home.Brands.BrandItem;
import com.app.novin_saffron.OpenCart.UI.Home.Categories.CategoryListAdapter;
import com.app.novin_saffron.OpenCart.UI.Home.CountrySelectionAlert.CountryItem;
import com.app.novin_saffron.OpenCart.UI.Home.CountrySelectionAlert.CountrySelectListener;
import com.app.novin_saffron.OpenCart.UI.Home.CountrySelectionAlert.CountrySelectionAlert;
import com.app.novin_saffron.OpenCart.UI.Home.CurrencySelectionAlert.CurrencyItem;
import com.app.novin_saffron.OpenCart.UI.Home.CurrencySelectionAlert.CurrencySelectListener;
import com.app.novin_saffron.OpenCart.UI.Home.CurrencySelectionAlert.CurrencySelectionAlert;
import com.app.novin_saffron.OpenCart.UI.Home.HomeCategoryProducts.CategoryTopPickItems;
import com.app.novin_saffron.OpenCart.UI.Home.Products.Products.HomeProductListener;
import com.app.novin_saffron.OpenCart.UI.Home.Products.Products.ProductItem;
import com.app.novin_saffron.OpenCart.UI.Home.Products.Products.ProductsHorizontalRVAdapter;
import com.app.novin_saffron.OpenCart.UI.Home.Products.RootRVProduct;
import com.app.novin_saffron.OpenCart.UI.Home.RegisterAsPartner.ItemBecomePartner;
import com.app.novin_saffron.OpenCart.UI.Home.ViewHolders.Banner.BannerVH;
import com.app.novin_saffron.OpenCart.UI.Home.ViewHolders.BannerItem;
import com.app.novin_saffron.OpenCart.UI.Home.ViewHolders.BannerPagerAdapter;
import com.app.novin_saffron.OpenCart.UI.OrderHistory.OrderHistoryActivity;
import com.app.novin_saffron.OpenCart.UI.ProductReturnHistory.ReturnHistoryActivity;
import com.app.novin_saffron.OpenCart.UI.ProductDetail.ProductDetailActivity;
import com.app.novin_saffron.OpenCart.UI.WhishList.WishListActivity;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.UserTypes;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the drawer click listener and the product click listener for the rows, so product taps
 * open the detail screen with the tapped item's id and name.
 */
public class HomeActivity extends CoreActivity implements NavDrawerClickListener, HomeProductListener {

    /**
     * Kept from `initViews` for `closeDrawer`; `onBackPressed` looks the same layout up again by
     * id.
     */
    private DrawerLayout drawer;
    /**
     * Found in the fragment manager by id, so it exists only after `initViews`; `onCreate` calls
     * `setUpDrawer` and the broadcast receiver calls `refresh` on it.
     */
    private DrawerFragment drawerFragment;

    // Main RV
    private RecyclerView homeRV;

    // Category data from the home response
    private JSONArray categoryArray;

    // Adapter
    private HomeRVAdapter adapter;

    /**
     * Registered in `onCreate` for the `user_logged_broadcast` action and removed in `onDestroy`;
     * it only redraws the drawer so login-dependent entries update.
     */
    private BroadcastReceiver userLoggedBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            drawerFragment.refresh();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without the extra, or with it false, a new intent leaves the current list as it is.
        if (intent.getBooleanExtra("is_reload_required", false)) {
            // The list is emptied before the fetch because every setter appends rows; without the
            // clear, a reload would add a second copy of each section.
            adapter.clear();
            adapter.notifyDataSetChanged();
            _getHomeContent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Utilities.setCustomTitleFont(this, toolbar);

        // Must come before `setUpDrawer` and `_getHomeContent`, since both use `drawerFragment`
        // and `adapter`, which are assigned there.
        initViews();

        initAppBarCartInfo();

        drawerFragment.setUpDrawer(drawer, toolbar, this, preferenceManager);
        _getHomeContent();
        registerReceiver(userLoggedBroadCastReceiver, new IntentFilter("user_logged_broadcast"));
    }

    @Override
    protected void onDestroy() {
        // `unregisterReceiver` throws for a receiver that is not registered, so the failure is
        // only logged and teardown continues to the timer cancel.
        try {
            unregisterReceiver(userLoggedBroadCastReceiver);
        } catch (Exception e) {
            Config.makeLog(e.getLocalizedMessage());
        }
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void initViews() {
        super.initViews();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerFragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawer);

        homeRV = (RecyclerView) findViewById(R.id.homeRV);
        // One adapter instance lives for the whole activity; reloads clear and refill it rather
        // than replace it.
        adapter = new HomeRVAdapter(this).setListener(this);
        homeRV.setLayoutManager(new LinearLayoutManager(this));
        homeRV.setAdapter(adapter);
    }

    /**
     * Builds one pager row from every banner image, with spaces in URLs encoded, for example "a
     * b.jpg" becomes "a%20b.jpg". One bad entry throws out of the loop, so no banner row is added
     * and the timer is not started.
     */
    private void setBanner(JSONArray bannerArray) {
        try {
            List<BannerItem> bannerItems = new ArrayList<>();
            for (int i = 0; i < bannerArray.length(); i++) {
                JSONObject bannerObject = bannerArray.getJSONObject(i);
                String url = bannerObject.getString("image").replace(" ", "%20");
                BannerItem bannerItem = new BannerItem(url, "");
                bannerItems.add(bannerItem);
            }
            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getSupportFragmentManager(), bannerItems);
            adapter.addItem(bannerPagerAdapter);
            // Marks the banner as loaded before `initTimer`, which refuses to start the timer
            // until this flag is set; `onResume` relies on it too.
            isBannerLoaded = true;
            initTimer();
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Appends one horizontal product row. Parsing stops at the cap before any skipping, so skipped
     * items are not replaced by later ones: with 10 products where item 2 lacks a field, the row
     * shows 6.
     */
    private void setProducts(String title, String titleHtml, JSONArray arrayProduct) {
        RootRVProduct rootRVProduct = new RootRVProduct(title, titleHtml).setSerialisedData(arrayProduct.toString());

        // Outer Item
        ProductsHorizontalRVAdapter productsRVAdapter = new ProductsHorizontalRVAdapter(this).setListener(this);

        // A placeholder string is always the first entry of the row's adapter, ahead of the
        // products.
        productsRVAdapter.addItem("empty");

        // Number of inner items
        int length = arrayProduct.length();
        length = length > 7 ? 7 : length; // limit max item to 7

        for (int i = 0; i < length; i++) {

            try {
                JSONObject jsonObject = arrayProduct.getJSONObject(i);

                final String productId = jsonObject.getString("product_id");

                String pname = jsonObject.getString("name");

                String img = jsonObject.getString("image");
                img = Utilities.removeSpecialChar(img);

                String price = jsonObject.getString("price");
                // Value unused, but a product without "special" is skipped
                jsonObject.getString("special");
                ProductItem productItem = new ProductItem(productId, pname, img, price, "");
                productsRVAdapter.addItem(productItem);

            } catch (JSONException je) {
                je.printStackTrace();
            }
        }

        // With the placeholder counted, a count above one means at least one product parsed; a row
        // whose products all failed is not added at all.
        if (productsRVAdapter.getItemCount() > 1) {
            rootRVProduct.setAdapter(productsRVAdapter);
            adapter.addItem(rootRVProduct);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // If the drawer is open, back closes it; otherwise back falls through to normal activity
        // handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void openCategorySelection() {
        // `categoryArray` stays null until the first home response succeeds, so the category
        // screen is refused with a toast before then.
        if (categoryArray == null) {
            Toast.makeText(context, "Action Failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // The category screen gets its data from preferences rather than intent extras, so this
        // write must happen before `startActivity`.
        preferenceManager.setCategoryData(categoryArray);
        startActivity(new Intent(this, SelectCategoryActivity.class));
    }

    private void openMyAccount() {
        // A user who is not logged in goes to LoginActivity, tagged with "open_from" = "home".
        if (preferenceManager.isUserLogged()) {
            openActivity(MyAccountActivity.class);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("open_from", "home");
            startActivity(intent);
        }
    }

    @Override
    public void onClickItem(DrawerItem item) {
        // Ids are matched case-insensitively. Unknown ids do nothing, and every path still ends at
        // `closeDrawer`.
        final String id = item.getId();

        if (id.equalsIgnoreCase("categories")) {
            openCategorySelection();
        } else if (id.equalsIgnoreCase("country_selection")) {
            changeCountry();
        } else if (id.equalsIgnoreCase("currency_selection")) {
            changeCurrency();
        } else if (id.equalsIgnoreCase("my_account")) {
            openMyAccount();
        } else if (id.equalsIgnoreCase("logout")) {
            showLogoutAlert();
        } else if (id.equalsIgnoreCase("backoffice")) {
            openBackoffice();
        } else if (id.equalsIgnoreCase("cart")) {
            openActivity(CartActivity.class);
        } else if (id.equalsIgnoreCase("wishl_ist")) {
            openActivity(WishListActivity.class);
        } else if (id.equalsIgnoreCase("order_history")) {
            openActivity(OrderHistoryActivity.class);
        } else if (id.equalsIgnoreCase("return_history")) {
            openActivity(ReturnHistoryActivity.class);
        } else if (id.equalsIgnoreCase("about")) {
            openActivity(AboutUsActivity.class);
        } else if (id.equalsIgnoreCase("share")) {
            share();
        } else if (id.equalsIgnoreCase("support")) {
            onClickSupport();
        } else if (id.equalsIgnoreCase(getString(R.string.ecommerce_store))) {
            Toast.makeText(context, "dfgsdf", Toast.LENGTH_SHORT).show();

        }

        closeDrawer();
    }

    private void onClickSupport() {
        // `ACTION_DIAL` only opens the dialer with the number filled in; the user still has to
        // place the call.
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + preferenceManager.getSupportNumber()));
        startActivity(intent);
    }

    private void changeCurrency() {
        // The dialog reports progress through the listener: `onStartLoading` shows the spinner,
        // and failure or dismissal hides it. A successful pick leaves the spinner to
        // `_getHomeContent`, which shows it again and hides it when the request ends.
        CurrencySelectionAlert
                .create(this)
                .setListener(new CurrencySelectListener() {
                    @Override
                    public void onSelectCurrency(CurrencyItem currencyItem) {
                        // Only cleared here, without a notify; the reload's success callback calls
                        // `notifyDataSetChanged` after refilling the list.
                        adapter.clear();
                        // The new currency is stored before the reload, so the home request is
                        // made under the new setting.
                        preferenceManager.setCurrency(currencyItem.getSign(), currencyItem.getValue());
                        _getHomeContent();
                    }

                    @Override
                    public void onFailedCurrencySelection(String message) {
                        hideProgress();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDismissCurrencySelection() {
                        hideProgress();
                    }

                    @Override
                    public void onStartLoading() {
                        showProgress();
                    }
                });
    }

    private void changeCountry() {

        CountrySelectionAlert
                .create(this)
                .setListener(new CountrySelectListener() {
                    @Override
                    public void onSelectCountry(CountryItem countryItem) {
                        adapter.clear();
                        // The drawer logo is reset so it can match the newly chosen country, then
                        // the home content is fetched again.
                        drawerFragment.setLogo();
                        _getHomeContent();
                    }

                    @Override
                    public void onFailedCountrySelection(String message) {
                        hideProgress();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDismissCountrySelection() {
                        hideProgress();
                    }

                    @Override
                    public void onStartLoading() {
                        showProgress();
                    }
                });
    }

    private void closeDrawer() {
        drawer.closeDrawers();
    }

    /**
     * The query parameters are sent through `setGetParams` even though the call is a POST. Each
     * call appends a full set of sections, so callers clear the adapter first.
     */
    private void _getHomeContent() {
        Map<String, String> params = new HashMap<>();
        params.put("route", "api/home");
        params.put("id", "14997");
        params.put("from_mobile", "true");

        // The spinner is hidden in both callbacks, on success and on error.
        showProgress();
        new VolleyRequest(context)
                .setGetParams(params)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject parent) throws JSONException {
                        hideProgress();

                        // Kept in the field for `openCategorySelection` and reused below by
                        // `setHomeCategories`. A missing key throws here and ends the callback, so
                        // no section after that point is added in this pass.
                        categoryArray = parent.getJSONArray("categories");
                        // Categories go in first, at list position 0, so the banner lands at
                        // position 1, where `autoSlideBanner` looks for it.
                        setCategories(categoryArray);

                        JSONArray bannerArray = parent.getJSONArray("banners");
                        Config.makeLog("Banners: " + bannerArray.toString());
                        setBanner(bannerArray);

                        JSONArray featuredArray = parent.getJSONArray("featured");
                        setProducts("Featured Products", "", featuredArray);

                        setHomeCategories(categoryArray);

                        JSONArray popularArray = parent.getJSONArray("pproducts");
                        setProducts("Popular Products", "", popularArray);

                        JSONArray brandArray = parent.getJSONArray("brands");
                        setBrands(brandArray);

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onVolleyError(Boolean isTimeOut, String message) {
                        hideProgress();
                        // The alert cannot be cancelled, so the user must pick Retry, which sends
                        // the same request again, or Quit, which finishes the activity.
                        CustomAlert.create(context)
                                .setMessage("Error while fetching data from server. Please try again later")
                                .setOkButton("Retry", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        _getHomeContent();
                                    }
                                })
                                .setCancelButton("Quit", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                });
    }

    /**
     * Puts all categories into one row adapter; an entry missing `name` or `category_id` is
     * skipped and the rest still show.
     */
    private void setCategories(JSONArray catArray) {
        CategoryListAdapter categoryListAdapter = new CategoryListAdapter(context);
        for (int i = 0; i < catArray.length(); i++) {
            try {
                JSONObject jsonObject = catArray.getJSONObject(i);
                String catName = jsonObject.getString("name");
                String id = jsonObject.getString("category_id");
                CategoryItem categoryItem = new CategoryItem(id, catName);
                categoryListAdapter.addItem(categoryItem);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        categoryListAdapter.notifyDataSetChanged();
        adapter.addItem(categoryListAdapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the partner sign-up row only when no user is logged in.
     */
    private void setBecomePartner() {
        if (!preferenceManager.isUserLogged()) {
            adapter.addItem(new ItemBecomePartner());
        }
    }

    /**
     * Adds one row per category with more than 3 top picks: a category with 4 picks gets a row,
     * one with 3 gets none. The try wraps the whole loop, so the first category that fails to
     * parse also drops every category after it.
     */
    private void setHomeCategories(JSONArray catArray) {
        try {
            for (int i = 0; i < catArray.length(); i++) {
                JSONObject jsonObject = catArray.getJSONObject(i);
                JSONArray topPicksArray = jsonObject.getJSONArray("top_picks");

                if (topPicksArray != null && topPicksArray.length() > 3) {
                    CategoryTopPickItems items = new CategoryTopPickItems(
                            jsonObject.getString("category_id"),
                            jsonObject.getString("name")
                    );
                    // The raw top-pick array is handed over as is; it is parsed inside
                    // `CategoryTopPickItems`, not here.
                    items.setProducts(topPicksArray);
                    adapter.addItem(items);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Builds one brand row from `title` and `image`. A failing entry is skipped per item, and the
     * row is added even if it ends up empty.
     */
    private void setBrands(JSONArray brandArray) {
        BrandAdapter brandAdapter = new BrandAdapter(context);
        for (int i = 0; i < brandArray.length(); i++) {
            try {
                JSONObject jsonObject = brandArray.getJSONObject(i);
                String name = jsonObject.getString("title");
                String imgUrl = jsonObject.getString("image");
                imgUrl = Utilities.removeSpecialChar(imgUrl);
                BrandItem brandItem = new BrandItem(name, imgUrl);
                brandAdapter.addBrandItem(brandItem);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        adapter.addItem(brandAdapter);
        adapter.notifyDataSetChanged();
    }

    private void share() {
        String shareMessage = null;
        // Partners get a message built from a string resource with their user name filled in;
        // everyone else gets the plain message. Both append the same store link.
        if (MyApplication.getLoggedUserType() == UserTypes.PARTNER){
            shareMessage = getString(R.string.content_share_partner, preferenceManager.getUserName())
                    + " https://play.google.com/store/apps/details?id=com.example.shopapp";
        }else{
            shareMessage = getString(R.string.content_share)
                    + " https://play.google.com/store/apps/details?id=com.example.shopapp";
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sendIntent.setType("text/plain");
        // Starts the send intent directly, without a chooser, so the system resolves which app
        // handles the plain-text share.
        startActivity(sendIntent);
    }

    @Override
    public void onProductSelected(ProductItem item) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("product_id", item.getId());
        intent.putExtra("product_name", item.getName());
        startActivity(intent);
    }

    /**
     * TIMER WORK
     */

    private Timer bannerAutoChangeTimer;
    /**
     * Set only by `setBanner` and never reset, even when a reload clears the list; it gates
     * whether `initTimer` may start the slide timer.
     */
    private boolean isBannerLoaded = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts sliding after a pause. Before the first banner loads, this call does nothing
        // because of the flag check.
        initTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sliding while the activity is not visible, so no slide calls reach views in the
        // background.
        cancelTimer();
    }

    private void initTimer() {
        // The null check stops a second timer from starting when both `setBanner` and `onResume`
        // call this; the flag check stops it from running before there is a banner.
        if (bannerAutoChangeTimer == null && isBannerLoaded) {
            bannerAutoChangeTimer = new Timer();
            // The first slide happens 5000 ms after scheduling, then every 5000 ms.
            bannerAutoChangeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // `TimerTask` runs on the timer's own background thread, so the slide is
                    // posted to the UI thread before it touches views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Config.makeLog("reached 1");
                            autoSlideBanner();
                        }
                    });
                }
            }, 5000, 5000);
        }
    }

    private void autoSlideBanner() {
        Config.makeLog("reached 2");
        if (adapter.getItemCount() < 1) {
            return;
        }
        Config.makeLog("reached 3");
        // Position 1 is where the banner sits when categories come first. If that row is off
        // screen or not yet laid out, nothing is returned and the instanceof check skips the
        // slide.
        RecyclerView.ViewHolder vh = homeRV.findViewHolderForLayoutPosition(1);
        if (vh instanceof BannerVH) {
            Config.makeLog("reached 4");
            ((BannerVH) vh).autoScroll();
        }
    }

    private void cancelTimer() {
        // A cancelled `Timer` cannot schedule again, so the field is nulled to let `initTimer`
        // create a fresh one on the next resume.
        if (bannerAutoChangeTimer != null) {
            bannerAutoChangeTimer.cancel();
            bannerAutoChangeTimer = null;
        }
    }
}
