/*
 * Binds one approved-pending-payment row: the constructor looks up three label and three value
 * text views and gives all six the light font, and setData writes the item's date, amount and
 * payout type into the value views.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ApprovedPendingPayment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ApprovedItems;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

class ApprovedPendingHolder extends RecyclerView.ViewHolder {

    TextView approvddateTV,payoutamountTV,PayoutMethodTV,approvddateValueTV,payoutamountValueTV,
    PayoutMethodvalueTV;

    public ApprovedPendingHolder(View view) {
        super(view);

       approvddateTV = view.findViewById(R.id.approvddateTV);
       payoutamountTV = view.findViewById(R.id.payoutamountTV);
       PayoutMethodTV = view.findViewById(R.id.PayoutMethodTV);

       approvddateValueTV = view.findViewById(R.id.approvddateValueTV);
       payoutamountValueTV = view.findViewById(R.id.payoutamountvalueTV);
       PayoutMethodvalueTV = view.findViewById(R.id.PayoutMethodValueTV);


       Utilities.setFonts(MyApplication.fontLight,approvddateTV,approvddateValueTV,
               payoutamountTV,payoutamountValueTV,
               PayoutMethodTV,PayoutMethodvalueTV);

    }

    public void setData(ApprovedItems approvedItems , PreferenceManager preferenceManager){


        // The approved-date field is filled from getPaidDate, the same getter the
        // approved-and-paid row uses for its date.
        approvddateValueTV.setText(approvedItems.getPaidDate());
        // The raw paid amount is handed to PreferenceManager.getSelectedCurrency and its result
        // shown as is.
        payoutamountValueTV.setText(preferenceManager.getSelectedCurrency(approvedItems.getPaidAmount()));
        PayoutMethodvalueTV.setText(approvedItems.getPayoutType());
    }

}
