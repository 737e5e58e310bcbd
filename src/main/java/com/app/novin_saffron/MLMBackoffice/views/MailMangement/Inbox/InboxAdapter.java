/*
 * Binds mail items into list rows and handles taps, long presses and deletion. Each row shows
 * sender, subject, date and time, in black when unread and gray when read. A tap opens
 * ActivityMailView with the mail's fields as extras. A long press offers a one-entry Delete menu;
 * when a connection is available it posts a delete request and, on success, removes the row
 * locally. The owning fragment fills dataList directly and must set errorText, which removeItem
 * shows once the list becomes empty.
 */
package com.app.novin_saffron.MLMBackoffice.views.MailMangement.Inbox;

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

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.VH> {
    /**
     * Filled and notified by the owner; the adapter reads it for binding and removes from it only
     * after a delete succeeds.
     */
    public List<MailItemData> dataList = new ArrayList<>();
    /**
     * Must be set before any delete succeeds, since removeItem calls setVisibility on it when the
     * list empties.
     */
    public TextView errorText;
    PreferenceManager mlmPreferenceManager;
    /**
     * Dialog shown for the duration of a delete request and hidden on success or error.
     */
    CustomProgressDialog progressBar;

    public InboxAdapter(PreferenceManager mlmPreferenceManager, CustomProgressDialog progressBar) {
        this.mlmPreferenceManager = mlmPreferenceManager;
        this.progressBar = progressBar;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_item, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH holder, int i) {
        MailItemData mailItemData = dataList.get(i);
        holder.fromUser.setText(mailItemData.mailFrom);
        holder.subject.setText(mailItemData.mailSubject);
        holder.date.setText(mailItemData.date);
        holder.time.setText(mailItemData.time);
        // Stores the bound index in the holder so the click handlers can find the item in
        // dataList.
        holder.position = i;
        // Both branches set all four colours, because a recycled holder would otherwise keep the
        // colours of the row it showed before.
        if (!mailItemData.isRead) {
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
        return dataList.size();
    }

    /**
     * Changes only the list; the caller sends the RecyclerView notifications afterwards.
     */
    public void removeItem(int position) {
        dataList.remove(position);
        if (dataList.size() == 0) {
            errorText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * id and mail_type go out with the base params as delete_id and mail_type; position is the
     * index removed once the server confirms.
     */
    public void _deleteMail(final String id, final int position, final Context context, String mail_type) {
        final HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("delete_id", id);
        params.put("mail_type", mail_type);

        progressBar.show();

        new VolleyRequest(context, "https://mlm-app.example/backoffice/mobile/mail/delete_email", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(final JSONObject result) throws JSONException {
                if (result.getBoolean("status")) {
                    progressBar.hide();
                    // Removes, notifies the removal, then rebinds from position onward so each
                    // later holder gets its new, lower index. Example: deleting index 2 of 5 items
                    // leaves 4, and the rows at old 3 and 4 are rebound as 2 and 3.
                    removeItem(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, dataList.size());
                } else {
                    // A false status shows a local failure message instead of the server's text,
                    // and the row stays in the list.
                    onVolleyError(true, context.getString(R.string.fail_to_delete_msg));
                }
            }

            @Override
            public void onVolleyError(Boolean serverError, String message) {
                progressBar.hide();
                CustomAlert.createAlert(context, message);
            }
        });
    }

    public class VH extends RecyclerView.ViewHolder {
        /**
         * Index of the bound item, refreshed on each bind.
         */
        int position = 0;
        TextView fromUser;
        TextView subject;
        TextView date;
        TextView time;
        View container;

        public VH(View itemView) {
            super(itemView);
            fromUser = itemView.findViewById(R.id.mailItemFrom);
            subject = itemView.findViewById(R.id.mailItemSubject);
            date = itemView.findViewById(R.id.mailItemDate);
            time = itemView.findViewById(R.id.mailItemTime);
            container = itemView.findViewById(R.id.card_view);
            // Fonts come from static fields on the application class and are applied once when the
            // holder is created.
            fromUser.setTypeface(MyApplication.fontSemiBold);
            date.setTypeface(MyApplication.fontLight);
            time.setTypeface(MyApplication.fontLight);
            subject.setTypeface(MyApplication.fontRegular);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("msg_item", "clicked");
                    // Looked up by the stored index at click time, so it relies on the row having
                    // been rebound after the last change to dataList.
                    MailItemData mailItemData = dataList.get(position);
                    Intent i = new Intent(itemView.getContext(), ActivityMailView.class);
                    i.putExtra("subject", mailItemData.mailSubject);
                    i.putExtra("content", mailItemData.mailContent);
                    i.putExtra("from", mailItemData.mailFrom);
                    i.putExtra("date", mailItemData.date);
                    i.putExtra("mailId", mailItemData.mailId);
                    itemView.getContext().startActivity(i);
                }
            });

            container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Log.d("msg_item", "long clicked");
                    AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
                    // The only menu entry, so the chosen index is always 0 and is not checked.
                    CharSequence[] options = new CharSequence[]{"Delete"};
                    builder.setItems(options, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Without a connection an error dialog is shown and no request is
                            // sent.
                            if (ConnectionDetector.isConnectedOrConnecting(itemView.getContext())) {
                                MailItemData mailItemData = dataList.get(position);
                                _deleteMail(mailItemData.mailId, position, itemView.getContext(), mailItemData.type);
                            } else {
                                ConnectionDetector.errorDialog(itemView.getContext());
                            }
                        }
                    });
                    builder.show();
                    // Returning true consumes the long press so it is not also handled as a tap.
                    return true;
                }
            });
        }
    }
}
