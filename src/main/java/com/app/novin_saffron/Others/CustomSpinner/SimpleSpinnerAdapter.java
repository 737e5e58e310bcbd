/*
 * Adapts a list of SpinnerItem objects for an Android Spinner, showing each item's name with the
 * app's regular font in both the closed view and the drop-down. Items can be supplied at
 * construction, appended with addItem or removed with clear, and none of these notify the Spinner.
 * The id methods let callers map between a position and an item's string id.
 */
package com.app.novin_saffron.Others.CustomSpinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleSpinnerAdapter extends BaseAdapter {

    private List<SpinnerItem> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;

    public SimpleSpinnerAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The caller's list is used directly, so later addItem or clear calls also change that list.
     */
    public SimpleSpinnerAdapter(Context context, ArrayList<SpinnerItem> itemArrayList) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        dataList = itemArrayList;
    }

    public void addItem(SpinnerItem data) {
        dataList.add(data);
    }

    public void clear() {
        dataList.clear();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, and convertView is not reused.
        TextView textView = (TextView) inflater.inflate(R.layout.custom_spinner_item_dropdown, parent, false);
        textView.setTypeface(MyApplication.fontRegular);
        textView.setText(dataList.get(position).getName());
        return textView;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the numeric id; the item's own string id is available through
        // getSpinnerItemId.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) inflater.inflate(R.layout.custom_spinner_item, parent, false);
        textView.setTypeface(MyApplication.fontRegular);
        textView.setText(dataList.get(position).getName());
        return textView;
    }

    public String getSpinnerItemId(int position) {
        return dataList.get(position).getId();
    }

    public String getId(int position) {
        return getSpinnerItemId(position);
    }

    public String getSelectionText(int position) {
        return dataList.get(position).getName();
    }

    /**
     * Compares ids ignoring case and returns the first match; when nothing matches, or the list is
     * empty, it returns 0, the same as a match at the first row. For ids ["usd", "EUR"], "eur"
     * gives 1 and "gbp" gives 0.
     */
    public int getPosition(String id) {
        int position = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (id.equalsIgnoreCase(dataList.get(i).getId())) {
                position = i;
                break;
            }
        }
        return position;
    }
}
