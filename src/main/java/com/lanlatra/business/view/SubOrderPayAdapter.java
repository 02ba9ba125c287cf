/*
 * Binds OrderItem rows for the payment step with the shared item_suborder layout and
 * SubOrderViewHolder. The operate button shows the pay label, or its complete form when the item
 * is completed. getView inflates and caches views only for a new row and otherwise reuses the
 * holder in the recycled row's tag, then rebinds every field from the item at that position. The
 * list layout and creation time are always hidden. The owning SubOrderListActivity supplies
 * strings and handles clicks on the operate, picture and service views, each tagged with its row
 * position.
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

public class SubOrderPayAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<OrderItem> items;
	final SubOrderListActivity activity;
	
	/**
	 * The list is held by reference; a null list gives zero rows.
	 */
	public SubOrderPayAdapter(SubOrderListActivity activity, Context context, ArrayList items) {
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
		// position must be in 0..getCount()-1 or ArrayList.get throws.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across list edits.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubOrderViewHolder holder;
		OrderItem item;
		
		// Recycled rows skip inflation, which is why the binding below sets each view's visibility
		// explicitly in both directions.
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
			convertView.setTag(holder);
		}
		
		item = items.get(position);
		holder = (SubOrderViewHolder)convertView.getTag();
		if(item != null) {
			holder.sequenceView.setText(activity.getString(R.string.suborder_sequence, item.sequence));
			holder.statusView.setText(item.status);
			holder.serviceView.setText(item.serviceName);

			holder.gardenNameView.setText(item.gardenName);
			// The nested list layout is hidden on every bind.
			holder.listLayout.setVisibility(View.GONE);
			
			// An empty or null contact hides the label, value and phone label; otherwise all three
			// are shown again and filled.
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
			
			// Three cases: no service hides both views; a service with pictures shows only the
			// picture link, using view_more_picture when pictureCount exceeds 3 (4 gives "more", 3
			// the plain text); a service without pictures shows only the service button.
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
					// Replaces the item tag set above, so the Integer position is what remains.
					holder.serviceButton.setTag(position);
				}
				
			}
			
			
			holder.scheduledTimeView.setText(activity.getString(R.string.service_scheduled_time, item.scheduledTime));
			// The creation time is always hidden in this adapter, so its text is never set.
			holder.createTimeView.setVisibility(View.GONE);
			
			holder.operateButton.setOnClickListener(activity);
			// completed picks order_pay_complete over order_pay.
			if(item.completed) {
				holder.operateButton.setText(activity.getString(R.string.order_pay_complete));
			} else {
				holder.operateButton.setText(activity.getString(R.string.order_pay));
			}
			// The position tag lets the activity's shared click handler map the press back to
			// items.
			holder.operateButton.setTag(position);
		}
		return convertView;
	}
	
}
