/*
 * Hosts the back office screens: a navigation drawer whose fragment is wired on create, and a
 * container that starts with either the income details or the dashboard. Drawer clicks go to
 * DrawerClickListener, which either swaps the container's fragment or, for five specific menu
 * titles, opens another activity, logs out, or switches to the store. Sponsoring a new member
 * first fetches the username configuration and, when the product module is on, fetches the
 * registration products and opens the new member screen from that response. Back closes an open
 * drawer first and otherwise asks for confirmation before finishing.
 */
package com.app.novin_saffron.MLMBackoffice.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MLMBackoffice.utilities.ConnectionDetector;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.MLMBackoffice.views.Dashboard.FragmentDashboard;
import com.app.novin_saffron.MLMBackoffice.views.IncomeDetails.FragmentIncomeDetail;
import com.app.novin_saffron.MLMBackoffice.views.NavDrawer.NavClickListener;
import com.app.novin_saffron.MLMBackoffice.views.NavDrawer.NavFragmentMain;
import com.app.novin_saffron.MLMBackoffice.views.NavDrawer.NavmenuItem;
import com.app.novin_saffron.MLMBackoffice.views.V10Registration.NewMemberActivity;
import com.app.novin_saffron.OpenCart.UI.Home.HomeActivity;
import com.app.novin_saffron.OpenCart.UI.Login.LoginActivity;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CoreActivity {

    /**
     * Assigned at the end of onCreate; only the drawer listener uses it, and that runs on later
     * clicks.
     */
    FragmentManager fragmentManager ;
    boolean fromNotification = false ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Defaults to false, so an ordinary launch opens the dashboard.
        fromNotification = getIntent().getBooleanExtra("from_notification",false);
        initViews();
        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer fragment comes from the layout by id; it receives the drawer, the toolbar and
        // DrawerClickListener, a field initialised before onCreate runs, so it is not null here.
        NavFragmentMain navFragmentMain = (NavFragmentMain) getSupportFragmentManager().findFragmentById(R.id.navFragment);
        navFragmentMain.setupDrawer(layout, toolbar, DrawerClickListener);
        fragmentManager = getSupportFragmentManager();

        // The first screen is added only on a fresh start: after recreate() the container restores its own.
        if(savedInstanceState == null && fromNotification){

            // A launch from a notification opens income details instead of the dashboard.
            FragmentTransaction transaction = fragmentManager.beginTransaction() ;
            transaction.add(R.id.mainFragmentContainer, new FragmentIncomeDetail());
            transaction.commit();
        } else if (savedInstanceState == null) {

            FragmentTransaction transaction = fragmentManager.beginTransaction() ;
            transaction.add(R.id.mainFragmentContainer, new FragmentDashboard());
            transaction.commit();

        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only with the drawer closed does it ask whether to
        // leave.
        if(layout.isDrawerOpen(Gravity.START)) {
            layout.closeDrawer(Gravity.START);
        }
        else {
            final CustomAlert dialogue = new CustomAlert(this);
            dialogue.setMessage(getString(R.string.exit_msg));
            dialogue.setOkButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming finishes the activity and then dismisses the dialog.
                    finish();
                    dialogue.dismiss();
                }
            });
            dialogue.setCancelButton(getString(R.string.cancel), null);
            dialogue.show();
        }
    }

    /**
     * Fragment items replace the container content; activity items act only for the five titles
     * checked below. The drawer is closed after every click.
     */
    private NavClickListener DrawerClickListener = new NavClickListener() {
        // Reused for each fragment click; a new transaction is begun every time, since a committed
        // one cannot be committed again.
        FragmentTransaction transaction;
        @Override
        public void onClickItem(NavmenuItem item) {
            Constants.makeLog(""+item.fragName);
            if (!item.isTargetActivity) {
                transaction = fragmentManager.beginTransaction() ;
                // replace without addToBackStack, so Back does not return to the previous
                // fragment; it goes to the exit dialog.
                transaction.replace(R.id.mainFragmentContainer, item.fragName);
                transaction.commit();
            } else {
                // Activity items with any other title do nothing beyond closing the drawer.
                if(item.menuTitle == R.string.sponsor_new_member || item.menuTitle ==R.string.mailbox || item.menuTitle ==R.string.logout || item.menuTitle == R.string.ecommerce_store || item.menuTitle == R.string.board_view) {

                    if (item.menuTitle == R.string.sponsor_new_member){

                        // The username configuration is fetched and stored for later use; the new
                        // member screen is opened by the product request below or directly, not by
                        // this call.
                        if (ConnectionDetector.isConnected(MainActivity.this))
                            _getUserNameConfig();
                        else
                            ConnectionDetector.errorDialog(MainActivity.this);

                        // Matches "Yes" in any letter case; with the product module on, the screen
                        // opens from _getProductDetail's response rather than from
                        // item.activityName.
                        if(mlmPreferenceManager.getModuleProductStatus().equalsIgnoreCase("Yes")){
                            if (ConnectionDetector.isConnected(MainActivity.this))
                                _getProductDetail();
                            else
                                ConnectionDetector.errorDialog(MainActivity.this);

                        }else {
                            Intent intent = new Intent(MainActivity.this, item.activityName);
                            startActivity(intent);
                        }


                    } else if(item.menuTitle ==R.string.mailbox)    {
                        Intent intent = new Intent(MainActivity.this, item.activityName);
                        startActivity(intent);
                    } else if(item.menuTitle == R.string.board_view) {
                        Intent intent = new Intent(MainActivity.this, item.activityName);
                        // The board view opens on the signed-in user's own board, using the
                        // username as its id.
                        intent.putExtra("boardId", mlmPreferenceManager.getUsername());
                        intent.putExtra("boardName", getString(R.string.board_view));
                        startActivity(intent);
                    } else if(item.menuTitle ==R.string.logout) {
                        // Logout clears both session stores; the flags clear the task, so the
                        // login screen starts in a fresh task and Back cannot return here.
                        preferenceManager.clearSession();
                        mlmPreferenceManager.clearSession();
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else if(item.menuTitle == R.string.ecommerce_store) {
                        // Only the shared session is cleared here, not the MLM one, before the
                        // store home opens in a fresh task.
                        preferenceManager.clearSession();
                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    }
                }
            }
            // Runs after every click, including those that have just called finish.
            DrawerLayout drawer =  findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.START);
        }
    };



    /**
     * Saves the response's data object as a JSON string in the MLM preferences when status is
     * true; a false status or a request error only hides the progress.
     */
    public void _getUserNameConfig() {

        HashMap<String,String> params = mlmPreferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/home/get_username_config", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject object) throws JSONException {

                hideProgress();

                Boolean status = object.getBoolean("status");
                if (status) {
                    JSONObject userConfigJson = object.getJSONObject("data");
                    mlmPreferenceManager.setUserNameConfig(userConfigJson.toString());
                }

            }

            @Override
            public void onVolleyError(Boolean errorStatus, String message) {

                hideProgress();
            }
        });

    }

    /**
     * On a true status the whole response is passed as a string extra to the new member screen; a
     * false status or a request error only hides the progress, so no screen opens.
     */
    public void _getProductDetail() {

        HashMap<String,String> params = mlmPreferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(context, "https://mlm-backoffice.example/backoffice/mobile/register/get_reg_products", params).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject object) throws JSONException {

                // Progress is hidden before the status check, so it goes away on both outcomes.
                boolean status = object.getBoolean("status");
                hideProgress();
                if (status) {
                    Intent intent = new Intent(MainActivity.this, NewMemberActivity.class);
                    intent.putExtra("product_detail", object.toString());
                    startActivity(intent);

                }

            }

            @Override
            public void onVolleyError(Boolean errorStatus, String message) {

                hideProgress();

            }
        });
    }
}
