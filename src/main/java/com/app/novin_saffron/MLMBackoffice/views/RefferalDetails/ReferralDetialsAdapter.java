/*
 * Binds ReferralDetailItem rows into layout_referral_item views for the referral list. The
 * fragment appends to the public dataList itself and then calls notifyDataSetChanged, so every
 * bound row and the item count come from that one shared list. The adapter never fetches or
 * changes data. Fonts are applied once when a holder is created, not on every bind.
 */
package com.app.novin_saffron.MLMBackoffice.views.RefferalDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class ReferralDetialsAdapter extends RecyclerView.Adapter<ReferralDetialsAdapter.VH> {
    /**
     * Created here but filled by FragmentReferalDetail; after any change, a notify call is needed
     * before the RecyclerView shows it.
     */
    public List<ReferralDetailItem> dataList = new ArrayList<>();

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_referral_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Copies every field except slNo into the holder's text views, so a recycled holder is
        // fully overwritten with no stale text left.
        ReferralDetailItem referralDetailItem = dataList.get(position);

        holder.usernameTv.setText(referralDetailItem.username);
        holder.nameTv.setText(referralDetailItem.name);
        holder.joinDateTv.setText(referralDetailItem.joinDate);
        holder.joinTimeTv.setText(referralDetailItem.joinTime);
        holder.mailTv.setText(referralDetailItem.mail);
        holder.countryTV.setText(referralDetailItem.country);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Keeps the six value views as fields and gives them the regular font. The four label views
     * get the light font once and are not kept, since nothing changes them after creation.
     */
    public class VH extends RecyclerView.ViewHolder {
        TextView usernameTv, nameTv, joinDateTv, joinTimeTv, mailTv, countryTV;

        public VH(View itemView) {
            super(itemView);
            usernameTv = (TextView) itemView.findViewById(R.id.referralUserName);
            nameTv = (TextView) itemView.findViewById(R.id.referral_fullname);
            joinDateTv = (TextView) itemView.findViewById(R.id.referralJoinDate);
            joinTimeTv = (TextView) itemView.findViewById(R.id.referralJoinTime);
            mailTv = (TextView) itemView.findViewById(R.id.referral_mail);
            countryTV = (TextView) itemView.findViewById(R.id.referral_country);

            usernameTv.setTypeface(MyApplication.fontRegular);
            nameTv.setTypeface(MyApplication.fontRegular);
            joinDateTv.setTypeface(MyApplication.fontRegular);
            joinTimeTv.setTypeface(MyApplication.fontRegular);
            mailTv.setTypeface(MyApplication.fontRegular);
            countryTV.setTypeface(MyApplication.fontRegular);

            ((TextView) itemView.findViewById(R.id.referralUserName_tv)).setTypeface(MyApplication.fontLight);
            ((TextView) itemView.findViewById(R.id.referral_fullnameTv)).setTypeface(MyApplication.fontLight);
            ((TextView) itemView.findViewById(R.id.referral_countryTv)).setTypeface(MyApplication.fontLight);
            ((TextView) itemView.findViewById(R.id.referral_mailTv)).setTypeface(MyApplication.fontLight);

        }
    }
}
