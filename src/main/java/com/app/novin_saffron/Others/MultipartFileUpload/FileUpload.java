/*
 * Sends a multipart POST in the background and turns the reply into a JSON object for a
 * VolleyListener. Callers fill the string and file maps and set the listener, then run execute
 * with the target URL as the only argument. doInBackground builds and sends the request and joins
 * the reply lines. onPostExecute parses the result on the main thread and calls exactly one of the
 * listener's methods.
 */
package com.app.novin_saffron.Others.MultipartFileUpload;

import android.os.AsyncTask;
import android.util.Log;

import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.Volley.VolleyListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUpload extends AsyncTask<String, Void, String> {

    /**
     * Part name to file. These are HashMaps, so fields and files are written in the map's
     * iteration order, not in the order they were added.
     */
    Map<String, File> dataParams = new HashMap<>();
    Map<String, String> stringParams = new HashMap<>();
    VolleyListener listener;

    @Override
    protected String doInBackground(String... params) {
        try {
            // params[0] is the URL given to execute.
            MultipartUtility multipart = new MultipartUtility(params[0], "UTF-8");

            if (!stringParams.isEmpty()) {
                // Text fields are all written before any file part.
                for (String key : stringParams.keySet()) {
                    String value = stringParams.get(key);
                    multipart.addFormField(key, value);
                }
            }

            for (String key : dataParams.keySet()) {
                File file = dataParams.get(key);
                multipart.addFilePart(key, file);
            }

            List<String> response = multipart.finish();

            String finalResponse = "";
            for (String line : response) {
                Config.makeLog("Upload Files Response:::" + line);
                // Lines are joined with no separator, so a reply split over lines is glued back
                // into one string before JSON parsing.
                finalResponse = finalResponse + line;
            }

            return finalResponse;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A failed upload returns null, which onPostExecute reports as a network error.
        return null;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        try {
            Config.makeLog("params: " + stringParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Three outcomes lead to onVolleyError: a null response, an IOException (which also
        // arrives as null), and a reply that is not a JSON object. Only a JSON reply reaches
        // onCompleteExecution.
        if (response != null && listener != null) {
            Config.makeLog(response);

            try {
                JSONObject jsonObject = new JSONObject(response);
                listener.onCompleteExecution(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onVolleyError(false, "Network error occurred. Please try again later.");
            }
        } else if (listener != null)
            listener.onVolleyError(false, "Network error occurred. Please try again later.");
    }

    public void addFileParam(String key, File file) {
        dataParams.put(key, file);
    }

    public void addStringParam(String key, String value) {
        stringParams.put(key, value);
        Log.v("testbbb",""+stringParams);
    }

    public void setListener(VolleyListener listener) {
        this.listener = listener;
    }
}
