/*
 * Shows the user's contact details read-only, lets the user switch into an edit mode, and posts
 * the edited values to the backoffice. onCreate parses the "userDetail" extra into the text fields
 * and starts loading the states of the stored country. The edit button enables the fields and
 * reveals the update row, and the state loader reads that row's visibility to decide whether to
 * enable the state picker. Country and state are chosen through pickers that keep countryID and
 * stateID in step with the names shown. The update button runs validate first, which copies the
 * field text into the string fields that update then sends; on success the activity returns the
 * server's data as its result and finishes.
 */
package com.app.novin_saffron.MLMBackoffice.views.V10Profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.ItemPicker.Item;
import com.app.novin_saffron.Others.ItemPicker.ItemPicker;
import com.app.novin_saffron.Others.ItemPicker.PickerListener;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit mode lives only in the widgets' flags and in the visibility of upgradeLL; no separate
 * boolean is kept.
 */
public class ContactInfoActivity extends CoreActivity {
    EditText address1ET, address2ET, mobileET, landlineET, emailET, countryET, stateET, zipcodeET, cityET;
    Button editbutton, cancelbtn, updatebtn;
    /**
     * Both ids start as empty strings so update() never puts null into the request map. stateID
     * is set from the loaded state list, and again when a state is picked.
     */
    String countryID, stateID;
    /**
     * Holds the update and cancel buttons. VISIBLE means edit mode, and _getState checks it before
     * enabling the state picker.
     */
    LinearLayout upgradeLL;
    JSONObject userDetails, data;
    /**
     * The raw JSON extra is kept so cancel can parse it again and restore the first values; an
     * update does not refresh it.
     */
    String details;
    /**
     * Filled by validate from the field text and read by update, so update must run after
     * validate. The country picker also stores the picked id in country, but validate overwrites
     * it with the shown name, and update sends countryID instead.
     */
    String address1, address2, mobile, landline, state, country, zipcode, email, city;
    /**
     * Built once in setupPickers. Each item holds the country id as its id and the country name as
     * its title.
     */
    ArrayList<Item> countryList;
    JSONArray statedata;
    /**
     * Replaced on each successful _getState, so the state picker offers whatever the last reply
     * produced.
     */
    ArrayList<Item> stateList;

    public ContactInfoActivity() {
        countryID = "";
        stateID = "";
    }

