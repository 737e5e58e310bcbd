/*
 * Fetches start-up data from the "api/loading" route as soon as an instance is built, caches it in
 * the PreferenceManager, and reports the outcome to a LoadingInteractionListener. The private
 * constructor starts the request, so create() both builds the object and starts the load, with no
 * separate start call. When the status is true it stores the version code (if sent), the countries
 * and currencies as JSON strings, the admin username, the first address for a logged-in user and
 * the VAT rate, then calls onCompleteLoading. A false status goes through onVolleyError with an
 * empty message, so the listener gets onErrorLoading("") for a server refusal.
 */
package com.app.novin_saffron.OpenCart.UI.Login.Loading;

import android.content.Context;

import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.PreferenceManager;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Loading {

    private Context context;
    private PreferenceManager preferenceManager;
    private LoadingInteractionListener listener;


    /**
     * Starts the request during construction, so each instance issues exactly one load request.
     */
    private Loading(Context context , PreferenceManager preferenceManager,LoadingInteractionListener listener){
        this.context = context;
        this.listener = listener;
        this.preferenceManager = preferenceManager;
        _getLoadingDetails();
    }


    private void _getLoadingDetails(){

        // The route travels as a GET parameter through setGetParams even though the request itself
        // is sent as a POST.
        Map params = new HashMap<String,String>();
        params.put("route","api/loading");

          new VolleyRequest(context)
                  .setGetParams(params)
                  .setSession(preferenceManager)
                  .POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                if(result.getBoolean("status")){

                    if(result.has("android_version")){
                        preferenceManager.setVersionCode(result.getInt("android_version"));
                    }
                    // Unlike android_version and address, these keys are read unconditionally, so
                    // a missing one throws JSONException out of this callback and
                    // onCompleteLoading is skipped.
                    preferenceManager.setCountries(result.getJSONArray("countries").toString());
                    preferenceManager.setCurrencyList(result.getJSONArray("currencies").toString());

                    preferenceManager.setAdminUsername(result.getString("admin_username"));

                    // Only the first address is kept, and an empty array leaves any stored address
                    // unchanged.
                    if(preferenceManager.isUserLogged() && result.has("address")){
                       JSONArray addressArray =  result.getJSONArray("address");
                       if(addressArray.length()>0){
                           preferenceManager.setAddress(addressArray.getJSONObject(0));
                       }
                    }
                    setVat(result);
                    if(listener!=null)
                        listener.onCompleteLoading();
                }else{
                    onVolleyError(false,"");
                }
            }

            @Override
            public void onVolleyError(Boolean isTimeout, String errorMessage) {
                  if(listener!=null)
                      listener.onErrorLoading(errorMessage);
            }
        });
    }


    public static Loading create(Context context , PreferenceManager preferenceManager,LoadingInteractionListener listener){
        return new Loading(context,preferenceManager,listener);
    }


    // Stores the "rate" of the "tax_rates" object as the VAT, if present
    public void setVat(JSONObject result){
         // No exception leaves this method: a missing "tax_rates" keeps the old VAT, a non-numeric
         // rate is logged, and JSON errors are printed; a rate of "9" stores 9.0f.
         try{
             if(result.has("tax_rates")){
                 JSONObject tax =  result.getJSONObject("tax_rates");

                 try{
                     preferenceManager.setVat(Float.parseFloat(tax.getString("rate")));
                 }catch (NumberFormatException nfe){
                     if(nfe.getLocalizedMessage()!=null){
                         Config.makeLog(nfe.getLocalizedMessage());
                     }
                 }
             }
         }catch (JSONException je){
             je.printStackTrace();
         }
    }
}
