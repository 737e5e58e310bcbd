/*
 * Backs a spinner with its own list of entries, rendering each entry's value and mapping between
 * positions and ids. The list is typed as Object, but getView, getSelectionText, getId and
 * getPosition all cast entries to SpinnerItem, so only SpinnerItem instances may be added.
 * Position 0 is drawn in gray as a prompt and later positions in black. Neither addItem nor clear
 * notifies the spinner, so a redraw has to be requested separately.
 */
package com.app.novin_saffron.MLMBackoffice.Others.CustomSpinner;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleSpinnerAdapter extends ArrayAdapter {

    private Context context;

    private List<Object> contentList;

    public SimpleSpinnerAdapter(@NonNull Context context) {
        super(context, R.layout.custom_spinner_layout, R.id.titleTV);
        this.context = context;
        this.contentList = new ArrayList<>();
    }

    public void addItem(Object item) {
        this.contentList.add(item);
    }

    @Override
    public void clear() {
        this.contentList.clear();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry at position, or an empty string for any position outside the list,
        // negative ones included.
        for (int i = 0; i < this.contentList.size(); i++) {
            if (i == position) {
                return this.contentList.get(i);
            }
        }
        return "";
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, parent, false);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, parent, true);
    }

    private View getView(int position, ViewGroup parent, boolean isDropdown) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_spinner_layout, parent, false);
        TextView selection = v.findViewById(R.id.titleTV);
        selection.setTypeface(MyApplication.fontRegular);
        // Positions past the end keep the layout's default text but still receive a color below.
        if (position < this.contentList.size()) {
            SpinnerItem item = (SpinnerItem)this.contentList.get(position);
            selection.setText(item.value);
        }

        if (position == 0) {
            // Row 0 is treated as the prompt and is always gray, whatever its content.
            selection.setTextColor(Color.parseColor("#818181"));
        } else {
            selection.setTextColor(Color.BLACK);
        }
        return v;
    }

    public String getSelectionText(int position) {
        String value = "";

        // Positions at or past the end give an empty string instead of throwing; getId below
        // follows the same rule.
        if (this.contentList.size() > position) {
            value = ((SpinnerItem)this.contentList.get(position)).value;
        }

        return value;
    }

    public String getId(int position) {
        String value = "";
        if (this.contentList.size() > position) {
            value = ((SpinnerItem)this.contentList.get(position)).id;
        }

        return value;
    }

    public int getPosition(String id) {
        for (int i = 0; i < this.contentList.size(); i++) {
            SpinnerItem item = (SpinnerItem)this.contentList.get(i);
            // Matching ignores case and the first match wins; an unknown id returns 0, which
            // selects the prompt row.
            if (item.id.equalsIgnoreCase(id)) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public int getCount() {
        return this.contentList.size();
    }

}
