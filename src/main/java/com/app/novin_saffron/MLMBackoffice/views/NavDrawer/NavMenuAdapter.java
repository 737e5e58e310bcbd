/*
 * Builds the drawer menu as a flat list of rows and shows it in a RecyclerView, expanding and
 * collapsing submenus in place. Construction fills dataList from fixed entries and preference
 * flags, then removes entries whose module is switched off. Main rows and child rows use separate
 * layouts, chosen by getItemViewType. Clicking a main row that has children inserts or removes
 * those children directly after it. Clicking a child row or a childless main row passes the
 * NavmenuItem to the NavClickListener, which decides what to open. Selection is stored on the
 * items and painted in onBindViewHolder.
 */
package com.app.novin_saffron.MLMBackoffice.views.NavDrawer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.views.BinaryLegDetails.FragmentBinaryLeg;
import com.app.novin_saffron.MLMBackoffice.views.BoardDetailList;
import com.app.novin_saffron.MLMBackoffice.views.Cart.ProductList.ProductListFragment;
import com.app.novin_saffron.MLMBackoffice.views.Dashboard.FragmentDashboard;
import com.app.novin_saffron.MLMBackoffice.views.EPin.EpinPurchase.FragmentEpinPurchase;
import com.app.novin_saffron.MLMBackoffice.views.EPin.EpinRequest.FragmentRequestEpin;
import com.app.novin_saffron.MLMBackoffice.views.EPin.EpinTransfer.FragmentEpinTransfer;
import com.app.novin_saffron.MLMBackoffice.views.EPin.MyEpin.MyEpinFragment;
import com.app.novin_saffron.MLMBackoffice.views.FragmentDownline;
import com.app.novin_saffron.MLMBackoffice.views.IncomeDetails.FragmentTotalEarnings;
import com.app.novin_saffron.MLMBackoffice.views.MailMangement.Inbox.InboxFragment;
import com.app.novin_saffron.MLMBackoffice.views.MailMangement.SentBox.SentBoxFragment;
import com.app.novin_saffron.MLMBackoffice.views.OrderHistory.FragmentOrderHistory;
import com.app.novin_saffron.MLMBackoffice.views.ProfileManagment.PackageUpgrade.PackageUpgradeFragment;
import com.app.novin_saffron.MLMBackoffice.views.Reports.EpinTransferReport.EpinTransferReportFragment;
import com.app.novin_saffron.MLMBackoffice.views.Reports.PurchaseReport.FragmentPurchaseReport;
import com.app.novin_saffron.MLMBackoffice.views.RefferalDetails.FragmentReferalDetail;
import com.app.novin_saffron.MLMBackoffice.views.ReleasedIncome.FragmentReleasedIncome;
import com.app.novin_saffron.MLMBackoffice.views.Reports.RankReport.FragmentRankReport;
import com.app.novin_saffron.MLMBackoffice.views.Reports.TransferHistory.TransferHistory;
import com.app.novin_saffron.MLMBackoffice.views.Payout.FragmentPayoutStatus;
import com.app.novin_saffron.MLMBackoffice.views.Payout.FragmentRequestPayout;
import com.app.novin_saffron.MLMBackoffice.views.ProfileManagment.UploadKYC.UploadKycFragment;
import com.app.novin_saffron.MLMBackoffice.views.Settings.FragmentSettings;
import com.app.novin_saffron.MLMBackoffice.views.SupportCenter.CreateTickets.CreateTicketsFragment;
import com.app.novin_saffron.MLMBackoffice.views.SupportCenter.MyTickets.MyTicketsFragment;
import com.app.novin_saffron.MLMBackoffice.views.SupportCenter.ResolveTickets.ResolveTicketsFragment;
import com.app.novin_saffron.MLMBackoffice.views.SupportCenter.SearchTickets.SearchTicketsFragment;
import com.app.novin_saffron.MLMBackoffice.views.SupportCenter.ViewTickets.ViewTicketsFragment;
import com.app.novin_saffron.MLMBackoffice.views.TransactionPassword.FragmentChangeTransPassword;
import com.app.novin_saffron.MLMBackoffice.views.TransactionPassword.FragmentSentTransactionPassword;
import com.app.novin_saffron.MLMBackoffice.views.V10Profile.FragmentNewProfile;
import com.app.novin_saffron.MLMBackoffice.views.V10Registration.NewMemberActivity;
import com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ActiveRequest.FragmentActiveRequest;
import com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ApprovedPaid.FragmentApprovedPaid;
import com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.ApprovedPendingPayment.FragmentApprovedPending;
import com.app.novin_saffron.MLMBackoffice.views.WithdrawalStatus.RejectedRequests.FragmentRejectedRequest;
import com.app.novin_saffron.MLMBackoffice.views.memberManagement.FragmentChangePassword;
import com.app.novin_saffron.MLMBackoffice.views.walletDetails.FragmentWalletDetail;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;

