/*
 * Lists staff with name, account and a state label. A state of "1" shows "禁用" (disabled); any
 * other value, including null, shows "正常" (normal), since "1".equals tolerates null.
 */
package com.jalvalin.sms.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.Staff;

public class StaffAdapter extends BaseQuickAdapter<Staff, BaseViewHolder> {


    public StaffAdapter() {
        super(R.layout.item_staff, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Staff item) {
        helper.setText(R.id.name, item.getName())
                .setText(R.id.phone, item.getAccount())
                .setText(R.id.state, "1".equals(item.getState()) ? "禁用" : "正常");
    }
}
