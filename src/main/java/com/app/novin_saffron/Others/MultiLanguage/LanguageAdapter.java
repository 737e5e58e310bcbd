/*
 * A RecyclerView adapter that lists language names as plain text rows. The constructor seeds the
 * list with the English and French strings from resources. Each row is inflated from the language
 * layout, and its holder shows one name in the app's regular font.
 */
package com.app.novin_saffron.Others.MultiLanguage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MLMBackoffice.Interface.LanguageClickListener;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    /**
     * Backing list of display names, in row order; row position indexes straight into it.
     */
    public List<String> dataList;
    LanguageClickListener listener;
    Context context;

    public LanguageAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();

        // Seeding happens in the constructor, so a new adapter already reports two items before
        // any other call.
        addItem(context.getString(R.string.english));
        addItem(context.getString(R.string.french));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, as the adapter contract
        // requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_layout, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(LanguageClickListener listener) {
        this.listener = listener;
    }

    public void addItem(String language) {
        dataList.add(language);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView langTV;
        public ViewHolder(View view) {
            super(view);

            langTV = view.findViewById(R.id.languageTv);
            // The font comes from a static field on the application class, so it must be set
            // before the first row is created.
            langTV.setTypeface(MyApplication.fontRegular);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == 0) {
                    }
                }
            });
        }

        public void setData(String language) {
            langTV.setText(language);
        }
    }
}
