/*
 * Shows recharge plans with duration and cost, with exactly one row selectable by tapping. A tap
 * marks that row's Recharge item checked, clears every other item, and redraws the list so the
 * checked row gets the golden background and colors. The check flag lives in the data items, so
 * the owner of the list can find the chosen plan by scanning isCheck.
 */
package com.jalvalin.sms.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.Recharge;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<Recharge, BaseViewHolder> {

    private Context mContext;

    public RechargeAdapter(Context context, @Nullable List<Recharge> data) {
        super(R.layout.item_recharge, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Recharge item) {
        LinearLayout itemLayout = helper.getView(R.id.recharge_root_layout);
        AppCompatTextView duration = helper.getView(R.id.duration);
        View line = helper.getView(R.id.division_view);
        AppCompatTextView symbol = helper.getView(R.id.currency_symbol);
        AppCompatTextView cost = helper.getView(R.id.cost);
        // Every styled view is set in both branches, because a recycled row keeps whatever colors
        // its previous item left.
        if (item.isCheck()) {
            itemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_recharge_check));
            duration.setTextColor(mContext.getResources().getColor(R.color.golden_BC752E));
            line.setBackgroundColor(mContext.getResources().getColor(R.color.golden_BC752E));
            cost.setTextColor(mContext.getResources().getColor(R.color.golden_BC752E));
            symbol.setTextColor(mContext.getResources().getColor(R.color.golden_BC752E));
        } else {
            itemLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_recharge_uncheck));
            duration.setTextColor(mContext.getResources().getColor(R.color.textColor));
            line.setBackgroundColor(mContext.getResources().getColor(R.color.division_color));
            cost.setTextColor(mContext.getResources().getColor(R.color.textColor));
            symbol.setTextColor(mContext.getResources().getColor(R.color.textColor));
        }

        symbol.setText(mContext.getString(R.string.currency_symbol_china));
        duration.setText(item.getDuration());
        cost.setText(item.getCost());

        // The listener is set again on each bind and reads the position at click time rather than
        // bind time, so it still points at the right item after rows move.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can return -1 while a row is being removed; then no index
                // matches in updateCheck and every plan ends up unchecked.
                updateCheck(helper.getAdapterPosition());
            }
        });

    }

    /**
     * Makes position the only checked item. For example, with three plans and position 1, items 0
     * and 2 become false and item 1 becomes true.
     */
    private void updateCheck(int position){
        // Logs the clicked index at error level.
        Log.e("点击条目下标",String.valueOf(position));
        for (int i = 0; i < getData().size(); i++){
            if (i == position){
                getData().get(i).setCheck(true);
            } else {
                getData().get(i).setCheck(false);
            }
        }
        // Redraws everything because the previously checked row, wherever it is, must lose its
        // golden style.
        notifyDataSetChanged();
    }
}
