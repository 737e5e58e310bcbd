/*
 * Shows the signed-in member's profile and lets them replace their profile photo. The profile
 * request starts when the view is inflated, and the JSON it returns is kept in userDetail.
 * userDetail is passed as text to each detail screen, and those screens may hand back an updated
 * copy. Changing the photo runs in order: a storage permission check, a gallery pick, a circular
 * preview in which the edit icon is swapped for a confirm icon, and a multipart upload on confirm.
 * After the upload the profile is either reloaded or the server's last photo is shown again.
 */
package com.app.novin_saffron.MLMBackoffice.views.V10Profile;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.CircleTransform;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.MultipartFileUpload.FileUpload;
import com.app.novin_saffron.Others.MultipartFileUpload.PathUtil;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNewProfile extends CoreFragment {
    /**
     * REQ_PICK_FROM_CAMERA is handled in onActivityResult, but only the gallery code is issued by
     * selectImage.
     */
    private static final int REQ_PICK_FROM_CAMERA = 234;
    private static final int REQ_PICK_FROM_GALLERY = 235;
    /**
     * One request code serves all five detail screens that can return data, so onActivityResult
     * does not need to know which screen replied.
     */
    private static final int REQ_REFRESH_LIST = 100;
    LinearLayout bankInfoLL;
    LinearLayout contactInfoLL;
    ImageView edit;
    ImageView editconfirm;
    /**
     * Set from the resolved gallery path or by processImage, sent as the "image" part of the
     * upload, and reset to null when the upload fails.
     */
    File profileImageFile;
    TextView ranknameTV;
    LinearLayout personalInfoLL;
    LinearLayout paymentDetailsLL;
    LinearLayout socialProfileLL;
    LinearLayout sponsorInfoLL;
    /**
     * Holds the "data" object of the last successful profile response and stays null until then.
     * While it is null, the "" + userDetail extras carry the text "null".
     */
    JSONObject userDetail;
    ImageView userImage;
    TextView usernameTV;
    private OnFragmentInteractionListener mListener;
    boolean status = true;
    /**
     * Non-null only after a pick has produced a file path; the confirm button uploads only in that
     * state.
     */
    String imageFileName = null;

    /**
     * Builds the fragment with an empty argument Bundle.
     */
    public static FragmentNewProfile newInstance(String param1, String param2) {
        FragmentNewProfile fragment = new FragmentNewProfile();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds every view and click handler once the layout exists, because onCreateView only
        // inflates it.
        onCreateLoad(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_profile, container, false);
        // The request starts before onViewCreated binds the views. Its callbacks use userImage and
        // expect the binding to have happened by the time the response is delivered.
        _getProfileData();
        return view;
    }

    private void onCreateLoad(View view) {
        this.sponsorInfoLL = (LinearLayout) view.findViewById(R.id.sponsorinfoLL);
        this.personalInfoLL = (LinearLayout) view.findViewById(R.id.personalinfoLL);
        this.contactInfoLL = (LinearLayout) view.findViewById(R.id.contactinfo);
        this.bankInfoLL = (LinearLayout) view.findViewById(R.id.bankinfoLL);
        this.paymentDetailsLL = (LinearLayout) view.findViewById(R.id.paymentinfoLL);
        this.socialProfileLL = (LinearLayout) view.findViewById(R.id.socialprofileLL);
        this.usernameTV = (TextView) view.findViewById(R.id.username);
        this.ranknameTV = (TextView) view.findViewById(R.id.rankname);
        this.edit = (ImageView) view.findViewById(R.id.edit);
        this.editconfirm = (ImageView) view.findViewById(R.id.editconfirm);
        this.userImage = (ImageView) view.findViewById(R.id.userPhotoImageViewProfile);
        // Name and rank come from cached preferences, so they appear at once without waiting for
        // the network.
        this.usernameTV.setText(this.mlmPreferenceManager.getUsername());
        this.ranknameTV.setText(this.mlmPreferenceManager.getUserRank());
        // Sponsor info is opened without a request code, so nothing that screen returns can
        // replace userDetail.
        this.sponsorInfoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SponsorInfoActivity.class);
                intent.putExtra("userDetail", "" + userDetail);
                startActivity(intent);
            }
        });
        // These screens are opened with REQ_REFRESH_LIST, so a RESULT_OK reply with a "userDetail"
        // extra replaces the cached profile JSON.
        this.personalInfoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                intent.putExtra("userDetail", "" + userDetail);
                startActivityForResult(intent, REQ_REFRESH_LIST);
            }
        });
        this.contactInfoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContactInfoActivity.class);
                intent.putExtra("userDetail", "" + userDetail);
                Constants.makeLog("userDetail" + userDetail);
                startActivityForResult(intent, REQ_REFRESH_LIST);
            }
        });
        this.bankInfoLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BankInfoActivity.class);
                intent.putExtra("userDetail", "" + userDetail);
                startActivityForResult(intent, REQ_REFRESH_LIST);
            }
        });
        this.paymentDetailsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PaymentDetailsActivity.class);
                intent.putExtra("userDetail", "" + userDetail);
                startActivityForResult(intent, REQ_REFRESH_LIST);
            }
        });
        this.socialProfileLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SocialProfileActivity.class);
                intent.putExtra("userDetail", "" + userDetail);
                startActivityForResult(intent, REQ_REFRESH_LIST);
            }
        });

        // With permission held and status true, the picker opens. Otherwise permission is
        // requested with code 100 and nothing else happens on this tap, so the picker opens on a
        // later tap once the permission is granted.
        this.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permissionCheckMarshmallow()) {
                    if (status) {
                        selectImage();
                    }
                    return;
                }
                askForPermission(100);
            }
        });
        this.editconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops an upload from being sent before any image has been picked.
                if (imageFileName != null) {
                    _ImageUpload();
                }
            }
        });
    }

    /**
     * True only when READ_EXTERNAL_STORAGE is already granted; the gallery path is read as a file,
     * so this permission is needed.
     */
    private boolean permissionCheckMarshmallow() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void askForPermission(int requestCode) {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    /**
     * Offers a single choice, so index 0 is the only item that can be clicked and it opens the
     * system image picker. Dismissing the dialog does nothing.
     */
    private void selectImage() {
        CharSequence[] items = new CharSequence[]{getString(R.string.coose_from_gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQ_PICK_FROM_GALLERY);
                }

            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Any result other than RESULT_OK is ignored, so cancelling a detail screen or the picker
     * leaves both the state and the preview unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A reply that fails to parse is only logged, and the previous userDetail stays in
            // place.
            if (requestCode == REQ_REFRESH_LIST && data != null && data.hasExtra("userDetail")) {
                try {
                    this.userDetail = new JSONObject(data.getStringExtra("userDetail"));
                    Constants.makeLog(this.userDetail.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Bitmap bmp = null;
            // Both pick codes share the checks for null intent data and null bitmap, and each
            // failure shows the same "selection failed" toast.
            if (requestCode == REQ_PICK_FROM_CAMERA || requestCode == REQ_PICK_FROM_GALLERY) {

                if (data == null) {
                    Toast.makeText(this.context, getString(R.string.image_selection_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                String path = null;
                if (requestCode == REQ_PICK_FROM_CAMERA) {
                    // The camera branch takes the bitmap from the "data" extra. It does not write
                    // a file, so profileImageFile and imageFileName stay unchanged on this path.
                    bmp = (Bitmap) data.getExtras().get("data");
                } else if (requestCode == REQ_PICK_FROM_GALLERY && data != null) {
                    Uri uri = data.getData();

                    try {
                        // Turns the content URI into a filesystem path. A null path ends
                        // processing before any field is changed.
                        path = PathUtil.getPath(this.context, uri);
                        if (path == null) {
                            Toast.makeText(this.context, getString(R.string.image_selection_failed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        this.profileImageFile = new File(path);
                        // The path is resolved again so a size-reduced bitmap can be decoded for
                        // the preview, while the file at the original path is what gets uploaded.
                        bmp = Utilities.makeBitmapReduced(PathUtil.getPath(this.context, uri), getActivity());
                        this.imageFileName = this.profileImageFile.getAbsolutePath();
                        // Shows the circular preview and hides edit behind confirm, so the next
                        // tap uploads instead of picking again.
                        this.userImage.setImageBitmap(new CircleTransform().transform(bmp));
                        this.edit.setVisibility(View.INVISIBLE);
                        this.editconfirm.setVisibility(View.VISIBLE);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // Catches a URISyntaxException in the gallery branch (bmp stays null) and a camera
                // result that had no "data" extra.
                if (bmp == null) {
                    Toast.makeText(this.context, getString(R.string.image_selection_failed), Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        }
    }

    /**
     * Saves the bitmap to "temp_profile.jpg" and points both upload fields at that file. When
     * isCropped is true it returns before doing anything.
     */
    private void processImage(Bitmap bmp, boolean isCropped) {
        if (isCropped) {
            return;
        }
        try {
            this.profileImageFile = Utilities.getFileFromBitmap(getActivity(), bmp, "temp_profile.jpg");
            this.imageFileName = this.profileImageFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            Constants.makeLog("tes" + e.getMessage());
        }
        this.userImage.setImageBitmap(new CircleTransform().transform(bmp));
    }

    /**
     * Every path out of the two callbacks calls hideProgress, which pairs with the showProgress
     * call here.
     */
    private void _ImageUpload() {
        showProgress();
        FileUpload aSyncTaskForm = new FileUpload();
        // If no file is set, the request still goes out with only the string fields.
        if (this.profileImageFile != null) {
            aSyncTaskForm.addFileParam("image", this.profileImageFile);
        }
        // The name is seven random characters, then the current millisecond count, then ".jpg",
        // for example "aB3xK9q" followed by the digits and ".jpg".
        String imageName = generateRandomString() + String.valueOf(System.currentTimeMillis()) + ".jpg";
        aSyncTaskForm.addStringParam("image_name", imageName);
        aSyncTaskForm.addStringParam("inf_token", this.mlmPreferenceManager.getInfToken());
        aSyncTaskForm.addStringParam("admin_username", this.mlmPreferenceManager.getAdminUserName());
        aSyncTaskForm.addStringParam("user_name", this.mlmPreferenceManager.getUsername());
        aSyncTaskForm.addStringParam("from_mobile", "true");
        Constants.makeLog("tr..u" + imageName + this.preferenceManager.getUsername() + this.mlmPreferenceManager.getAdminUserName());
        aSyncTaskForm.setListener(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                try {
                    // On success the buttons are reset and the profile is fetched again, which
                    // reloads userImage from the server's new photo name.
                    if (response.getBoolean("status")) {
                        hideProgress();
                        Toast.makeText(context, "Profile Picture Updated Successfully!!", Toast.LENGTH_SHORT).show();
                        editconfirm.setVisibility(View.INVISIBLE);
                        edit.setVisibility(View.VISIBLE);
                        _getProfileData();
                        return;
                    }
                    hideProgress();
                    // A false status goes to the same error handler as a network failure, so both
                    // restore the previous photo.
                    onVolleyError(false, response.getString("message"));
                } catch (JSONException e) {
                    // Reached when "status" is missing. If "message" is also missing, getString
                    // throws again and the JSONException leaves onCompleteExecution.
                    hideProgress();
                    Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                hideProgress();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                // Drops the picked file and reloads the last server photo. When userDetail or its
                // "details" is absent, an empty file name is used and Picasso's error drawable is
                // the expected result.
                profileImageFile = null;
                JSONObject details = userDetail == null ? null : userDetail.optJSONObject("details");
                String photo = details == null ? "" : details.optString("profile_photo");
                Picasso.get().load("http://mlm-server.example/uploads/images/profile_picture/" + photo).transform(new CircleTransform()).error(R.drawable.support_man).into(userImage);
                editconfirm.setVisibility(View.INVISIBLE);
                edit.setVisibility(View.VISIBLE);

            }
        });
        // The upload runs only after every parameter and the listener are in place.
        aSyncTaskForm.execute("https://mlm-server.example/backoffice/mobile/member/uploadImage");
    }

    /**
     * Builds seven characters, each taken from the alphabet at an index drawn by getRandomNumber.
     */
    public String generateRandomString() {
        StringBuffer randStr = new StringBuffer();
        for (int i = 0; i < 7; i++) {
            randStr.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt(getRandomNumber()));
        }
        return randStr.toString();
    }

    // Index into the 62-character alphabet, uniformly distributed.
    private int getRandomNumber() {
        return new Random().nextInt(62);
    }

    /**
     * Used for the first load and again after a successful upload. It posts the base parameters
     * stored in preferences.
     */
    public void _getProfileData() {
        HashMap<String, String> mlmBaseParams = this.preferenceManager.getMLMBaseParams();
        showProgress();
        new VolleyRequest(this.context, "https://mlm-server.example/backoffice/mobile/profile/get_profile_data", mlmBaseParams).POST(new VolleyListener() {
            @Override
            public void onCompleteExecution(JSONObject response) throws JSONException {
                // On success it caches the photo name in preferences and loads it into userImage
                // as a circle, with a fallback drawable on error.
                if (response.getBoolean("status")) {
                    hideProgress();
                    userDetail = response.getJSONObject("data");
                    // A missing "details" or "profile_photo" throws here, after hideProgress has
                    // already run.
                    JSONObject object = userDetail.getJSONObject("details");
                    mlmPreferenceManager.setUserPhoto(object.getString("profile_photo"));
                    Picasso.get().isLoggingEnabled();
                    Picasso.get().load("http://mlm-server.example/uploads/images/profile_picture/" + object.getString("profile_photo")).transform(new CircleTransform()).error(R.drawable.support_man).into(userImage);
                    Constants.makeLog("prof 123 :http://mlm-server.example/uploads/images/profile_picture/" + object.getString("profile_photo"));
                    return;
                }
                // A false status shows the server's message in an alert through the handler below.
                onVolleyError(false, response.getString("message"));
                hideProgress();
            }

            @Override
            public void onVolleyError(Boolean status, String message) {
                CustomAlert.createAlert(context, message);
                hideProgress();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.imageFileName != null) {
            return;
        }
    }


    /**
     * The type of the mListener field: a host callback that receives a Uri.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
