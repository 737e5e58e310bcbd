/*
 * Binds resolved-ticket items to list rows and reports a tap on a row's ticket ID to the listener.
 * The fragment fills the list through addItem, which refreshes the view after every append. Each
 * holder looks up its label and value views and sets their fonts once, and setData copies six
 * fields into the value views on each bind.
 */
package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.ResolveTickets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.views.SupportCenter.MyTickets.MyticketsItems;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class ResolvedticketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MyticketsItems> dataList;
    private Context context;
    /**
     * Receives ticket ID taps; setListener must be called before any row is tapped, because the
     * click handler calls it directly.
     */
    private ResolvedticketsListerner listener;
    PreferenceManager preferenceManager;


    public ResolvedticketsAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
        preferenceManager = new PreferenceManager(context);
    }
    /**
     * Appends to the end and refreshes the whole list on every call, so a page of n tickets causes
     * n full refreshes.
     */
    public void addItem(MyticketsItems items) {
        dataList.add(items);
        notifyDataSetChanged();
    }
    public void setListener(ResolvedticketsListerner listener) {
        this.listener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_resolvetickets, parent, false);
        return new ResolvedHolder(view);
    }

    /**
     * Rows map one to one onto dataList by position, and the cast holds because onCreateViewHolder
     * creates only ResolvedHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ResolvedHolder) holder).setData(dataList.get(position));
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    private class ResolvedHolder extends RecyclerView.ViewHolder {
        TextView TicketID, Subject, Category, Status, LastReplier, Priority,CreatedOn,updatedOn;
        TextView TicketIDV,TicketStatusV, SubjectV, CategoryV, StatusV, LastReplierV, PriorityV,CreatedOnV,updatedOnV,TicketStatus;



        public ResolvedHolder(View itemView) {
            super(itemView);
            TicketID = (TextView) itemView.findViewById(R.id.ticketIdTV);
            Subject = (TextView) itemView.findViewById(R.id.subjectTV);
            Category = (TextView) itemView.findViewById(R.id.categoryTV);
            Status = (TextView) itemView.findViewById(R.id.statusTV);
            LastReplier = (TextView) itemView.findViewById(R.id.lastReplierTV);
            Priority = (TextView) itemView.findViewById(R.id.priorityTV);

            // The label views get the light font once, when the holder is created; binding does
            // not touch them.
            Utilities.setFonts(MyApplication.fontLight, TicketID,Subject, Category, Status, LastReplier,Priority);

            TicketIDV = (TextView) itemView.findViewById(R.id.ticketIdvalueTV);
            TicketIDV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read when the tap happens rather than captured at bind time, so
                    // the item reported still matches after rows shift. NO_POSITION, which
                    // RecyclerView returns while the holder has no current adapter position, is
                    // ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    listener.CallbackToMain(dataList.get(position));
                }
            });
            SubjectV = (TextView) itemView.findViewById(R.id.subjectValueTV);
            CategoryV = (TextView) itemView.findViewById(R.id.categoryValueTV);
            StatusV = (TextView) itemView.findViewById(R.id.ststusValueTV);
            LastReplierV = (TextView) itemView.findViewById(R.id.lastReplierValueTV);
            PriorityV = (TextView) itemView.findViewById(R.id.priorityValueTV);
            Utilities.setFonts(MyApplication.fontLight,TicketIDV, SubjectV, CategoryV, StatusV,LastReplierV,PriorityV);

        }
        /**
         * Only the six value views in the row are filled; the created and updated dates appear
         * only in the fragment's details dialog.
         */
        public void setData(final MyticketsItems items) {
            TicketIDV.setText(items.getTicketID());
            SubjectV.setText(items.getSubject());
            CategoryV.setText(items.getCategory());
            StatusV.setText(items.getStatus());
            LastReplierV.setText(items.getLastReplier());
            PriorityV.setText(items.getPriority());

        }
    }
}
