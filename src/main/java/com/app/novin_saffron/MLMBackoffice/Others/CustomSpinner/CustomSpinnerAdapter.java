/*
 * Supplies spinner rows in which position 0 is a prompt row and every later position shows one
 * string from the supplied list. Both getView and getDropDownView go through the private getView,
 * so the closed spinner and its dropdown render alike; a new view is inflated on each call and
 * convertView is not reused. The static setAsRequired helper does not depend on the adapter and
 * marks any TextView with a red trailing asterisk.
 */
package com.app.novin_saffron.MLMBackoffice.Others.CustomSpinner;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.novin_saffron.R;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends ArrayAdapter {

    Context context;
    ArrayList<String> dataList;
    String from;


    /**
     * from selects the prompt text for row 0 and must not be null, since getView calls equals on
     * it.
     */
    public CustomSpinnerAdapter(@NonNull Context context, ArrayList<String> dataList, String from) {
        super(context, R.layout.type_spinner_layout, R.id.typeTV);
        this.context = context;
        this.dataList = dataList;
        this.from = from;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, parent);
    }

    /**
     * Position 0 switches to the prompt layout, so both layouts must contain a typeTV view; if
     * from matches none of the three keys, the prompt row keeps the text its layout already has.
     */
    private View getView(int position, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.typevalue_spinner_layout, parent, false);
        if (position == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.type_spinner_layout, parent, false);
        }
        TextView selection = v.findViewById(R.id.typeTV);
        if (position == 0) {
            if (from.equals("epin_purchase")) {
                selection.setText("Select Amount");
            } else if (from.equals("request_epin")) {
                selection.setText("Select Amount");
            } else if (from.equals("epin_transfer")) {
                selection.setText("Select Epin");
            }
        } else {
            // Shifted by one for the prompt row: with dataList ["100", "200"], position 2 shows
            // "200".
            selection.setText(dataList.get(position - 1));
            selection.setTextColor(Color.BLACK);
        }
        return v;
    }

    @Override
    public int getCount() {
        // One more than the list so the prompt row fits; an empty list still gives a count of 1.
        return dataList.size() + 1;
    }

    public static void setAsRequired(TextView textView) {
        String text = textView.getText().toString() + " *"; // Append asterisk
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED); // Create red color span
        // The span starts at the first " *" in the text: "Amount" becomes "Amount *" with red on
        // indices 6 to 8, but a label already containing " *" would be colored from that earlier
        // spot.
        spannableString.setSpan(redSpan, text.indexOf(" *"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // Set span for the asterisk
        textView.setText(spannableString); // Set the text with the span
    }
}
