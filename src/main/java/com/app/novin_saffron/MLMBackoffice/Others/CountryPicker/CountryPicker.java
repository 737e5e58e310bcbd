/*
 * Adds a country-search bottom sheet and a black full-screen scrim beneath it to a given
 * CoordinatorLayout. The sheet's peek height is 0, so the collapsed state hides it entirely;
 * show() expands it and hide() collapses it. A BottomSheetCallback ties the scrim to the sheet:
 * its alpha follows the slide, it hides on collapse, and while the sheet is expanded a tap on it
 * collapses the sheet. Typing in the search field rebuilds the adapter's visible list from its
 * full country list.
 */
package com.app.novin_saffron.MLMBackoffice.Others.CountryPicker;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.CountryPicker.CountryAdapter;
import com.app.novin_saffron.Others.CountryPicker.CountryItem;
import com.app.novin_saffron.Others.CountryPicker.SelectCountryListener;
import com.app.novin_saffron.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CountryPicker {
    private View backgroundView;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Attached to the scrim only while the sheet is expanded, so a tap outside the sheet collapses
     * it.
     */
    private View.OnClickListener onClickBackground = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    };

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int state) {
            // On collapse the scrim loses its click handler and is hidden, so it no longer blocks
            // touches on the screen behind it.
            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                backgroundView.setOnClickListener(null);
                backgroundView.setVisibility(View.GONE);
            } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
                backgroundView.setOnClickListener(onClickBackground);
            }
        }

        @Override
        public void onSlide(@NonNull View view, float slideOffset) {
            // The alpha stops following the slide at 0.7, so the scrim never gets darker than that
            // while dragging.
            if (slideOffset < .7) {
                backgroundView.setAlpha(slideOffset);
            }
        }
    };
    private TextView errorTV;
    private EditText searchET;
    private CountryAdapter adapter;
    private RecyclerView recyclerView;

    public CountryPicker(Context context, CoordinatorLayout rootView, SelectCountryListener selectCountryListener) {
        backgroundView = new View(context);
        backgroundView.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT));
        backgroundView.setBackgroundColor(Color.BLACK);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_country_picker, rootView, false);
        // The scrim is added before the sheet so the sheet is drawn above it.
        rootView.addView(backgroundView);
        rootView.addView(view);
        adapter = new CountryAdapter(context, selectCountryListener);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        searchET = (EditText) view.findViewById(R.id.searchET);
        errorTV = (TextView) view.findViewById(R.id.errorTV);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        bottomSheetBehavior = BottomSheetBehavior.from(view);
        // A peek height of 0 makes the collapsed state fully off-screen.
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
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The list is rebuilt from the full country list on every keystroke, then the
                // adapter is notified once at the end.
                adapter.clear();
                int staticSearchSize = adapter.staticSearchData.size();
                for (int j = 0; j < staticSearchSize; j++) {
                    CountryItem item = adapter.staticSearchData.get(j);
                    // Case-insensitive substring match on the name, for example "an" matches
                    // "Iran" and "Japan"; empty text matches every country.
                    if (item.name.toString().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        adapter.addItem(item);
                    }
                }
                // The empty-result message is shown only when no country matches.
                if (adapter.getItemCount() == 0) {
                    errorTV.setVisibility(View.VISIBLE);
                } else {
                    errorTV.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    public void show() {
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            // The scrim starts fully transparent and fades in through onSlide as the sheet
            // expands.
            backgroundView.setAlpha(0);
            backgroundView.setVisibility(View.VISIBLE);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void hide() {
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
