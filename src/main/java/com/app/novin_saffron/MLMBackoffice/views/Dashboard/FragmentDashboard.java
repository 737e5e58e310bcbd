/*
 * Shows the back-office dashboard. It fills cached totals from preferences and lets the user
 * refresh four totals by period over the network. onCreateView calls initViews, which binds every
 * field, wires the click handlers, starts a one-second clock and attaches the card list.
 * onViewCreated then calls setData, which relies on those fields already being bound. A settings
 * icon opens a period menu through showpopup, the chosen period goes to _getDetails, and the
 * reply's total is written into the matching text view. The shared show flag and timer tie the
 * clock to the fragment's lifecycle.
 */
package com.app.novin_saffron.MLMBackoffice.views.Dashboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the click listener for all the settings icons registered in initViews, and
 * onClick tells them apart by view id.
 */
public class FragmentDashboard extends CoreFragment implements View.OnClickListener {
    private PopupMenu popupMenu;
    TextView totalmail_TV, unreadMail_TV, totalWallet_TV, totalPayout_TV, totalSales_TV, todayMail_TV, todaySales_TV;
    TextView todayPayout_TV;
    LinearLayout replicatedlayout, lcplayout;
    ImageView paymentReleasedSettings, payoutSettings_iv, totalsalesSettings;
    TextView mailTV, paymentReleasedTV, paymentPendingTV, totalSalesTV, totalDownlineMembersTV, lcplink_TV;
    ImageView roiEarnedIV;
    TextView ROIEarnedTV;
    TextView replicaBody_TV, replicaTittle_TV;
    /**
     * Both flags start true and are cleared in initViews only when the matching module preference
     * reads "no", in any case; nothing here sets them back to true.
     */
    boolean walletStatus = true;
    boolean epinStatus = true;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static FragmentDashboard newInstance(String param1, String param2) {
        FragmentDashboard fragment = new FragmentDashboard();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preferenceManager is created here, before onCreateView, because initViews reads the
        // username and module flags from it.
        preferenceManager = new PreferenceManager(getContext());
    }

    /**
     * show gates the clock task: it is true from initViews until onDetach, so ticks that arrive
     * after detach skip formatting and posting.
     */
    boolean show;
    private Timer timer;

