/*
 * Shows one row per BinaryLegItem in a RecyclerView, filling seven value fields per row from the
 * item's strings. The rows come from the public dataList, which callers fill directly and then
 * signal with a notify call; the adapter itself never changes it. Each ViewHolder looks up its
 * views and sets fonts once when it is created, and setData copies text on every bind, so a
 * recycled row keeps its fonts and gets fresh text.
 */
package com.app.novin_saffron.MLMBackoffice.views.BinaryLegDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class BinaryLegAdapter extends RecyclerView.Adapter<BinaryLegAdapter.ViewHolder> {

    /**
     * Public and mutable, and read live by getItemCount and onBindViewHolder, so any change must
     * be followed by a notify call on this adapter before the next layout pass.
     */
    public List<BinaryLegItem> dataList = new ArrayList<>();
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are built for it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.binary_leg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView fullnameTV, leftPointTV,rightPointTV,leftCarryTV,rightCarryTV,totalPairTV,amountTV;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fullnameTV = itemView.findViewById(R.id.fullnameValueTV);
            leftPointTV = itemView.findViewById(R.id.leftPointValueTV);
            rightPointTV = itemView.findViewById(R.id.rightPointValueTV);
            leftCarryTV = itemView.findViewById(R.id.leftCarryValueTV);
            rightCarryTV = itemView.findViewById(R.id.rightCarryValueTV);
            totalPairTV = itemView.findViewById(R.id.totalPairValueTV);
            amountTV = itemView.findViewById(R.id.amountValueTV);


            // Value fields get the regular font and their caption views get the light font; the
            // captions are looked up by id but not kept. This runs once per holder, not on each
            // bind.
            fullnameTV.setTypeface(MyApplication.fontRegular);
            leftPointTV.setTypeface(MyApplication.fontRegular);
            rightPointTV.setTypeface(MyApplication.fontRegular);
            leftCarryTV.setTypeface(MyApplication.fontRegular);
            rightCarryTV.setTypeface(MyApplication.fontRegular);
            totalPairTV.setTypeface(MyApplication.fontRegular);
            amountTV.setTypeface(MyApplication.fontRegular);

            ( (TextView) itemView.findViewById(R.id.fullnameTV)).setTypeface(MyApplication.fontLight);
            ( (TextView) itemView.findViewById(R.id.leftPointTV)).setTypeface(MyApplication.fontLight);
            ( (TextView) itemView.findViewById(R.id.rightPointTV)).setTypeface(MyApplication.fontLight);
            ( (TextView) itemView.findViewById(R.id.leftcarryTV)).setTypeface(MyApplication.fontLight);
            ( (TextView) itemView.findViewById(R.id.rightcarryTV)).setTypeface(MyApplication.fontLight);
            ( (TextView) itemView.findViewById(R.id.totalPairTV)).setTypeface(MyApplication.fontLight);
            ( (TextView) itemView.findViewById(R.id.amountTV)).setTypeface(MyApplication.fontLight);



        }

        /**
         * Every one of the seven fields is overwritten on each bind, so a recycled holder never
         * shows text left over from its previous item.
         */
        public void setData(BinaryLegItem binaryLegItem){

            fullnameTV.setText(binaryLegItem.fullname);
            leftPointTV.setText(binaryLegItem.leftPoint);
            rightPointTV.setText(binaryLegItem.rightPoint);
            leftCarryTV.setText(binaryLegItem.leftCarry);
            rightCarryTV.setText(binaryLegItem.rightCarry);
            totalPairTV.setText(binaryLegItem.totalPair);
            amountTV.setText(binaryLegItem.amount);
        }
    }
}
