/*
 * Binds one product cell of a horizontal list: the name, the VAT-inclusive price, a combined price
 * text when an old price exists, and an image loaded through Picasso. A tap uses the adapter given
 * by setAdapter to look up the ProductItem at the holder's position. It passes that item to the
 * HomeProductListener, so both setters must be called before clicks arrive.
 */
package com.app.novin_saffron.OpenCart.UI.Home.Products.Products;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.ResizeTransform;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

public class ProductVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    private TextView titleTV, priceTV;
    private ImageView imageIV;
    private HomeProductListener listener;
    private ProductsHorizontalRVAdapter adapter;

    public ProductVH(View itemView, Context context) {
        super(itemView);
        this.context = context;
        titleTV = itemView.findViewById(R.id.titleTV);
        priceTV = itemView.findViewById(R.id.priceTV);
        imageIV = itemView.findViewById(R.id.imageIV);
        titleTV.setTypeface(MyApplication.fontRegular);
        priceTV.setTypeface(MyApplication.fontRegular);
        itemView.setOnClickListener(this);
    }

    public ProductVH setListener(HomeProductListener listener) {
        this.listener = listener;
        return this;
    }

    public ProductVH setAdapter(ProductsHorizontalRVAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public void setData(ProductItem productItem) {
        titleTV.setText(productItem.getName());
        // The same pixel value goes to ResizeTransform as both width and height, giving a square
        // image.
        int size = Math.round(Utilities.convertDpToPixel(180, context));
        // Concatenating with "" turns a null URL into the text "null", so replaceAll is never
        // called on null. Spaces are then encoded as %20 so the address loads.
        String url = productItem.getImageUrl() + "";
        url = url.replaceAll(" ", "%20");
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.ic_default_product)
                .transform(new ResizeTransform(size, size))
                .error(R.drawable.ic_default_product)
                .into(imageIV);
        String toman = MyApplication.getCurrencyConvertedString(productItem.getPrice());

        // Zero old price means no discount, so the price is shown alone.
        if (productItem.getOldPrice() == 0)
            priceTV.setText(toman);
        else {
            String old = MyApplication.getCurrencyConvertedString(productItem.getOldPrice());
            priceTV.setText(Utilities.getPriceSpannable(toman, old));
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // getItem casts to ProductItem, which holds because the adapter creates this holder
            // only for positions that hold a ProductItem.
            listener.onProductSelected(adapter.getItem(getAdapterPosition()));
        }
    }
}