    @Override
    public void onDetach() {
        super.onDetach();
        show = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the clock task from writing into a destroyed view; initViews
        // creates a new Timer each time the view is rebuilt.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dashboardnew, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    private void initViews(View view) {
        replicaTittle_TV = (TextView) view.findViewById(R.id.replicate_title_tv);
        replicaBody_TV = (TextView) view.findViewById(R.id.replicated_link_tv);
        // The replica link is the fixed prefix plus the stored username; the copy handler reads
        // the text back from this view, so whatever is shown is what gets copied.
        replicaBody_TV.setText("http://mlm-portal.example/replica/" + preferenceManager.getUsername());
        totalWallet_TV = (TextView) view.findViewById(R.id.totalWalletTV);
        totalSales_TV = (TextView) view.findViewById(R.id.totalSalesTV);
        todaySales_TV = (TextView) view.findViewById(R.id.todaySalesTV);
        totalPayout_TV = (TextView) view.findViewById(R.id.totalPayoutTV);
        todayPayout_TV = (TextView) view.findViewById(R.id.todayPayoutTV);
        totalmail_TV = (TextView) view.findViewById(R.id.totalmailTV);
        todayMail_TV = (TextView) view.findViewById(R.id.todayMailTV);
        unreadMail_TV = (TextView) view.findViewById(R.id.unreadmailTV);
        lcplink_TV = view.findViewById(R.id.lcp_link_tv);
        lcplink_TV.setText("http://mlm-portal.example/LCP/" + preferenceManager.getUsername());
        roiEarnedIV = (ImageView) view.findViewById(R.id.roiEarnedIV);
        roiEarnedIV.setOnClickListener(this);
        paymentReleasedSettings = (ImageView) view.findViewById(R.id.paymentReleasedSettings);
        paymentReleasedSettings.setOnClickListener(this);
        payoutSettings_iv = (ImageView) view.findViewById(R.id.payoutSettings);
        payoutSettings_iv.setOnClickListener(this);
        view.findViewById(R.id.mailSettings).setOnClickListener(this);
        totalsalesSettings = (ImageView) view.findViewById(R.id.totalsalesSettings);
        totalsalesSettings.setOnClickListener(this);
        ROIEarnedTV = view.findViewById(R.id.roiEarnedtTV);
        paymentReleasedTV = view.findViewById(R.id.paymentReleasedTV);
        paymentPendingTV = view.findViewById(R.id.paymentPendingTV);
        // totalSalesTV is looked up with the same id as totalSales_TV, so both fields point at one
        // view: setData writes the package name there, and a later "sales" refresh overwrites it
        // with the total.
        totalSalesTV = view.findViewById(R.id.totalSalesTV);
        totalDownlineMembersTV = view.findViewById(R.id.totalDownlineMembersTV);
        replicatedlayout = (LinearLayout) view.findViewById(R.id.replicated_layout);
        // A module value of "no" in any case hides the replica card; any other value shows it.
        if (mlmPreferenceManager.getModuleReplica().equalsIgnoreCase("no")) {
            replicatedlayout.setVisibility(View.GONE);
        } else {
            replicatedlayout.setVisibility(View.VISIBLE);
        }
        replicatedlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the displayed link as plain text with an empty label, then confirms with
                // a toast that repeats the link.
                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("", replicaBody_TV.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context, "Replicated Link Copied : " + replicaBody_TV.getText(), Toast.LENGTH_SHORT).show();
            }
        });
        lcplayout = view.findViewById(R.id.lcp_layout);
        if (mlmPreferenceManager.getModuleLcp().equalsIgnoreCase("no")) {
            lcplayout.setVisibility(View.GONE);
        } else {
            lcplayout.setVisibility(View.VISIBLE);
        }
        lcplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link shown in lcplink_TV with ACTION_VIEW, so the system picks a
                // handler for the URL.
                String url = lcplink_TV.getText().toString();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                getActivity().startActivity(i);
            }
        });
        if (preferenceManager.getModuleEwalletStatus().equalsIgnoreCase("no")) {
            walletStatus = false;
        }
        if (preferenceManager.getModuleEpinStatus().equalsIgnoreCase("no")) {
            epinStatus = false;
        }
        show = true;
        TextView dateAndTime = (TextView) view.findViewById(R.id.text_view_date_time);
        timer = new Timer();
        // The task runs on the Timer's own thread, so it formats the time there and posts only the
        // setText to the UI thread; it returns early if the fragment has no activity at that tick.
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                if (show) {
                    Calendar cal = Calendar.getInstance();
                    // The pattern gives the full day name, day, full month name, four-digit year
                    // and 12-hour time with seconds and an AM/PM marker, in the default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE, d MMMM yyyy hh:mm:ss a");
                    String formattedDate = sdf.format(cal.getTime());
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dateAndTime.setText(formattedDate);
                        }
                    });
                }
            }
        };
        // The first run has delay 0, so the clock fills at once, then runs every 1000 ms;
        // fixed-rate scheduling catches up on late ticks instead of drifting.
        timer.scheduleAtFixedRate(t, 0, 1000);

        setDashBoardDeatails(view);
    }

    void setDashBoardDeatails(View view) {
        // The card list uses a vertical LinearLayoutManager; its rows come from the adapter built
        // with the fragment's context.
        DashBoardAdapter adapter = new DashBoardAdapter(context);
        RecyclerView dashBoardRV = (RecyclerView) view.findViewById(R.id.dashBoardRV);
        dashBoardRV.setLayoutManager(new LinearLayoutManager(context));
        dashBoardRV.setAdapter(adapter);

    }

    /**
     * Joins currency and amount and colours the amount part red. For example, "Rs" and "500" give
     * "Rs500"; indexOf("500") is 2, so the span covers indices 2 to 5. The span starts at the
     * first place the amount text occurs in the combined string.
     */
    public static void setDashBoardData(String rsCurrencyType, String amount,
                                        TextView textView) {
        String displayText;
        displayText = rsCurrencyType + amount;
        SpannableString spannableString = new SpannableString(displayText);

        spannableString.setSpan(new ForegroundColorSpan(Color.RED),
                displayText.indexOf(amount),
                displayText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

    }

    public void _getDetails(final String type, String filter) {
        // The request body is the base MLM params plus "type" (roi_commission, sales, payout or
        // mail, from onClick) and "range" (from the popup choice).
        final HashMap<String, String> details = preferenceManager.getMLMBaseParams();
        details.put("type", type);
        details.put("range", filter);
        showProgress();
        new VolleyRequest(
                context,
                "https://mlm-portal.example/backoffice/mobile/Home/get_dynamic_dashboard",
                details
        ).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                // On a false status the server message goes through onVolleyError, so both failure
                // paths end in the same alert.
                if (response.getBoolean("status")) {
                    hideProgress();
                    JSONObject data = response.getJSONObject("data");
                    // Only these four types write a result. Any other type gets its response with
                    // no view updated.
                    if (type.equals("roi_commission")) {
                        ROIEarnedTV.setText(data.getString("total"));
                    } else if (type.equals("sales")) {
                        totalSales_TV.setText(data.getString("total"));
                    } else if (type.equals("payout")) {
                        totalPayout_TV.setText(data.getString("total"));
                    } else if (type.equals("mail")) {
                        totalmail_TV.setText(data.getString("total"));
                    }
                } else {
                    hideProgress();
                    onVolleyError(false, response.getString("message"));
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both payment icons share the "payout" type, so either one refreshes totalPayout_TV.
        switch (view.getId()) {
            case R.id.roiEarnedIV:
                showpopup(view, "roi_commission");
                break;
            case R.id.paymentReleasedSettings:
            case R.id.payoutSettings:
                showpopup(view, "payout");
                break;
            case R.id.mailSettings:
                showpopup(view, "mail");
                break;
            case R.id.totalsalesSettings:
                showpopup(view, "sales");
                break;
        }
    }

    public void showpopup(View view, final String type) {
        // A new PopupMenu is built on each click and anchored to the tapped icon; the dismiss
        // listener does nothing.
        popupMenu = new PopupMenu(getContext(), view);
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The range is the period prefix joined to the type; for example, "This month" on
                // the sales icon sends "monthly_sales". Returning true marks the item handled, and
                // any other id falls through to false.
                switch (item.getItemId()) {

                    case R.id.this_month_item:
                        _getDetails(type, "monthly_" + type);
                        return true;
                    case R.id.this_week_item:
                        _getDetails(type, "weekly_" + type);
                        return true;
                    case R.id.this_year_item:
                        _getDetails(type, "yearly_" + type);
                        return true;
                    case R.id.all_item:
                        _getDetails(type, "all_" + type);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        // The items come from dashboard_pop_menu; inflating before show() puts them in the menu
        // that opens.
        popupMenu.inflate(R.menu.dashboard_pop_menu);
        popupMenu.show();
    }

    /**
     * Fills the cards from values cached in preferences, with no network call. The three money
     * values go through getSelectedCurrency, while the downline count and package name are shown
     * as stored.
     */
    private void setData() {
        ROIEarnedTV.setText(preferenceManager.getSelectedCurrency(preferenceManager.getRoiCommission()));
        paymentReleasedTV.setText(preferenceManager.getSelectedCurrency(preferenceManager.getTotalPayout()));
        paymentPendingTV.setText(preferenceManager.getSelectedCurrency(preferenceManager.getPayoutPending()));
        totalDownlineMembersTV.setText(preferenceManager.getDownlineMember());
        totalSalesTV.setText(preferenceManager.getPackageName());
    }
}
