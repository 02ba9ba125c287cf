/*
 * Feeds the category popup list in McLibFragment. Each row shows a CountInfo's text and total, and
 * CategoryItemClickListener reads rows back by position. Data arrives through setCategories, and
 * rows are redrawn only when the caller notifies.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.lanlatra.business.R;
import com.lanlatra.business.model.CountInfo;

class CategoryAdapter extends BaseAdapter {
    final McLibFragment fragment;
    private ArrayList<CountInfo> categories;
    Context context;

    public CategoryAdapter(McLibFragment fragment,Context ctx){
        this.fragment = fragment;
        context = ctx;
    }

    /**
     * Returns null instead of throwing when no list is set or the position is past its end.
     */
    public CountInfo getCategory(int position){

        if (categories == null || categories.size() <= position){
            return null;
        }
        return categories.get(position);
    }

    public void setCategories(ArrayList<CountInfo> data){

        // Keeps the caller's list reference without notifying; showCategoryPopup calls
        // notifyDataSetChanged right after.
        this.categories = data;
    }

    @Override
    public int getCount() {
        return (categories == null || categories.size() <= 0) ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CategoryViewHolder holder;
        // A new row is inflated and its title view is cached in a holder once. A recycled row gets
        // that holder back from its tag.
        if (convertView == null){

            holder = new CategoryViewHolder(fragment);
            convertView = View.inflate(context, R.layout.pop_mc_filter_item, null);
            holder.titleView = (TextView)convertView.findViewById(R.id.category_name);
            convertView.setTag(holder);
        }else{

            holder = (CategoryViewHolder)convertView.getTag();
        }

        CountInfo category = getCategory(position);

        if (category != null){

            // Example: text "Drinks" with total 12 shows as "Drinks (12)". A null category leaves
            // a recycled row's old text in place.
            holder.titleView.setText(String.valueOf(category.text+" ("+category.total+")"));
        }


        return convertView;
    }
}
