/*
 * Feeds strings to a spinner, inflating a new TextView with the application's regular typeface for
 * each closed-state and drop-down row; convertView is never reused. Both constructors end with a
 * String array, and the list constructor copies its elements into a new array of the same size.
 */
package com.app.novin_saffron.Others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter {

    String[] data;
    Context mContext;
    LayoutInflater inflater;

    public CustomSpinnerAdapter(Context context, String[] data) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.data = data;
    }

    public CustomSpinnerAdapter(Context context, ArrayList<String> data) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        // After this copy, later changes to the list are not seen by the adapter, while the array
        // constructor keeps the caller's own array.
        this.data = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            this.data[i] = data.get(i);
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) inflater.inflate(R.layout.custom_spinner_item_dropdown, parent, false);
        textView.setTypeface(MyApplication.fontRegular);
        textView.setText(data[position]);
        return textView;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the String at that position, and getItemId returns the position itself, so ids
        // run from 0 to getCount() - 1.
        return data[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) inflater.inflate(R.layout.custom_spinner_item, parent, false);
        textView.setTypeface(MyApplication.fontRegular);
        // A position outside the array, or any other failure while setting text, leaves the row
        // with the layout's own text instead of throwing.
        try {
            textView.setText(data[position]);
        } catch (Exception e) {
        }
        return textView;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
