/*
 * Loads the member's support tickets once the view exists and lists them, then shows one ticket's
 * details in a dialog when its row is tapped. _getMyTickets posts the base MLM parameters. On a
 * true status it keeps the raw JSON array in listContent and wraps each element in MyticketsItems
 * for the adapter; an empty array swaps the list for the error text. The click callback reads the
 * tapped row's fields back from listContent, not from the adapter, so both rely on the same index
 * order. A false status or a network failure hides the progress and shows the message in an alert.
 */
package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.MyTickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTicketsFragment extends CoreFragment implements MyTicketsListerner {

    /**
     * Fields of the most recently opened ticket, overwritten on each CallbackToMain call.
     */
    String TicketID;
    String Subject;
    String Category;
    String Status;
    String LastReplier;
    String Priority;
    String TicketStatus;
    String CreatedOn;
    String updatedOn;

    private TextView errorText;
    private RecyclerView historyRcv;
    private MyTicketsAdapter myTicketsAdapter;
    /**
     * Raw data array from the last successful response. It stays null until that response arrives,
     * and CallbackToMain indexes it by row position.
     */
    JSONArray listContent;
    private TextView tittleTv;
    private int offset = 0;
    private final int limit = 100;
    private boolean isLoadCompleted = false;
    private boolean isControlInAsynctask = false;
    JSONObject row ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_my_tickets, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // The listener is set before the list is attached, so row taps reach CallbackToMain.
        myTicketsAdapter = new MyTicketsAdapter(context);
        myTicketsAdapter.setListener(this);
        historyRcv = (RecyclerView) view.findViewById(R.id.myticketsRV);
        errorText = (TextView) view.findViewById(R.id.errorText);
        errorText.setTypeface(MyApplication.fontRegular);

        historyRcv.setLayoutManager(new LinearLayoutManager(context));
        historyRcv.setAdapter(myTicketsAdapter);

        // The request is started only after the adapter, historyRcv and errorText are assigned,
        // because its callback uses all three.
        _getMyTickets();

        tittleTv = (TextView)view.findViewById(R.id.titleTV);
        tittleTv.setText("My Tickets");
    }

    private void _getMyTickets() {

        // Each handled outcome hides this progress: the success branch hides it at once, and the
        // failure branch does so through onVolleyError.
        showProgress();

        HashMap<String, String> parms = mlmPreferenceManager.getMLMBaseParams();

        isControlInAsynctask = true;

        VolleyRequest request = new VolleyRequest(context, "https://backoffice.example/backoffice/mobile/member/my_tickets", parms);

        request.POST(new VolleyListener() {

            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                // onCompleteExecution declares JSONException, so a missing status, data array or
                // row object is thrown out of this method rather than routed to onVolleyError.
                Boolean status = response.getBoolean("status");


                if (status) {
                    hideProgress();
                    listContent =response.getJSONArray("data");

                    // Each element becomes one MyticketsItems, so adapter row i and listContent
                    // index i describe the same ticket. With three tickets, addItem runs three
                    // times and the list refreshes after each.
                    if(listContent.length()>0){
                        for(int i = 0; i < listContent.length(); i++) {

                            row = listContent.getJSONObject(i);
                            MyticketsItems item = new MyticketsItems(row);

                            myTicketsAdapter.addItem(item);
                            historyRcv.setAdapter(myTicketsAdapter);
                            myTicketsAdapter.notifyDataSetChanged();

                        }
                    } else {
                        // No tickets: hide the list and show the empty message
                        historyRcv.setVisibility(View.GONE);
                        errorText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A false status reuses the error path, so the server's message field appears
                    // in the same alert as a network error.
                    this.onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean haveInternet, String errorMsg) {
                hideProgress();
                CustomAlert.createAlert(context, errorMsg);
            }
        });
    }

    @Override
    public void CallbackToMain(int position) {

        // The dialog is built before parsing so the catch can dismiss it; it is shown only after
        // all nine keys have been read.
        CustomAlert dialogue = new CustomAlert(getContext());
        dialogue.setTitle(getString(R.string.details));
        try {
            // If the row or a key is missing, the dialog is closed again.
            JSONObject object = listContent.getJSONObject(position);
            // Unlike MyticketsItems, which reads status for both status fields, TicketStatus here
            // comes from status_no.
            TicketID = object.getString("ticket_id");
            Subject = object.getString("subject");
            Category = object.getString("category");
            Status = object.getString("status");
            LastReplier = object.getString("lastreplier");
            Priority = object.getString("priority_name");
            TicketStatus = object.getString("status_no");
            CreatedOn = object.getString("created_date");
            updatedOn = object.getString("updated_date");

        } catch (JSONException e) {
            e.printStackTrace();
            dialogue.dismiss();
            return;
        }
        // For ticket 17 the first line reads "Ticket ID", a tab, then ":17". Last Replier,
        // Category and Priority get a space after the colon; Created On and Updated Date do not.
        dialogue.setMessage("Ticket ID\t:" + TicketID + "\n"
                + "Ticket Status" +"\t" + ": "+ Status +"\n"
                +"Created On"+"\t" + ":"+CreatedOn + "\n"
                +"Updated Date" +"\t" +":"+ updatedOn + "\n"+ "Last Replier" + "\t" +":" +" " + LastReplier
                + "\nCategory"+"\t" +":" + " "+Category
                +"\nPriority"+"\t"+":"+" "+Priority
        );

        dialogue.setOkButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogue.dismiss();
            }
        });
        // With cancel turned off, the OK button above is the close path this code provides.
        dialogue.setCancelable(false);
        dialogue.show();
    }

}
