/*
 * Keeps HistoryItem objects in insertion order and binds each one to a row with nine label/value
 * TextView pairs. Labels get the light font and values the regular one. A tap on a row hands the
 * matching item to the HistoryItemClickListener given to setListener. addItem appends one item and
 * refreshes the whole list.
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

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /*
    * Declaration of Variables*/
    private Context context;
    /**
     * Adapter positions are indices into this list, and addItem is the only thing here that
     * changes it.
     */
    private List<HistoryItem> dataList;

    /**
     * Stays null until setListener is called; taps before then are ignored.
     */
    private HistoryItemClickListener listener;

    public HistoryAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }


    /*
    * Add the new Item*/
    public void addItem(HistoryItem item)
    {
        dataList.add(item);
        // A full data-set refresh on every append means loading 100 rows one at a time triggers
        // 100 whole-list refreshes.
        notifyDataSetChanged();
    }

    /*
    * Set click Listener to open new order*/
    public void setListener(HistoryItemClickListener listener)
    {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_history_item, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder returns only HistoryViewHolder instances, whatever
     * the view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HistoryViewHolder)holder).setData(position);
    }

    @Override
    public int getItemCount()
    {
        // This count bounds the positions that reach setData.
        return dataList.size();
    }


    /*
    * Creating view Holder for RecyclerView*/
    private class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        /**
         * Label views: they get the light font and never receive data.
         */
        private TextView orderIdTv;
        private TextView usernameTv;
        private TextView customerTv;
        private TextView productTv;
        private TextView priceTv;
        private TextView quantityTv;
        private TextView totalPriceTv;
        private TextView shippingMethodTv;
        private TextView dateTv;
        /**
         * Value views: they get the regular font, and setData fills them on every bind.
         */
        private TextView orderIdValueTv;
        private TextView usernameValueTv;
        private TextView customerValueTv;
        private TextView productValueTv;
        private TextView priceValueTv;
        private TextView quantityValueTv;
        private TextView totalPriceValueTv;
        private TextView shippingMethodValueTv;
        private TextView dateValueTv;

        public HistoryViewHolder(View itemView)
        {
            // View lookups and font setup happen once per holder; RecyclerView reuses the holder
            // for other positions afterwards.
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View v){
            orderIdTv = (TextView) v.findViewById(R.id.orderIdTv);
            usernameTv = (TextView) v.findViewById(R.id.usernameTv);
            customerTv = (TextView) v.findViewById(R.id.customerTv);
            productTv = (TextView) v.findViewById(R.id.productTv);
            priceTv = (TextView) v.findViewById(R.id.priceTv);
            quantityTv = (TextView) v.findViewById(R.id.quantityTv);
            totalPriceTv = (TextView) v.findViewById(R.id.totalPriceTv);
            shippingMethodTv = (TextView) v.findViewById(R.id.shippingMethodTv);
            dateTv = (TextView) v.findViewById(R.id.dateTv);


            orderIdValueTv = (TextView) v.findViewById(R.id.orderIdValueTv);
            usernameValueTv = (TextView) v.findViewById(R.id.usernameValueTv);
            customerValueTv = (TextView) v.findViewById(R.id.customerValueTv);
            productValueTv = (TextView) v.findViewById(R.id.productValueTv);
            priceValueTv = (TextView) v.findViewById(R.id.priceValueTv);
            quantityValueTv = (TextView) v.findViewById(R.id.quantityValueTv);
            totalPriceValueTv = (TextView) v.findViewById(R.id.totalPriceValueTv);
            shippingMethodValueTv = (TextView) v.findViewById(R.id.shippingMethodValueTv);
            dateValueTv = (TextView) v.findViewById(R.id.dateValueTv);


            // MyApplication.fontLight and MyApplication.fontRegular are read as static fields, so
            // the application class must have set them before any row is created.
            Utilities.setFonts(MyApplication.fontLight,
                    orderIdTv,
                    usernameTv,
                    customerTv,
                    productTv,
                    priceTv,
                    quantityTv,
                    totalPriceTv,
                    shippingMethodTv,
                    dateTv);

            Utilities.setFonts(MyApplication.fontRegular,
                    orderIdValueTv,
                    usernameValueTv,
                    customerValueTv,
                    productValueTv,
                    priceValueTv,
                    quantityValueTv,
                    totalPriceValueTv,
                    shippingMethodValueTv,
                    dateValueTv
                    );

            // The whole row view is the click target, not any single TextView.
            v.setOnClickListener(this);
        }

        public void setData(int position)
        {
            // All nine value views are overwritten on every bind, so a recycled row never keeps
            // text from its previous item.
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

        }

        @Override
        public void onClick(View view) {

            // The item is looked up at the holder's adapter position at the moment of the tap, not
            // the position it was bound with.
            if (listener != null){
                listener.onClickHistoryItem(dataList.get(getAdapterPosition()));

            }
        }
    }
}
