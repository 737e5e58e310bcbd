/*
 * Screen that lists the stored wish list. A tap opens the product's detail screen, and a long
 * press offers to remove the item. The list is rebuilt from a fresh WishListManager on every
 * resume and after each removal, so changes made elsewhere appear when the user returns. Row
 * positions map straight onto the manager's data list, which holds because refreshList adds the
 * rows in that list's order.
 */
package com.app.novin_saffron.OpenCart.UI.WhishList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.OpenCart.UI.ProductDetail.ProductDetailActivity;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.Others.WishListManager.WishListItem;
import com.app.novin_saffron.Others.WishListManager.WishListManager;
import com.app.novin_saffron.R;

public class WishListActivity extends CoreActivity {

    /**
     * This is created anew in refreshList. It stays null until the first onResume, which runs
     * before any list click can arrive.
     */
    private WishListManager wishListManager;
    private ArrayAdapter<String> adapter;
    private View errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_wish_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("WishList");
        Utilities.setCustomTitleFont(context, toolbar);

        errorText = findViewById(R.id.errorText);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView wishListLV = findViewById(R.id.wishListLV);
        wishListLV.setAdapter(adapter);
        wishListLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the manager's list, matching the adapter row built from the
                // same index.
                WishListItem item = wishListManager.getDataList().get(position);
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("product_id", item.getProductId());
                intent.putExtra("product_name", item.getProductName());
                startActivity(intent);
            }
        });
        wishListLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final WishListItem item = wishListManager.getDataList().get(position);
                CustomAlert.create(context)
                        .setMessage("Remove " + item.getProductName() + " from your wish list?")
                        .setOkButton(getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removal goes by product id, and then the whole list and the
                                // empty-state view are rebuilt.
                                wishListManager.removeFromWishList(item.getProductId());
                                refreshList();
                            }
                        })
                        .setCancelButton(getString(R.string.no), null);
                // Returning true consumes the long press, so the item's click handler does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    private void refreshList() {
        wishListManager = new WishListManager(context);
        // Clearing first keeps rows from doubling, since this runs on every resume.
        adapter.clear();
        for (WishListItem item : wishListManager.getDataList()) {
            // Row text is the product name, two spaces, then the unit price passed through the
            // app's currency conversion.
            adapter.add(item.getProductName() + "  " + MyApplication.getCurrencyConvertedString(item.getUnitPrice()));
        }
        errorText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
