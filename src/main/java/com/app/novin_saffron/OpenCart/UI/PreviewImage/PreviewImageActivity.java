/*
 * Shows a product's images as one large preview above a horizontal row of thumbnails. The URL list
 * arrives as the "image_list" string-array extra and goes to a PreviewAdapter. The activity
 * registers itself as that adapter's listener, so a tapped thumbnail is loaded into the large
 * view. The first URL is shown as soon as the screen opens.
 */
package com.app.novin_saffron.OpenCart.UI.PreviewImage;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.Others.ResizeTransform;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageActivity extends CoreActivity implements SetPreviewListener {
    private RecyclerView previewRV;
    private PreviewAdapter adapter;
    private List<String> imageUrlList;
    private ImageView previewImageIV;
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_preview_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        Utilities.setCustomTitleFont(context, toolbar);
        // Computed before initViews, because initViews may call onClickImage, which resizes with
        // this value; before this line it is still 0.
        width = Utilities.getWidth(this, 50);
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();

        imageUrlList = new ArrayList<>();
        previewImageIV = findViewById(R.id.previewImageIV);
        imageUrlList = getIntent().getStringArrayListExtra("image_list");
        previewRV = findViewById(R.id.previewRV);
        adapter = new PreviewAdapter(context);
        adapter.addPreviewIMageList(imageUrlList);
        adapter.setPreviewListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        previewRV.setLayoutManager(layoutManager);
        previewRV.setAdapter(adapter);

        // With an empty list nothing is loaded, and the large view keeps whatever the layout gives
        // it.
        if (imageUrlList.size()>0)
            onClickImage(imageUrlList.get(0));
    }

    @Override
    public void onClickImage(String url) {
        // Resizes to a width-by-width square and falls back to the demo drawable when loading
        // fails.
        Picasso.get().load(url)
                .transform(new ResizeTransform(width, width))
                .error(R.drawable.demo_item)
                .into(previewImageIV);
    }
}
