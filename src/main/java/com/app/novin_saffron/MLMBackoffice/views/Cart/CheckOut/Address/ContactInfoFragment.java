/*
 * Checkout step where the user picks a delivery address from those saved on the server. Once the
 * view exists, it fetches the address list into an AddressAdapter. The floating button opens
 * AddAddressAlert; a valid save comes back through onAddAddress and is posted to the server. A
 * delete tap in the adapter comes back through onRemoveAddress, asks for confirmation and posts
 * the removal. After an add or a remove, the server's reply carries the full list, which replaces
 * the adapter contents. Continue hands the selected address to the host through
 * CheckoutStageChangeListener.
 */
package com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.Address;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.views.Cart.CheckOut.CheckoutStageChangeListener;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactInfoFragment extends CoreFragment implements AddAddressListener {

    private RecyclerView addressRV;
    private Button continueBT;
    /**
     * Set in onAttach, which runs before onViewCreated, so loadView and the requests it starts get
     * the attached context.
     */
    private Context context;
    /**
     * The hosting activity itself, cast in onAttach.
     */
    private CheckoutStageChangeListener listener;
    private AddressAdapter adapter;
    private TextView nodataTV;

    public ContactInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadView(view);
    }

    private void loadView(View view) {
        addressRV = view.findViewById(R.id.addressRV);
        continueBT = view.findViewById(R.id.continueBT);
        nodataTV = view.findViewById(R.id.nodataTV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The fragment is the adapter's listener, so delete taps reach onRemoveAddress.
        adapter = new AddressAdapter(context).setListener(this);
        addressRV.setAdapter(adapter);
        addressRV.setLayoutManager(layoutManager);

        /*
            Setting Fonts
         */
        nodataTV.setTypeface(MyApplication.fontRegular);
        continueBT.setTypeface(MyApplication.fontRegular);

        FloatingActionButton addAddressFAB = view.findViewById(R.id.addAddressFAB);
        addAddressFAB.setOnClickListener(onClickAddAdressListener);

        continueBT.setOnClickListener(onClickContinueListener);

        // The first fetch starts only after the adapter is attached, so the response has somewhere
        // to go.
        _getAddressList();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement CheckoutStageChangeListener; any other host makes this cast
        // throw ClassCastException during attach.
        listener = (CheckoutStageChangeListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onAddAddress(AddressItem item) {
        // The dialog calls this only after all of its field checks have passed.
        _addAddress(item);
    }

    @Override
    public void onRemoveAddress(final AddressItem item) {
        // Nothing is removed until OK is tapped; the cancel button is given a null handler.
        CustomAlert.create(context).setMessage(getString(R.string.are_you_sure_you_want_to_remove_this_address))
                .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _removeAddressList(item);
                    }
                }).setCancelButton(getString(R.string.cancel), null)
                .setCancelable(false);
    }


    View.OnClickListener onClickContinueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Without a host listener the tap is ignored.
            if(listener==null){return;}

            // A row must be selected, either the server's default address or one the user tapped.
            if (adapter.getSelectedAddress()==null){
                Toast.makeText(context, "Please select address", Toast.LENGTH_SHORT).show();
                return;
            }
            listener.onfinishContactInfo(adapter.getSelectedAddress());
        }
    };

    private View.OnClickListener onClickAddAdressListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is already showing once created; setting the listener afterwards routes a
            // valid save to onAddAddress.
            AddAddressAlert.CreateInstance(context).setListener(ContactInfoFragment.this);
        }
    };

    /*
        Load the user's saved addresses
     */
    public void _getAddressList() {

        // Base parameters from preferenceManager; this request sends them without additions.
        HashMap<String,String> paramsHM = preferenceManager.getMLMBaseParams();

        // Progress is hidden on both the success path and the error path below.
        showProgress();

        new VolleyRequest(context, "https://backoffice.example/backoffice/mobile/Member/get_checkout_details", paramsHM)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {

                        hideProgress();
                        // A false status sends the server message through onVolleyError, so
                        // progress is hidden and the message is toasted the same way as a network
                        // error.
                        if(response.getBoolean("status")) {
                            JSONObject dataJO = response.getJSONObject("data");
                            // Here the list is nested under data.user_addresses, while the add and
                            // delete replies below return it directly as data.
                            JSONArray addressesJA = dataJO.getJSONArray("user_addresses");
                            // No clearList is needed here because loadView creates a new, empty
                            // adapter for each view.
                            adapter.setList(addressesJA);
                        }
                        else {
                            onVolleyError(false, response.getString("message"));
                        }
                    }

                    @Override
                    public void onVolleyError(Boolean status, String message) {
                        hideProgress();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /*
        Add a new address and reload the list
     */
    public void _addAddress(final AddressItem item) {

        HashMap<String,String> paramsHM = preferenceManager.getMLMBaseParams();

        // The server takes the city under "town" and the phone under "mobile", the same keys the
        // adapter reads back.
        paramsHM.put("name", item.getName());
        paramsHM.put("address",item.getAddress());
        paramsHM.put("pin",item.getPin());
        paramsHM.put("town",item.getCity());
        paramsHM.put("mobile",item.getPhone());

        showProgress();

        new VolleyRequest(context, "https://backoffice.example/backoffice/mobile/Member/enter_new_repurchase_address", paramsHM)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {

                        hideProgress();
                        if(response.getBoolean("status")) {
                            hideProgress();
                            // The reply carries the whole updated list, so the existing rows are
                            // dropped before it is loaded to avoid showing each address twice.
                            adapter.clearList();
                            if(response.getBoolean("status")) {
                                JSONArray dataJA = response.getJSONArray("data");
                                adapter.setList(dataJA);
                            }
                            else {
                                onVolleyError(false, response.getString("message"));
                            }
                        }
                        else {
                            onVolleyError(false, response.getString("message"));
                        }
                    }

                    @Override
                    public void onVolleyError(Boolean status, String message) {
                        hideProgress();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /*
        Remove an address and reload the list
     */
    public void _removeAddressList(final AddressItem item) {

        HashMap<String,String> paramsHM = preferenceManager.getMLMBaseParams();
        // The address id is sent under the key "address".
        paramsHM.put("address",item.getId());
        showProgress();
        new VolleyRequest(context, "https://backoffice.example/backoffice/mobile/Member/delete_address", paramsHM)
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {

                        hideProgress();
                        if(response.getBoolean("status")) {
                        hideProgress();
                        // The list is emptied and repainted first, then refilled from the reply's
                        // data array.
                        adapter.clearList();
                        adapter.notifyDataSetChanged();
                        if(response.getBoolean("status")) {
                            JSONArray dataJA = response.getJSONArray("data");
                            adapter.setList(dataJA);
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            onVolleyError(false, response.getString("message"));
                        }
                    }
                    else {
                        onVolleyError(false, response.getString("message"));
                    }
                    }

                    @Override
                    public void onVolleyError(Boolean status, String message) {
                        // Shared by network failures and by replies whose status is false.
                        hideProgress();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
} // ContactInfoFragment Class
