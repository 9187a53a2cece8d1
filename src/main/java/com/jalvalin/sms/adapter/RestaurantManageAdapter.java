/*
 * Lists restaurants in a BaseItemDraggableAdapter, so rows can be dragged or swiped once that is
 * enabled on the adapter. Each row shows the name, the phone formatted through
 * reserve_phone_input, and province, city and area joined by address_splicing.
 */
package com.jalvalin.sms.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.Restaurant;

public class RestaurantManageAdapter extends BaseItemDraggableAdapter<Restaurant, BaseViewHolder> {

    private Context mContext;

    public RestaurantManageAdapter(Context context) {
        super(R.layout.item_restaurant_manage, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Restaurant item) {
        // reserve_phone_input must take one format argument and address_splicing three.
        helper.setText(R.id.name, item.getName())
                .setText(R.id.phone, mContext.getString(R.string.reserve_phone_input, item.getPhone()))
                .setText(R.id.address, mContext.getString(R.string.address_splicing, item.getProvinceName(), item.getCityName(), item.getAreaName()));
    }
}
