/*
 * Lists the products of an order. The activity appends items with addDetailItem and then notifies,
 * and onBindViewHolder copies each item into a ViewHolder's text fields. Tapping a row's return
 * icon opens ProductReturnActivity with that row's JSON as a string extra.
 */
package com.app.novin_saffron.OpenCart.UI.OrderViewDetails;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.ProductReturn.ProductReturnActivity;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, and only addDetailItem adds to it. Since adding does not notify, the caller
     * must call notifyDataSetChanged afterwards.
     */
    private List<OrderDetailItem> dataList;

    public OrderDetailsAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }


    public void addDetailItem(OrderDetailItem item) {
        dataList.add(item);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), because the RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_order_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Non-static inner class, so onClick can reach the adapter's context and dataList directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView productNameTV;
        TextView productModelTV;
        TextView priceTV;
        TextView quantityTV;
        ImageView returnIV;

        public ViewHolder(View itemView) {
            super(itemView);

            productNameTV = (TextView) itemView.findViewById(R.id.productNameTV);
            productModelTV = (TextView) itemView.findViewById(R.id.productModelTV);
            priceTV = (TextView) itemView.findViewById(R.id.priceTV);
            quantityTV = (TextView) itemView.findViewById(R.id.quantityTV);
            returnIV = (ImageView) itemView.findViewById(R.id.returnIV);

            // Font spoting
            productNameTV.setTypeface(MyApplication.fontRegular);
            productModelTV.setTypeface(MyApplication.fontLight);
            priceTV.setTypeface(MyApplication.fontSemiBold);
            quantityTV.setTypeface(MyApplication.fontLight);

            // Listeners
            returnIV.setOnClickListener(this);

        }


        public void setData(OrderDetailItem item) {
            productNameTV.setText(item.productName);
            productModelTV.setText(item.productModel);
            // Quantity is shown with a prefix; for example, 3 becomes "Qty : 3".
            quantityTV.setText("Qty : " + item.quantity);
            priceTV.setText(MyApplication.getCurrencyConvertedString(item.price));
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ProductReturnActivity.class);
            // The item is found from the row's current adapter position. Its JSON, already
            // extended by the activity with order_id and date_added, is passed as a string under
            // "details_object".
            intent.putExtra("details_object", dataList.get(getAdapterPosition()).getJsonObject().toString());
            context.startActivity(intent);
        }
    }
}
