/*
 * Shows the signed-in member's rank progress. onCreateView inflates the layout. onViewCreated then
 * calls onCreateLoad, which binds the value views and title views to fields, sets fonts on them
 * and on a set of label views, and calls _getdetails last. _getdetails posts the stored base
 * parameters and, when the reply's status is true, copies the "data" object's rank, referral and
 * PV figures into the bound fields. A false status or a request error shows the message in an
 * alert that has a single OK button.
 */
package com.app.novin_saffron.MLMBackoffice.views.Reports.RankReport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRankReport extends CoreFragment {
    /**
     * Value views, filled in the response callback of _getdetails; they must be bound in
     * onCreateLoad before that request is sent.
     */
    private TextView fullnameTV,usernameTV,currentRank,nextRankTV,referalCountTV,nextCountSilverTV,neededReferralCountTV,personalPVSilverTV,neededPVSilverTV,
            groupPVTV,silverGroupPVTV,needeGroupPVTV,personalPVValueTV;
/**
 * Title views whose text joins a localized label with the rank name from the response.
 */
private TextView currentRankTitleTV,nextRankRankTitleTV;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inflated view exists at this point, so every findViewById in onCreateLoad can
        // resolve against it.
        onCreateLoad(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank_report,container,false);
    }
    /**
     * Binds views and sets fonts in two passes, value views first and then label views through
     * same-named locals, and only then starts the request, because the callback writes to the
     * fields bound here.
     */
    private void onCreateLoad(View view){
        fullnameTV = view.findViewById(R.id.fullnameValueTV);
        usernameTV = view.findViewById(R.id.usernameValueTV);
        currentRank = view.findViewById(R.id.currentRankValueTV);
        nextRankTV = view.findViewById(R.id.nextRankVlaueTV);
        referalCountTV = view.findViewById(R.id.referralCountValueTV);
        nextCountSilverTV = view.findViewById(R.id.silverCountValueTV);
        neededReferralCountTV = view.findViewById(R.id.refferalCountValueTV);
        personalPVSilverTV = view.findViewById(R.id.personalPVSilverValueTV);
        neededPVSilverTV = view.findViewById(R.id.neededPersonalPVValueTV);
        groupPVTV = view.findViewById(R.id.groupPVValue);
        silverGroupPVTV = view.findViewById(R.id.groupPVSilverValue);
        needeGroupPVTV = view.findViewById(R.id.neededGroupPVValue);
        personalPVValueTV = view.findViewById(R.id.personalPVValue);

        currentRankTitleTV = view.findViewById(R.id.currentRankTitleTV);
        nextRankRankTitleTV = view.findViewById(R.id.nextRankRankTitleTV);

        // The value and title views get the regular font in one call; the label views below get
        // the light font one by one.
        Utilities.setFonts(MyApplication.fontRegular,fullnameTV,usernameTV,currentRank,nextRankTV,referalCountTV,nextCountSilverTV,neededReferralCountTV,personalPVSilverTV,
                neededPVSilverTV,groupPVTV,silverGroupPVTV,needeGroupPVTV,nextRankRankTitleTV,currentRankTitleTV);

        // Label views; these locals shadow the value fields above
        TextView fullnameTV,usernameTV,currentRank,nextRankTV,referalCountTV,nextCountSilverTV,neededReferralCountTV,personalPVSilverTV,neededPVSilverTV
                ,groupPVTV,silverGroupPVTV,needeGroupPVTV,personalPvTV;

        // These assignments go to the locals, so the fields bound above keep pointing at the value
        // views that _getdetails fills.
        fullnameTV = view.findViewById(R.id.fullnameTV);
        usernameTV = view.findViewById(R.id.usernameTV);
        currentRank = view.findViewById(R.id.currentRankTV);
        nextRankTV = view.findViewById(R.id.nextRankTV);
        referalCountTV = view.findViewById(R.id.referralcountTV);
        nextCountSilverTV = view.findViewById(R.id.silverCountTV);
        neededReferralCountTV = view.findViewById(R.id.refferalCountTV);
        personalPVSilverTV = view.findViewById(R.id.personalPVSilver);
        neededPVSilverTV = view.findViewById(R.id.neededPersonalPV);
        groupPVTV = view.findViewById(R.id.groupPV);
        silverGroupPVTV = view.findViewById(R.id.groupPVSilver);
        needeGroupPVTV = view.findViewById(R.id.neededgroupPV);
        personalPvTV = view.findViewById(R.id.personalPV);

        fullnameTV.setTypeface(MyApplication.fontLight);
        usernameTV.setTypeface(MyApplication.fontLight);
        currentRank.setTypeface(MyApplication.fontLight);
        nextRankTV.setTypeface(MyApplication.fontLight);
        referalCountTV.setTypeface(MyApplication.fontLight);
        nextCountSilverTV.setTypeface(MyApplication.fontLight);
        neededReferralCountTV.setTypeface(MyApplication.fontLight);
        personalPVSilverTV.setTypeface(MyApplication.fontLight);
        neededPVSilverTV.setTypeface(MyApplication.fontLight);
        groupPVTV.setTypeface(MyApplication.fontLight);
        silverGroupPVTV.setTypeface(MyApplication.fontLight);
        needeGroupPVTV.setTypeface(MyApplication.fontLight);
        personalPvTV.setTypeface(MyApplication.fontLight);

        // Runs last so that every field the callback touches has already been bound.
        _getdetails();
    }
    /**
     * Reads the base parameters from the preference manager, shows progress and posts them.
     * Progress is hidden on the success path, the false-status path and the error path.
     */
    public void _getdetails(){
        HashMap<String,String> baseParams = preferenceManager.getMLMBaseParams();
        showProgress();
        VolleyRequest volleyRequest = new VolleyRequest(context,"https://mlm-backoffice.example/backoffice/mobile/Member/get_rank_performance_detail",baseParams);
        volleyRequest.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                // A missing key makes getString throw JSONException out of this method, and any
                // views after that key are left unset.
                if (response.getBoolean("status")){
                    hideProgress();
                    JSONObject dataObject = response.getJSONObject("data");
                    // Name and username come from local preferences, not from the response.
                    fullnameTV.setText(preferenceManager.getFullname());
                    usernameTV.setText(preferenceManager.getUsername());
                    // The label and the value are joined with " : ". For example, a current_rank
                    // of "Silver" shows as the localized current-rank label followed by " :
                    // Silver".
                    currentRankTitleTV.setText(context.getString(R.string.current_rank)+" : "+dataObject.getString("current_rank"));
                    nextRankRankTitleTV.setText(context.getString(R.string.next_rank)+" : "+dataObject.getString("next_rank"));
                    // The same rank strings also go into the plain value views.
                    currentRank.setText(dataObject.getString("current_rank"));
                    nextRankTV.setText(dataObject.getString("next_rank"));
                    // Referral count, personal PV and group PV each come as three values: the
                    // current figure, the figure the next rank requires, and the balance still
                    // needed. They are shown exactly as sent, with no arithmetic here.
                    referalCountTV.setText(dataObject.getString("referal_count"));
                    nextCountSilverTV.setText(dataObject.getString("next_referal_count"));
                    neededReferralCountTV.setText(dataObject.getString("balance_referal_count"));
                    personalPVValueTV.setText(dataObject.getString("personal_pv"));
                    personalPVSilverTV.setText(dataObject.getString("next_pers_pv"));
                    neededPVSilverTV.setText(dataObject.getString("balance_pers_pv"));
                    groupPVTV.setText(dataObject.getString("group_pv"));
                    silverGroupPVTV.setText(dataObject.getString("next_grp_pv"));
                    needeGroupPVTV.setText(dataObject.getString("balance_grp_pv"));
                }
                else {
                    hideProgress();
                    // A false status is routed into the same alert path as a network error, using
                    // the server's message.
                    onVolleyError(false,response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String error) {
                // The alert shows the error text. Its single OK button only dismisses the alert.
                CustomAlert alertDialogue = new CustomAlert(context);
                alertDialogue.setMessage(error);
                alertDialogue.setCancelButton(context.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogue.dismiss();
                    }
                });
                alertDialogue.show();
                hideProgress();
            }
        });
    }

}
