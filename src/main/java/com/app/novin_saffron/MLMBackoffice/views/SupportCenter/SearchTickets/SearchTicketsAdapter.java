/*
 * Lists ticket search results, one row per SearchTicketsItems, filling eight text views per row
 * from the item's getters. SearchActivity appends results with addDataSet and refreshes the view
 * itself.
 */
package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.SearchTickets;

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

public class SearchTicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list that backs the rows; it starts empty, grows only through addDataSet and is never
     * cleared here.
     */
    ArrayList<SearchTicketsItems> itemsArrayList =  new ArrayList<>();
    private Context context;
    PreferenceManager preferenceManager;

    public SearchTicketsAdapter(Context context) {
        this.context = context;
        preferenceManager = new PreferenceManager(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_tickets, parent, false);
        return new Viewholder(view);
    }

    /**
     * The cast holds because onCreateViewHolder creates only Viewholder instances; the item at the
     * same index is bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchTicketsItems transferReportItems = itemsArrayList.get(position);
        ((Viewholder) holder).loadData(transferReportItems);
    }

    @Override
    public int getItemCount() {
        return itemsArrayList.size();
    }

    /**
     * Appends without notifying the adapter, so the caller must refresh the view after adding
     * items, as SearchActivity does.
     */
    public void addDataSet(SearchTicketsItems items) {
        itemsArrayList.add(items);
    }

    private class Viewholder extends RecyclerView.ViewHolder {


        TextView TicketID, Subject,Category,Status,LastReplier,Priority,Reopen,TimeLine;

        public Viewholder(View itemView) {
            super(itemView);

            TicketID = (TextView) itemView.findViewById(R.id.TicketIDTV);
            Subject = (TextView) itemView.findViewById(R.id.SubjectTV);
            Category = (TextView) itemView.findViewById(R.id.CategoryTV);
            Status = (TextView) itemView.findViewById(R.id.StatusTV);
            LastReplier = (TextView) itemView.findViewById(R.id.LastReplierTV);
            Priority = (TextView) itemView.findViewById(R.id.PriorityTV);
            Reopen = (TextView) itemView.findViewById(R.id.ReopenTV);
            TimeLine = (TextView) itemView.findViewById(R.id.TimeLineTV);


            // All eight views get the light font once, when the holder is created, not on each
            // bind.
            Utilities.setFonts(MyApplication.fontLight, TicketID,Subject, Category, Status, LastReplier,Priority,Reopen,TimeLine);
        }

        /**
         * Every text view is overwritten on each bind, so a recycled row shows nothing left over
         * from the item it held before.
         */
        public void loadData(SearchTicketsItems transferReportItems)
        {
            TicketID.setText(transferReportItems.getTicketID());
            Subject.setText(transferReportItems.getSubject());
            Category.setText(transferReportItems.getCategory());
            Status.setText(transferReportItems.getStatus());
            LastReplier.setText(transferReportItems.getLastReplier());
            Priority.setText(transferReportItems.getPriority());
            Reopen.setText(transferReportItems.getReopen());
            TimeLine.setText(transferReportItems.getTimeLine());

        }
    }
    }
