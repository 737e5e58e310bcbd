/*
 * Hosts the navigation drawer's content: a header with the user's name and profile picture, and a
 * RecyclerView holding the menu. onCreateView gives the list a vertical layout manager and
 * onViewCreated finds the header views, but nothing is shown until the host calls setupDrawer.
 * setupDrawer wires an ActionBarDrawerToggle to the host's DrawerLayout and Toolbar, and attaches
 * a NavMenuAdapter that passes menu clicks to the given NavClickListener. The header is refreshed
 * from stored preferences each time the drawer opens.
 */
package com.app.novin_saffron.MLMBackoffice.views.NavDrawer;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.utilities.CircleTransform;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

public class NavFragmentMain extends Fragment {

    private NavClickListener itemClickListener;
    NavMenuAdapter adapter;
    /**
     * Gets its layout manager in onCreateView but its adapter only in setupDrawer, so it stays
     * empty until the host calls that method.
     */
    RecyclerView menuRecyclerView;
    private TextView usernameTV;
    private ImageView profilePhotoIV;
    /**
     * Created in setupDrawer and read each time the drawer opens, for the stored username and
     * profile image name.
     */
    private PreferenceManager preferenceManager;

 
    // creates a new fragment; the arguments are not used
    public static NavFragmentMain newInstance(String arg1, String arg2) {
        return new NavFragmentMain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bs) {
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_nav_fragment_main, vg, false);
        menuRecyclerView = view.findViewById(R.id.nav_menu_recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        menuRecyclerView.setLayoutManager(linearLayoutManager);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header views are only looked up here. The drawer-open callback checks both for null,
        // so opening the drawer before this runs leaves the header untouched.
        usernameTV = view.findViewById(R.id.user_name_textview);
        profilePhotoIV = view.findViewById(R.id.imageViewProfilePhotoNav);

    }

    /**
     * initialize navigation drawer with necessary methods and listeners
     *@param drawerLayout drawer layout hosting the navigation menu
     *@param drawerToolbar toolbar showing the drawer toggle
     *@param itemClickListener listener receiving menu item clicks
    **/
    public void setupDrawer(DrawerLayout drawerLayout, Toolbar drawerToolbar, final NavClickListener itemClickListener){
        // Built from getContext, so this method must be called while the fragment is attached. The
        // toggle callbacks below also use it.
        preferenceManager=new PreferenceManager(getContext());
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,drawerToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);
                Utility.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The header refresh runs on every open, so a changed username or profile image
                // shows the next time the drawer opens. Any exception is printed rather than
                // thrown, so the drawer still opens.
                try {
                    super.onDrawerOpened(drawerView);
                    Utility.hideSoftKeyboard(getActivity());

                    if (usernameTV != null && profilePhotoIV != null){
                        usernameTV.setText( preferenceManager.getUsername() );
                        // The stored image name is appended to a fixed base path. Picasso crops
                        // the image to a circle and shows the support_man drawable if the load
                        // fails.
                        Picasso.get().load("http://saffron-backoffice.example/uploads/images/profile_picture/"+preferenceManager.getProfileImage()).
                                transform(new CircleTransform()).error( R.drawable.support_man).into(profilePhotoIV);
                        Constants.makeLog("prof url :"+"http://saffron-backoffice.example/uploads/images/profile_picture/"+preferenceManager.getProfileImage());

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // Registering the toggle as a drawer listener makes its open and close callbacks fire.
        // syncState then matches the toolbar toggle icon to the drawer's current open or closed
        // state.
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // The adapter builds its whole menu in its constructor, so the menu reflects the
        // preference flags as they are at this call.
        adapter = new NavMenuAdapter(itemClickListener, getActivity());
        menuRecyclerView.setAdapter(adapter);

    }



}
