/*
 * Shows a list of past orders, one row per HistoryItem, in the order they were added through
 * addItem. Each row is inflated from layout_order_history_item. Its holder looks up a label and a
 * value TextView for each field once, sets their fonts, and on every bind copies the item's
 * strings into the value views. A tap on a row is passed to the optional HistoryItemClickListener
 * along with the item at the row's current adapter position.
 */
package com.app.novin_saffron.MLMBackoffice.views.OrderHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has a single view type, so every holder this adapter creates or binds is a HistoryViewHolder.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context             context;
    /**
     * Holds the rows. It starts empty and only grows through addItem, and its order is the
     * on-screen order.
     */
    private List<HistoryItem>   dataList;
    /**
     * Stays null until setListener is called. It is read when a row is tapped, so a listener set
     * after binding still receives taps.
     */
    private HistoryItemClickListener listener;
    PreferenceManager preferenceManager;

    public HistoryAdapter(final Context context) {
        this.context    = context;
        dataList        = new ArrayList<HistoryItem>();
        preferenceManager=new PreferenceManager(context);
    }

    /**
     * Each call refreshes every visible row through notifyDataSetChanged, so adding n orders one
     * at a time runs n full rebinds.
     */
    public void addItem(HistoryItem item){
        dataList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener. Passing null turns tap forwarding off because onClick checks
     * for null.
     */
    public void setListener(HistoryItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The view is inflated against parent so that the root's layout params apply, but it is
        // not attached, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_history_item, parent, false);
        HistoryViewHolder viewHolder = new HistoryViewHolder(view);
        return viewHolder;
    }

    /**
     * The cast cannot fail, because onCreateViewHolder only returns HistoryViewHolder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        ((HistoryViewHolder)viewHolder).setData(position);
    }

    @Override
    public int getItemCount() {
        // The row count follows dataList directly, so it only changes after addItem.
        return dataList.size();
    }


    /**
     * Non-static so that setData and onClick can read the adapter's dataList and listener.
     */
    private class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * Each field has a label view (…Tv) and a value view (…ValueTv or …valueTV). Only the
         * value views are written in setData, so the labels keep their layout text.
         */
        private TextView orderIdTv, shippingMethodTv, dateTv, productTv,priceTv,quantityTv,
                orderIdValueTv, shippingMethodValueTv, dateValueTv ,productValueTv,priceValueTv,
                quantityValueTv,totalPriceTv,totalPriceValueTv,usernameTv,customerTv,pvTV,pvtotalTV,pvvalueTV,pvtotalvalueTV,
                usernameValueTv,customerValueTv,shippingaddressTV,shippingaddressvalueTV;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Runs once per holder, from the constructor. Later rebinds of a recycled holder only set
         * text and do not repeat these lookups.
         */
        private void initViews(View itemView){

            orderIdTv = (TextView) itemView.findViewById(R.id.orderIdTv);
            usernameTv = (TextView) itemView.findViewById(R.id.usernameTv);
            customerTv = (TextView) itemView.findViewById(R.id.customerTv);
            productTv = (TextView) itemView.findViewById(R.id.productTv);
            priceTv = (TextView) itemView.findViewById(R.id.priceTv);
            quantityTv = (TextView) itemView.findViewById(R.id.quantityTv);
            totalPriceTv = (TextView) itemView.findViewById(R.id.totalPriceTv);
            shippingMethodTv = (TextView) itemView.findViewById(R.id.shippingMethodTv);
            dateTv = (TextView) itemView.findViewById(R.id.dateTv);
            pvTV = (TextView) itemView.findViewById(R.id.pvTv);
            pvtotalTV = (TextView) itemView.findViewById(R.id.totalpvTv);
            shippingaddressTV = (TextView) itemView.findViewById(R.id.shippingaddressTv);

            orderIdValueTv = (TextView) itemView.findViewById(R.id.orderIdValueTv);
            usernameValueTv = (TextView) itemView.findViewById(R.id.usernameValueTv);
            customerValueTv = (TextView) itemView.findViewById(R.id.customerValueTv);
            productValueTv = (TextView) itemView.findViewById(R.id.productValueTv);
            priceValueTv = (TextView) itemView.findViewById(R.id.priceValueTv);
            quantityValueTv = (TextView) itemView.findViewById(R.id.quantityValueTv);
            totalPriceValueTv = (TextView) itemView.findViewById(R.id.totalPriceValueTv);
            shippingMethodValueTv = (TextView) itemView.findViewById(R.id.shippingMethodValueTv);
            dateValueTv = (TextView) itemView.findViewById(R.id.dateValueTv);
            pvvalueTV = (TextView) itemView.findViewById(R.id.pvValueTv);
            pvtotalvalueTV = (TextView) itemView.findViewById(R.id.totalvaluepvTv);
            shippingaddressvalueTV = (TextView) itemView.findViewById(R.id.shippingaddressvalueTv);

            // The labels get the light font and the values the regular font, which visually
            // separates each pair.
            Utilities.setFonts(MyApplication.fontLight, orderIdTv, usernameTv, customerTv,productTv,priceTv,quantityTv,
                    totalPriceTv, shippingMethodTv, dateTv,pvTV,pvtotalTV,shippingaddressTV);
            Utilities.setFonts(MyApplication.fontRegular, orderIdValueTv,usernameValueTv, customerValueTv,
                    productValueTv,priceValueTv,quantityValueTv,totalPriceValueTv, shippingMethodValueTv, dateValueTv,
                    pvvalueTV,pvtotalvalueTV,shippingaddressvalueTV);

            // The whole row is clickable, and this holder is its click handler.
            itemView.setOnClickListener(this);
        }

        /**
         * Values arrive already formatted by HistoryItem. Product, price, quantity, pair value and
         * total are comma-joined across all products, and several order-level fields begin with a
         * space.
         */
        public void setData(int position) {
            HistoryItem item = dataList.get(position);
            orderIdValueTv.setText(item.getOrder());
            usernameValueTv.setText(item.getUsername());
            customerValueTv.setText(item.getCustomer());
            productValueTv.setText(item.getProduct());
            priceValueTv.setText(item.getPrice());
            quantityValueTv.setText(item.getQuantity());
            totalPriceValueTv.setText(item.getTotalPrice());
            shippingMethodValueTv.setText(item.getShippingMethod());
            dateValueTv.setText(item.getDate());
            pvvalueTV.setText(item.getPv());
            pvtotalvalueTV.setText(item.getTotalpv());
            shippingaddressvalueTV.setText(item.getShippingaddress());

        }

        @Override
        public void onClick(View view) {
            if (listener!=null){
                // The item is looked up again from dataList at the position the row holds when it
                // is tapped, not the position it had when it was bound.
                listener.onClickHistoryItem(dataList.get(getAdapterPosition()));
            }
        }
    }
}
