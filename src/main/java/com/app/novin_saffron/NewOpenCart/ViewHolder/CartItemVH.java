/*
 * Shows one cart line as a RecyclerView row: the product's name, model, image, unit and total
 * prices, PV and reward points, and a quantity spinner. The owning adapter must be given through
 * setAdapter, and the remove listener through addRemoveListener, before the user taps anything.
 * setData binds the row and keeps the CartManager for later use. When the user picks a new
 * quantity, the item is updated, the manager's list is refreshed, and the row's prices are redrawn
 * in place. The wishlist button toggles the product in a WishListManager, and when it adds the
 * product it also asks the listener to remove it from the cart.
 */
package com.app.novin_saffron.NewOpenCart.ViewHolder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.NewOpenCart.CartAdapter;
import com.app.novin_saffron.OpenCart.UI.AddToCart.OnClickRemoveCartListener;
import com.app.novin_saffron.Others.CartManager.CartItem;
import com.app.novin_saffron.Others.CartManager.CartManager;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.CustomSpinnerAdapter;
import com.app.novin_saffron.Others.ResizeTransform;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.WishListManager.WishListItem;
import com.app.novin_saffron.Others.WishListManager.WishListManager;
import com.app.novin_saffron.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Each click handler looks up its item through getAdapterPosition(), so it acts on the item that
 * is bound to this row at the time of the click.
 */
public class CartItemVH extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener {

    private TextView productNameTV,modelTV,taxInfoTV,totalPriceTV,singlePriceTV;
    private LinearLayout removeBT,addtoWishlistLL;
    private ImageView productImageIV;
    private Spinner quantitySP;

    private Context context;
    private CartAdapter adapter;
    private OnClickRemoveCartListener listener;
    private CartManager cartManager;

    private List<String> quantityList;
    private CustomSpinnerAdapter quantityAdapter;

    /**
     * Set to false just before each spinner selection is programmed, so that the one callback that
     * selection fires is ignored and not treated as a user change.
     */
    private boolean isSelectedOnce = false;
    /**
     * The pixel size of 100dp, worked out once here and used as the Picasso resize target for the
     * product image.
     */
    private int dp100;
    WishListManager wishListManager;

