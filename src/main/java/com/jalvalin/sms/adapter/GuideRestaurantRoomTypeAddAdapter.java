/*
 * Shows room type names as chips. An item flagged as the add button gets a solid green background
 * and primary-colored text, while ordinary types use the bg_room_item drawable with normal text
 * color. The adapter starts with no data; items are supplied through the base adapter.
 */
package com.jalvalin.sms.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.RestaurantRoomType;

public class GuideRestaurantRoomTypeAddAdapter extends BaseQuickAdapter<RestaurantRoomType, BaseViewHolder> {

    private Context mContext;

    public GuideRestaurantRoomTypeAddAdapter(Context context) {
        super(R.layout.item_guide_restaurant_room_type);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantRoomType item) {
        AppCompatTextView textView = helper.getView(R.id.name);
        textView.setText(item.getName());
        // Each branch sets both the background and the text color because view holders are reused,
        // so a recycled chip would otherwise keep the other style.
        if (item.isAddButton()){
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.green_03_C_260));
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_room_item));
            textView.setTextColor(mContext.getResources().getColor(R.color.textColor));
        }
    }
}
