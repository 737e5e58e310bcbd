/*
 * Adds a full-screen black backdrop and a country bottom sheet, with a search box and a list, to
 * the given CoordinatorLayout. show expands the sheet and hide collapses it. The sheet callback
 * fades the backdrop as the sheet slides, enables tap-to-close only when the sheet is expanded,
 * and removes the backdrop on collapse. Each edit to the search text refilters the adapter's full
 * list by name and shows the error text when nothing matches.
 */
package com.app.novin_saffron.Others.CountryPicker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CountryPicker {

    private View backgroundView;
    private EditText searchET;
    private BottomSheetBehavior bottomSheetBehavior;
    private RecyclerView recyclerView;
    private CountryAdapter adapter;
    private TextView errorTV;

    public CountryPicker(Context context, CoordinatorLayout coordinatorLayout, SelectCountryListener listener) {
        backgroundView = new View(context);
        backgroundView.setLayoutParams(new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundView.setBackgroundColor(Color.BLACK);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_country_picker, coordinatorLayout, false);

        // The backdrop is added before the sheet, so the sheet is drawn above it.
        coordinatorLayout.addView(backgroundView);
        coordinatorLayout.addView(view);
        adapter = new CountryAdapter(context, listener);
        recyclerView = view.findViewById(R.id.recyclerView);
        searchET = view.findViewById(R.id.searchET);
        errorTV = view.findViewById(R.id.errorTV);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        bottomSheetBehavior = BottomSheetBehavior.from(view);
        // A peek height of 0 makes the collapsed state fully hidden instead of leaving a strip
        // visible.
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);

        backgroundView.setVisibility(View.GONE);
        errorTV.setVisibility(View.GONE);
        errorTV.setTypeface(MyApplication.fontLight);
        searchET.setTypeface(MyApplication.fontLight);

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {

                // Rebuilds the shown list from the full set on each change. Example: "ir" keeps
                // every name containing "ir" in any letter case, and empty text keeps every name,
                // since contains("") is true.
                adapter.clear();
                for (int pos = 0; pos < adapter.staticSearchData.size(); pos++) {
                    CountryItem item = adapter.staticSearchData.get(pos);
                    if (item.name.toString().toLowerCase().contains(text.toString().toLowerCase())) {
                        adapter.addItem(item);
                    }
                }
                // The count comes from the just-rebuilt filtered list, so the error text appears
                // only when the filter matched nothing.
                if (adapter.getItemCount() == 0) {
                    errorTV.setVisibility(View.VISIBLE);
                } else {
                    errorTV.setVisibility(View.GONE);
                }
                // Needed because the adapter's clear and addItem do not notify the RecyclerView.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void show() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) return;
        // Alpha is set to 0 before the backdrop is shown, so onSlide fades it in instead of it
        // appearing fully black.
        backgroundView.setAlpha(0);
        backgroundView.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hide() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) return;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private View.OnClickListener onClickBackground = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    };

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int i) {
            if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                // Tap-to-close is removed before the backdrop is hidden; it is attached again only
                // once the sheet is fully expanded.
                backgroundView.setOnClickListener(null);
                backgroundView.setVisibility(View.GONE);
            } else if (i == BottomSheetBehavior.STATE_EXPANDED) {
                backgroundView.setOnClickListener(onClickBackground);
            }
        }

        @Override
        public void onSlide(@NonNull View view, float v) {
            // The backdrop alpha follows the slide offset only below 0.7. Example: at offset 0.5
            // the alpha is 0.5, and when fully open it stays at the last value under 0.7.
            if (v < 0.7) {
                backgroundView.setAlpha(v);

            }
        }
    };
}