public class NavMenuAdapter extends RecyclerView.Adapter<NavMenuAdapter.ViewHolder> {

    /**
     * Receives every leaf click. Both constructors set it, and the row click handler calls it.
     */
    private NavClickListener listener;
    public Context context;
    /**
     * Holds the rows currently displayed: every top-level item, plus the children of each expanded
     * header placed right after it. Indexes in this list are adapter positions.
     */
    ArrayList<NavmenuItem> dataList  ;
    PreferenceManager mlmPreferenceManager;
    NavClickListener itemClickListener ;
    /**
     * Sets context before building the menu, because addNavDrawerItems creates a PreferenceManager
     * from it.
     */
    public NavMenuAdapter(Context mContext, NavClickListener listener) {
        this.dataList = new ArrayList<>();
        this.context = mContext;
        this.listener = listener;
        addNavDrawerItems();
    }

    @Override
    public NavMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 (main row) inflates the main layout. Any other type, here only 2 for
        // children, inflates the submenu layout.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate((viewType ==1)? R.layout.row_nav_drawer_menu:R.layout.row_nav_drawer_sub_menu, parent, false));
    }

    /**
     * Does the same as the other constructor with the parameters in the opposite order.
     * NavFragmentMain uses this one.
     */
    public NavMenuAdapter(NavClickListener itemClickListener, Context context) {
        this.dataList = new ArrayList<>();
        this.listener = itemClickListener;
        this.context = context;
        addNavDrawerItems();
    }

    @Override
    public int getItemViewType(int position) {
        return (dataList.get(position).isMainMenu) ? 1: 2;
    }

    /**
     * Adds Drawer Items to the arraylist
     */
    private void  addNavDrawerItems(){

        // Preferences are read only during construction, so later flag changes do not alter this
        // adapter's menu.
        mlmPreferenceManager=new PreferenceManager(context);
        dataList.add(new NavmenuItem(R.string.home, R.drawable.dashboard, new FragmentDashboard(), true));
        // The sponsor entry is added only when the stored flag equals "yes" exactly. It carries an
        // activity class rather than a fragment.
        if (mlmPreferenceManager.getPrefRegAllowed().equals("yes") ) {
            dataList.add(new NavmenuItem(R.string.sponsor_new_member, R.drawable.account_plus, NewMemberActivity.class, true));
        }
        // Headers use the constructor without a target. They hold their children in submeuList,
        // and the children enter dataList only when the header is expanded.
        NavmenuItem profile = new NavmenuItem(R.string.profile_and_management, R.drawable.profile, true);
        // Each fragment is created now, while the menu is built, not when its item is clicked. The
        // listener later receives the item that holds this instance.
        profile.submeuList.add(new NavmenuItem(R.string.my_profile, R.drawable.profile, new FragmentNewProfile(), false));
        profile.submeuList.add(new NavmenuItem(R.string.package_upgrade, R.drawable.packages, new PackageUpgradeFragment(), false));
        profile.submeuList.add(new NavmenuItem(R.string.change_trns_pswd, R.drawable.account_key, new FragmentChangeTransPassword(), false));
        profile.submeuList.add(new NavmenuItem(R.string.send_transaction_password, R.drawable.account_key, new FragmentSentTransactionPassword(), false));
        profile.submeuList.add(new NavmenuItem(R.string.kyc_documents, R.drawable.profile, new UploadKycFragment(), false));
        dataList.add(profile);
        dataList.add(new NavmenuItem(R.string.downline_graph, R.drawable.genealogy, new FragmentDownline(), true));
        dataList.add(new NavmenuItem(R.string.your_earnings, R.drawable.ic_income,new FragmentTotalEarnings(), true));
        dataList.add(new NavmenuItem(R.string.released_income, R.drawable.ic_income, new FragmentReleasedIncome(), true));
        dataList.add(new NavmenuItem(R.string.downline_view, R.drawable.genealogy, new FragmentBinaryLeg(), true));
        dataList.add(new NavmenuItem(R.string.wallet_detail, R.drawable.tokens, new FragmentWalletDetail(), true));
        NavmenuItem reports = new NavmenuItem(R.string.reports, R.drawable.packages, true);
        reports.submeuList.add(new NavmenuItem(R.string.epintransferreport, R.drawable.tokens, new EpinTransferReportFragment(), false));
        reports.submeuList.add(new NavmenuItem(R.string.purchase_report, R.drawable.ic_cart, new FragmentPurchaseReport(), false));
        reports.submeuList.add(new NavmenuItem(R.string.transferhistory, R.drawable.tokens, new TransferHistory(), false));
        reports.submeuList.add(new NavmenuItem(R.string.rank_report, R.drawable.tick, new FragmentRankReport(), false));
        dataList.add(reports);
        NavmenuItem payout = new NavmenuItem(R.string.payout, R.drawable.ic_income, true);
        payout.submeuList.add(new NavmenuItem(R.string.request_payout_release, R.drawable.ic_income, new FragmentRequestPayout(), false));
        payout.submeuList.add(new NavmenuItem(R.string.payout_status, R.drawable.ic_income, new FragmentPayoutStatus(), false));
        dataList.add(payout);
        NavmenuItem withdrawals = new NavmenuItem(R.string.withdrawal_status, R.drawable.tick, true);
        withdrawals.submeuList.add(new NavmenuItem(R.string.active_requests, R.drawable.tick, new FragmentActiveRequest(), false));
        withdrawals.submeuList.add(new NavmenuItem(R.string.approved_pending, R.drawable.tick, new FragmentApprovedPending(), false));
        withdrawals.submeuList.add(new NavmenuItem(R.string.approved_paid, R.drawable.tick, new FragmentApprovedPaid(), false));
        withdrawals.submeuList.add(new NavmenuItem(R.string.rejectrequest, R.drawable.tick, new FragmentRejectedRequest(), false));
        dataList.add(withdrawals);

        // This header is added without children. When the e-commerce flag is "yes", a separate
        // order-details header holding order history follows it. When the flag is "no", the
        // removal step below drops this header.
        dataList.add(new NavmenuItem(R.string.ecommerce_store, R.drawable.ic_cart_24, true));
        if (mlmPreferenceManager.getModuleEcom().equals("yes")){

            NavmenuItem submenu1 = new NavmenuItem(R.string.order_details, R.drawable.ic_cart, true);

            NavmenuItem sub1 = new NavmenuItem(R.string.order_history, R.drawable.ic_cart, new FragmentOrderHistory(), false);

            submenu1.submeuList.add(sub1);

            dataList.add(submenu1);
        }

        // The e-pin group is added only when the flag is "yes", ignoring case. When it is "no",
        // the later removal by title finds nothing left to drop.
        if (mlmPreferenceManager.getModuleEpin().equalsIgnoreCase("yes")) {
            NavmenuItem epins = new NavmenuItem(R.string.epin, R.drawable.mobile, true);

            NavmenuItem epinreq = new NavmenuItem(R.string.request_epin, R.drawable.tick, new FragmentRequestEpin(), false);
            epins.submeuList.add(epinreq);
            NavmenuItem myepins = new NavmenuItem(R.string.myepins, R.drawable.epinss,new MyEpinFragment(), false);
            epins.submeuList.add(myepins);

            NavmenuItem transfer_epin = new NavmenuItem(R.string.epin_transer, R.drawable.tokens,new FragmentEpinTransfer(), false);
            epins.submeuList.add(transfer_epin);

            NavmenuItem purchaseEpin = new NavmenuItem(R.string.epin_purchase, R.drawable.packages,new FragmentEpinPurchase(), false);
            epins.submeuList.add(purchaseEpin);


            dataList.add(epins);
        }


        dataList.add(new NavmenuItem(R.string.cart, R.drawable.ic_cart_drawer, new ProductListFragment(), true));
        if (mlmPreferenceManager.getModuleReferralStatus().equalsIgnoreCase("yes"))
            dataList.add(new NavmenuItem(R.string.referral_detail, R.drawable.profile, new FragmentReferalDetail(), true));
        NavmenuItem support = new NavmenuItem(R.string.SupportCenter, R.drawable.support_man, true);
        support.submeuList.add(new NavmenuItem(R.string.create_ticket, R.drawable.support_man, new CreateTicketsFragment(), false));
        support.submeuList.add(new NavmenuItem(R.string.my_tickets, R.drawable.support_man, new MyTicketsFragment(), false));
        support.submeuList.add(new NavmenuItem(R.string.resolved_tickets, R.drawable.support_man, new ResolveTicketsFragment(), false));
        support.submeuList.add(new NavmenuItem(R.string.searchTickets, R.drawable.support_man, new SearchTicketsFragment(), false));
        support.submeuList.add(new NavmenuItem(R.string.view_ticket, R.drawable.support_man, new ViewTicketsFragment(), false));
        dataList.add(support);
        NavmenuItem mailbox = new NavmenuItem(R.string.mailbox, R.drawable.tokens, true);
        mailbox.submeuList.add(new NavmenuItem(R.string.inbox, R.drawable.tokens, new InboxFragment(), false));
        mailbox.submeuList.add(new NavmenuItem(R.string.sent_mail, R.drawable.tokens, new SentBoxFragment(), false));
        dataList.add(mailbox);
        // Board view opens an activity class. The settings and plan checks at the end may remove
        // it.
        dataList.add(new NavmenuItem(R.string.board_view, R.drawable.genealogy, BoardDetailList.class, true));

        dataList.add(new NavmenuItem(R.string.action_settings, R.drawable.app_settings, new FragmentSettings(), true));

        NavmenuItem item = new NavmenuItem(R.string.change_password, R.drawable.account_key, new FragmentChangePassword(), true);
        dataList.add(item);

        // Logout has no target and no children, so clicking it goes straight to the listener. Its
        // isSelected() check returns false because of its title.
        dataList.add(new NavmenuItem(R.string.logout, R.drawable.ic_logout_black, true));

        context.getSharedPreferences("inf_prefs_name",0);

        /*
            Removing the items
         */

        if(mlmPreferenceManager.getModuleOpencartDemo().equalsIgnoreCase("Yes") || mlmPreferenceManager.getModuleOpencartLive().equalsIgnoreCase("Yes")){
            removeItemFromDataList(R.string.register);
        }
        // Removals run after all additions and match on the title string resource. A row is found
        // wherever the earlier conditions placed it.
        if ( mlmPreferenceManager.getModuleEwalletStatus().equalsIgnoreCase("no") ){
            removeItemFromDataList(R.string.wallet_detail);
        }
        // With a board plan the downline view entry is dropped.
        if (mlmPreferenceManager.getModuleMlmPlan().equalsIgnoreCase("board")){
            removeItemFromDataList(R.string.downline_view);
        }
        if ( mlmPreferenceManager.getModuleEcom().equalsIgnoreCase("no") ){
            removeItemFromDataList(R.string.ecommerce_store);
        }
        if ( mlmPreferenceManager.getModuleEpin().equalsIgnoreCase("no") ){
            removeItemFromDataList(R.string.epin);
        }
        if (mlmPreferenceManager.getModuleCart().equalsIgnoreCase("no")){
            removeItemFromDataList(R.string.cart);
        }
        if (mlmPreferenceManager.getModuleTicketstatus().equalsIgnoreCase("no")) {
            removeItemFromDataList(R.string.SupportCenter);
        }

        // Settings is removed when both the multi-currency and multi-language flags are "no". Only
        // when at least one of them is not "no" does the plan check run, and it removes board view
        // for any plan other than board. Example: both "no" with a binary plan removes settings
        // and keeps board view.
        if (mlmPreferenceManager.getModuleMulticur().equalsIgnoreCase("no")
                && mlmPreferenceManager.getModuleMultilang().equalsIgnoreCase("no")) {
            removeItemFromDataList(R.string.action_settings);
        } else if (!mlmPreferenceManager.getModuleMlmPlan().equalsIgnoreCase("board")) {
            removeItemFromDataList(R.string.board_view);
        }

    }

    /**
     * Scans from the top and removes only the first row whose title id matches, then stops, so the
     * loop never continues over shifted indexes. It does nothing when no row matches. During
     * construction no submenu is expanded yet, so only top-level rows are searched.
     */
    public void removeItemFromDataList( int menuTitle ){
        for ( int i=0; i<dataList.size() ; i++ ){
            if (dataList.get(i).menuTitle == menuTitle){
                dataList.remove(i);
                break;
            }

        }

	}

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are recycled, so each branch below sets the background and arrow state explicitly.
        // This stops a reused view from keeping the previous row's look.
        final NavmenuItem menuData = dataList.get(position);
        // The title is a string resource id and the icon a drawable id, both resolved here.
        holder.tvNavDrawerTitle.setText(context.getString(menuData.menuTitle));
        holder.ivNavDrawerIcon.setImageResource(menuData.icon);

        if (menuData.isMainMenu){
            // Goes through isSelected(), so Logout and New member never show the highlight even
            // when their flag is set.
            if (menuData.isSelected()) {
                holder.setSelection();
            } else {
                holder.clearSelection();
            }
            // The arrow shows only for headers with children. INVISIBLE rather than GONE keeps the
            // row layout the same for childless main items such as Home.
            if (menuData.submeuList.size() < 1) {
                holder.ivDrawerExpand.setVisibility(View.INVISIBLE);
            } else {
                holder.ivDrawerExpand.setVisibility(View.VISIBLE);
            }
            // if expanded, set opposite rotation for drawer icon
            if (menuData.isExpanded) {
                // Matches the angle the click handler animates to on expand, so a rebound expanded
                // row keeps its flipped arrow.
                holder.ivDrawerExpand.setRotation(-180f);
            } else {
                holder.ivDrawerExpand.setRotation(0f);
            }
        } else {
            // Child rows never show the arrow or the highlight.
            holder.ivDrawerExpand.setVisibility(View.INVISIBLE);
            holder.clearSelection();
        }


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Clears the selected item, except for the one to be excluded
     *
     *@param excludeItemId resource id of menu item to be excluded from clearing
     */
    private void resetSelection(int excludeItemId){
        // Visits every displayed row, including expanded children, and notifies each one it
        // clears. Rows whose title equals excludeItemId keep their flag. Example: clicking Reports
        // clears Home and every other row but leaves Reports highlighted.
        for (int i = 0; i < dataList.size(); i++) {
            NavmenuItem item = dataList.get(i);
            if (item.menuTitle != excludeItemId) {
                item.isSelected = false;
                notifyItemChanged(i);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNavDrawerTitle;
        private AppCompatImageView ivNavDrawerIcon;
        private ImageView ivDrawerExpand;
		private ConstraintLayout clRoot;
        /**
         * Child count of the clicked header, recomputed on each click.
         */
        int subItemCount;

        private void setSelection() {
            // Paints the row root with the highlight color. clearSelection replaces it with a
            // fully transparent one.
            clRoot.setBackgroundColor(Color.parseColor("#77FF0000"));
        }

        private void clearSelection() {
            clRoot.setBackgroundColor(Color.parseColor("#00000000"));
        }

        public ViewHolder(View view) {
            super(view);
            clRoot = (ConstraintLayout) view.findViewById(R.id.clRoot);
            tvNavDrawerTitle = (TextView) view.findViewById(R.id.tvNavDrawerTitle);
            ivNavDrawerIcon = (AppCompatImageView) view.findViewById(R.id.ivNavDrawerIcon);
            ivDrawerExpand = (ImageView) view.findViewById(R.id.ivDrawerExpand);
            // Set once per holder, since the holder is reused for many rows.
            tvNavDrawerTitle.setTypeface(MyApplication.fontRegular);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder that is being removed, or not yet laid out, has no adapter
                    // position. Using it would index dataList with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final NavmenuItem menuItem = dataList.get(getAdapterPosition());
                    // Child rows only forward the click and are never marked selected.
                    if (!menuItem.isMainMenu){
                        // submenu items click
                        listener.onClickItem(menuItem);
                    } else {
                        // The clicked header is marked and redrawn first, then every other row is
                        // cleared.
                        menuItem.isSelected=true;
                        notifyItemChanged(getAdapterPosition());
                        resetSelection(menuItem.menuTitle);
                        subItemCount = menuItem.submeuList.size();
                        if (subItemCount > 0) {
                            //  check if submenu is already expanded
                            if (menuItem.isExpanded) {
                                // rotate drawer icon
                                ivDrawerExpand.animate().rotation(0f).start();
                                // Children sit at positions p+1 through p+subItemCount. Removal
                                // starts at the last one, so each removal leaves earlier indexes
                                // unchanged. Example: a header at 3 with children at 4 and 5
                                // removes 5, then 4.
                                int itemPosition = getAdapterPosition() + subItemCount;
                                    /*
                                        removing submenu items from main arraylist
                                     */
                                for (int i = 0; i < subItemCount; i++) {
                                    dataList.remove(itemPosition);
                                    notifyItemRemoved(itemPosition);
                                    itemPosition--;
                                }
                                menuItem.isExpanded = false;
                            } else {
                                ivDrawerExpand.animate().rotation(-180f).start();
                                // Children are inserted in submeuList order right after the
                                // header. Example: a header at 3 with four children places them at
                                // 4, 5, 6 and 7. Each insert is notified so the list animates.
                                int itemPosition = getAdapterPosition() + 1;

                                for (int i = 0; i < subItemCount; i++) {
                                    dataList.add(itemPosition, menuItem.submeuList.get(i));
                                    notifyItemInserted(itemPosition);
                                    itemPosition++;
                                }
                                menuItem.isExpanded = true;

                            }
                        } else {
                            // A childless main item forwards the click first and is then marked
                            // selected. For Logout and New member, isSelected() returns false, so
                            // resetSelection is skipped and other rows keep their highlight.
                            listener.onClickItem(menuItem);
                            menuItem.isSelected = true;
                            notifyItemChanged(getAdapterPosition());
                            if (menuItem.isSelected())
                                resetSelection(menuItem.menuTitle);
                        }
                    }

                }
            });
        }
    }
}
