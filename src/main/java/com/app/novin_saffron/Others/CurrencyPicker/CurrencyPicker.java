/*
 * Builds a bottom-sheet currency list inside a given CoordinatorLayout, with a full-screen black
 * backdrop view beneath it. The constructor inflates the sheet, wires a CurrencyAdapter with the
 * caller's listener and sets peek height 0 so the collapsed sheet is fully hidden. show makes the
 * backdrop visible at alpha 0 and expands the sheet. The sheet callback then fades the backdrop as
 * the sheet slides and arms a backdrop tap that collapses it once expanded. On collapse it removes
 * that handler and hides the backdrop, so hide only needs to request the collapse.
 */
package com.app.novin_saffron.Others.CurrencyPicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CurrencyPicker
{
    private BottomSheetBehavior bottomSheetBehavior;
    private RecyclerView recyclerView;
    private View backgroundView;
    private CurrencyAdapter adapter;

    public CurrencyPicker(Context context, CoordinatorLayout coordinatorLayout, SelectCurrencyListener listener)
    {
        backgroundView = new View(context);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        backgroundView.setLayoutParams(params);
        backgroundView.setBackgroundColor(Color.BLACK);
        View bottomSheet =LayoutInflater.from(context).inflate(R.layout.layout_currency_picker, coordinatorLayout, false);
        // The backdrop is added before the sheet so that the sheet draws on top of it.
        coordinatorLayout.addView(backgroundView);
        coordinatorLayout.addView(bottomSheet);

        adapter = new CurrencyAdapter(context,listener);
        recyclerView = bottomSheet.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);

        backgroundView.setVisibility(View.GONE);
    }

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState)
        {
            if(newState == BottomSheetBehavior.STATE_COLLAPSED)
            {
                backgroundView.setOnClickListener(null);
                backgroundView.setVisibility(View.GONE);
            }
            else if(newState == BottomSheetBehavior.STATE_EXPANDED)
            {
                // The tap-to-close handler is attached only after the sheet is fully open, so the
                // backdrop cannot collapse the sheet while it is still sliding in.
                backgroundView.setOnClickListener(onClickBackground);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset)
        {
            // Alpha follows the offset only below 0.7, so the backdrop darkens to just under 0.7
            // opacity. An offset of 0.5 gives alpha 0.5; an offset of 0.9 leaves the last value
            // set below 0.7.
            if(slideOffset < 0.7)
            {
                backgroundView.setAlpha(slideOffset);
            }
        }
    };


    private View.OnClickListener onClickBackground = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    };



    public void show()
    {
        // Skipped when already expanded, so a second call does not reset the backdrop to
        // transparent under an open sheet.
        if(bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
        {
            backgroundView.setAlpha(0);
            backgroundView.setVisibility(View.VISIBLE);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    public void hide()
    {
        if(bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
