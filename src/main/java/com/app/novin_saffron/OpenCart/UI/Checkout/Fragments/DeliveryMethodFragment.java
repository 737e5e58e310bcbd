/*
 * Lets the user pick one delivery method from a JSON array passed as text. onViewCreated parses
 * the array and adds one radio button per method, tagged with its code and given its index as id,
 * with the first button checked. The next button looks the checked index back up in the array and
 * reports that method's code and title to the checkout listener.
 */
package com.app.novin_saffron.OpenCart.UI.Checkout.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckoutActivity;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckoutInteractionListener;
import com.app.novin_saffron.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link Fragment} subclass.
 * Use the {@link DeliveryMethodFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DeliveryMethodFragment extends CoreFragment implements View.OnClickListener {

    // the fragment initialization parameters
    private static final String ARG_DELIVERY_METHODS = "??delivery??methods";
    /**
     * Set through setListener; when null, onClick only shows a toast.
     */
    CheckoutInteractionListener listener;
    /**
     * Methods parsed from the arguments; each entry needs code and title strings.
     */
    JSONArray deliveryMethods;
    private RadioGroup radioGroup;
    private Button nextButton;
    private EditText commentsET;

    public DeliveryMethodFragment() {
        // Required empty public constructor
    }

    /**
     * The array is stored as text. String concatenation writes its JSON form, or "null" when
     * methods is null.
     */
    public static DeliveryMethodFragment newInstance(JSONArray methods) {
        DeliveryMethodFragment fragment = new DeliveryMethodFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DELIVERY_METHODS, "" + methods);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.opencart_fragment_delivery_method, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioGroup = view.findViewById(R.id.radioGroup);
        commentsET = view.findViewById(R.id.commentsET);
        nextButton = view.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
        try {
            // A parse failure is only logged, and no buttons are added.
            deliveryMethods = new JSONArray(getArguments().getString(ARG_DELIVERY_METHODS));
            setUpDeliveryItems();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Button ids are the array indices 0, 1, 2 and so on, so onClick can map the checked id
     * straight back to an entry. For example, with three methods, checking the third button gives
     * id 2 and entry 2. An entry missing code or title ends the loop, and the buttons already
     * added stay.
     */
    private void setUpDeliveryItems() throws JSONException {


        try {

            for (int i = 0; i < deliveryMethods.length(); i++) {
                JSONObject deliveryMethod = deliveryMethods.getJSONObject(i);
                String code = deliveryMethod.getString("code");
                RadioButton button = new RadioButton(context);
                // The title is rendered from HTML, while the tag keeps the raw code.
                button.setText(Utility.fromHtml(deliveryMethod.getString("title")));
                button.setTag(code);
                button.setId(i);
                // Checking the first button makes a method selected by default.
                if (i == 0) button.setChecked(true);
                radioGroup.addView(button);
                button.setTypeface(MyApplication.fontRegular);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the checkout activity itself, stored as the listener interface; returns this for
     * chaining.
     */
    public Fragment setListener(CheckoutActivity listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {

        // The checked button's id is its index in deliveryMethods. With no methods nothing is
        // checked, and empty strings are passed. The comment text is not passed to the listener.
        JSONObject method = deliveryMethods.optJSONObject(radioGroup.getCheckedRadioButtonId());
        if (listener != null)
            listener.onSelectDeliveryMethod(method == null ? "" : method.optString("code"), method == null ? "" : method.optString("title"));
        else Toast.makeText(context, "no listener", Toast.LENGTH_SHORT).show();
    }
}
