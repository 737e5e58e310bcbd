/*
 * Holds the views of one withdrawal-request row. The fixed labels and the value views are looked
 * up once, and setData fills only the value views from a WithdrawalItems.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ActiveRequest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.WithdrawalItems;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

class ActiveRequestHolder extends RecyclerView.ViewHolder {
    TextView requestdateTV, requestamountTV, PayoutMethodTV, BalanceAmountTV;
    TextView requestdatevalueTV, requestamounvaluetTV, PayoutMethodvalueTV, BalanceAmountValueTV;


    public ActiveRequestHolder(View itemView) {
        super(itemView);


        requestdateTV = (TextView) itemView.findViewById(R.id.requestdateTV);
        requestamountTV = (TextView) itemView.findViewById(R.id.requestamountTV);
        PayoutMethodTV = (TextView) itemView.findViewById(R.id.PayoutMethodTV);
        BalanceAmountTV = (TextView) itemView.findViewById(R.id.BalanceAmountTV);

        requestdatevalueTV = (TextView) itemView.findViewById(R.id.requestdatevalueTV);
        requestamounvaluetTV = (TextView) itemView.findViewById(R.id.requestamountvalueTV);
        PayoutMethodvalueTV = (TextView) itemView.findViewById(R.id.PayoutMethodValueTV);
        BalanceAmountValueTV = (TextView) itemView.findViewById(R.id.BalanceAmountValueTV);


        // Fonts are applied once when the row is created, so rebinding a recycled row only changes
        // text.
        Utilities.setFonts(MyApplication.fontLight, requestdateTV, requestdatevalueTV,requestamountTV,requestamounvaluetTV,
                PayoutMethodTV,PayoutMethodvalueTV,BalanceAmountTV,BalanceAmountValueTV);
    }

    /**
     * The label views keep their layout text; only the four value views change per item.
     */
    public void setData(WithdrawalItems withdrawalItems, PreferenceManager manager) {




        requestdatevalueTV.setText(withdrawalItems.getRequestedDate());
        // The amounts pass through getSelectedCurrency for display, while the date and payout type
        // are shown as received.
        requestamounvaluetTV.setText(manager.getSelectedCurrency(withdrawalItems.getPayoutAmount()));
        PayoutMethodvalueTV.setText(withdrawalItems.getPayoutType());
        BalanceAmountValueTV.setText(manager.getSelectedCurrency(withdrawalItems.getBalanceAmount()));
    }
}
