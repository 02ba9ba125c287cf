/*
 * Binds OrderItem rows as read-only status entries: the operate button, contact fields, price,
 * scheduled time and list layout are all hidden. Sequence, status, service name, creation time,
 * the garden name line and the picture or service controls remain. Rows come from item_suborder
 * with views cached in a SubOrderViewHolder in the row's tag; getView inflates only when no
 * recycled row is offered and rebinds on each call. The owning SubOrderListActivity's tagId
 * chooses the garden name line: 13 writes a station line from price and hides it, 14 writes a pay
 * order id line. The activity also handles clicks on the picture and service views, tagged with
 * their row position.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.OrderItem;

import java.util.ArrayList;

public class SubOrderStatusAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<OrderItem> items;
	final SubOrderListActivity activity;
	
	/**
	 * The list is kept by reference; a null list gives zero rows.
	 */
	public SubOrderStatusAdapter(SubOrderListActivity activity, Context context, ArrayList items){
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
		// position must lie in 0..getCount()-1, else ArrayList.get throws.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions and shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubOrderViewHolder holder;
		OrderItem item;
		
		// New rows only; a recycled row keeps its holder, so every state below is set on each
		// bind.
		if (convertView == null) {
			holder = new SubOrderViewHolder(activity);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_suborder, null);
			holder.listLayout = (LinearLayout)convertView.findViewById(R.id.suborder_list_layout);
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
			convertView.setTag(holder);
		}
		item = items.get(position);
		holder = (SubOrderViewHolder)convertView.getTag();
		if (item != null) {
			holder.sequenceView.setText(activity.getString(R.string.suborder_sequence, item.sequence));
			holder.statusView.setText(item.status);
			holder.serviceView.setText(item.serviceName);

			// For 13 the station_name string is formatted from item.price and the view is then
			// hidden; for 14 the text is set and visibility left as it is; other values write
			// nothing here.
			if (activity.tagId == 13L) {
				holder.gardenNameView.setText(activity.getString(R.string.station_name, item.price));
				holder.gardenNameView.setVisibility(View.GONE);
			}
			else if (activity.tagId == 14L) {
				holder.gardenNameView.setText(activity.getString(R.string.speed_pay_order_id, item.payOrderId));
			}
			
			// No service hides both views; with pictures only the picture link shows, worded with
			// view_more_picture above 3 pictures (4 gives "more", 3 the plain text); without
			// pictures only the service button shows.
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
					// Replaces the item tag set above, leaving the Integer position as the tag.
					holder.serviceButton.setTag(position);
				}
				
			}
			
			// The price, contact label, contact and phone label are hidden on every bind, whatever
			// the item's contact value.
			holder.priceView.setText(item.price);
			holder.priceView.setVisibility(View.GONE);
			holder.contactLabelView.setVisibility(View.GONE);
			holder.contactView.setVisibility(View.GONE);
			holder.phoneLabelView.setVisibility(View.GONE);
			
			// The scheduled time is formatted but then hidden.
			holder.scheduledTimeView.setText(activity.getString(R.string.service_scheduled_time, item.scheduledTime));
			holder.scheduledTimeView.setVisibility(View.GONE);
			
			holder.createTimeView.setText(activity.getString(R.string.order_time, item.orderTime));
			holder.listLayout.setVisibility(View.GONE);
			// The operate button is hidden and, unlike the other adapters, gets no click listener;
			// its position tag is still set.
			holder.operateButton.setVisibility(View.GONE);
			holder.operateButton.setTag(position);
		}
		return convertView;
	}

}
