/*
 * Shows the user's received mails in a list backed by InboxAdapter. Once the view exists,
 * onCreateLoad wires the adapter, its errorText and a scroll listener, then calls get_all_mails.
 * That request posts the base params and turns each returned mail object into a MailItemData of
 * type "to_user". Each timestamp is split into separate date and time strings, and read_msg sets
 * the read state. A successful reply, full or empty, sets isLoadCompleted, and the in-flight flag
 * blocks overlapping requests.
 */
package com.app.novin_saffron.MLMBackoffice.views.MailMangement.Inbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.Adapter.MailItemData;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxFragment extends CoreFragment {


    private int slNo = 0;
    private int offset = 0;
    private final int limit = 100;
    /**
     * isLoadCompleted blocks scroll loading once a successful reply arrives; isControlInAsynctask
     * marks a request in flight.
     */
    private boolean isLoadCompleted = false, isControlInAsynctask = false;


    private RecyclerView recyclerView;
    private InboxAdapter adapter;
    private View errorText;
    SharedPreferences prefs;
    private String adminUserNameValue;
    private String usernameValue;


    public InboxFragment() {
        // Required empty public constructor
    }


    /**
     * Both arguments are ignored, and the fragment is created with no arguments bundle.
     */
    public static InboxFragment newInstance(String param1, String param2) {
        InboxFragment fragment = new InboxFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the inflated layout, whose views onCreateLoad looks
        // up.
        onCreateLoad(view);

    }

    private void onCreateLoad(View v) {

        errorText = v.findViewById(R.id.errorText);
        errorText.setVisibility(View.GONE);
        prefs = getActivity().getSharedPreferences("inf_prefs_name", Context.MODE_PRIVATE);
        usernameValue = preferenceManager.getUsername();
        adminUserNameValue = preferenceManager.getAdminUserName();
        recyclerView = (RecyclerView) v.findViewById(R.id.mailListRecyclerView);
        // The adapter gets the fragment's preference manager and progress dialog, so deletes show
        // the same dialog as loading.
        adapter = new InboxAdapter(preferenceManager, progressBar);
        // The cast requires the layout's errorText view to be a TextView, since the adapter field
        // has that type.
        adapter.errorText = (TextView) errorText;
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setAdapter(adapter);

        // Resets paging state so that the empty-state check in get_all_mails sees offset 0 on the
        // first reply.
        offset = 0;
        isLoadCompleted = false;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The scroll listener does nothing while the list is empty.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == adapter.getItemCount() - 1) {
                        if (!isLoadCompleted && !isControlInAsynctask) {
                            get_all_mails();
                        }
                    }
                }
            }
        });

        // Starts the first load as soon as the views are wired.
        get_all_mails();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View childView = inflater.inflate(R.layout.fragment_inbox, container, false);

        return childView;
    }

    /**
     * Sends only the base params. Here offset serves only to detect an empty first response.
     */
    public void get_all_mails() {

        final HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        showProgress();
        isControlInAsynctask = true;
        new VolleyRequest(context, "https://mlm-app.example/backoffice/mobile/mail/get_all_emails", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(final JSONObject result) throws JSONException {
                if (result.getBoolean("status")) {
                    hideProgress();
                    JSONArray mainArray = result.getJSONArray("data");

                    if (mainArray.length() > 0) {
                        // The route takes no offset and sends every mail at once, so one answer
                        // ends loading.
                        isLoadCompleted = true;
                        for (int i = 0; i < mainArray.length(); i++) {
                            slNo++;
                            JSONObject mailObject = mainArray.getJSONObject(i);
                            String userName = mailObject.getString("from_user_name");
                            String id = mailObject.getString("mailtousid");
                            String subject = mailObject.getString("mailtoussub");
                            String content = mailObject.getString("mailtousmsg");
                            String time = mailObject.getString("mailtousdate");
                            // Turns a yyyy-MM-dd HH:mm:ss timestamp into a display date and a
                            // display time, returned in that order.
                            String[] strings = seperateDateTime(time);
                            boolean isRead = false;
                            String readMsg = mailObject.getString("read_msg");
                            // Only the value "no", in any letter case, counts as unread; any other
                            // value marks the mail read.
                            if (readMsg.equalsIgnoreCase("no")) {
                                isRead = false;
                            } else {
                                isRead = true;
                            }

                            // The last argument gives every item from this list the "to_user" type
                            // string.
                            adapter.dataList.add(new MailItemData(id, userName, subject, content, strings[0], strings[1], isRead, "to_user"));

                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        isLoadCompleted = true;
                        // offset is 0 only before the first handled reply, so the empty-state view
                        // appears only when that first reply has no mails.
                        if (offset == 0) {
                            recyclerView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    isControlInAsynctask = false;
                } else {
                    onVolleyError(false, result.getString("message"));
                }

                // Runs after both branches, so the offset also moves on after a false status.
                offset = offset + limit;
            }

            @Override
            public void onVolleyError(Boolean serverError, String message) {
                isControlInAsynctask = false;
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });
    }

    /**
     * Uses the default locale and time zone; on a ParseException the stack trace is printed and
     * both array entries are returned as null.
     */
    private String[] seperateDateTime(String pdate) {
        String[] sd = new String[2];
        // parse(String) reads from the start of the text, so anything after the seconds field is
        // ignored.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The date comes out as an unpadded day, a short month name and a four-digit year; the
        // time uses a 12-hour clock with an AM/PM marker.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
        try {
            Date d = simpleDateFormat.parse(pdate);
            sd[0] = dateFormat.format(d);
            sd[1] = timeFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sd;
    }

}
