/*
 * Lists every product of one order, one row per OrderProductsItem, in the order addItem receives
 * them. Each row is inflated from layout_order_products_item. Its holder finds six label and six
 * value TextViews once and gives labels the regular font and values the semi-bold font. Binding
 * copies the item's six strings into the value views unchanged. Rows have no click handling.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderHistory;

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
     * Only grows through addItem, and its order matches the "products" array order in
     * OrderHistoryDetail.loadProductList.
     */
    private List<OrderProductsItem> dataList;

    public OrderProductsAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Every add triggers a full rebind through notifyDataSetChanged.
     */
    public void addItem(OrderProductsItem item) {
        dataList.add(item);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for layout params but not attached, since RecyclerView attaches
        // it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_products_item, parent, false);
        OrderProductsViewHolder viewHolder = new OrderProductsViewHolder(view);
        return viewHolder;
    }

    /**
     * The cast always holds, because OrderProductsViewHolder is the only holder type created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((OrderProductsViewHolder) viewHolder).setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Non-static so setData can read the adapter's dataList.
     */
    private class OrderProductsViewHolder extends RecyclerView.ViewHolder {

        private TextView
                modelTv,quantityTv,priceTv,totalPriceTv, pvTv, totalpvTV,
                modelValueTv,quantityValueTv,priceValueTv,totalPriceValueTv, pvValueTv, totalpvValueTV;


        public OrderProductsViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Called once from the constructor, so rebinding a recycled holder only updates text.
         */
        private void initViews(View itemView) {
            modelTv = (TextView) itemView.findViewById(R.id.modelTv);
            quantityTv = (TextView) itemView.findViewById(R.id.quantityTv);
            priceTv = (TextView) itemView.findViewById(R.id.priceTv);
            totalPriceTv = (TextView) itemView.findViewById(R.id.totalPriceTv);
            pvTv = (TextView) itemView.findViewById(R.id.pvTv);
            totalpvTV = (TextView) itemView.findViewById(R.id.totalpvTV);

            modelValueTv = (TextView) itemView.findViewById(R.id.modelValueTv);
            quantityValueTv = (TextView) itemView.findViewById(R.id.quantityValueTv);
            priceValueTv = (TextView) itemView.findViewById(R.id.priceValueTv);
            totalPriceValueTv = (TextView) itemView.findViewById(R.id.totalPriceValueTv);
            pvValueTv = (TextView) itemView.findViewById(R.id.pvValueTv);
            totalpvValueTV = (TextView) itemView.findViewById(R.id.totalpvValueTV);

            Utilities.setFonts(MyApplication.fontRegular, modelTv, quantityTv, priceTv, totalPriceTv, pvTv, totalpvTV);

            Utilities.setFonts(MyApplication.fontSemiBold, modelValueTv, quantityValueTv, priceValueTv,
                    totalPriceValueTv, pvValueTv, totalpvValueTV);
        }

        /**
         * The strings are shown exactly as the server sent them. For quantity "1" and price "2",
         * the row shows "1" and "2", and total is taken from the item rather than computed here.
         */
        public void setData(int position) {

            OrderProductsItem item = dataList.get(position);
            modelValueTv.setText(item.getModel());
            quantityValueTv.setText(item.getQuantity());
            priceValueTv.setText(item.getPrice());
            totalPriceValueTv.setText(item.getTotal());
            pvValueTv.setText(item.getPairValue());
            totalpvValueTV.setText(item.getTotalPairValue());

        }
    }

}
