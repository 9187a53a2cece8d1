package com.jalvalin.sms.view;

import com.jalvalin.sms.R;

/**
 * The same footer as CustomLoadMoreView with 15sp text, for the lists of star customers and staff.
 */
public class CustomLoadMoreView15 extends CustomLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more_15;
    }
}
