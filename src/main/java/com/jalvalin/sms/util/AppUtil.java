package com.jalvalin.sms.util;

import android.content.Context;
import android.content.pm.PackageManager;

/*
 * 应用信息
 */

public class AppUtil {
    /**
     * @return versionName of this app, or "" when the package cannot be looked up
     */
    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
