/*
 * Shows the member's current package, lets them pick an upgradable package, and submits the
 * upgrade by e-pin, e-wallet or free upgrade. When the view is created, one POST loads the current
 * package details and the upgradable list that fills the spinner. Choosing a real spinner entry
 * fetches that package's details and payable amount, and reveals the detail, amount and payment
 * cards and the submit button. Submit reads the checked radio button and either opens a payment
 * activity for a result or posts a free upgrade directly. After a completed upgrade the form is
 * hidden, the spinner is reset to its placeholder and the details are loaded again;
 * selectedPackageId and amountPayable carry the selection from the spinner to submit.
 */
package com.app.novin_saffron.MLMBackoffice.views.ProfileManagment.PackageUpgrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.views.Registration.EpinActivity;
import com.app.novin_saffron.MLMBackoffice.views.Registration.EwalletPaymentActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.CustomSpinner.SimpleSpinnerAdapter;
import com.app.novin_saffron.Others.CustomSpinner.SpinnerItem;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both collapsible headers and the submit button, and as the
 * spinner's selection listener, so each handler below branches on the view id or the position it
 * gets.
 */
public class PackageUpgradeFragment extends CoreFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    // Views
    private TextView memberpackage_tv, package_tv, idtextview, nametextview, pricetextview, pvtextview, UpgradePackageHead_tv, idptextview,
            udnametxtview, udpricetextview, udpvtextview, idTv, nameTv, priceTv, pvTv, udidTv, udnameTv, udpriceTv, udpvTv,
            amountpayhead_tv, chooseHeadTv;
    private LinearLayout MemberDetailsCrease_ll, MemberDetailsCreaseHide_ll, PackageUpgradeCrease_ll, PackageUpgradeCreaseHide_ll;
    private ImageView memberpackage_iv, package_iv;
    /**
     * True means the matching section is collapsed; each header click flips its flag and the
     * section's visibility together.
     */
    private boolean MemberDetailsCreaseHide, PackageUpgradeCreaseHide;
    private Button submit_bt;
    private EditText amounttopay_et;
    private Spinner upgradepackagename_sp;
    private RadioGroup payment_rbg;
    private RadioButton epin_rb, ewallet_rb, freejoin_rb;
    private CardView amounttopay_cv, selectPay_cv, upgradationDetails_Cv;
    /**
     * selectedPackageId is set on each non-placeholder spinner choice, and amountPayable is set
     * when that package's details response arrives; both are read at submit.
     */
    private String selectedPackageId, amountPayable;

    // Inside Use
    private String packageSelected = "";
    /**
     * Position 0 always holds the "Select package" placeholder with id "0"; real packages start at
     * position 1.
     */
    private SimpleSpinnerAdapter packageSpAdapter;

    /**
     * Inflates without attaching to the container, since the fragment framework adds the returned
     * view itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_package_upgrade, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * View lookup is done here rather than in onCreate because findViewById needs the root view
     * inflated above.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onCreateLoad(view);
    }

    /**
     * The details request is started before the views are bound, but its callback writes to idTv,
     * nameTv, priceTv, pvTv and the spinner adapter, all of which this method binds before it
     * returns; that ordering relies on the response arriving after this method finishes.
     */
    private void onCreateLoad(View v) {
        // Package Upgrade Details
        _getPackageUpgradeDetails();

        // For MemberDetails Section
        MemberDetailsCreaseHide = true;
        // Both sections start collapsed, matching the GONE visibility set on their bodies just
        // below.
        PackageUpgradeCreaseHide = true;

        MemberDetailsCrease_ll = (LinearLayout) v.findViewById(R.id.MemberDetailsCrease_ll);
        MemberDetailsCrease_ll.setOnClickListener(this);

        MemberDetailsCreaseHide_ll = (LinearLayout) v.findViewById(R.id.MemberDetailsCreaseHide_ll);
        MemberDetailsCreaseHide_ll.setVisibility(View.GONE);

        PackageUpgradeCrease_ll = (LinearLayout) v.findViewById(R.id.PackageUpgradeCrease_ll);
        PackageUpgradeCrease_ll.setOnClickListener(this);

        PackageUpgradeCreaseHide_ll = (LinearLayout) v.findViewById(R.id.PackageUpgradeCreaseHide_ll);
        PackageUpgradeCreaseHide_ll.setVisibility(View.GONE);

        memberpackage_tv = (TextView) v.findViewById(R.id.memberpackage_tv);
        memberpackage_tv.setTypeface(MyApplication.fontSemiBold);

        package_tv = (TextView) v.findViewById(R.id.package_tv);
        package_tv.setTypeface(MyApplication.fontSemiBold);

        memberpackage_iv = (ImageView) v.findViewById(R.id.memberpackage_iv);
        package_iv = (ImageView) v.findViewById(R.id.package_iv);

        idtextview = (TextView) v.findViewById(R.id.idtextview);
        idtextview.setTypeface(MyApplication.fontLight);

        nametextview = (TextView) v.findViewById(R.id.nametextview);
        nametextview.setTypeface(MyApplication.fontLight);

        pricetextview = (TextView) v.findViewById(R.id.pricetextview);
        pricetextview.setTypeface(MyApplication.fontLight);

        pvtextview = (TextView) v.findViewById(R.id.pvtextview);
        pvtextview.setTypeface(MyApplication.fontLight);

        idTv = (TextView) v.findViewById(R.id.idTv);
        idTv.setTypeface(MyApplication.fontLight);

        nameTv = (TextView) v.findViewById(R.id.nameTv);
        nameTv.setTypeface(MyApplication.fontLight);

        priceTv = (TextView) v.findViewById(R.id.priceTv);
        priceTv.setTypeface(MyApplication.fontLight);

        pvTv = (TextView) v.findViewById(R.id.pvTv);
        pvTv.setTypeface(MyApplication.fontLight);

        upgradepackagename_sp = (Spinner) v.findViewById(R.id.upgradepackagename_sp);

        packageSpAdapter = new SimpleSpinnerAdapter(context);
        // The placeholder is added here so the spinner has an entry before the first response;
        // setMemberList rebuilds the list with the same placeholder first.
        packageSpAdapter.addItem(new SpinnerItem("Select package", "0"));

        upgradepackagename_sp.setAdapter(packageSpAdapter);
        // Attaching the listener lets the spinner's first selection of position 0 go through
        // onItemSelected, which keeps the payment cards hidden.
        upgradepackagename_sp.setOnItemSelectedListener(this);

        // For PackageUpgrade Section
        UpgradePackageHead_tv = (TextView) v.findViewById(R.id.UpgradePackageHead_tv);
        UpgradePackageHead_tv.setTypeface(MyApplication.fontSemiBold);

        idptextview = (TextView) v.findViewById(R.id.udpvtextview);
        idptextview.setTypeface(MyApplication.fontLight);

        udnametxtview = (TextView) v.findViewById(R.id.udnametxtview);
        udnametxtview.setTypeface(MyApplication.fontLight);

        udpricetextview = (TextView) v.findViewById(R.id.udpricetextview);
        udpricetextview.setTypeface(MyApplication.fontLight);

        udpvtextview = (TextView) v.findViewById(R.id.udpvtextview);
        udpvtextview.setTypeface(MyApplication.fontLight);

        udidTv = (TextView) v.findViewById(R.id.udidTv);
        udidTv.setTypeface(MyApplication.fontRegular);

        udnameTv = (TextView) v.findViewById(R.id.udnameTv);
        udnameTv.setTypeface(MyApplication.fontRegular);

        udpriceTv = (TextView) v.findViewById(R.id.udpriceTv);
        udpriceTv.setTypeface(MyApplication.fontRegular);

        udpvTv = (TextView) v.findViewById(R.id.udpvTv);
        udpvTv.setTypeface(MyApplication.fontRegular);

        amountpayhead_tv = (TextView) v.findViewById(R.id.amountpayhead_tv);
        amountpayhead_tv.setTypeface(MyApplication.fontSemiBold);

        amounttopay_et = (EditText) v.findViewById(R.id.amounttopay_et);
        amounttopay_et.setTypeface(MyApplication.fontLight);

        chooseHeadTv = (TextView) v.findViewById(R.id.chooseHeadTv);
        chooseHeadTv.setTypeface(MyApplication.fontSemiBold);

        payment_rbg = (RadioGroup) v.findViewById(R.id.payment_rbg);
        payment_rbg.setOnCheckedChangeListener(this);

        epin_rb = (RadioButton) v.findViewById(R.id.epin_rb);
        epin_rb.setTypeface(MyApplication.fontLight);

        ewallet_rb = (RadioButton) v.findViewById(R.id.ewallet_rb);
        ewallet_rb.setTypeface(MyApplication.fontLight);

        freejoin_rb = (RadioButton) v.findViewById(R.id.freejoin_rb);
        freejoin_rb.setTypeface(MyApplication.fontLight);

        submit_bt = (Button) v.findViewById(R.id.submit_bt);
        submit_bt.setOnClickListener(this);
        // The submit button and the three cards below stay hidden until a real package is chosen
        // in the spinner.
        submit_bt.setVisibility(View.GONE);

        upgradationDetails_Cv = (CardView) v.findViewById(R.id.upgradationDetails_Cv);
        upgradationDetails_Cv.setVisibility(View.GONE);

        amounttopay_cv = (CardView) v.findViewById(R.id.amounttopay_cv);
        amounttopay_cv.setVisibility(View.GONE);

        selectPay_cv = (CardView) v.findViewById(R.id.selectPay_cv);
        selectPay_cv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each header toggles its own section; the submit case sends the upgrade by the chosen
        // payment method.
        switch (v.getId()) {
            case R.id.MemberDetailsCrease_ll: {
                // A false flag means the section is open, so this click closes it and switches the
                // arrow to point right; otherwise it opens the section and shows the expand arrow.
                if (MemberDetailsCreaseHide == false) {
                    MemberDetailsCreaseHide = true;
                    MemberDetailsCreaseHide_ll.setVisibility(View.GONE);
                    memberpackage_iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_right));
                } else {
                    MemberDetailsCreaseHide = false;
                    MemberDetailsCreaseHide_ll.setVisibility(View.VISIBLE);
                    memberpackage_iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more));
                }
            }
            break;
            case R.id.PackageUpgradeCrease_ll: {
                if (PackageUpgradeCreaseHide == false) {
                    PackageUpgradeCreaseHide = true;
                    PackageUpgradeCreaseHide_ll.setVisibility(View.GONE);
                    package_iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_right));
                } else {
                    PackageUpgradeCreaseHide = false;
                    PackageUpgradeCreaseHide_ll.setVisibility(View.VISIBLE);
                    package_iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more));
                }
            }
            break;
            case R.id.submit_bt: {
                // The payment choice is read only here. If no radio button is checked the id is
                // -1, no branch matches, and the click does nothing.
                int selectedId = payment_rbg.getCheckedRadioButtonId();
                if (selectedId == epin_rb.getId()) {
                    Intent epinRegistration = new Intent(getContext(), EpinActivity.class);
                    // The id comes from the last spinner choice, e.g. position 2 gives the
                    // product_id of the second package in the list.
                    epinRegistration.putExtra("product_id", selectedPackageId);
                    epinRegistration.putExtra("required_amount", amountPayable);
                    epinRegistration.putExtra("payment_method", "epin");
                    epinRegistration.putExtra("methods", "package");
                    // Request code 2003 marks the e-pin flow in onActivityResult; this intent also
                    // carries the raw payable amount, not the formatted text.
                    startActivityForResult(epinRegistration, 2003);
                } else if (selectedId == ewallet_rb.getId()) {
                    Intent ewalletDetails = new Intent(getContext(), EwalletPaymentActivity.class);
                    ewalletDetails.putExtra("product_id", selectedPackageId);
                    ewalletDetails.putExtra("payment_method", "ewallet");
                    ewalletDetails.putExtra("methods", "package");
                    // Request code 2002 marks the e-wallet flow; unlike the e-pin intent, no
                    // required amount is passed.
                    startActivityForResult(ewalletDetails, 2002);
                } else if (selectedId == freejoin_rb.getId()) {
                    // The free upgrade posts directly from this fragment, so no activity result
                    // follows.
                    _submitPackageUpgradationFree(selectedPackageId);
                }
            }
            break;
        }
    }


    /**
     * Only RESULT_OK is handled, so a cancelled payment screen leaves the form and the chosen
     * package as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2002) {
                // Without a "message" extra the e-wallet flow counts as done: the form is reset
                // and the details reload. With a message the form is reset and an alert is built
                // with that text, but no reload follows.
                if (!data.hasExtra("message")) {
                    upgradationDetails_Cv.setVisibility(View.GONE);
                    amounttopay_cv.setVisibility(View.GONE);
                    selectPay_cv.setVisibility(View.GONE);
                    submit_bt.setVisibility(View.GONE);
                    // Returning the spinner to the placeholder also routes through onItemSelected
                    // with position 0 when the selection changes, which hides the same cards.
                    upgradepackagename_sp.setSelection(0);
                    _getPackageUpgradeDetails();
                } else {
                    upgradationDetails_Cv.setVisibility(View.GONE);
                    amounttopay_cv.setVisibility(View.GONE);
                    selectPay_cv.setVisibility(View.GONE);
                    submit_bt.setVisibility(View.GONE);
                    upgradepackagename_sp.setSelection(0);

                    CustomAlert customAlert = new CustomAlert(context);
                    customAlert.setMessage(data.getStringExtra("message"));
                    customAlert.setOkButton("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customAlert.dismiss();
                        }
                    });
                }
            } else if (requestCode == 2003) {
                upgradationDetails_Cv.setVisibility(View.GONE);
                amounttopay_cv.setVisibility(View.GONE);
                selectPay_cv.setVisibility(View.GONE);
                submit_bt.setVisibility(View.GONE);
                upgradepackagename_sp.setSelection(0);
                _getPackageUpgradeDetails();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Posts the member's base params and, on status true, fills the current-package views and
     * rebuilds the spinner from upgradable_package_list.
     */
    private void _getPackageUpgradeDetails() {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();

        showProgress();
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/member/get_pkg_upgrade_details", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject object) throws JSONException {
                // The progress indicator is hidden on both paths: here on success, and inside
                // onVolleyError otherwise.
                if (object.getBoolean("status")) {
                    hideProgress();
                    JSONObject data = object.getJSONObject("data");

                    JSONObject currentPackageObject = data.getJSONObject("current_package_details");

                    // Required field; the value itself is not used
                    currentPackageObject.getString("product_id");
                    String packageName = currentPackageObject.getString("product_name");
                    String packageId = currentPackageObject.getString("package_id");
                    String packageAmount = currentPackageObject.getString("price");
                    String packageProductValue = currentPackageObject.getString("pair_value");

                    idTv.setText(packageId);
                    nameTv.setText(packageName);
                    // The price is shown through getSelectedCurrency, while the id, name and pair
                    // value are shown as they arrive.
                    priceTv.setText(preferenceManager.getSelectedCurrency(packageAmount));
                    pvTv.setText(packageProductValue);

                    // Rebuilding the list on each load keeps a reload after an upgrade from adding
                    // duplicate entries.
                    setMemberList(data.getJSONArray("upgradable_package_list"));
                } else {
                    // A false status goes to the same handler as a network error, with an empty
                    // message.
                    onVolleyError(false, "");
                }
            }

            @Override
            public void onVolleyError(Boolean success, String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }

    /**
     * seID is the product_id of the spinner entry the user picked; it is sent with the base
     * params.
     */
    private void _getSelectedPackagedetails(String seID) {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("product_id", seID);

        showProgress();
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/member/get_spec_package_details", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject object) throws JSONException {
                if (object.getBoolean("status")) {
                    hideProgress();
                    // This response nests its fields under "packge_details", not under "data" as
                    // in the current-package call.
                    JSONObject data = object.getJSONObject("packge_details");

                    // Required field; the value itself is not used
                    data.getString("product_id");
                    String packageName = data.getString("product_name");
                    String packageId = data.getString("package_id");
                    String packageAmount = data.getString("price");
                    String packageProductValue = data.getString("pair_value");

                    // These fill the upgrade section's value views, separate from the
                    // current-package views filled by _getPackageUpgradeDetails.
                    udidTv.setText(packageId);
                    udnameTv.setText(packageName);
                    udpriceTv.setText(preferenceManager.getSelectedCurrency(packageAmount));
                    udpvTv.setText(packageProductValue);

                    amountPayable = "";
                    // The raw amount is kept for the e-pin intent, while the field below shows the
                    // same value formatted through getSelectedCurrency.
                    amountPayable = data.getString("amount_payable");
                    amounttopay_et.setText(preferenceManager.getSelectedCurrency(data.getString("amount_payable")));
                } else {
                    onVolleyError(false, "");
                }
            }

            @Override
            public void onVolleyError(Boolean success, String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }

    /**
     * Position 0 is the placeholder and hides the payment section. Any other position reveals it
     * and requests that package's details, so the amount shown follows the last choice.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i != 0) {
            upgradationDetails_Cv.setVisibility(View.VISIBLE);
            amounttopay_cv.setVisibility(View.VISIBLE);
            selectPay_cv.setVisibility(View.VISIBLE);
            submit_bt.setVisibility(View.VISIBLE);

            packageSpAdapter.notifyDataSetChanged();
            selectedPackageId = "";
            // getId returns the id stored for the item at position i, here a product_id, e.g.
            // position 1 gives the first upgradable package.
            selectedPackageId = packageSpAdapter.getId(i);
            _getSelectedPackagedetails(packageSpAdapter.getId(i));
        } else {
            upgradationDetails_Cv.setVisibility(View.GONE);
            amounttopay_cv.setVisibility(View.GONE);
            selectPay_cv.setVisibility(View.GONE);
            submit_bt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Starts the list anew with each load: the "Select package" placeholder, then each upgradable
     * package. The label is the name plus the formatted price, e.g. "Gold (<formatted price>)",
     * and the id is product_id.
     */
    private void setMemberList(JSONArray products) {
        // Clearing first lets repeated loads replace the list instead of appending to it.
        packageSpAdapter.clear();
        packageSpAdapter.addItem(new SpinnerItem("Select package", "0"));
        for (int i = 0; i < products.length(); i++) {
            // A malformed entry is logged and skipped, so each later entry moves up one position;
            // ids stay correct because they are read from the adapter, not from the JSON index.
            try {
                JSONObject object = products.getJSONObject(i);
                packageSpAdapter.addItem(new SpinnerItem(object.getString("product_name") + " (" + preferenceManager.getSelectedCurrency(object.getString("price")) + ")", object.getString("product_id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Notifying once after the loop redraws the spinner with the full rebuilt list.
        packageSpAdapter.notifyDataSetChanged();
    }


    /**
     * Sends the chosen product_id with payment_method "free_upgrade" to the same submit endpoint,
     * with no amount attached.
     */
    private void _submitPackageUpgradationFree(String packageID) {
        HashMap<String, String> params = mlmPreferenceManager.getMLMBaseParams();
        params.put("product_id", packageID);
        params.put("payment_method", "free_upgrade");
        showProgress();
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/member/submit_package_upgrade", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject object) throws JSONException {
                // On success the reset and reload run only when the user taps Ok, so the filled
                // form stays visible behind the alert until then.
                if (object.getBoolean("status")) {
                    hideProgress();
                    final CustomAlert customAlert = new CustomAlert(context);
                    customAlert.setMessage(object.getString("message"));
                    customAlert.setOkButton("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            upgradationDetails_Cv.setVisibility(View.GONE);
                            amounttopay_cv.setVisibility(View.GONE);
                            selectPay_cv.setVisibility(View.GONE);
                            submit_bt.setVisibility(View.GONE);
                            upgradepackagename_sp.setSelection(0);
                            _getPackageUpgradeDetails();
                            customAlert.dismiss();
                        }
                    });
                } else {
                    // A false status shows the server's own message as a toast, unlike the two
                    // fetch calls, which pass an empty message.
                    onVolleyError(false, object.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean success, String message) {
                // The progress indicator is hidden here for both network failures and a false
                // status, so it never stays on after a failed submit.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }
}
