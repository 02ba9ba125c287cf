/*
 * Binds OrderItem rows for the confirm step, using the same item_suborder layout and
 * SubOrderViewHolder as the other sub-order adapters but with one fixed action. The operate button
 * shows a confirm label, or its complete form when the item is completed. A row is inflated and
 * its views cached in the holder only when no recycled view is offered; each getView call then
 * rebinds text and visibility from the item at that position. The owning SubOrderListActivity
 * supplies strings and is the click listener for the operate, picture and service views, each
 * tagged with its row position.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.OrderItem;

import java.util.ArrayList;

public class SubOrderConfirmAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<OrderItem> items;
	final SubOrderListActivity activity;
	
	/**
	 * The list is kept by reference; a null list gives zero rows through getCount.
	 */
	public SubOrderConfirmAdapter(SubOrderListActivity activity, Context context, ArrayList items){
		this.activity = activity;
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Valid only for 0..getCount()-1; ArrayList.get throws outside that range.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubOrderViewHolder holder;
		OrderItem item;
		
		// Recycled rows skip this block and keep their holder, so every view touched below must
		// have its state set explicitly on each bind.
		if (convertView == null) {
			holder = new SubOrderViewHolder(activity);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_suborder, null);
			holder.listLayout = (LinearLayout)convertView.findViewById(R.id.suborder_list_layout);
			holder.sequenceView = (TextView)convertView.findViewById(R.id.suborder_order_sequence);
			holder.statusView = (TextView)convertView.findViewById(R.id.suborder_order_status);
			holder.serviceView = (TextView)convertView.findViewById(R.id.suborder_order_service);
			holder.priceView = (TextView)convertView.findViewById(R.id.suborder_order_service_price);
			holder.gardenNameView = (TextView)convertView.findViewById(R.id.suborder_garden_name);
			holder.contactLabelView = (TextView)convertView.findViewById(R.id.suborder_contact_label);
			holder.contactView = (TextView)convertView.findViewById(R.id.suborder_contact);
			holder.pictureView = (TextView)convertView.findViewById(R.id.suborder_order_service_contact);
			holder.scheduledTimeView = (TextView)convertView.findViewById(R.id.suborder_scheduled_time);
			holder.createTimeView = (TextView)convertView.findViewById(R.id.suborder_create_time);
			holder.operateButton = (TextView)convertView.findViewById(R.id.suborder_operate_btn);
			holder.phoneLabelView = (TextView)convertView.findViewById(R.id.suborder_phone_label);
			holder.serviceButton = (TextView)convertView.findViewById(R.id.suborder_operate_service_btn);
			
			// Gives freshly inflated rows the confirm label; the bind below sets the label again
			// for every non-null item, so this value is replaced before display.
			holder.operateButton.setText(activity.getString(R.string.order_confirm));

			convertView.setTag(holder);
		}
		item = items.get(position);
		holder = (SubOrderViewHolder)convertView.getTag();
		if(item != null) {
			holder.sequenceView.setText(activity.getString(R.string.suborder_sequence, item.sequence));
			holder.statusView.setText(item.status);
			holder.serviceView.setText(item.serviceName);
			holder.gardenNameView.setText(item.gardenName);
			holder.priceView.setText(item.price);
			// The price is set but always hidden.
			holder.priceView.setVisibility(View.GONE);

			// The contact label, value and phone label are shown or hidden as a group depending on
			// whether contact is empty; the GONE checks restore visibility on recycled rows.
			if(TextUtils.isEmpty(item.contact)) {
				holder.contactLabelView.setVisibility(View.GONE);
				holder.contactView.setVisibility(View.GONE);
				holder.phoneLabelView.setVisibility(View.GONE);
			} else {
				if(holder.contactLabelView.getVisibility() == View.GONE) {
					holder.contactLabelView.setVisibility(View.VISIBLE);
				}
				if(holder.phoneLabelView.getVisibility() == View.GONE) {
					holder.phoneLabelView.setVisibility(View.VISIBLE);
				}
				if(holder.contactView.getVisibility() == View.GONE) {
					holder.contactView.setVisibility(View.VISIBLE);
				}
				holder.contactLabelView.setText(item.contactLabel);
				holder.contactView.setText(item.contact);
			}
			
			// No service hides both views; with pictures only the picture link shows, worded with
			// view_more_picture when pictureCount exceeds 3 (4 pictures give the "more" text, 3
			// the plain one); without pictures only the service button shows.
			if(!item.hasService){
				if(holder.serviceButton.getVisibility() == View.VISIBLE){
					holder.serviceButton.setVisibility(View.GONE);
				}
				if(holder.pictureView.getVisibility() == View.VISIBLE) {
					holder.pictureView.setVisibility(View.GONE);
				}
			} else {
				if(item.hasPicture){
					if(holder.pictureView.getVisibility() == View.GONE) {
						holder.pictureView.setVisibility(View.VISIBLE);
					}
					if(holder.serviceButton.getVisibility() == View.VISIBLE) {
						holder.serviceButton.setVisibility(View.GONE);
					}
					
					if(item.pictureCount > 3){
						holder.pictureView.setText(activity.getString(R.string.view_more_picture, item.pictureLabel));
					} else {
						holder.pictureView.setText(activity.getString(R.string.view_picture, item.pictureLabel));
					}
					holder.pictureView.setOnClickListener(activity);
					holder.pictureView.setTag(position);
				} else {
					if(holder.pictureView.getVisibility() == View.VISIBLE){
						holder.pictureView.setVisibility(View.GONE);
					}
					if(holder.serviceButton.getVisibility() == View.GONE){
						holder.serviceButton.setVisibility(View.VISIBLE);
					}
					holder.serviceButton.setTag(item);
					holder.serviceButton.setOnClickListener(activity);
					// Replaces the item tag just set, leaving the Integer position as the button's
					// tag.
					holder.serviceButton.setTag(position);
				}
				
			}
			// The garden name is filled above but hidden on every bind here, and nothing in this
			// adapter makes it visible again.
			holder.gardenNameView.setVisibility(View.GONE);
			holder.scheduledTimeView.setText(activity.getString(R.string.service_scheduled_time, item.scheduledTime));
			holder.createTimeView.setText(activity.getString(R.string.order_time, item.orderTime));
			holder.operateButton.setOnClickListener(activity);
			// completed chooses between order_confirm_complete and order_confirm, so a completed
			// item shows the complete label.
			if(item.completed) {
				holder.operateButton.setText(activity.getString(R.string.order_confirm_complete));
			} else {
				holder.operateButton.setText(activity.getString(R.string.order_confirm));
			}
			// The position tag lets the activity's single click handler link the press to an entry
			// in items.
			holder.operateButton.setTag(position);
		}
		return convertView;
	}

}
