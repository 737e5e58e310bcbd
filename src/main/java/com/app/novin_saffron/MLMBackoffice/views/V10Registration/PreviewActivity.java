/*
 * Displays the registration result received as a JSON string in the "data" extra. Each field is
 * written into its own TextView, and the HTML "message_content" is rendered into the message view.
 */
package com.app.novin_saffron.MLMBackoffice.views.V10Registration;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActivity extends CoreActivity{
    /**
     * The HTML message text; it is forced to "" below when the JSON lacks it.
     */
    String content;
    TextView message,usernameTV,fullnameTV,sponsorTV,packageTV,packageamountTV,totalamountTV, regAmountTV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        message = (TextView)findViewById(R.id.messageTV);
        usernameTV = (TextView)findViewById(R.id.username);
        fullnameTV = (TextView)findViewById(R.id.fullname);
        sponsorTV = (TextView)findViewById(R.id.sponsor);
        packageTV = (TextView)findViewById(R.id.packageTV);
        packageamountTV = (TextView)findViewById(R.id.packageAmount);
        totalamountTV = (TextView)findViewById(R.id.totalAmount);
        regAmountTV = (TextView)findViewById(R.id.regAmount);


        Intent intent = getIntent();

        // getString throws on a missing key, so the first absent field stops all later setText
        // calls and leaves those views blank.
        try {
            String str = intent.getStringExtra("data");

            JSONObject object = new JSONObject(str);

             content = object.getString("message_content");
             usernameTV.setText(object.getString("username"));
             fullnameTV.setText(object.getString("full_nme"));
             sponsorTV.setText(object.getString("sponser"));
             packageTV.setText(object.getString("package"));
             packageamountTV.setText(object.getString("pack_amnt"));
             totalamountTV.setText(object.getString("tot_amt"));
            regAmountTV.setText(object.getString("reg_amount"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // content is still null when parsing failed before "message_content" was read.
        if (content == null) {
            content = "";
        }



        // API 24 and later use the flag-taking fromHtml with compact mode; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_COMPACT));
        } else {
            message.setText(Html.fromHtml(content));
        }

    }
}
