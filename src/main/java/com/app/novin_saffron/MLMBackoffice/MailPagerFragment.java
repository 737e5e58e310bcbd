/*
 * Displays one list of mail entries in a RecyclerView, or an empty-state text when the list it was
 * given is empty. The pager adapter assigns dataList before the view is built. onViewCreated then
 * creates a MailAdapter with the preference manager and progress dialog from CoreFragment and
 * hands it the same list and the error text.
 */
package com.app.novin_saffron.MLMBackoffice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.Adapter.MailAdapter;
import com.app.novin_saffron.MLMBackoffice.Adapter.MailItemData;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class MailPagerFragment extends CoreFragment {

    private TextView errorText;
    private RecyclerView mailListRecyclerView;
    /**
     * Replaced in onCreateLoad by an adapter built with the preference manager and progress
     * dialog.
     */
    private MailAdapter mailAdapter = new MailAdapter(errorText);
    public List<MailItemData> dataList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateLoad(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mail_pager_fragment, container, false);
    }

    /* Add item to list view */
    private void onCreateLoad(View rootView) {
        mailAdapter = new MailAdapter(errorText, mlmPreferenceManager, progressBar);
        mailListRecyclerView = rootView.findViewById(R.id.mailListRecyclerView);
        // use a Linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.getContext());
        mailListRecyclerView.setLayoutManager(mLayoutManager);
        errorText = rootView.findViewById(R.id.errorText);

        // The adapter is attached only when there is data; with an empty list the RecyclerView has
        // no adapter and the error text is shown instead.
        if (dataList.size() != 0) {
            // Sharing the list means a delete in the adapter also shrinks this fragment's
            // dataList.
            mailAdapter.mailItemData = dataList;
            // Assigned here because errorText is looked up only after the adapter is constructed
            // above.
            mailAdapter.errorText = errorText;
            mailListRecyclerView.setAdapter(mailAdapter);
            errorText.setVisibility(View.GONE);
        } else {
            errorText.setVisibility(View.VISIBLE);
        }
    }

    public static MailPagerFragment newInstance() {
        Bundle args = new Bundle();
        MailPagerFragment fragment = new MailPagerFragment();
        fragment.setArguments(args);
        // Kept across a rotation, which restores the page without calling getItem again.
        fragment.setRetainInstance(true);
        return fragment;
    }
}
