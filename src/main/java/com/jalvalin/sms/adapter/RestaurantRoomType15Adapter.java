/*
 * Shows room type names as chips using the item_restaurant_room_type_15 layout. An item flagged as
 * the add button is drawn with a green background and primary-colored text; all other items use
 * the bg_room_item drawable with normal text color. The adapter starts with no data.
 */
package com.jalvalin.sms.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.RestaurantRoomType;

public class RestaurantRoomType15Adapter extends BaseQuickAdapter<RestaurantRoomType, BaseViewHolder> {

    private Context mContext;

    public RestaurantRoomType15Adapter(Context context) {
        super(R.layout.item_restaurant_room_type_15);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantRoomType item) {
        AppCompatTextView textView = helper.getView(R.id.name);
        textView.setText(item.getName());
        // Both branches set the background and the text color, because a recycled chip keeps its
        // last style otherwise.
        if (item.isAddButton()){
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.green_03_C_260));
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }else {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_room_item));
            textView.setTextColor(mContext.getResources().getColor(R.color.textColor));
        }
    }
}
