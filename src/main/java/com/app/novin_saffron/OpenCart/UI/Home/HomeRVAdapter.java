/*
 * Builds the home screen as one vertical list of mixed entries. Each BannerPagerAdapter,
 * RootRVProduct, BrandAdapter, CategoryTopPickItems or CategoryListAdapter entry becomes one
 * section. getItemViewType maps an entry's class to a type code, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts both back and hands the entry over.
 * Product and top-pick holders report clicks back to this adapter, which launches
 * ProductListActivity or passes a chosen product to the HomeProductListener. Entries are added
 * without notifying, and only clear notifies.
 */
package com.app.novin_saffron.OpenCart.UI.Home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.OpenCart.UI.Home.Brands.BrandAdapter;
import com.app.novin_saffron.OpenCart.UI.Home.Brands.BrandVH;
import com.app.novin_saffron.OpenCart.UI.Home.Categories.CategoryListAdapter;
import com.app.novin_saffron.OpenCart.UI.Home.Categories.CategoryVH;
import com.app.novin_saffron.OpenCart.UI.Home.HomeCategoryProducts.CategoryTopPickItems;
import com.app.novin_saffron.OpenCart.UI.Home.HomeCategoryProducts.HomeCategoryVH;
import com.app.novin_saffron.OpenCart.UI.Home.Products.CategoryProductVH;
import com.app.novin_saffron.OpenCart.UI.Home.Products.ItemClickListener;
import com.app.novin_saffron.OpenCart.UI.Home.Products.Products.HomeProductListener;
import com.app.novin_saffron.OpenCart.UI.Home.Products.Products.ProductItem;
import com.app.novin_saffron.OpenCart.UI.Home.Products.RootRVProduct;
import com.app.novin_saffron.OpenCart.UI.Home.ViewHolders.Banner.BannerVH;
import com.app.novin_saffron.OpenCart.UI.Home.ViewHolders.BannerPagerAdapter;
import com.app.novin_saffron.OpenCart.UI.ProductList.ProductListActivity;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class HomeRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener {

    /**
     * Section view-type codes, returned by getItemViewType and matched in onCreateViewHolder; each
     * must be distinct.
     */
    private final int TYPE_BANNER = 0;
    private final int TYPE_HORIZONTAL_RV_PRODUCTS = 1;
    private final int TYPE_HORIZONTAL_RV_BRANDS = 2;
    private final int TYPE_CATEGORY_TOP_PICKS = 3;
    private final int TYPE_BECOME_A_PARTNER = 4;
    private final int TYPE_HORIZOTAL_RV_CATEGORIES = 5;

    /**
     * An AppCompatActivity is stored as a FragmentActivity, its superclass. It is used to inflate
     * layouts, as the holders' context and to start activities.
     */
    private FragmentActivity context;

    /**
     * The class of each entry decides its section, and the order of addItem calls is the order on
     * screen.
     */
    private List<Object> dataList;
    /**
     * Optional; while it is null, product taps in top-pick sections do nothing.
     */
    private HomeProductListener listener;


    public HomeRVAdapter(AppCompatActivity context) {

        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public HomeRVAdapter setListener(HomeProductListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Does not notify, so entries should be in place before the adapter is attached, or the caller
     * must notify afterwards.
     */
    public void addItem(Object object) {
        dataList.add(object);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (i == TYPE_BANNER) {
            Config.makeLog("Banner Reached:");
            View v = inflater.inflate(R.layout.opencart_banner_vh, viewGroup, false);
            viewHolder = new BannerVH(v, context);
        } else if (i == TYPE_HORIZONTAL_RV_PRODUCTS) {
            View v = inflater.inflate(R.layout.opencart_layout_home_rv_product_item, viewGroup, false);
            // Passing this routes the section's clicks to onClickItem and onClickProductItem.
            viewHolder = new CategoryProductVH(v, context).setListener(this);
        } else if (i == TYPE_HORIZONTAL_RV_BRANDS) {
            View v = inflater.inflate(R.layout.opencart_layout_home_rv_brand_item, viewGroup, false);
            viewHolder = new BrandVH(v, context);
        } else if (i == TYPE_CATEGORY_TOP_PICKS) {
            View v = inflater.inflate(R.layout.opencart_layout_home_top_picks, viewGroup, false);
            // Top-pick sections report both header taps and product taps back here.
            viewHolder = new HomeCategoryVH(v, context).setListener(this);
        } else if (i == TYPE_HORIZOTAL_RV_CATEGORIES) {
            View v = inflater.inflate(R.layout.opencart_layout_category_home_horizondal_item, viewGroup, false);
            viewHolder = new CategoryVH(v, context);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The instanceof order and classes must match getItemViewType so each cast finds the
        // holder type that was created. RootRVProduct sections also receive their position i.
        Object itemData = dataList.get(i);
        if (itemData instanceof BannerPagerAdapter) {
            ((BannerVH) viewHolder).setAdapter((BannerPagerAdapter) itemData);
        } else if (itemData instanceof RootRVProduct) {
            ((CategoryProductVH) viewHolder).setData((RootRVProduct) itemData, i);
        } else if (itemData instanceof BrandAdapter) {
            ((BrandVH) viewHolder).setData((BrandAdapter) itemData);
        } else if (itemData instanceof CategoryTopPickItems) {
            ((HomeCategoryVH) viewHolder).setData((CategoryTopPickItems) itemData);
        } else if (itemData instanceof CategoryListAdapter) {
            ((CategoryVH) viewHolder).setData((CategoryListAdapter) itemData);
        }
    }

    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = dataList.get(position);
        if (object instanceof BannerPagerAdapter) {
            return TYPE_BANNER;
        } else if (object instanceof RootRVProduct) {
            return TYPE_HORIZONTAL_RV_PRODUCTS;
        } else if (object instanceof BrandAdapter) {
            return TYPE_HORIZONTAL_RV_BRANDS;
        } else if (object instanceof CategoryTopPickItems) {
            return TYPE_CATEGORY_TOP_PICKS;
        } else if (object instanceof CategoryListAdapter) {
            return TYPE_HORIZOTAL_RV_CATEGORIES;
        }
        // Any other class falls back to the base implementation, which returns 0, the same code as
        // TYPE_BANNER.
        return super.getItemViewType(position);
    }

    @Override
    public void onClickItem(int position) {
        // Here position is the section's index in dataList, not a product index.
        Object object = dataList.get(position);
        if (object instanceof RootRVProduct) {
            RootRVProduct rootRVProduct = (RootRVProduct) object;
            // Only a section with products opens the list. It passes the products as serialised
            // data instead of a category id, and sets disable_hide_sort_and_filter to true.
            if (rootRVProduct.hasProducts()) {
                Intent intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("serialised_data", rootRVProduct.getSerialisedData());
                intent.putExtra("title", rootRVProduct.getTitle());
                intent.putExtra("disable_hide_sort_and_filter", true);
                context.startActivity(intent);
            }
        } else if (object instanceof CategoryTopPickItems) {
            // A top-pick header opens the list by category id and title, the same extras
            // CategoryListAdapter uses.
            CategoryTopPickItems rootRVProduct = (CategoryTopPickItems) object;
            Intent intent = new Intent(context, ProductListActivity.class);
            intent.putExtra("category_id", rootRVProduct.getCategoryId());
            intent.putExtra("title", rootRVProduct.getCategoryTitle());
            context.startActivity(intent);
        }

    }

    @Override
    public void onClickProductItem(int position, int pos) {
        // position selects the section and pos the product inside it. Only top-pick sections act
        // on this; product taps from other sections are ignored here.
        Object object = dataList.get(position);
        if (object instanceof CategoryTopPickItems) {
            ProductItem rootRVProduct = ((CategoryTopPickItems) dataList.get(position)).getProductList().get(pos);
            if (listener != null)
                listener.onProductSelected(rootRVProduct);
        }
    }

    /**
     * This is the only mutator here that notifies, and it needs a full data-set change because
     * every section is removed.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
