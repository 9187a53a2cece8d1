/*
 * Lists room types by name alone, starting with no data and filling room_type_name from each
 * item's name.
 */
package com.jalvalin.sms.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.RestaurantRoomType;

public class RestaurantRoomTypeAdapter extends BaseQuickAdapter<RestaurantRoomType, BaseViewHolder> {

    public RestaurantRoomTypeAdapter() {
        super(R.layout.item_restaurant_room_type, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantRoomType item) {
        helper.setText(R.id.room_type_name, item.getName());
    }
}
