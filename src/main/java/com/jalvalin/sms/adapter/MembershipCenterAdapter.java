/*
 * Lists member benefits, each row showing an icon, a name and a description taken from a
 * MemberEquity.
 */
package com.jalvalin.sms.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.MemberEquity;

import java.util.List;

public class MembershipCenterAdapter extends BaseQuickAdapter<MemberEquity, BaseViewHolder> {

    public MembershipCenterAdapter(@Nullable List<MemberEquity> data) {
        super(R.layout.item_membership_center, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberEquity item) {
        AppCompatImageView imageView = helper.getView(R.id.image);
        // getImage must hold a drawable resource id, because it goes straight to setImageResource.
        imageView.setImageResource(item.getImage());
        helper.setText(R.id.name,item.getName())
                .setText(R.id.desc,item.getDesc());
    }
}
