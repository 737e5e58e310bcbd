/*
 * Base fragment that gives subclasses a context, preference managers and an optional progress
 * overlay. The managers are rebuilt in onCreate, onCreateView and onViewCreated. progressBar is
 * created only when the fragment's view contains rootView, so showProgress and hideProgress do
 * nothing otherwise.
 */
package com.app.novin_saffron.Core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.app.novin_saffron.MLMBackoffice.utilities.PreferenceManager;
import com.app.novin_saffron.Others.CustomProgressDialog;
import com.app.novin_saffron.R;

public class CoreFragment extends Fragment {
    protected Context context;
    /**
     * preferenceManager and mlmPreferenceManager have the same type and are created as two
     * separate instances.
     */
    protected PreferenceManager preferenceManager;
    protected com.app.novin_saffron.Others.PreferenceManager otherpreferenceManager;
    protected PreferenceManager mlmPreferenceManager;
    protected CustomProgressDialog progressBar;
    private final String PREF_LOCALE = "base_locale";

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        preferenceManager = new PreferenceManager(context);
        mlmPreferenceManager = new PreferenceManager(context);
        otherpreferenceManager = new com.app.novin_saffron.Others.PreferenceManager(context);
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();
        preferenceManager = new PreferenceManager(context);
        mlmPreferenceManager = new PreferenceManager(context);
        otherpreferenceManager = new com.app.novin_saffron.Others.PreferenceManager(context);

        if (view.findViewById(R.id.rootView) != null) {
            // rootView must be a CoordinatorLayout, or this cast throws ClassCastException.
            progressBar = new CustomProgressDialog(context, (CoordinatorLayout) view.findViewById(R.id.rootView));
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the context captured in onCreate, which runs before this method.
        preferenceManager = new PreferenceManager(context);
        mlmPreferenceManager = new PreferenceManager(context);
        otherpreferenceManager = new com.app.novin_saffron.Others.PreferenceManager(context);

        // Fragment's default returns a view only when a layout id was passed to its constructor,
        // so subclasses normally override this to supply their layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void showProgress() {
        if (progressBar != null) {
            progressBar.show();
        }
    }

    protected void hideProgress() {
        if (progressBar != null) {
            progressBar.hide();
        }
    }
}
