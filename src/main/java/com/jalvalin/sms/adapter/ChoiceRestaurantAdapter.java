/*
 * Lists restaurants, one row per KeyValueData, showing only the item's value text in
 * restaurant_name.
 */
package com.jalvalin.sms.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.KeyValueData;

import java.util.List;

public class ChoiceRestaurantAdapter extends BaseQuickAdapter<KeyValueData, BaseViewHolder> {

    /**
     * data may be null, in which case the list starts empty.
     */
    public ChoiceRestaurantAdapter(@Nullable List<KeyValueData> data) {
        super(R.layout.item_check_restaurant_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyValueData item) {
        helper.setText(R.id.restaurant_name, item.getValue());
    }
}
