/*
 * Looks up one support ticket by the id the user types and shows its details with the attachment
 * image. onClick checks that the trimmed id is not empty and calls _viewTicket, which posts it
 * together with the base parameters. A response with a true status has its data rows copied into
 * the String fields, and _showTicketDetails writes those fields into the value views and loads the
 * attachment with Picasso. A false status is routed into the same onVolleyError handler used for
 * request failures, which hides progress and the details panel and shows an alert.
 */
package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.ViewTickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewTicketsFragment extends CoreFragment implements View.OnClickListener{

    private TextView ticketIdTV;
    private EditText ticketIdET;
    private Button viewBT;

    /**
     * These value views are filled only by _showTicketDetails.
     */
    TextView TicketIDV, SubjectV, CategoryV, StatusV, LastReplierV, PriorityV, CreatedOnV, updatedOnV, TicketStatusV;
    ImageView attachmntIV;

    TextView TicketIDtv, Subjecttv, Categorytv, Statustv, LastRepliertv, Prioritytv, CreatedOntv, updatedOntv, attachmnttv, TicketStatustv;
    LinearLayout detailsLL;
    /**
     * The fields hold the last ticket row read in _viewTicket. They persist between lookups and
     * are overwritten only when a response has data rows.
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
    String imageAttachd;

    public ViewTicketsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_view_tickets, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateLoad(view);
    }

    private void onCreateLoad(View v)
    {
        ticketIdTV = (TextView) v.findViewById(R.id.ticketIdTV);
        ticketIdET = (EditText) v.findViewById(R.id.ticketIdET);

        viewBT = (Button) v.findViewById(R.id.submitBtn);
        viewBT.setOnClickListener(ViewTicketsFragment.this);

        // Marks the ticket id label as a required input.
        Utilities.setAsRequired(ticketIdTV);

        TextView tv = (TextView) v.findViewById(R.id.titleTV);
        tv.setText("View Tickets");

        TicketIDtv = (TextView) v.findViewById(R.id.IdTV);
        Subjecttv = (TextView) v.findViewById(R.id.subjectTV);
        CreatedOntv = (TextView) v.findViewById(R.id.createdOn);
        Subjecttv = (TextView) v.findViewById(R.id.subjectTV);
        Categorytv = (TextView) v.findViewById(R.id.categoryTV);
        Statustv = (TextView) v.findViewById(R.id.statusTV);
        LastRepliertv = (TextView) v.findViewById(R.id.lastReplierTV);
        Prioritytv = (TextView) v.findViewById(R.id.priorityTV);
        updatedOntv = (TextView) v.findViewById(R.id.UpdatedTV);
        attachmnttv = (TextView) v.findViewById(R.id.attachmnttv);

        Utilities.setFonts(MyApplication.fontLight, TicketID,Subject,Category,Status, LastReplier, Priority, CreatedOn,updatedOn);

        TicketIDV = (TextView) v.findViewById(R.id.ticketIdvalueTV);
        CreatedOnV = (TextView) v.findViewById(R.id.createdOnValueTV);
        SubjectV = (TextView) v.findViewById(R.id.subjectValueTV);
        CategoryV = (TextView) v.findViewById(R.id.categoryValueTV);
        StatusV = (TextView) v.findViewById(R.id.ststusValueTV);
        LastReplierV = (TextView) v.findViewById(R.id.lastReplierValueTV);
        PriorityV = (TextView) v.findViewById(R.id.priorityValueTV);
        updatedOnV = (TextView) v.findViewById(R.id.UpdateddateValueTV);

        attachmntIV = (ImageView) v.findViewById(R.id.attachmntIV);

        // detailsLL is the details panel. It is shown after a lookup that returns rows and hidden
        // on an empty result or an error.
        detailsLL = (LinearLayout) v.findViewById(R.id.detailsLL);
    }

    @Override
    public void onClick(View view) {
        // Trimming makes whitespace-only input count as empty, so it is rejected.
        String ticketId = ticketIdET.getText().toString().trim();

        if(ticketId.equals(""))
        {
            ticketIdET.requestFocus();
            ticketIdET.setError("Please enter the ticket id.");
        }
        else
        {
            // Clears any error left by an earlier empty submit before the request goes out.
            ticketIdET.setError(null);
            _viewTicket(ticketId);
        }
        // The keyboard is hidden after either branch.
        Utility.hideSoftKeyboard(getActivity());

    }
    private void _showTicketDetails() {
        // Every value comes from the fields set by the most recent response loop, so this must run
        // after that loop.
        detailsLL.setVisibility(View.VISIBLE);
        TicketIDV.setText(TicketID);
        SubjectV.setText(Subject);
        CategoryV.setText(Category);
        StatusV.setText(Status);
        LastReplierV.setText(LastReplier);
        PriorityV.setText(Priority);
        CreatedOnV.setText(CreatedOn);
        updatedOnV.setText(updatedOn);

       // The image URL is the fixed upload folder with the "attachments" value appended.
       String path = "https://vendor.example/uploads/images/ticket_system/"+imageAttachd;
        // Picasso.get() returns the shared instance, so turning logging on here affects every
        // Picasso load in the app.
        Picasso.get().setLoggingEnabled(true);
        Picasso.get()
                .load(path)
                .into(attachmntIV);
    }

    private void _viewTicket(String ticketId) {

        String url = "https://shop.example/backoffice/mobile/member/view_ticket";
        HashMap<String, String> requestParams = mlmPreferenceManager.getMLMBaseParams();
        // The ticket id is the only parameter added to the base parameters.
        requestParams.put("ticket_id",ticketId);

        // Progress is hidden either in the success branch or in onVolleyError.
        showProgress();

        new VolleyRequest(context,url,requestParams).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject jsonObject) throws JSONException {
                // The input is cleared on every response, before the status is checked.
                ticketIdET.setText("");
                // getBoolean throws JSONException when "status" is missing.
                if(jsonObject.getBoolean("status"))
                {
                    hideProgress();
                    JSONArray dataDetails = jsonObject.getJSONArray("data");
                    jsonObject.getJSONArray("reply");
                    // With several rows, the fields end up holding the last one. With none, the
                    // panel is hidden rather than showing what an earlier lookup left.
                    for (int i = 0; i < dataDetails.length(); i++) {
                        JSONObject ticket = dataDetails.getJSONObject(i);

                        // Each getString throws when its key is absent. That leaves the callback
                        // with some fields already overwritten and the panel left unchanged.
                        TicketID = ticket.getString("ticket_id");
                        Subject = ticket.getString("subject");
                        Category = ticket.getString("category");
                        Status = ticket.getString("status");
                        LastReplier = ticket.getString("lastreplier");
                        Priority = ticket.getString("priority_name");
                        TicketStatus = ticket.getString("status_no");
                        CreatedOn = ticket.getString("created_date");
                        updatedOn = ticket.getString("updated_date");
                        imageAttachd = ticket.getString("attachments");
                        // This only hides the label; the image load in _showTicketDetails still runs.
                        if (imageAttachd.isEmpty())
                        {

                            attachmnttv.setVisibility(View.GONE);
                        }
                        else
                        {
                            attachmnttv.setVisibility(View.VISIBLE);
                        }
                    }
                    if (dataDetails.length() > 0) {
                        _showTicketDetails();
                    } else {
                        detailsLL.setVisibility(View.GONE);
                    }

                }
                else
                {
                    // A false status goes through onVolleyError, so hiding progress, hiding the
                    // panel and alerting all happen in one place. The server's "message" becomes
                    // the alert text.
                    onVolleyError(false, jsonObject.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                // Hides the panel so an earlier ticket's details are not left on screen under the
                // error.
                detailsLL.setVisibility(View.GONE);
                CustomAlert.createAlert(context,message);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Empties the id input every time the fragment resumes, including its first display.
        // onCreateLoad has already run from onViewCreated by then, so ticketIdET is bound.
        ticketIdET.setText("");

    }

}
