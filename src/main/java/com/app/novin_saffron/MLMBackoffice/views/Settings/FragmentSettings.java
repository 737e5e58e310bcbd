/*
 * Settings screen fragment that shows the current currency and language and lets the user change
 * either one. After the layout is inflated, onViewCreated wires up the two rows and hides each one
 * whose module flag in the MLM preferences is "no". Picking a currency updates the label, posts
 * the currency id to the server and, on success, saves the returned data object as the selected
 * currency. Picking a language stores the locale in preferences and passes it to the host
 * CoreActivity. The preference managers, context and progress helpers used here come from
 * CoreFragment.
 */
package com.app.novin_saffron.MLMBackoffice.views.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.Interface.LanguageClickListener;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.ItemPicker.Item;
import com.app.novin_saffron.Others.ItemPicker.ItemPicker;
import com.app.novin_saffron.Others.ItemPicker.PickerListener;
import com.app.novin_saffron.Others.MultiLanguage.LanguageAlertDialog;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSettings extends CoreFragment {
    private TextView pageTitleTV, currencyTV, langTV;
    private RelativeLayout currencyLayout, langLayout;

    /**
     * Picker entries built by setCurrencyList; the list stays null when the multi-currency module
     * is "no", and in that case the row that uses it is hidden.
     */
    List<Item> currencyList;

    public FragmentSettings() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned the inflated layout, so every findViewById in
        // onCreateLoad finds its view.
        onCreateLoad(view);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    /**
     * Looks up the views, attaches both click listeners and fills the currency label from the
     * saved title before it decides visibility. Each row is shown only when its module flag is not
     * "no" (compared without case), and only then is its data loaded, so a hidden row never builds
     * the currency list or reads the locale.
     */
    private void onCreateLoad(View view) {

        pageTitleTV = (TextView) view.findViewById(R.id.titleTV);
        currencyTV = (TextView) view.findViewById(R.id.currencyTV);
        langTV = (TextView) view.findViewById(R.id.langTV);
        langLayout = (RelativeLayout) view.findViewById(R.id.langLayout);
        pageTitleTV.setText(getString(R.string.action_settings));
        pageTitleTV.setTypeface(MyApplication.fontLight);

        currencyLayout = (RelativeLayout) view.findViewById(R.id.currencyLayout);
        currencyLayout.setOnClickListener(onCurrencyclickListener);
        langLayout.setOnClickListener(onLangclickListener);
        currencyTV.setText(preferenceManager.getSelectedCurrencyTitle());
        if (mlmPreferenceManager.getModuleMulticur().equalsIgnoreCase("no")) {
            currencyLayout.setVisibility(View.GONE);
        } else {
            setCurrencyList();
            currencyLayout.setVisibility(View.VISIBLE);
        }
        if (mlmPreferenceManager.getModuleMultilang().equalsIgnoreCase("no")) {
            langLayout.setVisibility(View.GONE);
        } else {
            setLanguage();
            langLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the activity's locale code to a display name: en, fr, pt, nl and es each pick a string
     * resource, and any other code leaves langTV with its layout text.
     */
    private void setLanguage() {
        String lang = ((CoreActivity) getActivity()).getCurrentLocale();
        if (lang.equalsIgnoreCase("en"))
            langTV.setText(getString(R.string.english));
        else if (lang.equalsIgnoreCase("fr"))
            langTV.setText(getString(R.string.french));
        else if (lang.equalsIgnoreCase("pt"))
            langTV.setText(getString(R.string.portuguese));
        else if (lang.equalsIgnoreCase("nl"))
            langTV.setText(getString(R.string.dutch));
        else if (lang.equalsIgnoreCase("es"))
            langTV.setText(getString(R.string.spanish));
    }


    /**
     * Rebuilds the list from the stored currency array, turning each object into an Item with its
     * id as key, its c_code as title and the whole object attached.
     */
    private void setCurrencyList() {
        currencyList = new ArrayList<Item>();
        JSONArray currencyArray = preferenceManager.getCurrencyType();
        for (int i = 0; i < currencyArray.length(); i++) {
            // The try sits inside the loop, so a malformed entry is skipped and the remaining
            // entries are still added.
            try {
                JSONObject currencyObj = currencyArray.getJSONObject(i);
                // The result is discarded, but getString throws when c_value is missing, so an
                // entry without it never reaches the add below.
                currencyObj.getString("c_value");
                String currencyId = currencyObj.getString("id");
                String currencyName = currencyObj.getString("c_code");
                currencyList.add(new Item(currencyId, currencyName, currencyObj));

                // Logs the whole list so far on each pass, so n entries produce n log lines.
                Constants.makeLog(currencyList + ".......currencyList");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private View.OnClickListener onCurrencyclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The picker preselects the entry whose title matches the label currently shown, which
            // was set from the saved currency title.
            ItemPicker.create(context)
                    .setSelection(currencyTV.getText().toString())
                    .setData(currencyList)
                    .setListener(new PickerListener() {
                        @Override
                        public void onSelectItem(Item item) {
                            // The label changes at once, while preferences change only if the
                            // server accepts the new currency in _changeCurrency.
                            currencyTV.setText(item.getTitle());
                            _changeCurrency(item.getId());
                        }
                    });
        }
    };

    private View.OnClickListener onLangclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            LanguageAlertDialog.getInstance(context)
                    .setSelectedLanguage(((CoreActivity) getActivity()).getCurrentLocale())
                    .setListener(new LanguageClickListener() {
                        @Override
                        public void onSelectLanguage(String locale, String language) {
                            // Saves the chosen locale to preferences first, then passes it to the
                            // host activity's setLocale.
                            preferenceManager.setSelectedLanguage(locale);
                            ((CoreActivity) getActivity()).setLocale(locale);

                        }
                    }).show();
        }
    };

    //update(change) currency type api call
    private void _changeCurrency(String currencyId) {
        // Starts from the shared MLM base parameters and adds currency_id, the Item id chosen in
        // the picker.
        HashMap<String, String> postParams = preferenceManager.getMLMBaseParams();
        postParams.put("currency_id", currencyId);
        showProgress();

        VolleyRequest request = new VolleyRequest(context, "https://app.example/backoffice/mobile/home/change_currency", postParams);
        request.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                // A true status means the data object holds the new currency, and it is stored as
                // the selected currency.
                if (result.getBoolean("status")) {
                    hideProgress();

                    try {
                        JSONObject resArr = result.getJSONObject("data");
                        preferenceManager.setSelectedCurrency(resArr);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    // A failed answer reuses the error callback, so the server message appears in
                    // the same alert as transport errors.
                    onVolleyError(false, result.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                CustomAlert.createAlert(context, message);
                hideProgress();
            }
        });
    }

}
