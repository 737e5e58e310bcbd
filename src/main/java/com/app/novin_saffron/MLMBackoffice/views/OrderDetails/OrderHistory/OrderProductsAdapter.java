/*
 * Feeds order product rows to a RecyclerView from one list that only grows. addItem appends to the
 * list and redraws it, getItemCount reports its size, and each row view, inflated from
 * layout_order_products_item, is filled by position from the same list. Field labels use the light
 * font and their values the regular font.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderDetails.OrderHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class OrderProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Items stay in the order addItem received them; row positions index straight into this list.
     */
    private List<OrderProductsItem> dataList;

    public OrderProductsAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void addItem(OrderProductsItem orderProductsItem) {
        dataList.add(orderProductsItem);
        // Redraws every row, not just the new one, so each add costs a full rebind.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so its layout parameters apply.
        View view =
                LayoutInflater.from(context).inflate(R.layout.layout_order_products_item, parent,
                        false);
        return new OrderProductsViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder creates an OrderProductsViewHolder for every view
     * type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OrderProductsViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A non-static inner class, so setData reads the adapter's dataList directly.
     */
    private class OrderProductsViewHolder extends RecyclerView.ViewHolder {
        private TextView modelTv;
        private TextView quantityTv;
        private TextView priceTv;
        private TextView totalPriceTv;

        private TextView modelValueTv;
        private TextView quantityValueTv;
        private TextView priceValueTv;
        private TextView totalPriceValueTv;

        public OrderProductsViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Views are looked up and fonts set once per holder; a recycled holder keeps them, and
         * setData changes only the text.
         */
        private void initViews(View itemView) {
            modelTv = (TextView) itemView.findViewById(R.id.modelTv);
            quantityTv = (TextView) itemView.findViewById(R.id.quantityTv);
            priceTv = (TextView) itemView.findViewById(R.id.priceTv);
            totalPriceTv = (TextView) itemView.findViewById(R.id.totalPriceTv);

            modelValueTv = (TextView) itemView.findViewById(R.id.modelValueTv);
            quantityValueTv = (TextView) itemView.findViewById(R.id.quantityValueTv);
            priceValueTv = (TextView) itemView.findViewById(R.id.priceValueTv);
            totalPriceValueTv = (TextView) itemView.findViewById(R.id.totalPriceValueTv);

            Utilities.setFonts(MyApplication.fontRegular,
                    modelValueTv,
                    quantityValueTv,
                    priceValueTv,
                    totalPriceValueTv);

            Utilities.setFonts(MyApplication.fontLight,
                    modelTv,
                    quantityTv,
                    priceTv,
                    totalPriceTv);

        }

        public void setData(int position) {
            // position comes from onBindViewHolder and lies between 0 and getItemCount minus one.
            OrderProductsItem item = dataList.get(position);
            modelValueTv.setText(item.getModel());
            quantityValueTv.setText(item.getQuantity());
            priceValueTv.setText(item.getPrice());
            totalPriceValueTv.setText(item.getTotal());
        }
    }
}
