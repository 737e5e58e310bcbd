/*
 * Shows a category tree as a flat, expandable RecyclerView list. setCategoryList keeps the raw
 * JSON tree and adds one row for each top-level entry. Tapping a row looks up that category's
 * "children" array in the tree, then either inserts those children right below it or removes them
 * along with their shown descendants, and rebinds everything. Rows without children, and the view
 * button on any row, go straight to the CategoryItemClickListener with the category's id and name.
 * Each row's index holds its depth, which setData turns into a 32dp-per-level indent.
 */
package com.app.novin_saffron.OpenCart.UI.Categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.Config;
import com.app.novin_saffron.Others.Utilities;
import com.app.novin_saffron.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.VH> {

    /**
     * View type values returned by getItemViewType; onCreateViewHolder inflates the same layout
     * for both.
     */
    public static int MAIN_MENU_VIEW = 0;
    public static int SUB_MENU_VIEW = 1;
    private List<CategoryItem> dataList;
    private Context context;
    private CategoryItemClickListener listener;
    /**
     * Full JSON tree, kept for child lookups; dataList holds only the rows currently shown.
     */
    private JSONArray categoryList;

    public CategoryAdapter(Context context, CategoryItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        dataList = new ArrayList<>();

    }

    /**
     * Rows are appended to dataList without clearing it first; an entry missing category_id or
     * name throws inside the try and is skipped.
     */
    public void setCategoryList(JSONArray categoryList) {
        this.categoryList = categoryList;
        for (int i = 0; i < categoryList.length(); i++) {
            try {
                JSONObject object = categoryList.getJSONObject(i);
                String id = object.getString("category_id");
                String name = object.getString("name");
                CategoryItem item = new CategoryItem(id, name);
                dataList.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.opencart_layout_category_mainmenu_item, parent, false);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position).isMain()) return MAIN_MENU_VIEW;
        else return SUB_MENU_VIEW;
    }

    /**
     * Returns the depth of the row whose id matches, ignoring case. The loop does not stop at a
     * match, so the last matching row wins. With no match it returns -1, which gives a child depth
     * 0.
     */
    private int getParentIndex(String parentId) {
        int index = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (parentId.equalsIgnoreCase(dataList.get(i).id)) {
                index = dataList.get(i).index;
            }
        }

        return index;
    }

    public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View view;
        private TextView categoryNameTV, expandTV;
        private View dividerView;
        private ImageView viewBT;

        public VH(View itemView) {
            super(itemView);

            this.view = itemView;

            categoryNameTV = (TextView) view.findViewById(R.id.categotyNameTV);
            expandTV = (TextView) view.findViewById(R.id.expandTV);
            dividerView = view.findViewById(R.id.dividerView);
            viewBT = (ImageView) view.findViewById(R.id.viewBT);

            categoryNameTV.setTypeface(MyApplication.fontRegular);

            itemView.setOnClickListener(this);
            viewBT.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Ignores clicks on a row that is not currently bound to an adapter position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            CategoryItem categoryItem = dataList.get(getAdapterPosition());
            String categoryId = categoryItem.id;
            if (view.getId() == R.id.viewBT) {
                listener.onClickCategoryItem(categoryItem.id, categoryItem.name);
                return;
            }
            // A category with no "children" key in the tree gets an empty array and is treated as
            // a leaf.
            JSONArray jsonArray = getChildrens(categoryId, categoryList);

            if (jsonArray.length() == 0) {
                listener.onClickCategoryItem(categoryItem.id, categoryItem.name);
                return;
            }


            if (isExpanded(getAdapterPosition(), categoryId)) {
                removeChildItems(categoryItem.id, getAdapterPosition());
            } else {
                addChildItems(categoryItem.id, getAdapterPosition());
            }

            // A full refresh redraws the toggled row's +/- marker and the indents of every shifted
            // row.
            notifyDataSetChanged();
        }

        /**
         * Children are inserted right after their parent, so the row after position belongs to
         * this category exactly when it is expanded; the last row is never counted as expanded.
         */
        private boolean isExpanded(int position, String categoryId) {
            if (dataList.size() <= position + 1) {
                return false;
            }
            if (dataList.get(position + 1).parentId.equalsIgnoreCase(categoryId)) {
                return true;
            } else {
                return false;
            }
        }

        private void addChildItems(String parentCategoryId, int parentItemPosition) {
            JSONArray jsonArray = getChildrens(parentCategoryId, categoryList);
            Config.makeLog(jsonArray.toString());
            // Example: tapping row 2 puts its three children at rows 3, 4 and 5 in JSON order,
            // each one level deeper than the parent.
            int index = parentItemPosition + 1;
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String id = object.getString("category_id");
                    String name = object.getString("name");
                    CategoryItem item = new CategoryItem(id, parentCategoryId, name);
                    int cIndex = getParentIndex(item.parentId) + 1;
                    item.setIndex(cIndex);
                    Config.makeLog("index123 " + cIndex);
                    // Inserting shifts the later rows down; once the insert point reaches the end
                    // of the list, the item is appended instead.
                    if (dataList.size() > index) {
                        dataList.add(index, item);
                    } else {
                        dataList.add(item);
                    }
                    index++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Depth-first search of the tree for categoryId. Only objects that have a "children" key
         * are matched or searched into. A match returns its children array, while a subtree that
         * finds nothing lets the scan go on to the next sibling. When nothing matches, a new empty
         * array is returned.
         */
        public JSONArray getChildrens(String categoryId, JSONArray jsonArray) {
            Config.makeLog(jsonArray.toString());
            for (int j = 0; j < jsonArray.length(); j++) {
                try {
                    JSONObject object2 = jsonArray.getJSONObject(j);
                    String id = object2.getString("category_id");
                    if (object2.has("children")) {
                        if (id.equalsIgnoreCase(categoryId)) {
                            return object2.getJSONArray("children");
                        } else {
                            JSONArray newJsonArray = getChildrens(categoryId, object2.getJSONArray("children"));
                            if (newJsonArray.length() != 0) {
                                return newJsonArray;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return new JSONArray();
        }

        private void removeChildItems(String parentCategoryId, int parentItemPosition) {
            // Scans every row after the parent to the end of the list. Each direct child first has
            // its own shown descendants removed, which sit right after it, and is then removed
            // itself. The counter i is stepped back so that the row that moved into its place is
            // checked next.
            for (int i = parentItemPosition + 1; i < dataList.size() && i < dataList.size(); i++) {
                CategoryItem newItem = dataList.get(i);
                if (newItem.isChildOf(parentCategoryId)) {
                    removeChildItems(newItem.id, i);
                    dataList.remove(i);
                    i--;
                }

            }
        }

        /**
         * Binds one row: rows with children get the view button and a + (collapsed) or -
         * (expanded) marker, and leaves hide both.
         */
        public void setData(int position) {
            CategoryItem item = dataList.get(position);
            JSONArray jsonArray = getChildrens(item.id, categoryList);
            if (jsonArray.length() > 0) {
                viewBT.setVisibility(View.VISIBLE);
                if (!isExpanded(position, item.id)) {
                    expandTV.setVisibility(View.VISIBLE);
                    expandTV.setText("+");
                } else {
                    expandTV.setVisibility(View.VISIBLE);
                    expandTV.setText("-");
                }

                // Only rows below the top level are indented.
                if (!item.parentId.equalsIgnoreCase("")) {
                    // Depth 1 gives a 32dp indent and depth 2 gives 64dp; the divider starts 8dp
                    // left of the name, at 24dp and 56dp.
                    int margin = (int) Utilities.convertDpToPixel(item.getIndex() * 32, context);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) categoryNameTV.getLayoutParams();
                    layoutParams.setMargins(margin, layoutParams.topMargin, 0, layoutParams.bottomMargin);
                    categoryNameTV.setLayoutParams(layoutParams);
                    int dividerMargin = Math.round(Utilities.convertDpToPixel(8, context));
                    int newDividerMargin = margin - dividerMargin;
                    ConstraintLayout.LayoutParams newLayoutParams = (ConstraintLayout.LayoutParams) dividerView.getLayoutParams();
                    newLayoutParams.setMargins(newDividerMargin, newLayoutParams.topMargin, 0, newLayoutParams.bottomMargin);
                    dividerView.setLayoutParams(newLayoutParams);
                }

            } else {
                viewBT.setVisibility(View.GONE);
                // Leaf rows below the top level get the same indent and divider offset as branch
                // rows.
                if (!item.isMain()) {
                    int margin = Math.round(Utilities.convertDpToPixel(item.getIndex() * 32, context));
                    expandTV.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) categoryNameTV.getLayoutParams();
                    layoutParams.setMargins(margin, layoutParams.topMargin, 0, layoutParams.bottomMargin);
                    categoryNameTV.setLayoutParams(layoutParams);
                    int dividerMargin = Math.round(Utilities.convertDpToPixel(8, context));
                    int newDividerMargin = margin - dividerMargin;
                    ConstraintLayout.LayoutParams newLayoutParams = (ConstraintLayout.LayoutParams) dividerView.getLayoutParams();
                    newLayoutParams.setMargins(newDividerMargin, newLayoutParams.topMargin, 0, newLayoutParams.bottomMargin);
                    dividerView.setLayoutParams(newLayoutParams);
                } else {
                    expandTV.setVisibility(View.GONE);
                }
            }
            categoryNameTV.setText(item.name);
        }
    }
}
