/*
 * Binds a list of OrderItem objects into rows inflated from the item_suborder layout, and the
 * owning SubOrderListActivity's tagId chooses which action label the main button carries. getView
 * inflates a row only once and caches its child views in a SubOrderViewHolder stored as the row's
 * tag. On every call it refills those views from the item at that position. The activity is shared
 * state in both directions: its tagId and string resources drive the binding, and it is the click
 * listener for the operate, picture and service views, each tagged with the row position so one
 * handler can tell rows apart.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.model.OrderItem;

import java.util.ArrayList;

public class SubOrderActionAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<OrderItem> items;
	/**
	 * Held for its tagId, its getString lookups and as the click listener attached to row views.
	 */
	final SubOrderListActivity activity;
	
	/**
	 * The list is kept by reference, so the caller's later changes to it are what getCount and
	 * getView see; a null list yields zero rows.
	 */
	public SubOrderActionAdapter(SubOrderListActivity activity, Context context, ArrayList items) {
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
		// Assumes position lies in 0..getCount()-1; ArrayList.get throws outside that range.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubOrderViewHolder holder;
		OrderItem item;
		
		// Only a new row is inflated and looked up; recycled rows reuse the holder from their tag,
		// which is why the binding below sets visibility in both directions instead of relying on
		// the layout's defaults.
		if(convertView == null){
			holder = new SubOrderViewHolder(activity);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_suborder, null);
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
		// A null entry skips all binding and returns the row as it is.
		if(item != null) {
			holder.sequenceView.setText(activity.getString(R.string.suborder_sequence, item.sequence));
			holder.statusView.setText(item.status);
			holder.serviceView.setText(item.serviceName);
			// The labels depend on tagId: 10 gives the pickup labels, 11 the dropoff labels and 12
			// the service labels, each switching to its complete form when item.completed is true;
			// for any other tagId neither the button text nor the garden name is set here.
			if(activity.tagId == 10L) {
				if (item.completed) {
					holder.operateButton.setText(activity.getString(R.string.order_pickup_complete));
				} else {
					holder.operateButton.setText(activity.getString(R.string.order_pickup));
				}
				holder.gardenNameView.setText(item.gardenName);
			} 
			else if (activity.tagId == 11L) {
				if (item.completed) {
					holder.operateButton.setText(activity.getString(R.string.order_dropoff_complete));
				} else {
					holder.operateButton.setText(activity.getString(R.string.order_dropoff));
				}
				holder.gardenNameView.setText(item.gardenName);
			}
			else if (activity.tagId == 12L) {
				if (item.completed) {
					holder.operateButton.setText(activity.getString(R.string.order_service_complete));
				} else {
					holder.operateButton.setText(activity.getString(R.string.order_service));
				}
				holder.gardenNameView.setText(item.gardenName);
			}
			
			holder.priceView.setText(item.price);
			// The price text is filled but the view is hidden on every bind.
			holder.priceView.setVisibility(View.GONE);
			// An empty or null contact hides the label, value and phone label together; otherwise
			// all three are made visible again, since a recycled row may have hidden them.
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
			
			// Three states: no service hides both the picture link and the service button, a
			// service with pictures shows only the picture link, and a service without pictures
			// shows only the service button.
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
					
					// With more than 3 pictures the "more" wording is used, so pictureCount 4
					// gives view_more_picture and 3 gives view_picture; both format pictureLabel.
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
					// This second setTag replaces the item tag set two lines up, so the button
					// ends up carrying the Integer position like the other clickable views.
					holder.serviceButton.setTag(position);
				}
				
			}
			
			holder.scheduledTimeView.setText(activity.getString(R.string.service_scheduled_time, item.scheduledTime));
			holder.createTimeView.setText(activity.getString(R.string.order_time, item.orderTime));
			
			// The same activity listener receives clicks from all three views; the position tag is
			// what links a click back to an entry in items.
			holder.operateButton.setOnClickListener(activity);
			holder.operateButton.setTag(position);
		}
		 
		return convertView;
	}
}
