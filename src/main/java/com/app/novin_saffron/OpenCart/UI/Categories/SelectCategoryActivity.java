/*
 * Lists categories from the tree cached by the inherited preferenceManager and opens the product
 * list for the chosen category. initViews creates the adapter, so it has to run before
 * setupCategories, which hands the tree to that adapter. Each selection starts ProductListActivity
 * with the id under "category_id" and the name under "title".
 */
package com.app.novin_saffron.OpenCart.UI.Categories;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.Core.CoreActivity;
import com.app.novin_saffron.OpenCart.UI.ProductList.ProductListActivity;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

import org.json.JSONArray;

public class SelectCategoryActivity extends CoreActivity implements CategoryItemClickListener {
    private RecyclerView categoryRV;
    private CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opencart_activity_select_categories);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utilities.setCustomTitleFont(this, toolbar);
        initViews();
        setupCategories();
    }

    private void setupCategories() {
        JSONArray categoryData = preferenceManager.getCategoryData();

        // With no cached tree, a short error toast is shown and the list stays empty.
        if (categoryData == null) {
            Toast.makeText(context, "Error Occurred: Code 103", Toast.LENGTH_SHORT).show();
            return;
        }

        adapter.setCategoryList(categoryData);
    }

    @Override
    public void initViews() {
        super.initViews();
        categoryRV = (RecyclerView) findViewById(R.id.categoryRV);
        // The activity itself is the click listener, so onClickCategoryItem receives the adapter's
        // selections.
        adapter = new CategoryAdapter(context, this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        categoryRV.setAdapter(adapter);
        categoryRV.setLayoutManager(manager);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickCategoryItem(String categoryId, String title) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
