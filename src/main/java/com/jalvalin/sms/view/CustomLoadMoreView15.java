package com.jalvalin.sms.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.jalvalin.sms.R;

/**
 * The same footer as CustomLoadMoreView with 15sp text, for the lists of star customers and staff.
 */
public class CustomLoadMoreView15 extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more_15;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