    /**
     * Makes a typed field read-only: it can't take focus, be typed into or show a cursor. Every
     * free-text field is set this way outside edit mode.
     */
    public static void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setFocusableInTouchMode(false);
    }

    public static void enableEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setCursorVisible(true);
        editText.setFocusableInTouchMode(true);
    }

    /**
     * Picker fields toggle clickable instead of the cursor, because their text is set by a click
     * handler rather than by typing.
     */
    public static void enableChoosableEdittext(EditText editText) {
        editText.setFocusable(true);
        editText.setClickable(true);
        editText.setEnabled(true);
    }

    public static void disableChoosableEdittext(EditText editText) {
        editText.setFocusable(false);
        editText.setClickable(false);
        editText.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.other_info));
        initViews();
        // The extra must be a JSON string holding a "details" object. A missing key throws
        // JSONException, and every field after that key keeps its earlier text.
        details = getIntent().getStringExtra("userDetail");
        try {
            userDetails = new JSONObject(details);
            data = userDetails.getJSONObject("details");

            address1ET.setText(data.getString("address"));
            address2ET.setText(data.getString("user_detail_address2"));
            mobileET.setText(data.getString("mobile"));
            landlineET.setText(data.getString("land"));
            emailET.setText(data.getString("email"));
            countryID = data.getString("country_id");
            // The state load starts before the state text is set. Its reply finds stateID by
            // matching whatever state name is shown when the reply is handled.
            _getState(countryID);
            countryET.setText(data.getString("country"));
            stateET.setText(data.getString("state"));
            zipcodeET.setText(data.getString("pincode"));
            cityET.setText(data.getString("user_detail_city"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initViews() {
        super.initViews();
        address1ET = findViewById(R.id.address1ET);
        address2ET = findViewById(R.id.address2ET);
        mobileET = findViewById(R.id.mobileET);
        landlineET = findViewById(R.id.landlineET);
        emailET = findViewById(R.id.emailET);
        countryET = findViewById(R.id.countryET);
        stateET = findViewById(R.id.stateET);
        zipcodeET = findViewById(R.id.zipET);
        cityET = findViewById(R.id.cityET);
        editbutton = findViewById(R.id.editbutton);
        cancelbtn = findViewById(R.id.cancel);
        updatebtn = findViewById(R.id.update);
        upgradeLL = findViewById(R.id.updateLL);
        // setupPickers runs first, so the disable calls after it decide how the country and state
        // fields start.
        setupPickers();
        disableEditText(address1ET);
        disableEditText(address2ET);
        disableEditText(mobileET);
        disableEditText(landlineET);
        disableEditText(emailET);
        disableChoosableEdittext(countryET);
        disableChoosableEdittext(stateET);
        disableEditText(zipcodeET);
        disableEditText(cityET);
        editbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode: the update row takes the place of the edit button.
                upgradeLL.setVisibility(View.VISIBLE);
                editbutton.setVisibility(View.GONE);
                enableEditText(address1ET);
                enableEditText(address2ET);
                enableEditText(mobileET);
                enableEditText(landlineET);
                enableEditText(emailET);
                enableChoosableEdittext(countryET);
                enableChoosableEdittext(stateET);
                enableEditText(zipcodeET);
                enableEditText(cityET);

                // "NA" is the server's placeholder for an empty value
                if (address1ET.getText().toString().equals("NA")) {
                    address1ET.setText("");
                }
                if (address2ET.getText().toString().equals("NA")) {
                    address2ET.setText("");
                }
                if (countryET.getText().toString().equals("NA")) {
                    countryET.setText("");

                }
                if (stateET.getText().toString().equals("NA")) {
                    stateET.setText("");
                }
                if (cityET.getText().toString().equals("NA")) {
                    cityET.setText("");
                }
                if (zipcodeET.getText().toString().equals("NA")) {
                    zipcodeET.setText("");
                }
                if (mobileET.getText().toString().equals("NA")) {
                    mobileET.setText("");
                }
                if (landlineET.getText().toString().equals("NA")) {
                    landlineET.setText("");
                }
            }
        });
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upgradeLL.setVisibility(View.GONE);
                editbutton.setVisibility(View.VISIBLE);
                disableEditText(address1ET);
                disableEditText(address2ET);
                disableEditText(mobileET);
                disableEditText(landlineET);
                disableEditText(emailET);
                disableEditText(zipcodeET);
                disableEditText(cityET);
                disableChoosableEdittext(stateET);
                disableChoosableEdittext(countryET);
                // The text and countryID are rebuilt from the original extra. stateID and the
                // state list are reloaded for that country.
                try {
                    userDetails = new JSONObject(details);
                    data = userDetails.getJSONObject("details");

                    address1ET.setText(data.getString("address"));
                    address2ET.setText(data.getString("user_detail_address2"));
                    mobileET.setText(data.getString("mobile"));
                    landlineET.setText(data.getString("land"));
                    emailET.setText(data.getString("email"));
                    countryET.setText(data.getString("country"));
                    stateET.setText(data.getString("state"));
                    zipcodeET.setText(data.getString("pincode"));
                    cityET.setText(data.getString("user_detail_city"));
                    countryID = data.getString("country_id");
                    stateID = "";
                    _getState(countryID);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        updatebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent when a check fails; validate has already marked and focused the
                // failing field.
                if (validate()) {
                    update();
                }
            }
        });

    }

    private void setupPickers() {

        // Removing the key listener and focus keeps the keyboard off the country text, so it
        // changes only through the picker.
        countryET.setOnKeyListener(null);
        countryET.setFocusable(false);
        countryET.setClickable(true);
        countryList = new ArrayList<>();
        JSONArray countryArray = mlmPreferenceManager.getCountryList();
        Log.e("countryArray@@@@@@", countryArray.toString());
        // An entry missing "name" or "id" is logged and skipped, and the loop goes on with the
        // next one.
        for (int i = 0; i < countryArray.length(); i++) {
            try {
                JSONObject country = countryArray.getJSONObject(i);

                String title = country.getString("name");
                String id = country.getString("id");

                countryList.add(new Item(id, title, null));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        countryET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The shown country name is passed as the picker's selection.
                ItemPicker.create(context)
                        .setSelection(countryET.getText().toString())
                        .setData(countryList)
                        .setListener(new PickerListener() {
                            @Override
                            public void onSelectItem(Item item) {
                                country = item.getId();
                                countryID = item.getId();
                                countryET.setText(item.getTitle());
                                // The old state belongs to another country, so its id and text are
                                // cleared before the new country's states are loaded.
                                stateID = "";
                                stateET.setText("");


                                _getState(countryID);

                            }
                        });

            }
        });

        stateET.setOnKeyListener(null);
        stateET.setFocusable(false);
        // The state field starts off; _getState turns it on only when the reply has states and
        // edit mode is showing.
        stateET.setClickable(false);
        stateET.setEnabled(false);

        stateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemPicker.create(context)
                        .setSelection(stateET.getText().toString())
                        .setData(stateList)
                        .setListener(new PickerListener() {
                            @Override
                            public void onSelectItem(Item item) {
                                // update sends only this id; the title is just for display.
                                stateID = item.getId();

                                stateET.setText(item.getTitle());
                            }
                        });

            }
        });

    }

    /**
     * Checks run in the order address, email, mobile. The first failure marks its field, focuses
     * it and returns false. Landline, city, zipcode, country and state are not checked here.
     */
    public boolean validate() {

        address1 = address1ET.getText().toString();
        address2 = address2ET.getText().toString();
        mobile = mobileET.getText().toString();
        landline = landlineET.getText().toString();
        state = stateET.getText().toString();
        country = countryET.getText().toString();
        zipcode = zipcodeET.getText().toString();
        email = emailET.getText().toString();
        city = cityET.getText().toString();
        // Example: "ab" fails with the minimum-length error, while "abc" passes.
        if (address1.length() == 0 || address1.equals("")) {
            address1ET.setError("Required field");
            address1ET.requestFocus();
            return false;
        } else if (address1.length() < 3) {
            address1ET.setError("Minimum 3 characters");
            address1ET.requestFocus();
            return false;
        } else {
            address1ET.setError(null);

        }

        if (!email.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")) {
            emailET.setError(getString(R.string.u_must_enter_email));
            emailET.requestFocus();
            return false;
        } else {
            emailET.setError(null);
            Pattern pattern = Pattern.compile("^[0-9]+$");
            Matcher dataMatcher = pattern.matcher(mobile);
            // only an all-digit mobile number is checked for its length
            if (dataMatcher.matches()) {
                // Example: "9123456" has 7 digits and fails. "+989123456789" skips this check
                // because '+' is not a digit, and an empty value skips it because the pattern
                // needs at least one digit.
                if (mobile.equals("") || mobile.length() == 0 || mobile.length() < 10) {
                    mobileET.setError("Please enter a valid mobile number");
                    mobileET.requestFocus();
                    return false;
                }
                mobileET.setError(null);
            }

        }
        return true;
    }

    public void update() {
        // The common request parameters come from preferences, and the contact keys are added on
        // top, with country and state sent as ids.
        HashMap<String, String> baseParams = mlmPreferenceManager.getMLMBaseParams();

        baseParams.put("address", address1);
        baseParams.put("address2", address2);
        baseParams.put("country", countryID);
        baseParams.put("state", stateID);
        baseParams.put("city", city);
        baseParams.put("mobile", mobile);
        // The request key is "land_line", while the loaded JSON names this value "land".
        baseParams.put("land_line", landline);
        baseParams.put("email", email);
        baseParams.put("pincode", zipcode);

        showProgress();

        VolleyRequest volleyRequest = new VolleyRequest(context, "https://backoffice.example/backoffice/mobile/profile/update_contact_info", baseParams);
        volleyRequest.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                // status decides the outcome. On false, the server's message goes through this
                // listener's own error handler.
                boolean status = response.getBoolean("status");
                if (status) {
                    final String message = response.getString("message");
                    hideProgress();
                    // The fields return to read-only before the alert is shown.
                    upgradeLL.setVisibility(View.GONE);
                    editbutton.setVisibility(View.VISIBLE);
                    disableEditText(address1ET);
                    disableEditText(address2ET);
                    disableChoosableEdittext(stateET);
                    disableChoosableEdittext(countryET);
                    disableEditText(cityET);
                    disableEditText(mobileET);
                    disableEditText(landlineET);
                    disableEditText(emailET);
                    disableEditText(zipcodeET);
                    // optJSONObject returns null when "data" is missing or not an object; the
                    // result then keeps the launching intent's "userDetail".
                    final JSONObject data = response.optJSONObject("data");
                    new CustomAlert(ContactInfoActivity.this)
                            .setMessage(message)
                            .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The result reuses the launching intent, so the caller gets
                                    // back its own extras, plus the new details when the reply has
                                    // them.
                                    Intent intent = getIntent();
                                    if (data != null) {
                                        intent.putExtra("userDetail", data.toString());
                                    }
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            })
                            .setCancelable(false);
                } else {
                    String message = response.getString("message");
                    // onVolleyError shows the message and hides the progress, so the hideProgress
                    // after it is a second call.
                    onVolleyError(false, message);
                    hideProgress();
                }
            }

            @Override
            public void onVolleyError(Boolean ifNotResponse, String error) {
                CustomAlert.createAlert(context, error);
                hideProgress();
            }
        });
    }

    /**
     * Loads the states of countryId, rebuilds stateList from the reply, then sets stateID and the
     * shown country name from the lists. Each call shows progress, and each reply path hides it.
     */
    public void _getState(String countryId) {
        HashMap<String, String> baseParams = mlmPreferenceManager.getMLMBaseParams();
        baseParams.put("country_id", countryId);
        showProgress();

        VolleyRequest volleyRequest = new VolleyRequest(context, "https://backoffice.example/backoffice/mobile/home/get_state_from_country", baseParams);
        volleyRequest.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {

                boolean status = response.getBoolean("status");
                if (status) {
                    hideProgress();
                    statedata = response.getJSONArray("data");
                    // An empty list disables the state field; a non-empty list re-enables it
                    // while editing.
                    if (statedata.length() == 0) {
                        stateET.setEnabled(false);
                    } else if (upgradeLL.getVisibility() == View.VISIBLE) {
                        enableChoosableEdittext(stateET);
                    }
                    setStateList(statedata);
                    // When several states share the shown name, the last one wins. When none
                    // match, stateID keeps its earlier value.
                    for (Item item : stateList) {
                        if (item.getTitle().equals(stateET.getText().toString())) {
                            stateID = item.getId();
                        }
                    }
                    // The shown country name is replaced by the preference list's name for
                    // countryID, so the field agrees with the picker's entries.
                    for (Item item : countryList) {
                        if (item.getId().equals(countryID)) {
                            countryET.setText(item.getTitle());
                        }
                    }

                } else {
                    hideProgress();
                    String message = response.getString("message");
                    // The error handler below only hides progress, so a failed state load shows no
                    // message and leaves stateList as it was.
                    onVolleyError(false, message);


                }


            }

            @Override
            public void onVolleyError(Boolean ifNotResponse, String error) {
                hideProgress();


            }
        });
    }

    /**
     * Builds a fresh list rather than adding to the old one, so a former country's states don't
     * remain. Entries missing "id" or "name" are skipped.
     */
    private void setStateList(JSONArray stateArray) {
        stateList = new ArrayList<>();
        for (int i = 0; i < stateArray.length(); i++) {
            try {
                JSONObject stateObject = stateArray.getJSONObject(i);
                String id = stateObject.getString("id");
                String name = stateObject.getString("name");
                stateList.add(new Item(id, name, null));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
