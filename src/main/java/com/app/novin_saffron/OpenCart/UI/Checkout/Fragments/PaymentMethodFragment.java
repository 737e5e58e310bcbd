/*
 * Lists payment methods from a JSON array as radio buttons and passes the user's choice on when
 * Next is tapped. newInstance turns the array into text in the arguments, onCreate parses it back,
 * and onViewCreated builds one RadioButton per entry with the first one checked. The click handler
 * finds the chosen entry by using the checked button's id as the array index. It then gives the
 * checkout listener the code, the comment and the title, and gives the registration listener the
 * code only. Either listener, both or neither may be set.
 */
package com.app.novin_saffron.OpenCart.UI.Checkout.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.Checkout.CheckoutInteractionListener;
import com.app.novin_saffron.OpenCart.UI.Registration.StageInteractionListener;
import com.app.novin_saffron.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMethodFragment extends CoreFragment implements View.OnClickListener {
    private static final String ARG_PAYMENT_METHODS = "payment_methods";
    private CheckoutInteractionListener mListener;
    private RadioGroup radioGroup;
    private Button nextButton;
    private JSONArray paymentMethods;
    private EditText commentsET;
    private StageInteractionListener listenerForRegister;

    public static PaymentMethodFragment newInstance(JSONArray paymentMethods) {

        PaymentMethodFragment fragment = new PaymentMethodFragment();
        Bundle args = new Bundle();
        // Concatenating with "" turns the array into its JSON text, because a Bundle cannot hold a
        // JSONArray directly.
        args.putString(ARG_PAYMENT_METHODS, paymentMethods + "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                // Parsing that text again yields an array with the same entries and order as the
                // one given to newInstance.
                paymentMethods = new JSONArray(getArguments().getString(ARG_PAYMENT_METHODS));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.opencart_fragment_payment_method, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioGroup = view.findViewById(R.id.radioGroup);
        nextButton = view.findViewById(R.id.nextButton);
        commentsET = view.findViewById(R.id.commentsET);
        // The registration flow takes no comments, so the box is hidden; setListenerForRegister
        // must be called before the view is created for this to apply.
        if (listenerForRegister != null) {
            commentsET.setVisibility(View.GONE);
        }
        nextButton.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.titleTV)).setTypeface(MyApplication.fontRegular);
        commentsET.setTypeface(MyApplication.fontRegular);
        setUpPaymentItems();
    }

    private void setUpPaymentItems() {

        try {
            // Each button's id is its array index. For example, with three methods the ids are 0,
            // 1 and 2, and choosing the second makes getCheckedRadioButtonId return 1, which
            // onClick uses to read paymentMethods entry 1.
            for (int i = 0; i < paymentMethods.length(); i++) {
                JSONObject data = paymentMethods.getJSONObject(i);
                String code = data.getString("code");
                RadioButton radioButton = new RadioButton(context);
                // The title goes through Utility.fromHtml before display, while onClick later
                // sends the raw title string.
                radioButton.setText(Utility.fromHtml(data.getString("title")));
                radioButton.setTag(code);
                radioButton.setId(i);
                // Checking the first entry gives a default choice, so Next always has a selection
                // when at least one method exists.
                if (i == 0) {
                    radioButton.setChecked(true);
                }
                radioGroup.addView(radioButton);
                radioButton.setTypeface(MyApplication.fontRegular);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the checkout listener is cleared on detach; listenerForRegister keeps its
        // reference.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            try {
                JSONObject data = paymentMethods.getJSONObject(radioGroup.getCheckedRadioButtonId());
                // The comment is sent as typed and is the empty string if the user entered
                // nothing.
                mListener.onSelectPaymentType(data.getString("code"), commentsET.getText().toString(), data.getString("title"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This runs independently of the branch above, so when both listeners are set, both are
        // notified of the same choice.
        if (listenerForRegister != null) {
            try {
                JSONObject data = paymentMethods.getJSONObject(radioGroup.getCheckedRadioButtonId());
                listenerForRegister.onCompletePaymentMethodSelection(data.getString("code"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(CheckoutInteractionListener listener) {
        mListener = listener;
    }

    public void setListenerForRegister(StageInteractionListener listenerForRegister) {
        this.listenerForRegister = listenerForRegister;
    }
}
