/*
 * Turns McLibFragment's SessionInfo list into mc_item_view rows showing an image, a name, two
 * prices divided by 100 and a state button. Each row's action button carries its SessionInfo as a
 * tag and uses the fragment as click listener. That lets McLibFragment.onClick open the shelf
 * dialog for the tapped row.
 */
package com.lanlatra.business.view;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import com.lanlatra.business.R;
import com.lanlatra.business.model.SessionInfo;

class McListAdapter extends BaseAdapter {

    final McLibFragment fragment;
    McListAdapter(McLibFragment fragment){
        this.fragment = fragment;
    }
    private ArrayList<SessionInfo> mcs;

    /**
     * Has no null or range guard, unlike CategoryAdapter, so callers must stay within getCount.
     */
    public SessionInfo getMc(int position){

        return mcs.get(position);
    }

    public void setMcs(ArrayList<SessionInfo> list){

        // Stores the reference only; McLibFragment.showMcs notifies right after.
        mcs = list;
    }

    @Override
    public int getCount() {
        return mcs == null ? 0 : mcs.size();
    }

    @Override
    public Object getItem(int position) {
        return getMc(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        McViewHolder holder;
        // A new row is inflated and its views are looked up once, then kept in the holder on the
        // view's tag for reuse.
        if (convertView == null){

            holder = new McViewHolder(this);
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.mc_item_view, null);
            holder.imageView = (ImageView)convertView.findViewById(R.id.iv_mc_head);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_mc_name);
            holder.priceView = (TextView)convertView.findViewById(R.id.tv_price_value);
            holder.originalPriceView = (TextView)convertView.findViewById(R.id.tv_origin_price);
            holder.actionButton = (TextView)convertView.findViewById(R.id.tv_mc_action);
            // setFlags replaces all paint flags, so anti-aliasing is set again together with
            // strike-through. This happens once per inflated row.
            holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            convertView.setTag(holder);
        }else{

            holder = (McViewHolder)convertView.getTag();

        }

        // Shows createdTime divided by 100 through the price_format string. Example: 2500 gives
        // "25.0".
        holder.originalPriceView.setText(fragment.getString(R.string.price_format, String.valueOf(((float) mcs.get(position).createdTime / (float) 100))));
        // An empty device value shows the default picture. The else branch also clears an image
        // left on a recycled row.
        if(!TextUtils.isEmpty(mcs.get(position).device)){
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_picture)
                    .build();
            ImageLoader.getInstance().displayImage(mcs.get(position).device, holder.imageView, options);
        }else{
            holder.imageView.setImageResource(R.drawable.default_picture);
        }
        // Example: expireTime 1999 gives ￥19.99, and 1500 gives ￥15.0.
        holder.priceView.setText("￥"+String.valueOf(((float)mcs.get(position).expireTime / (float)100) ));
        holder.nameView.setText(mcs.get(position).token);
        holder.actionButton.setOnClickListener(fragment);
        // The tag is reset on every bind, so a recycled button always points at its current row.
        holder.actionButton.setTag(mcs.get(position));
        // Only state 1 gets the first label with the up icon; any other state gets the second
        // label with the down icon.
        if(mcs.get(position).state == 1){

            holder.actionButton.setText("上架");
            holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up, 0, 0, 0);
        }else{
            holder.actionButton.setText("下架");
            holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.down,0,0,0);
        }

        return convertView;
    }
}
