/*
 * Contact screen that shows the stored support number and opens the phone dialer with it when the
 * call button is pressed.
 */
package com.app.novin_saffron.OpenCart.UI.ContactUs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

public class ContactUsActivity extends CoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_contact_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Contact Us");
        Utilities.setCustomTitleFont(context, toolbar);

        TextView supportNumberTV = findViewById(R.id.supportNumberTV);
        supportNumberTV.setTypeface(MyApplication.fontRegular);
        // The number is read once here for display. The click handler reads it again, so the
        // dialer gets the value stored at click time.
        supportNumberTV.setText(preferenceManager.getSupportNumber());
        findViewById(R.id.callBT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the dialer with the number and leaves placing the call to
                // the user, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + preferenceManager.getSupportNumber()));
                startActivity(intent);
            }
        });
    }
}
