/*
 * Backs the return-history list: the activity appends ReturnHistoryItem rows through addItem and
 * then notifies, onCreateViewHolder inflates one row layout per holder, and onBindViewHolder fills
 * it from the list by position. Each holder's button opens ReturnInfoActivity with the chosen
 * row's stored JSON.
 */
package com.app.novin_saffron.OpenCart.UI.ProductReturnHistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class ReturnHistoryAdapter extends RecyclerView.Adapter<ReturnHistoryAdapter.ViewHolder> {

    private Context context;
    /**
     * Grows only through addItem; there is no removal or clearing, and getItemCount reports its
     * size.
     */
    private List<ReturnHistoryItem> dataList;


    public ReturnHistoryAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }

    /**
     * Does not notify the RecyclerView; the caller must call notifyDataSetChanged or a narrower
     * notify after adding.
     */
    public void addItem(ReturnHistoryItem item) {
        this.dataList.add(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView itself adds the row to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_return_history_item, parent, false);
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
     * Inner rather than static so onClick can read the adapter's context and dataList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView returnIdTV, orderIdTV, nameTV, dateTV, statusTV;
        Button viewDetailsBT;

        public ViewHolder(View view) {
            super(view);

            returnIdTV = view.findViewById(R.id.returnIdTV);
            orderIdTV = view.findViewById(R.id.orderIdTV);
            nameTV = view.findViewById(R.id.nameTV);
            dateTV = view.findViewById(R.id.dateTV);
            statusTV = view.findViewById(R.id.statusTV);
            viewDetailsBT = view.findViewById(R.id.viewDetailsBT);

            returnIdTV.setTypeface(MyApplication.fontRegular);
            orderIdTV.setTypeface(MyApplication.fontRegular);
            nameTV.setTypeface(MyApplication.fontRegular);
            dateTV.setTypeface(MyApplication.fontRegular);
            statusTV.setTypeface(MyApplication.fontLight);
            viewDetailsBT.setTypeface(MyApplication.fontLight);

            // The holder is its own listener, set once here; onClick looks up the row by current
            // position rather than capturing an item, since holders are reused for different rows.
            viewDetailsBT.setOnClickListener(this);
        }

        public void setData(ReturnHistoryItem item) {
            returnIdTV.setText("Return Id : " + item.getReturnId());
            orderIdTV.setText("Order Id : " + item.getOrderId());
            nameTV.setText(item.getName());
            dateTV.setText(item.getDate());
            // The match ignores case, so "Complete" and "COMPLETE" turn the status green; any
            // other value, such as "Pending", is red.
            if (item.getStatus().equalsIgnoreCase("complete")) {
                statusTV.setTextColor(Color.GREEN);
            } else {
                statusTV.setTextColor(Color.RED);
            }
            statusTV.setText(item.getStatus());

        }

        @Override
        public void onClick(View v) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // context is expected to be an Activity.
            Intent returnInfoIntent = new Intent(context, ReturnInfoActivity.class);
            // The row's JSON is passed as a string under "return_details", which
            // ReturnInfoActivity parses back into a JSONObject.
            returnInfoIntent.putExtra("return_details", dataList.get(getAdapterPosition()).getJsonObject().toString());
            context.startActivity(returnInfoIntent);
        }
    }

}
