/*
 * Holds the six text views of one approved-and-paid row, three labels and three values, all given
 * the light font at construction; setData fills only the value views with the item's paid date,
 * its paid amount passed through getSelectedCurrency, and its payout type.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ApprovedPaid;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ApprovedItems;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

class ApprovedPaidHolder extends RecyclerView.ViewHolder {


    TextView payoutamountTV,paiddateTV,PayoutMethodTV, paiddateValueTV,
    payoutamountValueTV,PayoutMethodvalueTV;

    public ApprovedPaidHolder(View view) {
        super(view);

        // Label views keep the text from the row layout, since setData never writes them.
        paiddateTV = view.findViewById(R.id.paiddateTV);
        payoutamountTV = view.findViewById(R.id.payoutamountTV);
        PayoutMethodTV = view.findViewById(R.id.PayoutMethodTV);

        paiddateValueTV = view.findViewById(R.id.paiddatevalueTV);
        payoutamountValueTV = view.findViewById(R.id.payoutamountValueTV);
        PayoutMethodvalueTV = view.findViewById(R.id.PayoutMethodValueTV);

        Utilities.setFonts(MyApplication.fontLight,paiddateTV,paiddateValueTV,
                payoutamountTV,payoutamountValueTV,
                PayoutMethodTV,PayoutMethodvalueTV);

    }

    public void setData(ApprovedItems items , PreferenceManager preferenceManager){


        paiddateValueTV.setText(items.getPaidDate());
        // Only the amount goes through PreferenceManager; the date and payout type are shown
        // exactly as ApprovedItems returns them.
        payoutamountValueTV.setText(preferenceManager.getSelectedCurrency(items.getPaidAmount()));
        PayoutMethodvalueTV.setText(items.getPayoutType());
    }

}
