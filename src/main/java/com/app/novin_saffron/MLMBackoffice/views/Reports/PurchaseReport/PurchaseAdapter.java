/*
 * Backs the purchase list in PurchaseReportActivity, holding rows that the activity appends one at
 * a time through addItem. Each row inflates layout_purchase_items and PurchaseHolder fills six
 * value fields from a PurchaseItem. The total amount is formatted through
 * PreferenceManager.getSelectedCurrency before display.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.PurchaseReport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * Rows only grow: there is no remove or clear, so each added PurchaseItem stays for the
    * adapter's lifetime.
    */
   private List<PurchaseItem> dataList=new ArrayList<>();
   private Context context;
   PreferenceManager preferenceManager;

   public PurchaseAdapter(Context context){
    this.context=context;
    preferenceManager=new PreferenceManager(context);
   }

    /**
     * notifyDataSetChanged runs once per appended item, so a 50-row page triggers 50 full
     * refreshes of the list.
     */
    public void addItem(PurchaseItem purchaseItem){
       dataList.add(purchaseItem);
       notifyDataSetChanged();

    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_purchase_items,parent,false);
        return new PurchaseHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates PurchaseHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PurchaseHolder)holder).setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
       return dataList.size();
    }

    private class PurchaseHolder extends RecyclerView.ViewHolder{

       private TextView invoiceNoTv,usernameTv,fullNameTv,dateSubmissionTv,totalAmountTv,paymentMethodTv;
       private TextView invoiceNoValueTv,usernameValueTv,fullNameValueTv,dateSubmissionValueTv,totalAmountValueTv,paymentMethodValueTv;

        public PurchaseHolder(@NonNull View itemView) {
            super(itemView);

            invoiceNoTv=itemView.findViewById(R.id.invoiceNo_Tv);
            usernameTv=itemView.findViewById(R.id.username_Tv);
            fullNameTv=itemView.findViewById(R.id.fullName_Tv);
            dateSubmissionTv=itemView.findViewById(R.id.dateSubmission_Tv);
            paymentMethodTv=itemView.findViewById(R.id.paymentMethod_Tv);
            totalAmountTv=itemView.findViewById(R.id.totalAmount_Tv);

            invoiceNoValueTv=itemView.findViewById(R.id.invoiceNoValue_Tv);
            usernameValueTv=itemView.findViewById(R.id.usernameValue_Tv);
            fullNameValueTv=itemView.findViewById(R.id.fullNameValue_Tv);
            dateSubmissionValueTv=itemView.findViewById(R.id.dateSubmissionValue_Tv);
            paymentMethodValueTv=itemView.findViewById(R.id.paymentMethodValue_Tv);
            totalAmountValueTv=itemView.findViewById(R.id.totalAmountValue_Tv);
        }

        /**
         * Only the value TextViews are written here; the label views hold whatever text the layout
         * gives them.
         */
        public void setData(PurchaseItem purchaseItem){
           invoiceNoValueTv.setText(purchaseItem.getInvoiceNo());
           usernameValueTv.setText(purchaseItem.getUserName());
           fullNameValueTv.setText(purchaseItem.getFullName());
           dateSubmissionValueTv.setText(purchaseItem.getDateOfSubmission());
           paymentMethodValueTv.setText(purchaseItem.getPaymentMethod());
           // The amount string goes through the same currency formatter the activity uses for its
           // running total, keeping rows and total consistent.
           totalAmountValueTv.setText(preferenceManager.getSelectedCurrency(purchaseItem.getTotalAmount()));
        }
    }
}
