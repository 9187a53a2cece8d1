package com.jalvalin.sms.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Overlay for first-use hints on the booking board. MainActivity only declares a field of this
 * type; nothing creates one yet.
 */
public class GuideView extends RelativeLayout {

    public GuideView(Context context) {
        super(context);
    }
}
