/*
 * Overlays a spinning loading indicator on a CoordinatorLayout the caller supplies, instead of
 * opening a separate window. The constructor inflates the overlay, attaches it to the base view
 * and builds an endless rotation, then hides it, so the overlay starts invisible. show,
 * showFullView and hide switch the visibility of the overlay and its inner fullView, and restart
 * or clear the rotation. After dismiss removes the overlay, every method only logs and returns,
 * and isShowing returns false.
 */
package com.app.novin_saffron.Others;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.novin_saffron.MLMBackoffice.utilities.Constants;
import com.app.novin_saffron.R;

public class CustomProgressDialog {
    private View dialogView, fullView;
    private ImageView progressImageView;
    private RotateAnimation rotate;
    private CoordinatorLayout activityBaseView;

    public CustomProgressDialog(Context context, CoordinatorLayout baseView) {
        activityBaseView = baseView;
        // Inflated with the base view as parent but not attached, because the next line adds it
        // with match-parent size so it covers the whole content area.
        dialogView = LayoutInflater.from(context).inflate(R.layout.layout_custom_progressbar, activityBaseView, false);
        activityBaseView.addView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressImageView = dialogView.findViewById(R.id.loadingIV);
        fullView = dialogView.findViewById(R.id.fullView);
        // Pivots at half of the view's own width and height, so the image spins about its centre,
        // one linear turn every 500 ms, repeated without end.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        progressImageView.startAnimation(rotate);
        // Clears the rotation just started, so nothing shows or spins until show or showFullView
        // is called.
        hide();

    }

    public void setMessage(String message) {
        if (dialogView == null) {
            Constants.makeLog("Error: Dialog already dismissed");
            return;
        }
    }

    public void show() {
        if (dialogView == null) {
            Constants.makeLog("Error: Dialog already dismissed");
            return;
        }
        // Restarted here because hide cleared it.
        progressImageView.startAnimation(rotate);
        dialogView.setVisibility(View.VISIBLE);
        fullView.setVisibility(View.GONE);
    }

    public void showFullView() {
        if (dialogView == null) {
            Constants.makeLog("Error: Dialog already dismissed");
            return;
        }
        progressImageView.startAnimation(rotate);
        fullView.setVisibility(View.VISIBLE);
        dialogView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (dialogView == null) {
            Constants.makeLog("Error: Dialog already dismissed");
            return;
        }
        progressImageView.clearAnimation();
        fullView.setVisibility(View.GONE);
        dialogView.setVisibility(View.GONE);
    }

    public void dismiss() {
        if (dialogView == null) {
            Constants.makeLog("Error: Dialog already dismissed");
            return;
        }
        progressImageView.clearAnimation();
        activityBaseView.removeView(dialogView);
        // The null reference is what the guards in every method check, so a dismissed instance
        // cannot be shown again.
        dialogView = null;
    }

    public boolean isShowing() {
        if (dialogView == null) {
            Constants.makeLog("Error: Dialog already dismissed");
            return false;
        }
        // Checks only the outer view, so it is true after both show and showFullView.
        return (dialogView.getVisibility() == View.VISIBLE);
    }
}
