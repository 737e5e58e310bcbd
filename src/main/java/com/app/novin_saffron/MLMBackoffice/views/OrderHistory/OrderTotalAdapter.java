/*
 * Lists an order's total lines, each a title and a value from an OrderTotalItems, in the order
 * addItem receives them. Rows use layout_order_details and have no fonts or click handling set
 * here.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class OrderTotalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Only grows, one entry per "order_total" element.
     */
    private List<OrderTotalItems> dataList;

    public OrderTotalAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
    }

    /**
     * Every add triggers a full rebind.
     */
    public void addItem(OrderTotalItems item) {
        dataList.add(item);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_details, parent, false);
        OrderTotalViewHolder viewHolder = new OrderTotalViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((OrderTotalViewHolder) viewHolder).setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class OrderTotalViewHolder extends RecyclerView.ViewHolder {


        private TextView orederTotalHead,orederTotalValuea;


        public OrderTotalViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }


        /**
         * Writes the title into the head view and the value into the value view. The code field is
         * not displayed.
         */
        public void setData(int position) {
            OrderTotalItems orderTotalItems = dataList.get(position);
            orederTotalHead.setText(orderTotalItems.getTittle());
            orederTotalValuea.setText(orderTotalItems.getValue());

        }

        /**
         * Runs from the constructor, so both views are found before any setData call.
         */
        private void initViews(View itemView) {

            orederTotalHead = (TextView) itemView.findViewById(R.id.orderTotalHeadTV);
            orederTotalValuea = (TextView) itemView.findViewById(R.id.orderTotalValueTV);

        }

    }


}
