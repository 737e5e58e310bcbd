/*
 * Collects a product-return request from the user and posts it to the server. It first fetches the
 * return reasons and builds one radio button for each, and it can prefill the order and product
 * fields from a JSON string passed in the intent. On submit, validate() copies every EditText into
 * the String fields and checks them, and _submit() sends those copies, so _submit must only run
 * after validate(). The chosen reason and the opened flag are not read at submit time; radio-group
 * listeners keep them current as the user changes the selection. A successful post shows an alert
 * that cannot be cancelled, and its OK button closes the activity.
 */
package com.app.novin_saffron.OpenCart.UI.ProductReturn;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.Pickers.DatePicker.DatePicker;
import com.app.novin_saffron.Others.Pickers.DatePicker.DateSelectionListener;
import com.app.novin_saffron.Others.Pickers.DatePicker.DateType;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductReturnActivity extends CoreActivity {

    /**
     * Each TextInputLayout shows the validation error for the EditText of the same name below.
     */
    private TextInputLayout firstNameTL, lastNameTL, eMailTL, telephoneTL,
            orderIdTL, orderdateTL, productNameTL, productCodeTL, quantityTL, faultyTL;
    private EditText firstNameET, lastNameET, eMailET, telephoneET,
            orderIdET, orderdateET, productNameET, productCodeET, quantityET, faultyET;
    private LinearLayout reasonOptionsLL;
    /**
     * productOpenedOptions comes from the layout, while reasonsGroup is built in code once the
     * reasons arrive.
     */
    private RadioGroup productOpenedOptions, reasonsGroup;
    private String firstName = "", lastName = "", eMail = "", telephone = "",
            orderId = "", orderdate = "", productName = "", productCode = "", quantity = "", faulty = "",
            opened = "Yes", reason = "", returnReasonId;
    /**
     * The position of a reason in this list is the view id of its radio button.
     */
    private List<ReasonItem> reasonItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_product_return);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Product Return");
        Utilities.setCustomTitleFont(context, toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after setContentView so that findViewById can find the layout's views.
        this.initViews();
    }

    @Override
    public void initViews() {
        super.initViews();

        this.firstNameTL = findViewById(R.id.firstNameTL);
        this.lastNameTL = findViewById(R.id.lastNameTL);
        this.eMailTL = findViewById(R.id.eMailTL);
        this.telephoneTL = findViewById(R.id.telephoneTL);
        this.orderIdTL = findViewById(R.id.orderIdTL);
        this.orderdateTL = findViewById(R.id.orderdateTL);
        this.productNameTL = findViewById(R.id.productNameTL);
        this.productCodeTL = findViewById(R.id.productCodeTL);
        this.quantityTL = findViewById(R.id.quantityTL);
        this.faultyTL = findViewById(R.id.faultyTL);
        this.reasonOptionsLL = findViewById(R.id.reasonOptionsLL);
        this.productOpenedOptions = findViewById(R.id.productOpenedOptions);
        // Created empty here; setReasons() fills it and attaches it to reasonOptionsLL after the
        // reasons request returns.
        reasonsGroup = new RadioGroup(context);
        reasonItemList = new ArrayList<>();
        //set listeners

        productOpenedOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than NoBT sets "Yes".
                if (checkedId == R.id.NoBT) {
                    opened = "No";
                } else {
                    opened = "Yes";
                }
            }
        });
        // reason buttons use their list index as view id
        reasonsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The item is looked up by position, so for example the button with id 2 maps to
                // reasonItemList.get(2); the list must not be reordered once the buttons exist.
                reason = reasonItemList.get(checkedId).getTittle();
                returnReasonId=reasonItemList.get(checkedId).getReturnReasonId();
            }
        });

        this.firstNameET = findViewById(R.id.firstNameET);
        this.lastNameET = findViewById(R.id.lastNameET);
        this.eMailET = findViewById(R.id.eMailET);
        this.telephoneET = findViewById(R.id.telephoneET);
        this.orderIdET = findViewById(R.id.orderIdET);
        this.orderdateET = findViewById(R.id.orderdateET);
        this.productNameET = findViewById(R.id.productNameET);
        this.productCodeET = findViewById(R.id.productCodeET);
        this.quantityET = findViewById(R.id.quantityET);
        this.faultyET = findViewById(R.id.faultyET);

        ((TextView) findViewById(R.id.orderInfoTV)).setTypeface(MyApplication.fontSemiBold);
        ((TextView) findViewById(R.id.productInfoTV)).setTypeface(MyApplication.fontSemiBold);
        ((TextView) findViewById(R.id.reasonTV)).setTypeface(MyApplication.fontLight);
        ((TextView) findViewById(R.id.productIsOpenedTV)).setTypeface(MyApplication.fontLight);


        Utilities.setFonts(MyApplication.fontLight, this.firstNameTL, this.lastNameTL, this.eMailTL,
                this.telephoneTL, this.orderIdTL, this.orderdateTL, this.productNameTL,
                this.productCodeTL, this.quantityTL, this.faultyTL);
        Utilities.setFonts(MyApplication.fontRegular, this.firstNameET, this.lastNameET, this.eMailET,
                this.telephoneET, this.orderIdET, this.orderdateET, this.productNameET, this.productCodeET,
                this.quantityET, this.faultyET);
        ((TextView) findViewById(R.id.reasonTV)).setTypeface(MyApplication.fontRegular);
        ((TextView) findViewById(R.id.productIsOpenedTV)).setTypeface(MyApplication.fontRegular);
        ((Button) findViewById(R.id.submitBT)).setTypeface(MyApplication.fontRegular);

        // These three calls block typing and focus, so the order date can only be set through the
        // picker.
        this.orderdateET.setOnKeyListener(null);
        this.orderdateET.setFocusable(false);
        this.orderdateET.setClickable(true);
        this.orderdateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker.create(ProductReturnActivity.this.context).setType(DateType.PAST).setListener(new DateSelectionListener() {
                    @Override
                    public void onDateSelected(String gregorianDate) {
                        // Stored in both the field and orderdate, but validate() reads the field
                        // again before submit, so the field is what gets sent.
                        orderdate = gregorianDate;
                        orderdateET.setText(gregorianDate);
                    }
                });
            }
        });

        // The request runs asynchronously; reasonItemList and the radio buttons are filled in its
        // callback.
        _getReasons();

        // If the optional extra is present, its JSON prefills the order and product fields.
        if (getIntent().hasExtra("details_object"))
            setData(getIntent().getStringExtra("details_object"));

    }

    /**
     * Only sets the EditText texts; validate() copies them into the String fields later. getString
     * throws JSONException on a missing key, which is caught here, so fields set before that key
     * keep their text and the rest stay empty.
     */
    private void setData(String obj) {
        try {
            JSONObject object = new JSONObject(obj);
            Config.makeLog("objecttttt....." + object.toString());
            orderIdET.setText(object.getString("order_id"));
            orderdateET.setText(object.getString("date_added"));
            productNameET.setText(object.getString("name"));
            productCodeET.setText(object.getString("model"));
            quantityET.setText(object.getString("quantity"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like back, and the item is still passed on to super.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every check runs even after an earlier one fails, so all errors show at once and each valid
     * field has its error cleared. Allowed lengths are 1–32 for first and last name, 3–32 for the
     * phone, 4–255 for the product name and 4–64 for the product code, and the order id must not
     * be empty; for example the product name "Tea" (3 characters) fails. Quantity, date and
     * comment are copied but not checked here.
     */
    private boolean validate() {
        boolean result = true;
        firstName = firstNameET.getText().toString();
        lastName = lastNameET.getText().toString();
        eMail = eMailET.getText().toString();
        telephone = telephoneET.getText().toString();
        orderId = orderIdET.getText().toString();
        orderdate = orderdateET.getText().toString();
        productName = productNameET.getText().toString();
        productCode = productCodeET.getText().toString();
        quantity = quantityET.getText().toString();
        faulty = faultyET.getText().toString();

        if (firstName.length() < 1 || firstName.length() > 32) {
            firstNameTL.setErrorEnabled(true);
            firstNameTL.setError(getString(R.string.firstname_return_error_message));
            result = false;
        } else firstNameTL.setErrorEnabled(false);

        if (lastName.length() < 1 || lastName.length() > 32) {
            lastNameTL.setErrorEnabled(true);
            lastNameTL.setError(getString(R.string.lastname_return_error_message));
            result = false;
        } else lastNameTL.setErrorEnabled(false);

        // Validity is whatever Utilities.isValidEmail returns; an empty string is passed to it as
        // is.
        if (!Utilities.isValidEmail(eMail)) {
            eMailTL.setErrorEnabled(true);
            eMailTL.setError(getString(R.string.mail_return_error_message));
            result = false;
        } else eMailTL.setErrorEnabled(false);

        if (telephone.length() < 3 || telephone.length() > 32) {
            telephoneTL.setErrorEnabled(true);
            telephoneTL.setError(getString(R.string.mob_return_error_message));
            result = false;
        } else telephoneTL.setErrorEnabled(false);

        if (orderId.length() == 0) {
            orderIdTL.setErrorEnabled(true);
            orderIdTL.setError(getString(R.string.orderid_return_error_message));
            result = false;
        } else orderIdTL.setErrorEnabled(false);

        if (productName.length() < 4 || productName.length() > 255) {
            productNameTL.setErrorEnabled(true);
            productNameTL.setError(getString(R.string.product_name_return_error_message));
            result = false;
        } else productNameTL.setErrorEnabled(false);

        if (productCode.length() < 4 || productCode.length() > 64) {
            productCodeTL.setErrorEnabled(true);
            productCodeTL.setError(getString(R.string.product_code_return_error_message));
            result = false;
        } else productCodeTL.setErrorEnabled(false);

        return result;
    }

    /**
     * Adds one RadioButton for each reason, using the list index as its id, then attaches the
     * group to the container. Each call adds the group view to reasonOptionsLL again, so it is
     * called once, from the reasons callback.
     */
    private void setReasons() {
        for (int i = 0; i < reasonItemList.size(); i++) {
            RadioButton rb = new RadioButton(context);
            rb.setText(reasonItemList.get(i).getTittle());
            rb.setId(i);
            // The first reason is pre-checked before its button joins the group.
            if (i == 0)
                rb.setChecked(true);
            reasonsGroup.addView(rb);
        }
        reasonOptionsLL.addView(reasonsGroup);
    }

    /**
     * A request is sent only when validate() returns true, and that same call fills the String
     * fields that _submit() sends.
     */
    public void onClickSubmit(View view) {
        if (validate())
            this._submit();
    }

    /**
     * Shows a full-screen progress indicator and POSTs to the reasons route without parameters. On
     * success it reads the "reason" array, where each entry gives "name" and "return_reason_id",
     * appends a ReasonItem for each, and then builds the radio buttons.
     */
    private void _getReasons() {
        showCompleteProgress();
        new VolleyRequest(context).setRoute("api/order/return_product_reasons")
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {
                        // Hidden first so the indicator goes away whether or not parsing succeeds.
                        hideProgress();
                        if (response.getBoolean("status")) {
                            JSONArray reasonArray = response.getJSONArray("reason");
                            for (int i = 0; i < reasonArray.length(); i++) {
                                JSONObject reasonObj = reasonArray.getJSONObject(i);
                                String title = reasonObj.getString("name");

                                String returnReasionId = reasonObj.getString("return_reason_id");
                                ReasonItem reasonItem = new ReasonItem(returnReasionId, title);
                                reasonItemList.add(reasonItem);

                            }
                            setReasons();
                        } else {
                            // A false status goes through the same handler as a network error, so
                            // the user sees the internal-error toast.
                            onVolleyError(false, getString(R.string.internal_error));
                        }
                    }

                    @Override
                    public void onVolleyError(Boolean result, String errorMessage) {
                        hideProgress();
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the form parameters from the String fields filled by validate() plus opened and
     * returnReasonId from the listeners. The keys are the server's field names; for example
     * orderdate is sent as "date_ordered" and faulty as "comment". Unlike the reasons request,
     * this one attaches the session from preferenceManager.
     */
    private void _submit() {

        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("firstname", firstName);
        params.put("lastname", lastName);
        params.put("email", eMail);
        params.put("telephone", telephone);
        params.put("product", productName);
        params.put("model", productCode);
        params.put("quantity", quantity);
        params.put("opened", opened);
        params.put("return_reason_id", returnReasonId);
        params.put("comment", faulty);
        params.put("date_ordered", orderdate);

        showProgress();
        new VolleyRequest(context, params)
                .setRoute("api/order/return_product").setSession(preferenceManager)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {
                        hideProgress();
                        // On a true status the alert's OK button dismisses it and then finishes
                        // the activity, returning to the previous screen.
                        if (response.getBoolean("status")) {
                            final CustomAlert customAlert = new CustomAlert(context);
                            customAlert.setMessage("")
                                    .setCancelable(false)
                                    .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            customAlert.dismiss();
                                            finish();
                                        }
                                    }).show();
                        } else {
                            // On a false status the server's "message" is shown as a toast through
                            // the error handler.
                            onVolleyError(false, response.getString("message"));
                        }
                    }

                    @Override
                    public void onVolleyError(Boolean result, String errorMessage) {
                        hideProgress();
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
