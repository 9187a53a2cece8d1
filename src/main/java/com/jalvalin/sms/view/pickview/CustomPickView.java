package com.jalvalin.sms.view.pickview;

import android.view.View;

/**
 * Holder of the wheel picker's listener interfaces, which EditReserveRoomActivity implements.
 */
public class CustomPickView {

    public interface OnSelectListener {
        /**
         * @param selects the index picked on each wheel
         * @param result  the picked values joined with "-", e.g. "18-30"
         */
        void OnSelectItemClick(View v, int[] selects, String result);
    }

    public interface OnStateChangeListener {
        void OnStateChange(View v, boolean cancelable);
    }
}
