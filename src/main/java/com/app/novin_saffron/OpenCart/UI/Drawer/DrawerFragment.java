/*
 * Hosts the drawer's header logo, its menu list and a support button. onCreateView inflates and
 * wires the views but leaves the list without an adapter. setUpDrawer must run after the view
 * exists, because it uses menuRecyclerView; it links the drawer toggle to the toolbar, stores the
 * listener and attaches a DrawerAdapter. Until then refresh does nothing and support taps are
 * ignored. The support button sends a separately built item with id "support" to the same listener
 * as the menu rows.
 */
package com.app.novin_saffron.OpenCart.UI.Drawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.PreferenceManager;
import com.app.novin_saffron.R;

public class DrawerFragment extends CoreFragment {

    private ImageView logoIV;
    private RecyclerView menuRecyclerView;
    private DrawerAdapter adapter;
    private NavDrawerClickListener navDrawerClickListener;
    private View supportBT;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.opencart_fragment_drawer, container, false);

        logoIV = (ImageView) rootView.findViewById(R.id.logoIV);

        //init recyclerView
        menuRecyclerView = rootView.findViewById(R.id.drawerItemRV);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        menuRecyclerView.setLayoutManager(mLayoutManager);

        supportBT = rootView.findViewById(R.id.supportBT);

        TextView supportTV = (TextView) rootView.findViewById(R.id.supportTV);
        supportTV.setTypeface(MyApplication.fontLight);

        supportBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is only assigned in setUpDrawer, so it is null for taps before
                // that.
                if(navDrawerClickListener != null){
                    // The empty title and zero icon are never displayed; the item only carries its
                    // id to the listener.
                    navDrawerClickListener.onClickItem(new DrawerItem("support", "", 0));
                }
            }
        });

        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setLogo checks logoIV for null, so it can also be called before the view exists without
        // failing.
        setLogo();
    }

    public void setUpDrawer(DrawerLayout drawerLayout, Toolbar toolbar, NavDrawerClickListener navDrawerClickListener, PreferenceManager prefs) {

        this.navDrawerClickListener = navDrawerClickListener;
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(getActivity(),
                drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Exceptions from the base opened handling are printed and swallowed, so opening
                // the drawer does not end in a crash.
                try {
                    super.onDrawerOpened(drawerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        drawerLayout.addDrawerListener(mDrawerToggle);
        // Matches the toolbar's drawer icon to whether the drawer is currently open or closed.
        mDrawerToggle.syncState();


        adapter = new DrawerAdapter(getActivity(), navDrawerClickListener);
        menuRecyclerView.setAdapter(adapter);
    }


    public void refresh() {

        // adapter stays null until setUpDrawer has run.
        if(adapter != null){
            adapter.refresh();
        }
    }

    public void setLogo() {
        int logoId = R.drawable.logo;

        if (logoIV!=null)
            logoIV.setImageResource(logoId);
    }


}
