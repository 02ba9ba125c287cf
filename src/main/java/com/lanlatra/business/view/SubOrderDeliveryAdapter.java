/*
 * Binds OrderItem rows for three delivery-related steps, picking the operate button label from the
 * owning activity's tagId: 6 for delivery, 7 for comment and 8 for pick. Each label switches to a
 * complete form when the item is completed. Rows come from item_suborder with views cached in a
 * SubOrderViewHolder kept as the row's tag; getView inflates only when no recycled row is given
 * and rebinds every field on each call. Compared with the other sub-order adapters it restyles the
 * garden name and hides both the list layout and the creation time. SubOrderListActivity supplies
 * strings, colors and tagId, and receives clicks from views tagged with the row position.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.graphics.Typeface;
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

public class SubOrderDeliveryAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<OrderItem> items;
	/**
	 * Source of tagId, strings and resources, and the listener for the row's clickable views.
	 */
	final SubOrderListActivity activity;
	
	/**
	 * The list is kept by reference; a null list yields zero rows.
	 */
	public SubOrderDeliveryAdapter(SubOrderListActivity activity, Context context, ArrayList items){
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
		// Ids equal positions and so shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubOrderViewHolder holder;
		OrderItem item;
		
		// Only new rows are inflated; a recycled row keeps its holder and the state of its last
		// bind until the code below overwrites it.
		if (convertView == null) {
			holder = new SubOrderViewHolder(activity);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_suborder, null);
			holder.listLayout = (LinearLayout)convertView.findViewById(R.id.suborder_list_layout);
			holder.sequenceView = (TextView)convertView.findViewById(R.id.suborder_order_sequence);
			holder.statusView = (TextView)convertView.findViewById(R.id.suborder_order_status);
			holder.serviceView = (TextView)convertView.findViewById(R.id.suborder_order_service);
			holder.priceView = (TextView)convertView.findViewById(R.id.suborder_order_service_price);
			holder.informView = (TextView)convertView.findViewById(R.id.suborder_order_inform);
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
		if(item != null) {
			holder.sequenceView.setText(activity.getString(R.string.suborder_sequence, item.sequence));
			holder.statusView.setText(item.status);
			holder.serviceView.setText(item.serviceName);
			holder.gardenNameView.setText(item.gardenName);
			// Color and typeface are reset on every bind, so the garden name looks the same
			// whatever row the view was last used for.
			holder.gardenNameView.setTextColor(activity.getResources().getColor(R.color.color_respone));
			holder.gardenNameView.setTypeface(Typeface.DEFAULT);

			// The outer test is completion and the inner one is tagId: tagId 7 with completed true
			// gives order_comment_complete, with completed false order_comment; a tagId outside 6
			// to 8 leaves the button text as it was.
			if(item.completed){
				if(activity.tagId == 6L) {
					holder.operateButton.setText(activity.getString(R.string.order_delivery_complete));
				} else if (activity.tagId == 7L) {
					holder.operateButton.setText(activity.getString(R.string.order_comment_complete));
				} else if (activity.tagId == 8L) {
					holder.operateButton.setText(activity.getString(R.string.order_pick_complete));
					// For tagId 8 the creation time view gets the raw orderTime without the
					// order_time format, though the view is set to GONE further down on every
					// bind.
					holder.createTimeView.setText(item.orderTime);
				}
			} else {
				if(activity.tagId == 6L) {
					holder.operateButton.setText(activity.getString(R.string.order_delivery));
				} else if (activity.tagId == 7L) {
					holder.operateButton.setText(activity.getString(R.string.order_comment));
				} else if (activity.tagId == 8L) {
					holder.operateButton.setText(activity.getString(R.string.order_pick));
					holder.createTimeView.setText(item.orderTime);
				}
			}
			// The nested list layout is hidden on every bind.
			holder.listLayout.setVisibility(View.GONE);
			// Contact fields are shown or hidden together by whether contact is empty, with
			// visibility restored explicitly because rows are recycled.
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
			
			// No service hides the picture link and the service button; with pictures only the
			// link shows, switching to view_more_picture above 3 pictures (4 gives "more", 3 the
			// plain text); without pictures only the service button shows.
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
					// This replaces the item tag set above, so the button ends up tagged with the
					// Integer position.
					holder.serviceButton.setTag(position);
				}
				
			}
			
			holder.scheduledTimeView.setText(activity.getString(R.string.service_scheduled_time, item.scheduledTime));
			// The creation time is hidden on every bind, including the text written for tagId 8.
			holder.createTimeView.setVisibility(View.GONE);
			
			// Clicks go to the activity, and the position tag ties each press to an entry in
			// items.
			holder.operateButton.setOnClickListener(activity);
			holder.operateButton.setTag(position);
		}
		return convertView;
	}
}
