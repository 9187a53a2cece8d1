/*
 * Shows restaurant rooms, each with its name and category name. An item flagged as the add button
 * shows only the add view instead of the room details.
 */
package com.jalvalin.sms.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.RestaurantRoom;

public class GuideSettingRestaurantRoomAdapter extends BaseQuickAdapter<RestaurantRoom, BaseViewHolder> {

    private Context mContext;

    public GuideSettingRestaurantRoomAdapter(Context context) {
        super(R.layout.item_guide_setting_restaurant_room_type);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantRoom item) {
        // Both branches set the visibility of both views because holders are recycled. Setting
        // only one would leave a reused row showing both views or neither.
        if (item.isAddButton()) {
            helper.getView(R.id.room_layout).setVisibility(View.GONE);
            helper.getView(R.id.add).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.room_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.add).setVisibility(View.GONE);
            helper.setText(R.id.room_name, item.getName())
                    .setText(R.id.room_type, item.getCateName());
        }
    }
}
