/*
 * Loads the user's sent mails from the backoffice route into a SentBoxAdapter and shows an error
 * view when the first answer is empty. onViewCreated wires the list, its adapter and a scroll
 * listener, then makes the first request. Each successful answer turns every JSON entry into a
 * MailItemData, splitting the server timestamp into display date and time strings, and appends it
 * to the adapter's list. isControlInAsynctask marks a request in flight and is cleared on both the
 * success and the error path.
 */
package com.app.novin_saffron.MLMBackoffice.views.MailMangement.SentBox;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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

/**
 * Shows the user's sent mails. The route takes no offset and answers with all of them, so one
 * answer ends the loading.
 */
public class SentBoxFragment extends CoreFragment {

    SharedPreferences prefs;
    private View errorText;
    private String usernameValue;
    private String adminUserNameValue;
    private RecyclerView recyclerView;
    private SentBoxAdapter adapter;
    private int slNo = 0;
    /**
     * Read only to tell the first answer apart: it stays 0 until a successful answer adds limit to
     * it.
     */
    private int offset = 0;
    /**
     * The offset's step; offset 0 marks the first answer.
     */
    private final int limit = 100;
    /**
     * Set by any successful answer, empty or not; after that the scroll listener makes no more
     * requests.
     */
    private boolean isLoadCompleted = false;
    /**
     * True from the moment a request is sent until its success or error callback runs; the scroll
     * listener makes no request while it is set.
     */
    private boolean isControlInAsynctask = false;


    public static SentBoxFragment newInstance(String param1, String param2) {
        SentBoxFragment fragment = new SentBoxFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateLoad(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sent_box, container, false);

    }

    private void onCreateLoad(View view) {
        errorText = view.findViewById(R.id.errorText);
        errorText.setVisibility(View.GONE);
        prefs = getActivity().getSharedPreferences("inf_prefs_name", Activity.MODE_PRIVATE);
        usernameValue = preferenceManager.getUsername();
        adminUserNameValue = preferenceManager.getAdminUserName();
        recyclerView = (RecyclerView) view.findViewById(R.id.mailListRecyclerView);
        // The fragment's preferenceManager and progressBar are handed to the adapter, so deletes
        // send the same base parameters and show the same progress dialog.
        adapter = new SentBoxAdapter(preferenceManager, progressBar);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Reset before the first request so a newly created view starts a fresh load and the
        // empty-answer check sees offset 0.
        offset = 0;
        isLoadCompleted = false;
        // Load the next page once the last item is fully visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll requests need at least one row; if the first request fails, the list
                // stays empty and scrolling cannot ask again.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // Example: with 20 rows, scrolling until index 19 is fully visible asks again,
                    // provided no load is running and none has succeeded yet.
                    if (lastVisibleItemPosition != -1 && lastVisibleItemPosition == adapter.getItemCount() - 1 && !isLoadCompleted && !isControlInAsynctask) {
                        get_all_sent_mails();
                    }
                }
            }
        });
        get_all_sent_mails();
    }

    public void get_all_sent_mails() {
        // Only the base parameters are sent; offset and limit are not part of the request.
        HashMap<String, String> params = preferenceManager.getMLMBaseParams();
        showProgress();
        // Set before the POST so that a scroll event during the request cannot start a second,
        // overlapping one.
        isControlInAsynctask = true;
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/mail/get_sent_mails", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    hideProgress();
                    JSONArray data = response.getJSONArray("data");
                    if (data.length() > 0) {
                        isLoadCompleted = true;
                        for(int i = 0; i < data.length(); i++) {
                            slNo += 1;
                            JSONObject current = data.getJSONObject(i);

                            String userName = current.getString("user_name");
                            String mailId = current.getString("mailadid");
                            String subject = current.getString("mailadsubject");
                            String content = current.getString("mailadidmsg");
                            String dateTime = current.getString("mailadiddate");
                            // Both halves are null if the timestamp does not parse, and the row
                            // then shows no date or time.
                            String[] dateTimeSeperated = seperateDateTime(dateTime);
                            String type = current.getString("type");
                            String readMsg = current.getString("read_msg");
                            Boolean isRead = true;
                            // Only a read_msg of "no", in any letter case, marks the mail unread;
                            // any other value counts as read.
                            if (readMsg.equalsIgnoreCase("no")) {
                                isRead = false;
                            }
                            MailItemData item;
                            adapter.dataList.add((item = new MailItemData(
                                    mailId,
                                    userName,
                                    subject,
                                    content,
                                    dateTimeSeperated[0],
                                    dateTimeSeperated[1],
                                    isRead,
                                    type)));

                        }
                        // One full refresh after the loop rather than a notify call per appended
                        // row.
                        adapter.notifyDataSetChanged();
                    } else {
                        isLoadCompleted = true;
                        // The empty-state view replaces the list only for the first answer; an
                        // empty answer after rows were loaded leaves them showing.
                        if (offset == 0) {
                            recyclerView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // This advances only after a good page, so a failed page is asked for again.
                    offset += limit;
                    isControlInAsynctask = false;
                } else {
                    // A false status reuses the error path with the server's message, which clears
                    // the in-flight flag, hides progress and shows an alert. offset and
                    // isLoadCompleted keep their values.
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean hasError, String message) {
                // Cleared first so that a later scroll may start another request.
                isControlInAsynctask = false;
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });
    }

    /**
     * Parses a timestamp of the form year-month-day hour:minute:second and returns a display date
     * (day, short month name, year) and a 12-hour time with an AM/PM marker. The formatters use
     * the default locale, so month names and the marker follow the device language. On a parse
     * failure the stack trace is printed and both elements stay null.
     */
    private String[] seperateDateTime(String dateTime) {
        String[] seperatedResult = new String[2];
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormatToDisplay = new SimpleDateFormat("d MMM yyyy");
        SimpleDateFormat timeFormatToDisplay = new SimpleDateFormat("h:mm a");
        try {
            Date date = dateFormat.parse(dateTime);
            seperatedResult[0] = dateFormatToDisplay.format(date);
            seperatedResult[1] = timeFormatToDisplay.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return seperatedResult;
    }

}
