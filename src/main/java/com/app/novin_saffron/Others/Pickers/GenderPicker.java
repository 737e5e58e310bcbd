/*
 * Builds and shows a dialog with two rows, Male and Female, each with an icon and a check mark.
 * The constructor creates the data, inflates the rows into a vertical layout and shows the dialog
 * at once. setSelection and setListener therefore act on a dialog that is already visible. Tapping
 * a row dismisses the dialog and passes that row's GenderItem to the listener.
 */
package com.app.novin_saffron.Others.Pickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class GenderPicker implements View.OnClickListener {

    private Context context;

    private List<GenderItem> dataList;
    /**
     * Row views kept parallel to dataList, so setSelection can find the row for index i.
     */
    private List<View> views;

    private AlertDialog alertDialog;

    private GenderSelectionListener listener;

    /**
     * Never assigned by this class; the selection shown comes from setSelection.
     */
    private String selectionId;

    public GenderPicker(Context context) {
        this.context = context;

        initData();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        inflateItem(itemLayout);

        builder.setView(itemLayout);

        alertDialog = builder.show();
    }

    public GenderPicker setListener(GenderSelectionListener listener) {
        this.listener = listener;

        return this;
    }

    /**
     * Matches the title case-insensitively, for example "male" checks the Male row. It only sets
     * the check icon and does not change GenderItem.isSelected.
     */
    public GenderPicker setSelection(String genderType) {
        for (int i = 0; i < dataList.size(); i++) {
            String gender = dataList.get(i).getTitle();

            if (gender.equalsIgnoreCase(genderType)) {
                AppCompatImageView selectionIV = views.get(i).findViewById(R.id.selectionIV);
                selectionIV.setImageResource(R.drawable.ic_check_circle_24dp);
            }
        }

        return this;
    }

    private void initData() {
        views = new ArrayList<>();
        // Two null slots make views.get(i) return null on the first pass, which forces inflation.
        views.add(null);
        views.add(null);

        dataList = new ArrayList<>();
        dataList.add(new GenderItem("M", "Male").setIconResource(R.drawable.ic_male_24));
        dataList.add(new GenderItem("F", "Female").setIconResource(R.drawable.ic_female_24));
    }

    private void inflateItem(LinearLayout parentView) {
        for (int i = 0; i < dataList.size(); i++) {
            GenderItem genderItem = dataList.get(i);

            View itemView = views.get(i);

            if (itemView == null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.layout_gender_item, null);
            }

            AppCompatImageView selectionIV = itemView.findViewById(R.id.selectionIV);
            AppCompatImageView iconIV = itemView.findViewById(R.id.iconIV);
            TextView titleTV = itemView.findViewById(R.id.titleTV);

            titleTV.setText(genderItem.getTitle());
            iconIV.setImageResource(genderItem.getIconResource());
            // Items start unselected, so every row first shows the unchecked icon.
            selectionIV.setImageResource(genderItem.isSelected() ? R.drawable.ic_check_circle_24dp : R.drawable.ic_uncheck_24dp);
            titleTV.setTypeface(MyApplication.fontSemiBold);

            // The tag stores the row's index into dataList; onClick reads it back to pick the
            // item.
            itemView.setTag(i);
            itemView.setOnClickListener(this);

            // This inserts rather than replaces. After the loop the list is [row0, row1, null,
            // null], so indexes 0 and 1 still point at the rows.
            views.add(i, itemView);

            parentView.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();

        if (listener != null)
            listener.onSelectGender(dataList.get((int) v.getTag()));
    }

    public static GenderPicker create(Context context) {
        return new GenderPicker(context);
    }
}
