/*
 * Holds the views of one rejected-request row: four label TextViews and four value TextViews. All
 * of them are looked up once in the constructor and given the light application font. setData then
 * copies a WithdrawalItems record into the value fields: the requested date, the payout amount
 * formatted through PreferenceManager.getSelectedCurrency, the payout type, and the updated date
 * shown as the rejection date.
 */
package com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.RejectedRequests;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.WithdrawalItems;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

class RejectedRequestHolder extends RecyclerView.ViewHolder
{
    TextView requestdatevalueTV, requestamounvaluetTV, PayoutMethodvalueTV, rejectedDateValueTV,
            requestdateTV, requestamountTV, PayoutMethodTV, rejectedDateTV;
    public RejectedRequestHolder(View viewHolder)
    {
        super(viewHolder);

        // Labels and values are paired by layout id in layout_rejectedrequestitem; a label and its
        // value both get the light font below.
        requestdateTV = viewHolder.findViewById(R.id.requestdateTV);
        requestamountTV = viewHolder.findViewById(R.id.requestamountTV);
        PayoutMethodTV = viewHolder.findViewById(R.id.PayoutMethodTV);
        rejectedDateTV = viewHolder.findViewById(R.id.rejectedDateTV);

        requestdatevalueTV = viewHolder.findViewById(R.id.requestdatevalueTV);
        requestamounvaluetTV = viewHolder.findViewById(R.id.requestamountvalueTV);
        PayoutMethodvalueTV = viewHolder.findViewById(R.id.PayoutMethodValueTV);
        rejectedDateValueTV = viewHolder.findViewById(R.id.rejectedDateValueTV);

        Utilities.setFonts(MyApplication.fontLight, requestdateTV, requestdatevalueTV,requestamountTV, requestamounvaluetTV,
                PayoutMethodTV, PayoutMethodvalueTV, rejectedDateTV, rejectedDateValueTV);


    }

    public void setData(WithdrawalItems itemResource, PreferenceManager preferenceManager)
    {
        requestdatevalueTV.setText(itemResource.getRequestedDate());
        // The raw payout amount is passed to getSelectedCurrency, and the string it returns is
        // what the row displays.
        requestamounvaluetTV.setText(preferenceManager.getSelectedCurrency(itemResource.getPayoutAmount()));
        PayoutMethodvalueTV.setText(itemResource.getPayoutType());
        // The record's updated date serves as the rejection date.
        rejectedDateValueTV.setText(itemResource.getUpdatedDate());
    }
}
