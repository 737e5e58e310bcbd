/*
 * Collects a star rating, a name and review text, and posts them to the "api/product/addreviews"
 * route. onClickSubmit runs validation, which reads the inputs into fields that _submitReview then
 * sends, so validation must come first. On success a dialog that cannot be dismissed by cancelling
 * thanks the user, and its OK button closes the screen. A false status or a request error shows a
 * generic toast.
 */
package com.app.novin_saffron.OpenCart.UI.ProductReview;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RateProductActivity extends CoreActivity {


    private RatingBar ratingBar;
    private TextView submitBT;
    private TextInputLayout yourNameTL,yourReviewTL;
    private EditText yourNameET,yourReviewET;
    /**
     * Filled by validation and read by _submitReview; they hold nothing useful until validation
     * has run.
     */
    private String userName="",review="",productId="";
    private int rating;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_rate_review);

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.rate_product));
        Utilities.setCustomTitleFont(context,toolbar);
        initViews();
        // Read from the intent; it is sent unchanged as "product_id".
        productId=getIntent().getStringExtra("product_id");
    }

    @Override
    public void initViews() {
        super.initViews();
        ratingBar=findViewById(R.id.ratingBar);
        submitBT=findViewById(R.id.submitBT);
        yourNameTL=findViewById(R.id.yourNameTL);
        yourReviewTL=findViewById(R.id.yourReviewTL);
        yourNameET=findViewById(R.id.yourNameET);
        yourReviewET=findViewById(R.id.yourReviewET);

        yourNameTL.setTypeface(MyApplication.fontRegular);
        yourReviewTL.setTypeface(MyApplication.fontRegular);
        yourNameET.setTypeface(MyApplication.fontRegular);
        yourReviewET.setTypeface(MyApplication.fontRegular);
        submitBT.setTypeface(MyApplication.fontRegular);
    }

    public void onClickSubmit(View view) {
        if(validation()){
            _submitReview();
        }
    }

    /**
     * Checks both rules without stopping early, so a missing rating and bad review text are
     * reported together; returns false if either fails.
     */
    public boolean validation(){
        boolean status=true;
        // The cast drops fractions, so 3.5 stars becomes 3; 0 means no star was chosen.
        rating=(int)ratingBar.getRating();
        userName=yourNameET.getText().toString();
        review=yourReviewET.getText().toString();
        if(rating==0) {
            Toast.makeText(context,R.string.please_select_review_rating,Toast.LENGTH_SHORT).show();
            status=false;
        }
        // Accepts 25 to 1000 characters inclusive, so 24 fails and so does 1001. The name field is
        // never checked.
        if(review.length()>=25 && review.length()<=1000) {
            yourReviewTL.setErrorEnabled(false);
        }
        else{
            status=false;
            yourReviewTL.setErrorEnabled(true);
            // The same message is shown when the text is too long as when it is too short.
            yourReviewTL.setError(getString(R.string.minimun_25_charecter_required));
        }
        return status;
    }

    public void _submitReview(){
        HashMap<String,String> params=new HashMap<>();
        params.put("product_id",productId);
        params.put("name",userName);
        params.put("text",review);
        params.put("rating",rating+"");
        showProgress();
        new VolleyRequest(context,params)
                .setRoute("api/product/addreviews")
                .POST(new VolleyListener() {
                    @Override
                    public void onCompleteExecution(JSONObject response) throws JSONException {
                        hideProgress();
                        // A false status takes the same path as a failed request.
                        if(response.getBoolean("status")){
                            CustomAlert customAlert=new CustomAlert(context);
                            customAlert
                                    .setCancelable(false)
                                    .setMessage(getString(R.string.thankyou_for_your_review))
                                    .setOkButton(getString(R.string.ok), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            customAlert.dismiss();
                                            // The dialog is dismissed before the activity
                                            // finishes, so it is not left attached to a closing
                                            // window.
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                        else
                            onVolleyError(false,"");
                    }

                    @Override
                    public void onVolleyError(Boolean status, String message) {
                        hideProgress();
                        // The server message is ignored; the user always sees the generic internal
                        // error text.
                        Toast.makeText(context,getString(R.string.internal_error),Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
