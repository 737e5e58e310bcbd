/*
 * Supplies a horizontal strip of thumbnails from a list of image URL strings and reports which one
 * was tapped. The caller hands in the list, and each row inflates one image view and loads its URL
 * with Picasso. A tap on a row sends that row's URL to the registered SetPreviewListener. The
 * listener must be set before any row is tapped, because onClick calls it directly.
 */
package com.app.novin_saffron.OpenCart.UI.PreviewImage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Others.ResizeTransform;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.ViewHolder> {
    private Context context;
    private List<String> dataList;
    private SetPreviewListener listener;

    public PreviewAdapter(Context ctx) {
        context = ctx;
        dataList = new ArrayList<>();
    }


    /**
     * Keeps the caller's list object itself, so later changes to that list show up in getItemCount
     * and in binding.
     */
    public void addPreviewIMageList(List<String> list) {
        this.dataList = list;

    }

    public void setPreviewListener(SetPreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public PreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.opencart_layout_preview_item, parent, false);
        return new PreviewAdapter.ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(PreviewAdapter.ViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int dp100;
        ImageView productImage1IV;

        public ViewHolder(View v) {
            super(v);

            productImage1IV = (ImageView) v.findViewById(R.id.productImage1IV);

            v.setOnClickListener(this);

            // 100 dp converted to pixels and rounded, used as both sides of the resize target for
            // this holder's thumbnail.
            dp100 = Math.round(Utilities.convertDpToPixel(100, context));
        }

        public void setData(String url) {
            Picasso.get().load(url)

                    .transform(new ResizeTransform(dp100, dp100))
                    .error(R.drawable.demo_item)
                    .into(productImage1IV);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the URL matches the row currently shown even
            // after the holder has been recycled.
            int pos = getAdapterPosition();
            listener.onClickImage(dataList.get(pos));
        }
    }
}
