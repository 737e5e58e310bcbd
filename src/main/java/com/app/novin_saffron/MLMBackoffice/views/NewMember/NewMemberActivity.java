/*
 * Shows a form for adding a member under a sponsor and checks its input when Continue is tapped.
 * On startup it locks the sponsor field, filling it with the stored username, or with "Admin" when
 * that is empty. validateFields copies every field into the string fields, then checks them in a
 * fixed order: sponsor, username, email, password, confirmation, terms. It stops at the first
 * failure and shows either an inline error on that field or a toast. On success onClick only shows
 * a "Registered" toast.
 */
package com.app.novin_saffron.MLMBackoffice.views.NewMember;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.R;

public class NewMemberActivity extends CoreActivity implements View.OnClickListener {

    TextView sponser_name_tv,username_tv,email_tv,password_tv,passwordcon_tv;
    EditText sponsor_username,username_et,email_et,password_et,passwordcon_et;
    Button continue_bt;
    CheckBox checkbox;
    /**
     * Snapshots of the edit-text contents, refreshed at the start of every validateFields call;
     * between calls they hold the last validated text, not the live text.
     */
    String email_st,password_st,passwordcon_st,username_st,sponsor_usernamest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initializeViews runs, because every findViewById
        // there depends on it.
        setContentView(R.layout.activity_new_member);

        // The toolbar has to become the support action bar first; only then does
        // getSupportActionBar return it for the title and up-arrow calls below.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Add New Member");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initializeViews();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate arrives as android.R.id.home and acts like the back
        // button; the item is still passed to super, whose result is returned.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    private void initializeViews() {
        ((CoordinatorLayout) findViewById(R.id.rootView)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utility.hideSoftKeyboard(NewMemberActivity.this);
                return false;
            }
        });

        sponser_name_tv = findViewById(R.id.sponser_name_tv);
        username_tv = findViewById(R.id.username_tv);
        email_tv = findViewById(R.id.email_tv);
        password_tv = findViewById(R.id.password_tv);
        passwordcon_tv = findViewById(R.id.passwordcon_tv);

        sponsor_username = findViewById(R.id.sponsor_username);
        username_et = findViewById(R.id.username_et);
        email_et = findViewById(R.id.email_et);
        password_et = findViewById(R.id.password_et);
        passwordcon_et = findViewById(R.id.passwordcon_et);

        checkbox = findViewById(R.id.checkbox);
        continue_bt = findViewById(R.id.continue_bt);

        // Only the continue button is registered, so onClick does not need to check which view was
        // clicked.
        continue_bt.setOnClickListener(this);

        // preferenceManager is used here without a local declaration. An empty stored username
        // puts "Admin" in as the sponsor. Either way the field is disabled so the user cannot edit
        // it.
        if (preferenceManager.getUsername().equals(""))
        {
            sponsor_username.setText("Admin");
            sponsor_username.setEnabled(false);
        }
        else
        {
            sponsor_username.setText(preferenceManager.getUsername());
            sponsor_username.setEnabled(false);
        }

    }

    @Override
    public void onClick(View view) {

        // Success does nothing beyond the toast; a failure has already shown its own message
        // inside validateFields.
        if (validateFields()) {
            Toast.makeText(context, "Registered", Toast.LENGTH_SHORT).show();
        }

    }



    //Validation For All Fields
    private boolean validateFields() {
        sponsor_usernamest = sponsor_username.getText().toString();
        username_st = username_et.getText().toString();
        email_st = email_et.getText().toString();
        password_st = password_et.getText().toString();
        passwordcon_st = passwordcon_et.getText().toString();

        // The sponsor problem is reported by toast, not by setError on the disabled field.
        if (sponsor_usernamest.length() == 0)
        {
            Toast.makeText(context, "Please check the sponsor username", Toast.LENGTH_SHORT).show();
            return false;

        }

        // Username runs two checks: empty gets the generic invalid-data error, and 1 to 5
        // characters gets the length message, so "abc" (length 3) fails the second check.
        if (username_st.length() == 0) {
            username_et.setError(getString(R.string.invalid_data));
            username_et.requestFocus();

            return false;
        }

        if (username_st.length() < 6) {
            username_et.setError(getString(R.string.usernamevalidate));
            username_et.requestFocus();
            return false;
        } else {
            // Clearing the error once the username passes removes a message left over from an
            // earlier tap.
            username_et.setError(null);
        }

        if (email_st.length() == 0) {
            email_et.setError(getString(R.string.invalid_data));
            email_et.requestFocus();

            return false;
        }

        if (email_st.length() < 6) {
            email_et.setError(getString(R.string.usernamevalidate));
            email_et.requestFocus();
            return false;
        } else {
            email_et.setError(null);
        }
        // An empty password stops here with the must-enter message before the length check is
        // reached.
        if (password_st.length() == 0 || password_st == null) {
            password_et.setError(getString(R.string.u_must_enter_password));
            password_et.requestFocus();
            return false;
        }

        if (password_st != null) {
            // Six characters is the minimum, so "12345" fails and "123456" passes.
            if (password_st.length() < 6) {
                password_et.setError(getString(R.string.mininum_6char_required));
                password_et.requestFocus();
                return false;
            } else {
                password_et.setError(null);
            }

        }

        // An empty confirmation gets its own message, so it is not reported as a mismatch.
        if (passwordcon_st.length() == 0 || passwordcon_st == null) {
            passwordcon_et.setError(getString(R.string.u_must_enter_pswd_again));
            passwordcon_et.requestFocus();
            return false;
        } else {
            passwordcon_et.setError(null);
        }

        // String.equals compares case-sensitively, so "Secret1" and "secret1" count as a mismatch.
        if (!password_st.equals(passwordcon_st)) {
            passwordcon_et.setError(getString(R.string.password_mismatch));
            passwordcon_et.requestFocus();
            return false;
        } else {
            passwordcon_et.setError(null);
        }

        // The terms checkbox is checked last, so it only matters once every text field passes.
        if (!checkbox.isChecked())
        {
            Toast.makeText(context, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
            checkbox.requestFocus();
            return false;

        }

        // Reached only when every check above has passed.
        return true;
    }

}
