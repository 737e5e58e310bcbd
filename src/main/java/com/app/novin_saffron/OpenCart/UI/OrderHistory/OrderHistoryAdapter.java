/*
 * Backs the order history list with an in-memory list of OrderHistoryItem objects, binding each
 * one to a row that shows the order id, customer, product count, status, converted total and date.
 * Items are only ever appended through addItem, which does not notify the RecyclerView, so the
 * caller must notify after adding. Tapping a row's view button opens OrderDetailActivity with that
 * row's order id as the "order_id" extra.
 */
package com.app.novin_saffron.OpenCart.UI.OrderHistory;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.OrderViewDetails.OrderDetailActivity;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder> {

    private Context context;
    private List<OrderHistoryItem> dataList;

    public OrderHistoryAdapter(Context context){
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    /**
     * Does not notify observers; OrderHistoryActivity calls notifyDataSetChanged once after adding
     * a whole page.
     */
    public void addItem(OrderHistoryItem item){
        this.dataList.add(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_order_history_layout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.setData(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * A non-static inner class, so onClick can read the adapter's dataList and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView orderidTV,customerTV,noOfProductsTV,StatusTV,TotalTV,dateaddedTV,viewBTN;

        public ViewHolder(View view){
            super(view);

            orderidTV = view.findViewById(R.id.orderidvaleTV);
            customerTV = view.findViewById(R.id.customervaleTV);
            noOfProductsTV = view.findViewById(R.id.noOfProductsvaleTV);
            StatusTV = view.findViewById(R.id.StatusvalueTV);
            TotalTV = view.findViewById(R.id.TotalvaleTV);
            dateaddedTV = view.findViewById(R.id.dateTV);
            viewBTN = view.findViewById(R.id.viewBTN);

            // Value fields use the regular font and the labels and button use the light one.
            orderidTV.setTypeface(MyApplication.fontRegular);
            customerTV.setTypeface(MyApplication.fontRegular);
            noOfProductsTV.setTypeface(MyApplication.fontRegular);
            StatusTV.setTypeface(MyApplication.fontRegular);
            TotalTV.setTypeface(MyApplication.fontRegular);
            dateaddedTV.setTypeface(MyApplication.fontRegular);
            viewBTN.setTypeface(MyApplication.fontLight);

            ((TextView)view.findViewById(R.id.orderidTV)).setTypeface(MyApplication.fontLight);
            ((TextView)view.findViewById(R.id.customerTV)).setTypeface(MyApplication.fontLight);
            ((TextView)view.findViewById(R.id.noOfProductsTV)).setTypeface(MyApplication.fontLight);
            ((TextView)view.findViewById(R.id.StatusTV)).setTypeface(MyApplication.fontLight);
            ((TextView)view.findViewById(R.id.TotalTV)).setTypeface(MyApplication.fontLight);
            ((TextView)view.findViewById(R.id.dateaddedTV)).setTypeface(MyApplication.fontLight);

            viewBTN.setOnClickListener(this);
        }

        public void setData(OrderHistoryItem data){
            orderidTV.setText(data.orderId);
            customerTV.setText(data.customerName);
            // Concatenating with "" passes a String, because setText(int) would treat the count as
            // a resource id.
            noOfProductsTV.setText(""+data.noOfProfucts);
            StatusTV.setText(data.status);
            // The float total is formatted through MyApplication.getCurrencyConvertedString rather
            // than printed raw.
            TotalTV.setText(MyApplication.getCurrencyConvertedString(data.total));
            dateaddedTV.setText(data.date);
        }

        @Override
        public void onClick(View v) {
            // Reads the holder's current adapter position, so the order opened is the one now
            // bound to this row.
            String orderId = dataList.get(getAdapterPosition()).orderId;
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("order_id", orderId);
            context.startActivity(intent);
        }
    }
}
