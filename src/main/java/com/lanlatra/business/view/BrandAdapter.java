/*
 * Backs a brand list with FileInfo entries, showing each entry's name in a recycled TextView and
 * giving the row whose index equals selectedPosition a different text colour from the rest. The
 * owning activity supplies the data through setBrands and the selection through
 * setSelectedPosition. Both calls only assign fields, so rows already on screen do not change
 * until the adapter is told to redraw.
 */
package com.lanlatra.business.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.FileInfo;

import java.util.ArrayList;

class BrandAdapter extends BaseAdapter {
    final BrandActivity activity;
    private ArrayList<FileInfo> brands;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    BrandAdapter(BrandActivity brandActivity) {
        activity = brandActivity;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setBrands(ArrayList<FileInfo> brands) {
        this.brands = brands;
    }

    public FileInfo getBrand(int position) {
        return brands.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setBrands is called.
        return brands == null ? 0 : brands.size();
    }

    @Override
    public Object getItem(int position) {
        return getBrand(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView brandView;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_brand, null);
            brandView = (TextView) convertView.findViewById(R.id.item_brand_text);
            // The TextView itself is stored as the tag, so recycled rows skip findViewById.
            convertView.setTag(brandView);
        } else {
            brandView = (TextView) convertView.getTag();
        }

        brandView.setText(brands.get(position).name);
        if (position == selectedPosition) {
            brandView.setTextColor(Color.parseColor("#ff7200"));
        } else {
            brandView.setTextColor(Color.parseColor("#282828"));
        }

        return convertView;
    }
}
