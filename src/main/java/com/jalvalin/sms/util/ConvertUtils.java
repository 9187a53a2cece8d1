/*
 * Converts dp to pixels using the app-wide screen density.
 */
package com.jalvalin.sms.util;

import com.jalvalin.sms.App;

/*
 * dip、px转换用工具类
 */

public class ConvertUtils {

    //这里用到了DisplayMetrics辅助类来获取屏幕信息，
    // density代表每个逻辑像素点对应几个像素点


    /**
     * dip转px
     */

    public static int dp2px(int dpValue){
        float scale = App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, cast to 28 px.
        return (int)(dpValue * scale + 0.5f);
    }
}
