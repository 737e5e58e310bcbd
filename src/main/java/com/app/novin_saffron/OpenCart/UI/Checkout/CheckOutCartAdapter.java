/*
 * Shows the checkout cart as a RecyclerView list: one row per parsed order item, then a single
 * price-details row once any item exists. addCartDetails turns a JSON array into OrderItem rows
 * and refreshes the list. addTotalPriceDetails only stores the totals object that the last row
 * binds. Row type depends on position alone, so the price row always sits at index
 * dataList.size().
 */
package com.app.novin_saffron.OpenCart.UI.Checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.OpenCart.UI.Checkout.ViewHolder.CheckOutCartItemVH;
import com.app.novin_saffron.OpenCart.UI.Checkout.ViewHolder.CheckOutPriceVH;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids; onCreateViewHolder inflates any type other than CART_ITEM_VIEW as the price
     * row.
     */
    public static int CART_ITEM_VIEW = 0;
    public static int PRICE_DETAIL_ITEM_VIEW = 1;

    private Context context;
    private List<OrderItem> dataList;
    private JSONObject totalsObj;

    public CheckOutCartAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Appends one OrderItem per array entry and never clears earlier rows. If an entry lacks
     * product_id, name, quantity or price, the JSONException is caught inside the loop and only
     * that entry is skipped. Both tax strings are fixed at "0", and vat is replaced only when the
     * key is present.
     */
    public void addCartDetails(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                String productId = object.getString("product_id");
                String productName = object.getString("name");
                String quantity = object.getString("quantity");
                String price = object.getString("price");
                OrderItem orderItem = new OrderItem(productId, productName, price, quantity, "0", "0");
                if (object.has("vat")) {
                    orderItem.setVat(object.getString("vat"));
                }
                dataList.add(orderItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only keeps the reference and does not refresh the list; the price row reads it the next time
     * it is bound.
     */
    public void addTotalPriceDetails(JSONObject object) {
        this.totalsObj = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CART_ITEM_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_cart_item, parent, false);
            return new CheckOutCartItemVH(view, context);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_pricedetails_cartitem, parent, false);
            return new CheckOutPriceVH(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (!dataList.isEmpty()) {
            if (viewType == CART_ITEM_VIEW) {
                OrderItem model = dataList.get(position);
                ((CheckOutCartItemVH) holder).setData(model);
            } else {
                ((CheckOutPriceVH) holder).setData(totalsObj);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the price details when the cart has items
        return dataList.isEmpty() ? dataList.size() : dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three items, positions 0 to 2 are cart rows and position 3 is the price
        // row.
        return (position == dataList.size()) ? PRICE_DETAIL_ITEM_VIEW : CART_ITEM_VIEW;
    }


}
