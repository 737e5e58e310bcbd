/*
 * Shows the member's resolved support tickets in a list that is loaded page by page, and opens a
 * details dialog when a row's ticket ID is tapped. onViewCreated wires the adapter, registers this
 * fragment as its listener and asks for the first page. A scroll listener asks for later pages
 * once the last row is fully in view. The scroll listener and the response callbacks share three
 * fields: offset picks the page, isLoadCompleted ends paging, and isControlInAsynctask blocks a
 * second request while one is pending.
 */
package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.ResolveTickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.views.SupportCenter.MyTickets.MyticketsItems;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResolveTicketsFragment extends CoreFragment implements ResolvedticketsListerner {


    private RecyclerView historyRcv;
    private ResolvedticketsAdapter resolvedticketsAdapter;
    private TextView errorText,tittleTv;
    /**
     * Row index the next request starts from; it grows by limit after each successful page, so
     * requests ask for rows 0, 100, 200 and so on.
     */
    private int offset = 0;
    private final int limit = 100;
    /**
     * Set once a page comes back shorter than limit or empty, after which scrolling asks for
     * nothing more; nothing in this class clears it again.
     */
    private boolean isLoadCompleted = false;
    /**
     * True from the moment a request is sent until its response or error is handled, so scroll
     * events during a load do not send duplicate requests.
     */
    private boolean isControlInAsynctask = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resolve_tickets, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resolvedticketsAdapter = new ResolvedticketsAdapter(context);
        resolvedticketsAdapter.setListener(this);
        historyRcv = (RecyclerView) view.findViewById(R.id.resolveTicketsRV);
        errorText = (TextView) view.findViewById(R.id.errorText);
        errorText.setTypeface(MyApplication.fontRegular);

        historyRcv.setLayoutManager(new LinearLayoutManager(context));
        historyRcv.setAdapter(resolvedticketsAdapter);
        historyRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // An empty list has no last row to page after, so the first page is requested
                // directly at the end of setup instead.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // Fires only when the final row is fully visible, paging is not finished and
                    // no request is pending; for example, with 100 rows loaded, position 99 fully
                    // on screen requests offset 100.
                    if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == resolvedticketsAdapter.getItemCount() - 1 && !isLoadCompleted && !isControlInAsynctask) {
                        _getResolvedTickets();
                    }
                }
            }
        });
        _getResolvedTickets();

        tittleTv = view.findViewById(R.id.titleTV);
        tittleTv.setText("Resolved Tickets");


    }

    /********************* Post Data To Server *******************************************************/
    private void _getResolvedTickets() {

        // Base member params extended with the paging window as strings; offset is read here,
        // before the response moves it on.
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("limit", "" + limit);
        params.put("offset", offset + "");
        showProgress();
        isControlInAsynctask = true;
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/member/resolved_ticket", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject object) throws JSONException {
                if (object.getBoolean("status")) {
                    hideProgress();
                    JSONArray jsonArray = object.getJSONArray("resolved_tickets");
                    if (jsonArray.length() > 0) {
                        // A short page means the server has no more rows: with limit 100, a page
                        // of 37 tickets ends paging, while a full page of 100 leaves it open.
                        if (jsonArray.length() < limit) {
                            isLoadCompleted = true;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String ticketID = jsonObject.getString("ticket_id");
                            String subject = jsonObject.getString("subject");
                            String category = jsonObject.getString("category");
                            String status = jsonObject.getString("status");
                            String lastreplier = jsonObject.getString("lastreplier");
                            String priority = jsonObject.getString("priority_name");
                            // Both status arguments are read from the same status field.
                            String status2 = jsonObject.getString("status");
                            String createdOn = jsonObject.getString("created_date");
                            String updatedOn = jsonObject.getString("updated_date");


                            resolvedticketsAdapter.addItem(new MyticketsItems(ticketID, subject, category,status , lastreplier, priority,status2,createdOn,updatedOn));
                        }
                        // addItem already refreshes the list after each ticket; this call
                        // refreshes it once more after the whole page.
                        resolvedticketsAdapter.notifyDataSetChanged();
                    } else {
                        isLoadCompleted = true;
                        // The empty state replaces the list only when the very first page is
                        // empty; an empty later page just ends paging and keeps the rows already
                        // shown.
                        if (offset == 0) {
                            historyRcv.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                    // Advances only after a good page, so a failed page is asked for again.
                    offset += limit;
                    isControlInAsynctask = false;
                } else {

                    // A response with status false is routed to the error handler with the
                    // server's message, and that handler hides the progress indicator, because
                    // this branch does not.
                    onVolleyError(false, object.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean isVolleyError, String message) {
                // Clearing the guard without moving offset lets the next scroll to the end retry
                // the same page; the list's own visibility is left as it was.
                isControlInAsynctask = false;
                hideProgress();
                errorText.setVisibility(View.VISIBLE);

            }


        });
    }

    @Override
    public void CallbackToMain(MyticketsItems items) {


        final CustomAlert dialogue = new CustomAlert(getContext());
        dialogue.setTitle(getString(R.string.details));
        // Lists the ticket's ID, status, created and updated dates, last replier, category and
        // priority on separate lines with tab-separated labels; the subject is left out.
        dialogue.setMessage("Ticket ID\t: " + items.getTicketID() + "\nTicket Status\t: " + items.getStatus() + "\nCreated On\t: " + items.getCreatedOn()
                + "\nUpdated Date\t: " + items.getUpdatedOn() + "\nLast Replier\t: " + items.getLastReplier() + "\nCategory\t: " + items.getCategory()
                + "\nPriority\t: " + items.getPriority());
        dialogue.setOkButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue.dismiss();
            }
        });
        dialogue.setCancelable(false);
        dialogue.show();
    }
}
