/*
 * Backs a RecyclerView of sent-mail rows. The owning fragment fills the public dataList and calls
 * notify. Each row shows sender, subject, date and time from a MailItemData. A tap opens
 * ActivityMailView with the item's fields as intent extras. A long press offers a one-entry Delete
 * menu; if a connection is present, choosing it posts the mail's id and type to the delete route.
 * Each holder keeps the adapter position it was last bound to, and both click handlers read
 * dataList through that stored position.
 */
package com.app.novin_saffron.MLMBackoffice.views.MailMangement.SentBox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.Adapter.MailItemData;
import com.app.novin_saffron.MLMBackoffice.utilities.ConnectionDetector;
import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.views.ActivityMailView;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.CustomProgressDialog;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SentBoxAdapter extends RecyclerView.Adapter<SentBoxAdapter.VH> {

    /**
     * Public so the fragment can append parsed items directly; here it is only read by index and
     * shrunk by removeItem.
     */
    public List<MailItemData> dataList;
    public TextView errorText;
    PreferenceManager mlmPreferenceManager;
    /**
     * Received from the fragment; shown while a delete request is in flight and hidden on both its
     * success and its error path.
     */
    CustomProgressDialog progressBar;

    public SentBoxAdapter(PreferenceManager mlmPreferenceManager, CustomProgressDialog progressBar) {
        this.dataList = new ArrayList<>();
        this.mlmPreferenceManager = mlmPreferenceManager;
        this.progressBar = progressBar;
    }

    @Override
    public SentBoxAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false resolves the row's layout params against the
        // list without adding the view, which RecyclerView does itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_message_item, parent, false);
        return new SentBoxAdapter.VH(view);
    }

    @Override
    public void onBindViewHolder(SentBoxAdapter.VH holder, final int position) {
        MailItemData item = dataList.get(position);
        holder.fromUser.setText(item.mailFrom);
        holder.subject.setText(item.mailSubject);
        holder.date.setText(item.date);
        holder.time.setText(item.time);
        // Stored so the click handlers, which are created once per holder in its constructor, can
        // find the item for whatever row this holder currently shows.
        holder.position = position;
        if (!item.isRead) {
            holder.fromUser.setTextColor(Color.GRAY);
            holder.subject.setTextColor(Color.GRAY);
            holder.date.setTextColor(Color.GRAY);
            holder.time.setTextColor(Color.GRAY);
        } else {
            holder.fromUser.setTextColor(Color.GRAY);
            holder.subject.setTextColor(Color.GRAY);
            holder.date.setTextColor(Color.GRAY);
            holder.time.setTextColor(Color.GRAY);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Only changes the list; the caller must send the matching notify calls, as _deleteMail does,
     * or the RecyclerView's idea of the item count goes stale.
     */
    public void removeItem(int position) {
        dataList.remove(position);
    }

    public class VH extends RecyclerView.ViewHolder {

        TextView subject;
        TextView fromUser;
        TextView date;
        TextView time;
        View container;

        /**
         * Starts at 0 and is overwritten on every bind, which happens before the row can be
         * clicked.
         */
        int position = 0;


        public VH(final View itemView) {
            super(itemView);

            fromUser = itemView.findViewById(R.id.mailItemFrom);
            subject = itemView.findViewById(R.id.mailItemSubject);
            date = itemView.findViewById(R.id.mailItemDate);
            time = itemView.findViewById(R.id.mailItemTime);
            container = itemView.findViewById(R.id.card_view);

            // Fonts come from the application's static fields and are set once per holder here
            // rather than on every bind.
            fromUser.setTypeface(MyApplication.fontSemiBold);
            date.setTypeface(MyApplication.fontLight);
            time.setTypeface(MyApplication.fontLight);
            subject.setTypeface(MyApplication.fontRegular);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("msg_item", "clicked");
                    // Reads the list at click time, so the extras come from the item at the row's
                    // last bound position.
                    MailItemData item = dataList.get(position);
                    Intent intent = new Intent(itemView.getContext(), ActivityMailView.class);
                    intent.putExtra("subject", item.mailSubject);
                    intent.putExtra("content", item.mailContent);
                    intent.putExtra("from", item.mailFrom);
                    intent.putExtra("date", item.date);
                    intent.putExtra("mailId", item.mailId);
                    itemView.getContext().startActivity(intent);
                }
            });

            container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.d("msg_item", "long clicked");
                    // The menu has a single entry, so the dialog callback never needs to check
                    // which entry was picked.
                    String[] parameters = {"Delete"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
                    builder.setItems(parameters, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The connection is checked when Delete is chosen, not when the menu
                            // opens; when offline an error dialog is shown and nothing is sent.
                            if (ConnectionDetector.isConnectedOrConnecting(itemView.getContext())) {
                                MailItemData item = dataList.get(position);
                                _deleteMail(item.mailId, position, itemView.getContext(), item.type);
                            }else {
                                ConnectionDetector.errorDialog(itemView.getContext());
                            }
                        }
                    });
                    builder.show();
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire and open the mail.
                    return true;
                }
            });

        }
    }

    /**
     * Adds delete_id and mail_type to the preference manager's base parameters and POSTs them. On
     * a true status the row at position is removed and the rows from there on are rebound. A false
     * status is routed to onVolleyError with the fail_to_delete_msg string, so both kinds of
     * failure hide the progress bar and show an alert. The position is the one the holder held
     * when Delete was picked.
     */
    public void _deleteMail(final String mailId, final int position, final Context context, String mailType) {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("delete_id", mailId);
        params.put("mail_type", mailType);
        progressBar.show();
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/mail/delete_email", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    progressBar.hide();
                    removeItem(position);
                    notifyItemRemoved(position);
                    // Rebinding from the removed index refreshes each following holder's stored
                    // position, which the click handlers depend on.
                    notifyItemRangeChanged(position, dataList.size());
                } else {
                    onVolleyError(true, context.getString(R.string.fail_to_delete_msg));
                }
            }

            @Override
            public void onVolleyError(Boolean hasError, String message) {
                progressBar.hide();
                CustomAlert.createAlert(context, message);
            }
        });
    }

}
