/*
 * Lists reservation records, filling nine text views per row from a ReserveRecord: weekday,
 * booking time, diner name and phone, restaurant, room, meal type, handler and handling time.
 */
package com.jalvalin.sms.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.ReserveRecord;

public class ReserveRecordAdapter extends BaseQuickAdapter<ReserveRecord, BaseViewHolder> {

    public ReserveRecordAdapter() {
        // Starts with no data; rows are supplied later through the base adapter's data methods.
        super(R.layout.item_reserve_record, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReserveRecord item) {
        helper.setText(R.id.week, item.getWeek())
                .setText(R.id.date, item.getBookingTime())
                .setText(R.id.custom_name, item.getDinerName())
                .setText(R.id.custom_phone, item.getDinerPhone())
                .setText(R.id.restaurant_name, item.getRestaurantName())
                .setText(R.id.room_name, item.getRestaurantRoomName())
                .setText(R.id.time, item.getDinnerType())
                .setText(R.id.staff_name, item.getHandler())
                .setText(R.id.handle_time, item.getHandleTime());
    }
}
