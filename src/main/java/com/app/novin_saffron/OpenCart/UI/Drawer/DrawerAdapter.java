/*
 * Builds the navigation drawer's menu rows and passes taps on them to a NavDrawerClickListener.
 * The constructor fills dataList through initItems based on the logged-in user type. refresh
 * rebuilds the list the same way and makes the RecyclerView rebind. Each VH looks up its
 * DrawerItem by adapter position when tapped and hands it to the listener, which decides what to
 * open.
 */
package com.app.novin_saffron.OpenCart.UI.Drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.AddToCart.CartActivity;
import com.app.novin_saffron.OpenCart.UI.WhishList.WishListActivity;
import com.app.novin_saffron.Others.UserTypes;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.VH> {

    private Context context;
    /**
     * Rows in display order, read by onBindViewHolder, getItemCount and VH.onClick, so changes to
     * it must be followed by a notify call, as refresh does.
     */
    private List<DrawerItem> dataList;
    private NavDrawerClickListener listener;


    public DrawerAdapter(Context context, NavDrawerClickListener listener) {
        super();

        this.context = context;
        this.dataList = new ArrayList<>();
        this.listener = listener;

        // Runs before the adapter is attached, so the first layout already sees the full list and
        // needs no notify call.
        initItems();

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_drawer_item, parent, false);
        return new VH(view);
    }

    /**
     * Appends to dataList, so callers must clear it first. The order of the adds is the order
     * shown. PARTNER users also get the back office entry. Any user type other than NONE gets
     * Orders, Return History and Logout.
     */
    private void initItems() {
        // Read once per build, so a login or logout changes the rows only after refresh.
        UserTypes userTypes = MyApplication.getLoggedUserType();

        dataList.add(new DrawerItem("categories", context.getString(R.string.shop_by_category), R.drawable.ic_categories_24));
        dataList.add(new DrawerItem("my_account", "My Account", R.drawable.ic_user_24));

        if(userTypes == UserTypes.PARTNER){
            dataList.add(new DrawerItem("backoffice", "My Back Office", R.drawable.ic_backoffice_24));
        }
        if(userTypes != UserTypes.NONE){
            dataList.add(new DrawerItem("order_history", "Orders", R.drawable.ic_filter_24));
            dataList.add(new DrawerItem("return_history", "Return History", R.drawable.ic_filter_24));
        }

        // Only the cart and wishlist rows carry a target activity; the listener must recognise the
        // other rows by their id.
        dataList.add(new DrawerItem("cart", "Shopping Cart", R.drawable.ic_cart_24).setTargetActivity(CartActivity.class));
        dataList.add(new DrawerItem("wishl_ist", "WishList", R.drawable.ic_heart_black_24).setTargetActivity(WishListActivity.class));
        dataList.add(new DrawerItem("country_selection", "Country", R.drawable.ic_grid_24));
        dataList.add(new DrawerItem("currency_selection", "Currency", R.drawable.ic_income));
        dataList.add(new DrawerItem("share", "Share", R.drawable.ic_share_24));
        dataList.add(new DrawerItem("about", context.getString(R.string.about_us), R.drawable.support_man));

        if(userTypes != UserTypes.NONE) {
            dataList.add(new DrawerItem("logout", "Logout", R.drawable.ic_logout_black));
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Called when the user type may have changed. For example, going from NONE to a non-partner
     * user adds Orders, Return History and Logout, three rows, so a full notifyDataSetChanged is
     * used rather than item-level notifications.
     */
    public void refresh() {
        dataList.clear();
        initItems();
        notifyDataSetChanged();
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleTV;
        AppCompatImageView icon;

        public VH(View view) {
            super(view);
            titleTV = view.findViewById(R.id.titleTV);
            icon = view.findViewById(R.id.icon);
            // Set once per holder, since the font does not depend on which item is bound later.
            titleTV.setTypeface(MyApplication.fontRegular);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            int position = getAdapterPosition();
            // position is unknown while the list is being rebuilt
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            DrawerItem item = dataList.get(position);

            listener.onClickItem(item);
        }

        public void setData(DrawerItem item){
            icon.setImageResource(item.iconId);
            titleTV.setText(item.tittle);
        }
    }
}
