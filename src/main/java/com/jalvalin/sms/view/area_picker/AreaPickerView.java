package com.jalvalin.sms.view.area_picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.KeyValueData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom dialog that picks province → city → area from a KeyValueData tree (getValue() is the
 * name, getChildren() the next level). Picking an area, or a city without areas, closes the
 * dialog and reports the indices of the picked path (3 indices, or 2 for a city without areas).
 */
public class AreaPickerView extends Dialog {

    private static final int PROVINCE = 0;
    private static final int CITY = 1;
    private static final int AREA = 2;

    private final List<KeyValueData> mData;
    private AreaPickerViewCallback mCallback;

    /**
     * Picked index per level, -1 where nothing is picked.
     */
    private final int[] mPicked = {-1, -1, -1};
    /**
     * The level whose names the list shows.
     */
    private int mLevel = PROVINCE;

    private TextView[] mTabs;
    private AreaAdapter mAdapter;

    public AreaPickerView(Context context, int themeResId, List<KeyValueData> data) {
        super(context, themeResId);
        mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_area_picker);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        mTabs = new TextView[]{findViewById(R.id.area_province_tab), findViewById(R.id.area_city_tab),
                findViewById(R.id.area_area_tab)};
        for (int i = 0; i < mTabs.length; i++) {
            final int level = i;
            mTabs[i].setOnClickListener(v -> {
                mLevel = level;
                refresh();
            });
        }

        RecyclerView list = findViewById(R.id.area_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AreaAdapter();
        list.setAdapter(mAdapter);
        refresh();
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback callback) {
        mCallback = callback;
    }

    /**
     * Preselects a path, e.g. the indices a previous callback reported; the list opens at its last
     * level. null clears the selection and opens at the provinces.
     */
    public void setSelect(int... value) {
        Arrays.fill(mPicked, -1);
        mLevel = PROVINCE;
        if (value != null && value.length > 0) {
            for (int i = 0; i < value.length && i < mPicked.length; i++) {
                mPicked[i] = value[i];
            }
            mLevel = Math.min(value.length, mPicked.length) - 1;
        }
        refresh();
    }

    /**
     * Names of the given level under the picked path; empty when a higher level is not picked.
     */
    private List<KeyValueData> getLevelData(int level) {
        List<KeyValueData> list = mData;
        for (int i = 0; i < level; i++) {
            if (list == null || mPicked[i] < 0 || mPicked[i] >= list.size()) {
                return new ArrayList<>();
            }
            list = list.get(mPicked[i]).getChildren();
        }
        return list == null ? new ArrayList<KeyValueData>() : list;
    }

    private void onPick(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        mPicked[mLevel] = position;
        for (int i = mLevel + 1; i < mPicked.length; i++) {
            mPicked[i] = -1;
        }
        List<KeyValueData> children = getLevelData(mLevel + 1);
        if (mLevel == AREA || (mLevel == CITY && children.isEmpty())) {
            dismiss();
            if (mCallback != null) {
                mCallback.callback(Arrays.copyOf(mPicked, mLevel + 1));
            }
            return;
        }
        mLevel++;
        refresh();
    }

    /**
     * Shows the picked names in the tabs (the current level's tab in red) and the current level's
     * names in the list. Does nothing before the dialog is first shown.
     */
    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mTabs.length; i++) {
            List<KeyValueData> levelData = getLevelData(i);
            boolean picked = mPicked[i] >= 0 && mPicked[i] < levelData.size();
            // Tabs of the deeper levels stay while they hold a pick, so one can go back down.
            mTabs[i].setVisibility(i <= mLevel || picked ? View.VISIBLE : View.GONE);
            mTabs[i].setText(picked ? levelData.get(mPicked[i]).getValue() : "请选择");
            mTabs[i].setTextColor(ContextCompat.getColor(getContext(),
                    i == mLevel ? R.color.red_FF_624_F : R.color.textColor));
        }
        mAdapter.notifyDataSetChanged();
    }

    public interface AreaPickerViewCallback {
        void callback(int... value);
    }

    private class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int horizontal = dp(16);
            int vertical = dp(12);
            textView.setPadding(horizontal, vertical, horizontal, vertical);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            return new Holder(textView);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.mName.setText(getLevelData(mLevel).get(position).getValue());
            holder.mName.setTextColor(ContextCompat.getColor(getContext(),
                    position == mPicked[mLevel] ? R.color.red_FF_624_F : R.color.textColor));
            holder.mName.setOnClickListener(v -> onPick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return getLevelData(mLevel).size();
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    getContext().getResources().getDisplayMetrics());
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView mName;

            Holder(TextView itemView) {
                super(itemView);
                mName = itemView;
            }
        }
    }
}
