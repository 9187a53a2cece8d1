/*
 * Lists StarCustomer entries, each row showing a name and a phone number. The adapter starts with
 * no data, which is supplied later through the base adapter.
 */
package com.jalvalin.sms.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.StarCustomer;

public class StarCustomerAdapter extends BaseQuickAdapter<StarCustomer, BaseViewHolder> {

    public StarCustomerAdapter() {
        super(R.layout.item_star_customer, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, StarCustomer item) {
        helper.setText(R.id.name, item.getName())
                .setText(R.id.phone, item.getPhone());
    }
}
