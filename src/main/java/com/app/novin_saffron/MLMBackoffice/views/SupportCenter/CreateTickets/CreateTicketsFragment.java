/*
 * Support-ticket form with a subject, priority, category, message and an optional image
 * attachment. When the view is created it fetches the priority and category lists from the server
 * and fills both spinners, each with a placeholder at position 0, and each spinner listener
 * records the server id of the picked row. Submitting checks the fields in order, then sends the
 * ticket as a multipart upload when an attachment file was picked, or as a plain POST otherwise.
 * Picking an attachment needs permission to read storage and returns through onActivityResult,
 * which fills the attachment fields. A successful send clears the form and resets both spinners to
 * their placeholders.
 */
package com.app.novin_saffron.MLMBackoffice.views.SupportCenter.CreateTickets;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.MultipartFileUpload.FileUpload;
import com.app.novin_saffron.Others.MultipartFileUpload.PathUtil;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateTicketsFragment extends CoreFragment implements View.OnClickListener{

    /**
     * Spinner labels: index 0 is the placeholder and index k+1 is the kth server entry, which
     * lines up with priorityArray and categoryArray.
     */
    List<String> spArrayPriority   = new ArrayList<String>();
    List<String> spArrayCategory      = new ArrayList<String>();

    Spinner category_value_sp,priority_value_sp;
    TextView category_tv; EditText subject_value_et,messagetoadmin_value_et;
    TextView subject_tv,priority_tv;
    ArrayAdapter<String> prioritySpinnerAdapter,statusSpinnerAdapter,categorySpinnerAdapter;

    TextView messagetoadmin_tv;
    TextView addattachment_tv,addattachment_error_tv;

    Button addattachment_bt,submit_bt;
    /**
     * Request code that lets onActivityResult tell the attachment picker's result apart from other
     * results.
     */
    private static final int REQ_PICK_ATTACHMENT = 852;
    /**
     * Raw arrays from the lookup call, kept so that spinner positions can be turned back into
     * server ids.
     */
    private JSONArray priorityArray,categoryArray,statusArray;
    JSONObject listContent;
    /**
     * Server ids for the chosen category and priority, empty until a spinner selection fires; the
     * ticket requests send these ids, not the spinner labels.
     */
    String category = "";
    String priority = "";
    String statusdata = "";


    public CreateTicketsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateLoad(view);
    }

    /**
     * Binds the views, marks four labels as required and attaches the spinner listeners before the
     * lookup call fills the spinners.
     */
    private void onCreateLoad(View view) {

        subject_tv  =  (TextView)view.findViewById(R.id.subject_tv);
        Utility.setAsRequired(subject_tv);
        priority_tv  =  (TextView)view.findViewById(R.id.priority_tv);
        Utility.setAsRequired(priority_tv);
        messagetoadmin_tv  =  (TextView)view.findViewById(R.id.messagetoadmin_tv);
        Utility.setAsRequired(messagetoadmin_tv);
        addattachment_tv  =  (TextView)view.findViewById(R.id.addattachment_tv);
        addattachment_error_tv  =  (TextView)view.findViewById(R.id.addattachment_error_tv);
        category_tv  =  (TextView)view.findViewById(R.id.category_tv);
        Utility.setAsRequired(category_tv);



        priority_value_sp  = (Spinner)view.findViewById(R.id.priority_value_sp);
        priority_value_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner position i maps to array index i - 1, so position 2 (the second real
                // entry) reads priorityArray[1] and stores its id.
                try {
                    // position 0 is the "Select Priority" placeholder
                    priority = priorityArray.getJSONObject(i - 1).getString("id");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        category_value_sp = (Spinner)view.findViewById(R.id.category_value_sp);
        category_value_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same offset as priority, so position 1 reads categoryArray[0];
                // categories use the key cat_id rather than id.
                try {
                    // position 0 is the "Select Category" placeholder
                    category = categoryArray.getJSONObject(i - 1).getString("cat_id");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        subject_value_et =(EditText)view.findViewById(R.id.subject_value_et);
        messagetoadmin_value_et =(EditText)view.findViewById(R.id.messagetoadmin_value_et);




        ((TextView)view.findViewById(R.id.subject_tv)).setTypeface(MyApplication.fontLight);
        ((TextView)view.findViewById(R.id.priority_tv)).setTypeface(MyApplication.fontLight);
        ((TextView)view.findViewById(R.id.category_tv)).setTypeface(MyApplication.fontLight);
        ((TextView)view.findViewById(R.id.messagetoadmin_tv)).setTypeface(MyApplication.fontLight);
        ((TextView)view.findViewById(R.id.addattachment_tv)).setTypeface(MyApplication.fontLight);
        ((TextView)view.findViewById(R.id.addattachment_error_tv)).setTypeface(MyApplication.fontLight);


        addattachment_tv=(TextView)view.findViewById(R.id.addattachment_tv);
        addattachment_error_tv=(TextView)view.findViewById(R.id.addattachment_error_tv);


        // Loads both spinner lists; until the reply arrives the spinners have no adapter and
        // getSelectedItem returns null, which the submit check treats as the placeholder.
        _getPriorityAndType();







        addattachment_bt=(Button)view.findViewById(R.id.addattachment_bt);

        addattachment_bt.setOnClickListener(this);

        submit_bt=(Button)view.findViewById(R.id.submit_bt);
        submit_bt.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_create_tickets, container, false);
    }

    /**
     * Opens the gallery picker only when read-storage permission is already granted; otherwise
     * this tap only requests the permission, under code 100, and opens no picker.
     */
    private void selectDoc(int REQ_CODE) {
        boolean isStorage = permissionCheckMarshmallow();

        if (isStorage) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQ_CODE);
        } else
            askForPermission(100);
    }

    private void askForPermission(int REQ_CODE) {
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                REQ_CODE);
    }

    // Fetch external storage permission
    private boolean permissionCheckMarshmallow() {
        // Compares the result against PERMISSION_GRANTED, so any other result, including a denial,
        // returns false.
        int check = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        return (check == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so a cancelled picker leaves the
        // earlier attachment in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_PICK_ATTACHMENT && data != null) {
                // Cleared first so that a failed path lookup cannot go on with the previous pick's
                // path.
                path = null;
                try {
                    path = PathUtil.getPath(getContext(), data.getData());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (path != null) {

                    attachmentFile = new File(path);
                    // Adds a seven-character random prefix, so a picked photo.jpg might become
                    // aB3xYz9photo.jpg; that name is shown in the label and sent as image_name.
                    attachementName = generateRandomString()+attachmentFile.getName();
                    addattachment_tv.setText(attachementName);
                } else
                    Toast.makeText(getContext(), "Please select a valid document.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Attachment state filled by onActivityResult; a non-null attachmentFile sends the submit
     * through the multipart upload.
     */
    String path,attachementName;
    File attachmentFile;

    /**
     * Builds a seven-character string by drawing each character from CHAR_LIST on its own, so
     * repeats are possible; with 62 choices per position there are 62^7 possible strings.
     */
    public String generateRandomString() {
        StringBuffer randStr = new StringBuffer();
        for (int i = 0; i < 7; i++) {
            int number= getRandomNumber();
            char ch =CHAR_LIST.charAt(number);
            randStr.append(ch);
        }
        return randStr.toString();
    }

    /**
     * CHAR_LIST has 62 characters, so nextInt gives 0..61, each as likely.
     */
    private int getRandomNumber() {
        return new Random().nextInt(CHAR_LIST.length());

    }


    public void onClick(View v) {
        // Switch case to handle click event
        switch (v.getId()) {
            case R.id.addattachment_bt :
                selectDoc(REQ_PICK_ATTACHMENT);

                break;
            case R.id.submit_bt:


                // The local priority and category below are spinner labels, used only to detect
                // the placeholder; they shadow the id fields, and the requests send those fields.
                String subject = subject_value_et.getText().toString();
                // A null selection, as happens before the lookup call sets the adapter, is treated
                // like the placeholder, so validation stops there.
                String priority = priority_value_sp.getSelectedItem() == null ? "Select Priority" : priority_value_sp.getSelectedItem().toString();
                String category= category_value_sp.getSelectedItem() == null ? "Select Category" : category_value_sp.getSelectedItem().toString();
                String message = messagetoadmin_value_et.getText().toString();

                // Checks run in form order and stop at the first failure: subject, priority,
                // category, then message; a text field gets an inline error and focus, a spinner
                // gets a toast.
                if (subject.equals("")) {
                    subject_value_et.requestFocus();
                    subject_value_et.setError("Please enter the subject.");
                } else if (priority.equals("Select Priority")) {
                    Toast.makeText(context, "Please select the priority.", Toast.LENGTH_SHORT).show();
                } else if (category.equals("Select Category")) {
                    Toast.makeText(context, "Please select the category.", Toast.LENGTH_SHORT).show();
                } else if (message.equals("")) {
                    messagetoadmin_value_et.requestFocus();
                    messagetoadmin_value_et.setError("Please enter the message.");
                } else {
                    // The attachment is optional: with a picked file the ticket goes as multipart,
                    // otherwise as a plain form POST with the same fields.
                    if (attachmentFile != null) {
                        _createTickets();
                    }else {
                        _createTickets_withoutimage();
                    }
                }


        }
    }



    //api call for getting supporttype and category data
    private void _getPriorityAndType() {

        // Only the base MLM parameters are sent, and the reply is read for its priority and
        // category arrays.
        HashMap<String, String> postParams = mlmPreferenceManager.getMLMBaseParams();

        showProgress();
        VolleyRequest request = new VolleyRequest(context, "https://app.example/backoffice/mobile/member/serach_data", postParams);
        request.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                if(result.getBoolean("status"))
                {
                    hideProgress();

                    //Priority
                    if (result.length() > 0) {
                        // Each priority entry adds its priority text as a label, while its id
                        // stays in priorityArray for the spinner listener.
                        priorityArray = result.getJSONArray("priority");
                        // A new list replaces the field, so a repeated load never piles up old
                        // labels; the adapter below is built on this list.
                        spArrayPriority = new ArrayList<>();
                        spArrayPriority.clear();
                        spArrayPriority.add("Select Priority");

                        for (int i = 0; i < priorityArray.length(); i++) {
                            JSONObject tmpObj = priorityArray.getJSONObject(i);
                            spArrayPriority.add(tmpObj.getString("priority"));
                        }



                        prioritySpinnerAdapter = new ArrayAdapter<String>(getContext(),
                                android.R.layout.simple_spinner_item, spArrayPriority);
                        prioritySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        priority_value_sp.setAdapter(prioritySpinnerAdapter);


                        //Category


                        categoryArray = result.getJSONArray("category");
                        spArrayCategory = new ArrayList<>();
                        spArrayCategory.clear();
                        spArrayCategory.add("Select Category");

                        // Category labels come from cat_name, and the matching cat_id is read back
                        // through categoryArray when a row is selected.
                        for (int i = 0; i < categoryArray.length(); i++) {
                            JSONObject tmpObj = categoryArray.getJSONObject(i);
                            String role = tmpObj.getString("cat_name");
                            spArrayCategory.add(role);
                        }

                        categorySpinnerAdapter = new ArrayAdapter<String>(getContext(),
                                android.R.layout.simple_spinner_item, spArrayCategory);
                        categorySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        category_value_sp.setAdapter(categorySpinnerAdapter);



                    } else {
                        Toast.makeText(context, "No items to select.", Toast.LENGTH_SHORT).show();
                    }




                }
                else
                {
                    // A false status reuses the error callback, so the server message shows in the
                    // same alert as transport errors.
                    onVolleyError(false, result.getString("message"));
                    hideProgress();
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });
    }



    //create(send) tickets api call
    private void _createTickets() {

        showProgress();
        // Multipart body: the file and its prefixed name go in only when a file exists, followed
        // by the token, the usernames, the from_mobile flag, the chosen ids and the two texts.
        FileUpload upload = new FileUpload();
        if (attachmentFile != null)
        {
            upload.addFileParam("image", attachmentFile);
            upload.addStringParam("image_name", attachementName);
        }
        upload.addStringParam("inf_token", mlmPreferenceManager.getInfToken());
        upload.addStringParam("admin_username", mlmPreferenceManager.getAdminUserName());
        upload.addStringParam("user_name", mlmPreferenceManager.getUsername());
        upload.addStringParam("from_mobile", "true");

        upload.addStringParam("priority_id", priority);
        upload.addStringParam("category_id", category);
        upload.addStringParam("message", messagetoadmin_value_et.getText().toString());
        upload.addStringParam("subject", subject_value_et.getText().toString());

        upload.setListener(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                try {
                    // On success every field returns to its empty state, and clearing
                    // attachmentFile makes the next submit use the plain POST unless a new file is
                    // picked.
                    if (result.getBoolean("status")) {

                        subject_value_et.setText("");
                        // Position 0 is the placeholder label, so the next submit again requires
                        // both choices.
                        priority_value_sp.setSelection(0);
                        category_value_sp.setSelection(0);
                        addattachment_tv.setText(getResources().getString(R.string.no_file_selected));
                        attachmentFile = null;
                        messagetoadmin_value_et.setText("");

                        hideProgress();
                        CustomAlert.createAlert(context, result.getString("message"));
                    } else {

                        hideProgress();
                        CustomAlert.createAlert(context, result.getString("message"));
                    }
                } catch (JSONException e) {
                    hideProgress();
                    Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
        // The request starts only here, after all parameters and the listener are in place.
        upload.execute("https://app.example/backoffice/mobile/member/create_ticket");
    }


    //create(send) tickets api call
    private void _createTickets_withoutimage() {

        // Sends the same fields as the multipart path, but as form parameters on top of the base
        // MLM set, with no image fields.
        HashMap<String, String> postParams = mlmPreferenceManager.getMLMBaseParams();
        postParams.put("inf_token",  mlmPreferenceManager.getInfToken());
        postParams.put("admin_username",  mlmPreferenceManager.getAdminUserName());
        postParams.put("user_name",  mlmPreferenceManager.getUsername());
        postParams.put("from_mobile", "true");

        postParams.put("priority_id", priority);
        postParams.put("category_id", category);
        postParams.put("message", messagetoadmin_value_et.getText().toString());
        postParams.put("subject", subject_value_et.getText().toString());
        showProgress();
        VolleyRequest request = new VolleyRequest(context, "https://app.example/backoffice/mobile/member/create_ticket", postParams);
        request.POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject result) throws JSONException {
                // On success the text fields and spinners reset; the attachment label is left as
                // it is because no file was picked.
                if(result.getBoolean("status"))
                {
                    hideProgress();
                    subject_value_et.setText("");
                    priority_value_sp.setSelection(0);
                    category_value_sp.setSelection(0);

                    messagetoadmin_value_et.setText("");

                    hideProgress();
                    CustomAlert.createAlert(context, result.getString("message"));


                }
                else
                {
                    onVolleyError(false, result.getString("message"));
                    hideProgress();
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                CustomAlert.createAlert(context, message);
            }
        });
    }

    //you should change the order only .
    private static final String CHAR_LIST =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";


}
