/*
 * Shows a list of mail entries in a RecyclerView, opens one in ActivityMailView on tap, and
 * deletes one on long press through a server request. Each view holder remembers the list position
 * it was last bound to, and its click handlers read the entry at that position from the shared
 * mailItemData list. A successful delete removes the entry locally and notifies the RecyclerView,
 * so the rows below rebind and refresh their stored positions. errorText is made visible once a
 * removal leaves the list empty.
 */
package com.app.novin_saffron.MLMBackoffice.Adapter;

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

public class MailAdapter extends RecyclerView.Adapter<MailAdapter.MailItemHolder> {
    /**
     * Public so the owning fragment can swap in its own list; the adapter then reads from and
     * removes from that same list object.
     */
    public List<MailItemData> mailItemData = new ArrayList<>();
    public TextView errorText;
    /**
     * Supplies the base request parameters for deletes; the one-argument constructor leaves this
     * and progressBar unset.
     */
    PreferenceManager mlmPreferenceManager;
    CustomProgressDialog progressBar;

    public MailAdapter(TextView errorText, PreferenceManager mlmPreferenceManager, CustomProgressDialog progressBar) {
        this.mlmPreferenceManager = mlmPreferenceManager;
        this.progressBar = progressBar;
    }

    public MailAdapter(TextView errorText) {}

    @Override
    public MailItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View mailItemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_message_item, parent, false);

        MailItemHolder mailItemHolderObj = new MailItemHolder(mailItemView);

        return mailItemHolderObj;
    }

    @Override
    public void onBindViewHolder(MailItemHolder holder, int position) {
        MailItemData data = mailItemData.get(position);

        holder.fromUser.setText(data.mailFrom);
        holder.subject.setText(data.mailSubject);
        holder.date.setText(data.date);
        holder.time.setText(data.time);
        // Stores the bound position so the holder's click and long-click handlers look up the
        // right entry; it is rewritten on every rebind.
        holder.position = position;

        // Unread entries are drawn in black and read ones in gray; both branches set all four
        // fields because a recycled holder keeps the colors of its previous entry.
        if (!data.isRead) {
            holder.fromUser.setTextColor(Color.BLACK);
            holder.subject.setTextColor(Color.BLACK);
            holder.date.setTextColor(Color.BLACK);
            holder.time.setTextColor(Color.BLACK);
        } else {
            holder.fromUser.setTextColor(Color.GRAY);
            holder.subject.setTextColor(Color.GRAY);
            holder.date.setTextColor(Color.GRAY);
            holder.time.setTextColor(Color.GRAY);
        }
    }

    @Override
    public int getItemCount() {
        return mailItemData.size();
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must refresh the view after
     * adding.
     */
    public void addItem(MailItemData itemData) {
        mailItemData.add(itemData);
    }

    /**
     * Changes only the list; the caller sends the RecyclerView notifications, as _deleteMail does
     * after a successful delete.
     */
    public void removeItem(int position) {
        mailItemData.remove(position);
        if (mailItemData.size() == 0) {
            errorText.setVisibility(View.VISIBLE);
        }
    }

    public class MailItemHolder extends RecyclerView.ViewHolder {
        TextView fromUser;
        TextView subject;
        TextView date;
        TextView time;
        View container;

        /**
         * Position of the entry last bound to this holder, set in onBindViewHolder; 0 until the
         * first bind.
         */
        int position = 0;

        public MailItemHolder(View container) {
            super(container);
            fromUser = (TextView) container.findViewById(R.id.mailItemFrom);
            subject = (TextView) container.findViewById(R.id.mailItemSubject);
            date = (TextView) container.findViewById(R.id.mailItemDate);
            time = (TextView) container.findViewById(R.id.mailItemTime);
            this.container = container.findViewById(R.id.card_view);

            fromUser.setTypeface(MyApplication.fontSemiBold);
            date.setTypeface(MyApplication.fontLight);
            time.setTypeface(MyApplication.fontLight);
            subject.setTypeface(MyApplication.fontRegular);

            // set on click listener in respective views
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("msg_item", "clicked");

                    // Reads the entry at the holder's stored position and passes its fields to the
                    // detail screen as string extras.
                    MailItemData data = mailItemData.get(position);

                    Intent messageIntent = new Intent(container.getContext(), ActivityMailView.class);
                    messageIntent.putExtra("subject", data.mailSubject);
                    messageIntent.putExtra("content", data.mailContent);
                    messageIntent.putExtra("from", data.mailFrom);
                    messageIntent.putExtra("date", data.date);
                    messageIntent.putExtra("mailId", data.mailId);

                    container.getContext().startActivity(messageIntent);
                }
            });

            // long click offers deleting the item
            this.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.d("msg_item", "long clicked");
                    AlertDialog.Builder deleteDialog = new AlertDialog.Builder(container.getContext());
                    deleteDialog.setItems(new CharSequence[]{"Delete"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletion needs a network request, so without a connection only the
                            // error dialog is shown and the entry stays.
                            if (ConnectionDetector.isConnectedOrConnecting(container.getContext())) {
                                MailItemData data = mailItemData.get(position);
                                _deleteMail(data.mailId, position, container.getContext());
                            } else {
                                ConnectionDetector.errorDialog(container.getContext());
                            }
                        }
                    });
                    deleteDialog.show();
                    // Returning true consumes the long press, so the tap handler does not also
                    // open the mail.
                    return true;
                }
            });
        }
    }

    // Note: delete item
    public void _deleteMail(final String mailID, final int position, final Context context) {
        // Starts from the base parameters and adds delete_id set to the entry's id; the progress
        // dialog stays up until one of the two callbacks hides it.
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("delete_id", mailID);
        progressBar.show();

        String url = "https://mlm-backoffice.example/backoffice/mobile/mail/delete_email";
        new VolleyRequest(context, url, params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                boolean isSuccess = response.getBoolean("status");
                if (isSuccess) {
                    progressBar.hide();
                    removeItem(position);
                    notifyItemRemoved(position);
                    // After removing, say, position 2 from a list that now holds 5 entries, the
                    // range change starting at 2 covers the rows that shifted up, so their holders
                    // rebind with their new positions.
                    notifyItemRangeChanged(position, mailItemData.size());
                } else {
                    // A false status is routed to the error callback with a fixed message string,
                    // which hides the progress dialog and shows an alert.
                    onVolleyError(true, context.getString(R.string.fail_to_delete_msg));
                }
            }

            @Override
            public void onVolleyError(Boolean isRetry, String message) {
                progressBar.hide();
                CustomAlert.createAlert(context, message);
            }
        });
    }
}