    public CartItemVH(View itemView, final Context context) {
        super(itemView);
        this.context = context;
        wishListManager=new WishListManager(context);

        // Initialize view component
        productNameTV = (TextView) itemView.findViewById(R.id.productNameTV);
        modelTV = (TextView) itemView.findViewById(R.id.modelTV);
        taxInfoTV = (TextView) itemView.findViewById(R.id.taxInfoTV);
        totalPriceTV = (TextView) itemView.findViewById(R.id.priceNewTV);
        singlePriceTV = (TextView) itemView.findViewById(R.id.priceOldTV);
        removeBT = (LinearLayout) itemView.findViewById(R.id.removeLL);
        addtoWishlistLL = (LinearLayout) itemView.findViewById(R.id.addtowishlistLL);
        productImageIV = (ImageView) itemView.findViewById(R.id.productImageIV);
        quantitySP = (Spinner) itemView.findViewById(R.id.quantitySP);

        // Rounded to whole pixels because ResizeTransform takes ints.
        this.dp100 = Math.round(Utilities.convertDpToPixel(100, context));

        // Apply Font
        Utilities.setFonts(MyApplication.fontRegular, totalPriceTV,
                (TextView) itemView.findViewById(R.id.quantityTV), taxInfoTV, modelTV);

        Utilities.setFonts(MyApplication.fontSemiBold, productNameTV);

        Utilities.setFonts(MyApplication.fontLight, singlePriceTV);

        // Set Click Listener's
        removeBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Item has been removed!", Toast.LENGTH_SHORT).show();
                // Removal itself is left to the listener; this row only passes it the item id.
                listener.onClickRemove(adapter.getDataList().get(getAdapterPosition()).getId());
            }
        });

        addtoWishlistLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: if the product is already on the wishlist it is only taken off the
                // wishlist and stays in the cart. Otherwise it is added to the wishlist and
                // removed from the cart, which is why the message says "moved".
                if(wishListManager.isProductExist(adapter.getDataList().get(getAdapterPosition()).getId()))
                {
                    Toast.makeText(context, "Item has been removed from wishlist!", Toast.LENGTH_SHORT).show();
                    wishListManager.removeFromWishList(adapter.getDataList().get(getAdapterPosition()).getId());
                }
                else
                {
                    Toast.makeText(context, "Item has been moved to wishlist!", Toast.LENGTH_SHORT).show();
                    wishListManager.addToWishList(
                            new WishListItem(
                                    adapter.getDataList().get(getAdapterPosition()).getId(),
                                    adapter.getDataList().get(getAdapterPosition()).productName,
                                    adapter.getDataList().get(getAdapterPosition()).getImageUrl(),adapter.getDataList().get(getAdapterPosition()).getTotalPrice()));
                    listener.onClickRemove(adapter.getDataList().get(getAdapterPosition()).getId());
                }
            }
        });

        // The holder itself receives the spinner's selection events through onItemSelected below.
        quantitySP.setOnItemSelectedListener(this);
    }

    public CartItemVH setAdapter(CartAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
        // Spinner delivers a selection callback for the programmed setSelection in
        // setQuantitySpinner. Only that first callback is swallowed, and later ones are real user
        // picks.
        if (!isSelectedOnce) {
            isSelectedOnce = true;
            return;
        }

        CartItem item = adapter.getDataList().get(getAdapterPosition());
        // The spinner positions start at 0 for "1", so position 2 becomes quantity 3.
        item.setQuantity(pos + 1);
        // Hands the whole list back to CartManager so its stored cart matches the changed item.
        cartManager.refreshDataList(adapter.getDataList());
        // Rebinds the adapter's last position, so whatever is shown there is built again from the
        // updated data.
        adapter.notifyItemChanged(adapter.getItemCount() - 1);

        int quantity = item.getQuantity();
        float unitPrice = item.newPrice;
        // Example: newPrice 10.0 and quantity 3 show "3 X 10" (currency formatted) as the unit
        // line and 30 as the total.
        float price = unitPrice * quantity;

        singlePriceTV.setText(quantity + " X " + MyApplication.getCurrencyConvertedString(unitPrice));
        totalPriceTV.setText(MyApplication.getCurrencyConvertedString(price));
        setTaxInfo(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public void addRemoveListener(OnClickRemoveCartListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps cartManager for onItemSelected to use, so setData must run before the user can change
     * the quantity.
     */
    public void setData(CartItem item, CartManager cartManager) {
        Config.makeLog("Available quantity: " + item.getAvailableQuantity());
        this.cartManager = cartManager;
        productNameTV.setText(item.productName);
        modelTV.setText(item.productModel);

        float quantity = (float) item.getQuantity();
        float unitPrice = item.newPrice;
        float price = quantity * unitPrice;
        totalPriceTV.setText(MyApplication.getCurrencyConvertedString(price));
        singlePriceTV.setText(item.getQuantity() + " X " + MyApplication.getCurrencyConvertedString(item.newPrice));

        // The same default drawable is shown while the image loads and when it fails.
        Picasso.get().load(item.getImageUrl())
                .transform(new ResizeTransform(dp100, dp100))
                .placeholder(R.drawable.ic_default_product)
                .error(R.drawable.ic_default_product)
                .into(productImageIV);

        setQuantitySpinner(item);
        setTaxInfo(item);
    }

    /**
     * Offers the choices 1 to availableQuantity, capped at 20. With 5 in stock the list is "1" to
     * "5", and with 35 in stock it is "1" to "20". The selection is then set to the item's current
     * quantity.
     */
    public void setQuantitySpinner(CartItem item) {
        int availableQuantity = item.getAvailableQuantity();
        if (availableQuantity < 20) {
            quantityList = new ArrayList<>();
            for (int i = 1; i <= availableQuantity; i++)
                quantityList.add("" + i);

            quantityAdapter = new CustomSpinnerAdapter(context, (ArrayList<String>) quantityList);
            quantitySP.setAdapter(quantityAdapter);
            // Reset before setSelection so that the callback it fires is skipped in
            // onItemSelected.
            isSelectedOnce = false;
            quantitySP.setSelection(item.getQuantity() - 1);
            return;
        } else
            quantityList = new ArrayList<>();

        for (int i = 1; i <= 20; i++)
            quantityList.add("" + i);

        quantityAdapter = new CustomSpinnerAdapter(context, (ArrayList<String>) quantityList);
        quantitySP.setAdapter(quantityAdapter);
        isSelectedOnce = false;
        quantitySP.setSelection(item.getQuantity() - 1);
    }

    /**
     * Builds "PV : <totalBV>" and, only when the reward is above zero, a second line "<reward
     * label> : <reward>". Only the two numbers are coloured black.
     */
    private void setTaxInfo(CartItem item) {
        String totalBV=""+item.getTotalBV();
        String totalReward="";
        String rewardText="";
        if(item.getReward()>0)
        {
            rewardText="\n"+context.getString(R.string.reward_points) +" : ";
            totalReward=""+item.getReward();
        }
        String textTxt="PV : "+totalBV + rewardText+totalReward;

        Spannable textSpannable = new SpannableString(textTxt);
        // Index 5 is the length of "PV : ". With totalBV 12 the span covers indexes 5 to 7, which
        // is just "12".
        textSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 5, ("PV : "+totalBV).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts after the reward label and runs to the end. With no reward both ends equal the
        // text length, so the span is empty.
        textSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), ("PV : "+totalBV+rewardText).length(), textTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        taxInfoTV.setText(textSpannable);

    }
}
