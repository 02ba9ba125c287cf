/*
 * Click handler for a row's choose-person button in OrderListAdapter: it reads the row position
 * from the view's tag, puts that row's ownerId under "order_id" and the adapter's orderId under
 * "uid", logs an analytics event, and opens ChoosePersonActivity.
 */
package com.lanlatra.business.view;

import android.content.Intent;
import android.view.View;

class ChoosePersonButtonClickListener implements View.OnClickListener{

    final OrderListAdapter adapter;

    ChoosePersonButtonClickListener(OrderListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Intent intent = new Intent();
        intent.putExtra("order_id", adapter.getOrder(position).ownerId);
        intent.putExtra("uid", adapter.orderId);
        intent.setClass(adapter.context, ChoosePersonActivity.class);
        com.umeng.analytics.MobclickAgent.onEvent(adapter.context, "XuanZeGenJinRen");
        adapter.context.startActivity(intent);
    }
}
