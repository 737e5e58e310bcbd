/*
 * Collects optional bank details in a registration step and passes them on as a map when Next is
 * pressed. Views are looked up in onViewCreated after onCreateView inflates the layout, and the
 * Next listener is attached at that point. On click, validate copies the five inputs into fields
 * and substitutes "NA" for any blank one. The click handler then puts those fields into a map
 * keyed by the server field names and hands it to the RegistrationStageListener given through
 * setListener.
 */
package com.app.novin_saffron.MLMBackoffice.views.Registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.HashMap;

public class FragmentBankInfoReg extends CoreFragment {

    private Button nextBtn;
    private EditText bankNameEditText;
    private EditText branchNameEditText;
    private EditText bankAccountNumberEditText;
    private EditText ifscCodeEditText;
    private EditText panNumberEditText;

    /**
     * Set by validate on each click and read right after by the click handler, so they reflect the
     * last press of Next.
     */
    private String bankName;
    private String branchName;
    private String accountNumber;
    private String ifscCode;
    private String panNumber;

    /**
     * Stays null until setListener is called; a click then builds the map but sends it nowhere.
     */
    private RegistrationStageListener listener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has inflated fragment_bank_info, so the view lookups in
        // onLoadView find their widgets.
        onLoadView(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bank_info, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void onLoadView(View view) {
        bankNameEditText = view.findViewById(R.id.bank_name_register);
        branchNameEditText = view.findViewById(R.id.branch_name_register);
        bankAccountNumberEditText = view.findViewById(R.id.account_number_register);
        ifscCodeEditText = view.findViewById(R.id.ifsc_code_register);
        panNumberEditText = view.findViewById(R.id.pan_number_register);
        nextBtn = view.findViewById(R.id.bankNextBtn);

        setFontStyle(view);

        nextBtn.setOnClickListener(onNextClickListener);
    }

    private void setFontStyle(View view) {
        bankNameEditText.setTypeface(MyApplication.fontLight);
        branchNameEditText.setTypeface(MyApplication.fontLight);
        bankAccountNumberEditText.setTypeface(MyApplication.fontLight);
        ifscCodeEditText.setTypeface(MyApplication.fontLight);
        panNumberEditText.setTypeface(MyApplication.fontLight);

        ((TextView) view.findViewById(R.id.bank_info_tv)).setTypeface(MyApplication.fontBold);
        ((TextView) view.findViewById(R.id.branch_name_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) view.findViewById(R.id.account_no_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) view.findViewById(R.id.ifsc_tv)).setTypeface(MyApplication.fontRegular);
        ((TextView) view.findViewById(R.id.panNo_tv)).setTypeface(MyApplication.fontRegular);
    }

    private View.OnClickListener onNextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (validate()) {
                // Keys are the server's field names. Each value is either the typed text or "NA",
                // never empty, because of validate.
                HashMap<String, String> params = new HashMap<>();
                params.put("bank_name", bankName);
                params.put("bank_branch", branchName);
                params.put("bank_acc_no", accountNumber);
                params.put("ifsc", ifscCode);
                params.put("pan_no", panNumber);

                if (listener != null) listener.onCompleteBankInfo(params);
            }

        }
    };

    public void setListener(RegistrationStageListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the five inputs untrimmed, so a blank field becomes "NA" while "  " is kept as it is.
     * For example, an empty IFSC field gives ifscCode "NA". It always returns true, so every field
     * is optional.
     */
    public boolean validate() {

        bankName = bankNameEditText.getText().toString();
        branchName = branchNameEditText.getText().toString();
        accountNumber = bankAccountNumberEditText.getText().toString();
        ifscCode = ifscCodeEditText.getText().toString();
        panNumber = panNumberEditText.getText().toString();

        if (bankName.length() == 0) bankName = "NA";

        if (branchName.length() == 0) branchName = "NA";

        if (accountNumber.length() == 0) accountNumber = "NA";

        if (ifscCode.length() == 0) ifscCode = "NA";

        if (panNumber.length() == 0) panNumber = "NA";



        return true;
    }

}
