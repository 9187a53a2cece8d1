/*
 * Shows toasts either in the stock style or in a custom inflated layout placed at the bottom
 * center, about 64 dp above the edge.
 */
package com.jalvalin.sms.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvalin.sms.App;
import com.jalvalin.sms.R;

public class CustomToast {

    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    /**
     * 0 and 1 equal Toast's own LENGTH_SHORT and LENGTH_LONG, so either set of constants works as
     * duration.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    private static int xOffset;
    /**
     * Computed once, when the class loads, from App's density and rounded like dp2px; density 3
     * gives 192 px. App.getInstance() must be ready before this class is first used.
     */
    private static int yOffset =
            (int)(64 * App.getInstance().getApplicationContext().getResources().getDisplayMetrics().density + 0.5);

    /**
     * 需要更换布局样式使用此方法
     */
    public static void customShow(Activity activity, String msg,int duration) {
        // A null activity shows nothing.
        if (activity == null) {
            return;
        }
        try {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.toast_custom_default,
                    activity.findViewById(R.id.llToast));
            TextView textView = view.findViewById(R.id.tv_info);
            textView.setText(msg);
            Toast toast = new Toast(activity);
            toast.setDuration(duration);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * 默认显示样式使用此方法
     */
    public static void defaultShow(final Activity activity, final String msg,int duration) {
        // Unlike customShow, there is no null check here, and the system's default toast position
        // applies.
        Toast.makeText(activity, msg, duration).show();
    }
}
