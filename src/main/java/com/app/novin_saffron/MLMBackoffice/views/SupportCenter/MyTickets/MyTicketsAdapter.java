/*
 * Shows support tickets as rows of a RecyclerView. The adapter keeps its own list of
 * MyticketsItems and grows it one entry at a time through addItem, and each bound row copies six
 * ticket fields into value TextViews. Only the ticket id value view reacts to taps. A tap reports
 * the row's adapter position to the MyTicketsListerner that was set, so the listener must index
 * data kept in the same order the rows were added. Label and value views get the light font once,
 * when a holder is created, not on each bind.
 */
package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.MyTickets;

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

public class MyTicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MyTicketsListerner listener;
    PreferenceManager prefernce;
    private Context context;
    /**
     * Backing list in insertion order. It starts empty, so getItemCount is 0 until addItem is
     * called, and nothing here removes entries, so a second load appends after the first.
     */
    private List<MyticketsItems> dataList;

    public MyTicketsAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        prefernce = new PreferenceManager(context);


    }

    /**
     * Appends one ticket and redraws the whole list with notifyDataSetChanged rather than an
     * insert notification, so adding n tickets triggers n full refreshes.
     */
    public void addItem(MyticketsItems items) {
        dataList.add(items);
        notifyDataSetChanged();
    }

    /**
     * Null is accepted; onClick checks for it and then ignores taps.
     */
    public void setListener(MyTicketsListerner listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's layout params come from the
        // parent while RecyclerView does the attaching itself.
        return new MyTicketsHolder(LayoutInflater.from(context).inflate(R.layout.layout_mytickets, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyticketsItems items = dataList.get(i);

        // The cast holds because onCreateViewHolder only ever creates MyTicketsHolder; adding
        // another view type would need a matching branch here.
        MyTicketsHolder myTicketsHolder = (MyTicketsHolder) viewHolder;
        myTicketsHolder.setData(items);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class MyTicketsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView TicketID, Subject, Category, Status, LastReplier, Priority, TicketStatus, CreatedOn, updatedOn;
        TextView TicketIDV, SubjectV, CategoryV, StatusV, LastReplierV, PriorityV,TicketStatusV, CreatedOnV, updatedOnV;

        public MyTicketsHolder(View itemView) {
            super(itemView);
            TicketID = (TextView) itemView.findViewById(R.id.ticketIdTV);
            Subject = (TextView) itemView.findViewById(R.id.subjectTV);
            Category = (TextView) itemView.findViewById(R.id.categoryTV);
            Status = (TextView) itemView.findViewById(R.id.statusTV);
            LastReplier = (TextView) itemView.findViewById(R.id.lastReplierTV);
            Priority = (TextView) itemView.findViewById(R.id.priorityTV);

            Utilities.setFonts(MyApplication.fontLight, TicketID, Subject, Category, Status, LastReplier, Priority);

            TicketIDV = (TextView) itemView.findViewById(R.id.ticketIdvalueTV);
            // Only the ticket id value carries the click handler, so taps elsewhere in the row do
            // nothing.
            TicketIDV.setOnClickListener(this);
            SubjectV = (TextView) itemView.findViewById(R.id.subjectValueTV);
            CategoryV = (TextView) itemView.findViewById(R.id.categoryValueTV);
            StatusV = (TextView) itemView.findViewById(R.id.ststusValueTV);
            LastReplierV = (TextView) itemView.findViewById(R.id.lastReplierValueTV);
            PriorityV = (TextView) itemView.findViewById(R.id.priorityValueTV);
            Utilities.setFonts(MyApplication.fontLight, TicketIDV, SubjectV, CategoryV, StatusV, LastReplierV, PriorityV);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is being
            // removed or before a data change is laid out; the value is passed to the listener as
            // is.
            int position = getAdapterPosition();

            if (listener != null) {
                listener.CallbackToMain(position);
            }
        }

        /**
         * Called on every bind, so a recycled holder has each of its six value texts overwritten
         * with the current item's data.
         */
        public void setData(MyticketsItems items) {
            String orderTypeString = items.getStatus();


            TicketIDV.setText(items.getTicketID());
            SubjectV.setText(items.getSubject());
            CategoryV.setText(items.getCategory());
            StatusV.setText(items.getStatus());
            LastReplierV.setText(items.getLastReplier());
            PriorityV.setText(items.getPriority());
        }
    }
}
