/*
 * Shows one KYC file whose name arrives in the "url" extra. onCreate uses that name as the toolbar
 * title and appends it to the fixed upload folder address to form docUrl, then calls initViews,
 * which depends on docUrl. Names ending in ".pdf" load in the WebView through a hosted viewer
 * page, and the progress indicator is hidden when the page finishes. Any other name is loaded into
 * the ImageView with Picasso.
 */
package com.app.novin_saffron.MLMBackoffice.views.ProfileManagment.UploadKYC;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

public class ViewKycDocActivity extends CoreActivity {

  private ImageView imageViewIV;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view_kyc_doc);

    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    getSupportActionBar().setTitle(getIntent().getStringExtra("url"));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Must be assigned before initViews runs, since initViews chooses the viewer from this value's
    // ending.
    docUrl =
        "https://mlm-backoffice.example/uploads/images/document/kyc/"
            + getIntent().getStringExtra("url");

    initViews();
  }

  String docUrl = "";
  private WebView pdfView;

  @Override
  public void initViews() {
    super.initViews();

    imageViewIV = (ImageView) findViewById(R.id.imageViewIV);

    pdfView = (WebView) findViewById(R.id.pdfView);
    // JavaScript is enabled for the hosted viewer page loaded below.
    pdfView.getSettings().setJavaScriptEnabled(true);

    Constants.makeLog("test,,," + docUrl);

    // A ".pdf" extension selects the web viewer, e.g. "id.pdf". Every other name is loaded as an
    // image.
    if (docUrl.endsWith(".pdf")) {
      showProgress();
      imageViewIV.setVisibility(View.GONE);
      pdfView.setVisibility(View.VISIBLE);
      // PDFs are shown through the Google Docs viewer
      String pdf = "https://docs.google.com/gview?embedded=true&url=" + docUrl;
      pdfView.loadUrl(pdf);
      // Hides the progress indicator shown above once the viewer page finishes loading.
      pdfView.setWebViewClient(
          new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
              hideProgress();
            }
          });
    } else {
      imageViewIV.setVisibility(View.VISIBLE);
      pdfView.setVisibility(View.GONE);

      // The same refresh drawable is shown while the image loads and when it fails.
      Picasso.get()
          .load(docUrl)
          .placeholder(R.drawable.ic_refresh)
          .error(R.drawable.ic_refresh)
          .into(imageViewIV);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The up arrow enabled in onCreate behaves like back.
    if (id == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
}
