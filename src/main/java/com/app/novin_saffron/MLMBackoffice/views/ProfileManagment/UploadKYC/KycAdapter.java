/*
 * Shows a list of uploaded KYC documents, each built from one server JSON record through addItem.
 * Each row shows the document name, the status (with the reason added for a rejected item) and up
 * to two file names. The view icons start ViewKycDocActivity with the file name shown in that row,
 * and the delete button passes the row's item to the listener. dataList is shared by binding and
 * by the click handler, which reads it by adapter position.
 */
package com.app.novin_saffron.MLMBackoffice.views.ProfileManagment.UploadKYC;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KycAdapter extends RecyclerView.Adapter<KycAdapter.VH> {

  /**
   * Filled only by addItem and emptied by clear; onClick indexes it by adapter position, so it
   * must match what is displayed.
   */
  private List<Kycitems> dataList = new ArrayList<>();

  /**
   * Parses one record into a Kycitems and appends it. If the constructor throws a JSONException,
   * the record is dropped after its trace is printed, and the list is still refreshed. Returns
   * this so calls can be chained.
   */
  KycAdapter addItem(JSONObject jsonObject) {
    try {
      dataList.add(new Kycitems(jsonObject));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Rebinds every row on each add, so loading n records triggers n full refreshes.
    notifyDataSetChanged();
    return this;
  }

  private Context context;
  private KycListener kycListener;

  /**
   * The listener receives delete requests; the context starts the viewer activity from row clicks.
   */
  public KycAdapter(KycListener kycListener, Context context) {
    this.context = context;
    this.kycListener = kycListener;
  }

  @NonNull
  @Override
  public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new VH(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layout_kyc_documents, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull VH holder, int position) {
    holder.setData(dataList.get(position));
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  public void clear() {
    dataList.clear();
    notifyDataSetChanged();
  }

  /**
   * Holds one row's views and handles clicks for the delete button and both view icons, telling
   * them apart by view id.
   */
  public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView lDocumentTv,
        rDocumentTv,
        lStatusTv,
        rStatusTv,
        doc1TV,
        doc2TV,
        bt_view,
        bt_delete;
    private View doc1Layout, doc2Layout;

    public VH(@NonNull View view) {
      super(view);
      lDocumentTv = view.findViewById(R.id.lDocumentTv);
      rDocumentTv = view.findViewById(R.id.rDocumentTv);

      lStatusTv = view.findViewById(R.id.lStatusTv);
      rStatusTv = view.findViewById(R.id.rStatusTv);

      doc1TV = view.findViewById(R.id.doc1TV);
      doc2TV = view.findViewById(R.id.doc2TV);
      doc1Layout = view.findViewById(R.id.doc1Layout);
      doc2Layout = view.findViewById(R.id.doc2Layout);

      bt_delete = view.findViewById(R.id.bt_delete);

      // Labels use the light face and values use the regular face.
      doc1TV.setTypeface(MyApplication.fontLight);
      doc2TV.setTypeface(MyApplication.fontLight);

      lDocumentTv.setTypeface(MyApplication.fontLight);
      lStatusTv.setTypeface(MyApplication.fontLight);

      rDocumentTv.setTypeface(MyApplication.fontRegular);
      rStatusTv.setTypeface(MyApplication.fontRegular);

      bt_delete.setOnClickListener(this);
      ImageView docView1IV = view.findViewById(R.id.docView1IV);
      ImageView docView2IV = view.findViewById(R.id.docView2IV);
      docView1IV.setOnClickListener(this);
      docView2IV.setOnClickListener(this);
    }

    /**
     * Holders are reused, so every field that differs between items is set again here.
     */
    void setData(Kycitems items) {

      rDocumentTv.setText(items.getDocumentName());

      rStatusTv.setText(items.getStatus());

      // For a rejected item, the plain status just set is replaced with the status plus the
      // reason.
      if (items.getStatus().equalsIgnoreCase("Rejected")) {

        rStatusTv.setText(spanableStatusWithReason(items.getStatus(), items.getReason()));
      }

      JSONArray listOfFiles = items.getFilesArray();

      // Cleared first because a recycled row would otherwise keep the previous item's file names
      // when this item's files array is empty.
      doc1TV.setText("");
      doc2TV.setText("");

      try {

        // An empty files array throws here. The catch leaves both rows blank.
        doc1TV.setText(listOfFiles.getString(0));

        // The second row is shown for two or more files. Any third entry is never displayed.
        if (listOfFiles.length() >= 2) {

          doc2Layout.setVisibility(View.VISIBLE);
          doc2TV.setText(listOfFiles.getString(1));
        } else {
          doc2Layout.setVisibility(View.GONE);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    /**
     * Builds "status\n(reason )". The span runs from the end of the first line to the end, so only
     * the bracketed reason is drawn at 70% size. For "Rejected" and "blurry", the text is
     * "Rejected\n(blurry )" and the span starts at index 9.
     */
    private SpannableString spanableStatusWithReason(String s1, String s2) {

      String string1 = s1 + "\n";
      String string2 = "(" + s2 + " )";
      String string3 = string1 + string2;

      SpannableString word = new SpannableString(string3);
      word.setSpan(
          new RelativeSizeSpan(0.7f),
          string1.length(),
          string3.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      return word;
    }

    @Override
    public void onClick(View view) {
      // NO_POSITION is returned while a row is being removed or the data has changed but not yet
      // been laid out; the click is ignored rather than indexing dataList with -1.
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) return;
      Kycitems kycitems = dataList.get(position);
      switch (view.getId()) {

        case R.id.bt_delete:
          if (kycListener != null) kycListener.deleteData(kycitems);
          break;
        case R.id.docView1IV:
          Intent intent = new Intent(context, ViewKycDocActivity.class);
          // Passes the bare file name as displayed; ViewKycDocActivity adds its base document
          // address in front of it.
          intent.putExtra("url", doc1TV.getText().toString());
          context.startActivity(intent);
          break;
        case R.id.docView2IV:
          Intent intentDoc2 = new Intent(context, ViewKycDocActivity.class);
          intentDoc2.putExtra("url", doc2TV.getText().toString());
          context.startActivity(intentDoc2);
          break;
      }
    }
  }
}
