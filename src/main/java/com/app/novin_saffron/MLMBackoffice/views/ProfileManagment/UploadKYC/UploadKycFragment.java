/*
 * Screen for uploading KYC documents and managing the ones already uploaded. Once the view exists,
 * it wires the category spinner and the document list, then requests categories and uploaded
 * documents without waiting for either. The spinner callback stores the chosen category in
 * categoryId, and each file picked through the system picker is appended to fileList and listed by
 * name. Upload sends every picked file with the category in one multipart request, then clears the
 * selection and reloads the list. Delete asks for confirmation, calls the server, and reloads the
 * list on success.
 */
package com.app.novin_saffron.MLMBackoffice.views.ProfileManagment.UploadKYC;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.Others.CustomSpinner.SimpleSpinnerAdapter;
import com.app.novin_saffron.MLMBackoffice.Others.CustomSpinner.SpinnerItem;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadKycFragment extends CoreFragment
    implements View.OnClickListener, AdapterView.OnItemSelectedListener, KycListener {
  private KycAdapter kycAdapter;
  private TextView noDataTV,
      tv_uploaededDocuments,
      selectedData_tv,
      chooseFile_tv;
  private Spinner upgradepackagename_sp;
  private ImageView removeFiles_iv;
  private RecyclerView rc_uploaededDocuments;
  /**
   * Files picked since the last clear, kept across picks so several go in one request. removeFiles
   * empties it after an upload result, on detach, or when the remove icon is tapped.
   */
  private List<File> fileList = new ArrayList<>();
  private SimpleSpinnerAdapter categoryAdapter;
  /**
   * Server id of the selected category; the placeholder entry has an empty id, which uploadData
   * treats as no selection.
   */
  private String categoryId = "";
  private TextView upload_bt;

  public UploadKycFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_upload_kyc, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onCreateLoad(view);
  }

  /**
   * Both adapters are set before the two requests start, because the request callbacks fill them.
   */
  private void onCreateLoad(View view) {
    rc_uploaededDocuments = view.findViewById(R.id.rc_uploaededDocuments);
    upgradepackagename_sp = view.findViewById(R.id.upgradepackagename_sp);
    removeFiles_iv = view.findViewById(R.id.removeFiles_iv);
    removeFiles_iv.setOnClickListener(this);
    upload_bt = view.findViewById(R.id.upload_bt);
    upload_bt.setOnClickListener(this);

    noDataTV = view.findViewById(R.id.noDataTV);
    noDataTV.setTypeface(com.app.novin_saffron.MyApplication.fontRegular);

    tv_uploaededDocuments = view.findViewById(R.id.tv_uploaededDocuments);
    tv_uploaededDocuments.setTypeface(com.app.novin_saffron.MyApplication.fontLight);

    selectedData_tv = view.findViewById(R.id.selectedData_tv);
    selectedData_tv.setTypeface(com.app.novin_saffron.MyApplication.fontLight);

    chooseFile_tv = view.findViewById(R.id.chooseFile_tv);
    chooseFile_tv.setTypeface(com.app.novin_saffron.MyApplication.fontLight);
    chooseFile_tv.setOnClickListener(this);

    kycAdapter = new KycAdapter(this, context);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
    rc_uploaededDocuments.setLayoutManager(mLayoutManager);
    rc_uploaededDocuments.setAdapter(kycAdapter);
    upgradepackagename_sp.setOnItemSelectedListener(this);

    categoryAdapter = new SimpleSpinnerAdapter(context);
    upgradepackagename_sp.setAdapter(categoryAdapter);

    // Each request shows and hides the progress indicator on its own.
    _getKycCategories();
    _getUploadedKycs();

    rc_uploaededDocuments.setFocusable(false);
    rc_uploaededDocuments.setNestedScrollingEnabled(false);
  }

  @Override
  public void onClick(View view) {

    switch (view.getId()) {
      // The permission request and the picker dialog start together; the picker does not wait for
      // the permission result.
      case R.id.chooseFile_tv:
        askForPermission();
        selectImage();
        break;
      case R.id.removeFiles_iv:
        removeFiles();
        break;
      case R.id.upload_bt:

        uploadData();
        break;
    }
  }

  /**
   * Empties the file list and its name display, and shows the choose-file control again after
   * onActivityResult may have hidden it.
   */
  private void removeFiles() {
    fileList.clear();
    selectedData_tv.setText("");
    chooseFile_tv.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDetach() {
    // Files picked earlier are therefore not carried over when the fragment is attached again.
    removeFiles();
    super.onDetach();
  }

  private void uploadData() {

    // An empty id means the placeholder spinner entry is selected.
    if (categoryId.equalsIgnoreCase("") || categoryId.length() == 0) {

      Toast.makeText(context, getString(R.string.please_select_category), Toast.LENGTH_SHORT)
          .show();
    } else if (fileList.size() < 1) {
      Toast.makeText(context, getString(R.string.please_select_atleast_one_file), Toast.LENGTH_SHORT)
          .show();
    } else {
      _uploadFile();
    }
  }

  /**
   * The document option opens the system picker with request code 2002, which onActivityResult
   * matches. Tapping outside does not close the dialog, so the user must choose an option.
   */
  private void selectImage() {
    final CharSequence[] options =
        new CharSequence[] {
          getString(R.string.choose_from_documents), getString(R.string.cancel)
        };
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.select_document);
    builder.setItems(
        options,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int item) {
            if (options[item].equals(getString(R.string.choose_from_documents))) {
              String[] mimeTypes = {"application/pdf", "image/png", "image/jpeg", "image/jpg"};
              Intent intent;
              if (Build.VERSION.SDK_INT < 19) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
              } else {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
              }
              if (Build.VERSION.SDK_INT >= 19) {
                intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                if (mimeTypes.length > 0) {
                  intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                }
              } else {
                // Below API 19, the types are joined with "|" and the trailing separator is cut,
                // giving "application/pdf|image/png|image/jpeg|image/jpg".
                String mimeTypesStr = "";
                for (String mimeType : mimeTypes) {
                  mimeTypesStr += mimeType + "|";
                }
                intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
              }

              startActivityForResult(intent, 2002);
            } else if (options[item].equals(getString(R.string.cancel))) {
              dialog.dismiss();
            }
          }
        });
    builder.setCancelable(false);
    builder.show();
  }

  /**
   * Requests write storage with request code 545; onRequestPermissionsResult only forwards to the
   * superclass, so the outcome is not acted on here.
   */
  public void askForPermission() {
    ActivityCompat.requestPermissions(
        getActivity(), new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 545);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Uri uri = null;

    // Only successful results for request code 2002 are handled, and each pick is appended to
    // earlier picks rather than replacing them.
    if (resultCode == Activity.RESULT_OK && requestCode == 2002) {

      String path = null;
      uri = data.getData();

      try {
        // If the content URI cannot be turned into a file path, the pick is ignored and an error
        // message is shown.
        path = PathUtil.getPath(getActivity(), uri);
      } catch (URISyntaxException e) {
        e.printStackTrace();
      }

      if (path != null) {

        File file = new File(path);
        fileList.add(file);

        StringBuilder data_set = null;

        // Lists one name per line; picking "a.pdf" and then "b.png" shows "a.pdf\nb.png".
        for (File data1 : fileList) {
          if (data_set == null) {
            data_set = new StringBuilder();
            data_set.append(data1.getName());
          } else {
            data_set.append("\n");
            data_set.append(data1.getName());
          }
        }

        // The choose-file control stays visible after the first pick and is hidden from the
        // second, so at most two files can be picked before removeFiles shows it again.
        if (fileList.size() > 1) {
          chooseFile_tv.setVisibility(View.GONE);

        } else {
          chooseFile_tv.setVisibility(View.VISIBLE);
        }

        selectedData_tv.setText(data_set);
      } else {
        Toast.makeText(context, getString(R.string.internal_error), Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
    // Runs for every selection, including position 0, whose placeholder id is empty.
    categoryId = categoryAdapter.getId(position);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {}

  /**
   * Only asks for confirmation; the server call runs when the user taps yes, and _deleteKyc
   * refreshes the list on success.
   */
  @Override
  public void deleteData(Kycitems kycitems) {

    CustomAlert.create(context)
        .setCancelable(true)
        .setMessage(getString(R.string.are_you_sure))
        .setTitle("Delete?")
        .setCancelButton(getString(R.string.no), null)
        .setOkButton(
            getString(R.string.yes),
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                _deleteKyc(kycitems.getId());
              }
            })
        .show();
  }

  /**
   * Opens the viewer with the same "url" extra that the adapter rows pass: a bare file name.
   */
  @Override
  public void viewData(String kycitems) {
    Intent intent = new Intent(context, ViewKycDocActivity.class);
    intent.putExtra("url", kycitems);
    startActivity(intent);
  }

  // Api Methods

  private void _getKycCategories() {
    // Shows the progress indicator; both the success and the error callbacks hide it.
    showProgress();
    HashMap<String, String> postParam = preferenceManager.getMLMBaseParams();
    new VolleyRequest(
            context,
            "https://mlm-backoffice.example/backoffice/mobile/member/get_kyc_categories",
            postParam)
        .POST(
            new VolleyListener() {
              @Override
              public void onCompleteExecution(JSONObject responseObject) throws JSONException {
                hideProgress();
                if (responseObject.getBoolean("status")) {
                  JSONArray jsonArray = responseObject.getJSONArray("data");

                  // Placeholder with an empty id, so position 0 means no category.
                  categoryAdapter.addItem(
                      new SpinnerItem(getString(R.string.select_category), ""));
                  if (jsonArray.length() > 0)
                    for (int i = 0; i < jsonArray.length(); i++) {
                      // A record missing "category" or "id" is skipped; the spinner is notified
                      // after each record.
                      try {
                        JSONObject object = jsonArray.getJSONObject(i);
                        categoryAdapter.addItem(
                            new SpinnerItem(object.getString("category"), object.getString("id")));
                      } catch (JSONException e) {
                        e.printStackTrace();
                      }
                      categoryAdapter.notifyDataSetChanged();
                    }
                } else {
                  // A false status takes the same path as a network failure and shows the server's
                  // message.
                  onVolleyError(false, responseObject.getString("message"));
                }
              }

              @Override
              public void onVolleyError(Boolean easyVolley, String err) {
                hideProgress();
                Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
              }
            });
  }

  private void _uploadFile() {

    showProgress();
    FileUpload fileUpload = new FileUpload();

    // Parts are named by their index in fileList, so two files give id_proof0 and id_proof1. A
    // null entry is skipped but still counted in kyc_count.
    for (int i = 0; i < fileList.size(); i++) {
      if (fileList.get(i) != null) {
        fileUpload.addFileParam("id_proof" + i, fileList.get(i));
      }
    }

    fileUpload.addStringParam("category", categoryId);
    fileUpload.addStringParam("kyc_count", fileList.size() + "");
    // Identity fields come from mlmPreferenceManager rather than from the base params used by the
    // other requests.
    fileUpload.addStringParam("inf_token", mlmPreferenceManager.getInfToken());
    fileUpload.addStringParam("admin_username", mlmPreferenceManager.getAdminUserName());
    fileUpload.addStringParam("user_name", mlmPreferenceManager.getUsername());
    fileUpload.addStringParam("from_mobile", "true");

    fileUpload.setListener(
        new VolleyListener() {
          @Override
          public void onVolleyError(Boolean easyVolley, String err) {
            hideProgress();
            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
            // The selection is cleared on failure too, so the user must pick the files again.
            removeFiles();
          }

          @Override
          public void onCompleteExecution(JSONObject responseObject) throws JSONException {
            hideProgress();
            // Cleared before the status is checked, so the selection is gone whether the server
            // accepts or rejects the upload.
            removeFiles();
            try {
              if (responseObject.getBoolean("status")) {
                // Success
                _getUploadedKycs();
              } else {
                onVolleyError(false, responseObject.getString("message"));
              }
            } catch (JSONException e) {
              hideProgress();
              onVolleyError(false, getString(R.string.internal_error));
              e.printStackTrace();
            }
          }
        });
    fileUpload.execute("https://mlm-backoffice.example/backoffice/mobile/member/upload_kyc");
  }

  /**
   * Shows the progress indicator; both the success and the error callbacks hide it.
   */
  private void _getUploadedKycs() {
    showProgress();
    HashMap<String, String> postData = preferenceManager.getMLMBaseParams();

    new VolleyRequest(
            context,
            "https://mlm-backoffice.example/backoffice/mobile/member/get_uploaded_kycs",
            postData)
        .POST(
            new VolleyListener() {
              @Override
              public void onCompleteExecution(JSONObject responseObject) throws JSONException {
                hideProgress();
                if (responseObject.getBoolean("status")) {
                  // Cleared only on a successful response, so a failed reload keeps the previous
                  // list visible.
                  kycAdapter.clear();
                  JSONArray jsonArray = responseObject.getJSONArray("data");
                  if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                      JSONObject object = jsonArray.getJSONObject(i);
                      kycAdapter.addItem(object);
                    }
                    // The empty-state text is shown only when the server returns an empty array.
                    noDataTV.setVisibility(View.GONE);
                  } else {
                    noDataTV.setVisibility(View.VISIBLE);
                  }
                } else {
                  onVolleyError(false, responseObject.getString("message"));
                }

              }

              @Override
              public void onVolleyError(Boolean easyVolley, String err) {
                hideProgress();
                Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
              }
            });
  }

  /**
   * Adds "kyc_id" to the base params. Success reloads the whole list rather than removing the row
   * locally.
   */
  private void _deleteKyc(String kyctId) {
    showProgress();
    HashMap<String, String> postData = preferenceManager.getMLMBaseParams();
    postData.put("kyc_id", kyctId);
    new VolleyRequest(
            context, "https://mlm-backoffice.example/backoffice/mobile/member/delete_kyc", postData)
        .POST(
            new VolleyListener() {
              @Override
              public void onCompleteExecution(JSONObject responseObject) throws JSONException {
                hideProgress();
                if (responseObject.getBoolean("status")) {
                  _getUploadedKycs();
                } else {
                  onVolleyError(false, responseObject.getString("message"));
                }
              }

              @Override
              public void onVolleyError(Boolean easyVolley, String err) {
                hideProgress();
                Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
              }
            });
  }
}
