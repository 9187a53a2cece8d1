/*
 * Shows a strip of days, each with its weekday and a month/day label built from a Time whose date
 * is a dash-separated string. The checked day is drawn in red with its marker image visible.
 * updateCheckDate moves the check to the entries matching a given date string and redraws the
 * whole list.
 */
package com.jalvalin.sms.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.Time;

import java.util.List;

public class DateAdapter extends BaseQuickAdapter<Time, BaseViewHolder> {

    private Context mContext;

    public DateAdapter(@Nullable List<Time> data, Context context) {
        super(R.layout.item_date, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Time item) {
        AppCompatTextView week = helper.getView(R.id.week);
        AppCompatTextView date = helper.getView(R.id.date);
        week.setText(item.getWeek());
        // The date needs at least three dash-separated parts: for a value shaped like
        // year-month-day, parts 1 and 2 fill date_str. A date with fewer parts throws
        // ArrayIndexOutOfBoundsException.
        String[] dateParts = item.getDate().split("-");
        date.setText(mContext.getString(R.string.date_str,dateParts[1],dateParts[2]));
        if (item.isCheck()){
            week.setTextColor(mContext.getResources().getColor(R.color.red_FF_624_F));
            date.setTextColor(mContext.getResources().getColor(R.color.red_FF_624_F));
            helper.getView(R.id.image).setVisibility(View.VISIBLE);
        }else {
            week.setTextColor(mContext.getResources().getColor(R.color.black));
            date.setTextColor(mContext.getResources().getColor(R.color.textColor));
            // INVISIBLE rather than GONE keeps the image's space, so checked and unchecked rows
            // keep the same size.
            helper.getView(R.id.image).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every entry whose date equals oldDate is checked and all others are cleared; if none match,
     * nothing stays checked. A null oldDate throws NullPointerException.
     */
    public void updateCheckDate(String oldDate){
        for (int i = 0; i < getData().size(); i++){
            if (oldDate.equals(getData().get(i).getDate())){
                getData().get(i).setCheck(true);
            }else {
                getData().get(i).setCheck(false);
            }
        }
        // A full refresh is needed because both the old and new checked rows may lie anywhere in
        // the list.
        notifyDataSetChanged();
    }
}
