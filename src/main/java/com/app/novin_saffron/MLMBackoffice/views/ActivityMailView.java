/*
 * Shows one mailbox message passed in through Intent extras and tells the backend it has been
 * read. onCreate fills in the subject, sender, date and HTML-rendered body, then calls
 * _changesReadStatus with the mailId extra. That method posts the id with the MLM base parameters
 * and shows a progress indicator until the request either completes or fails.
 */
package com.app.novin_saffron.MLMBackoffice.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMailView extends CoreActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_mail_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Message");
        Intent mailViewIntent = getIntent();
        String subject = mailViewIntent.getStringExtra("subject");
        String message = mailViewIntent.getStringExtra("content");
        String from = mailViewIntent.getStringExtra("from");
        String date = mailViewIntent.getStringExtra("date");
        String mailId = mailViewIntent.getStringExtra("mailId");
        TextView messageViewSubject = (TextView) findViewById(R.id.textViewMessageViewSubject);
        TextView messageViewMessage = (TextView) findViewById(R.id.textViewMessageViewMessage);
        TextView messageViewFrom = (TextView) findViewById(R.id.textViewMessageViewSender);
        TextView messageViewDate = (TextView) findViewById(R.id.textViewMessageViewDate);
        messageViewSubject.setText(subject);
        // The body arrives as HTML, so it is parsed into styled text rather than shown as raw
        // markup; the other three fields are set as plain strings.
        messageViewMessage.setText(Html.fromHtml(message));
        messageViewFrom.setText(from);
        messageViewDate.setText(date);
        // The read-status request runs on every onCreate, so a recreated activity, such as after a
        // rotation, posts the same mail_id again.
        _changesReadStatus(mailId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts like Back, but the item is still passed to super afterwards and
            // its result is returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void _changesReadStatus(String mailId){
        // Starts from the shared base parameters and adds mail_id. Both callbacks only hide the
        // progress, so the response body is never read.
        HashMap<String,String> params=mlmPreferenceManager.getMLMBaseParams();
        params.put("mail_id",mailId);
        showProgress();
        VolleyRequest req=new VolleyRequest(context, "https://backoffice-host.example/backoffice/mobile/mail/change_mail_read_status",params);
        req.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                hideProgress();
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
            }
        });
    }
}
