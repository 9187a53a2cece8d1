/*
 * Checks runtime permissions. lacksPermissions reports whether any of several is not granted,
 * using checkSelfPermission, which treats all as granted below Android 6 and otherwise chooses the
 * check by the app's target SDK.
 */
package com.jalvalin.sms.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

public class PermissionsChecker {

    /**
     * 是否缺少权限
     */
    public static boolean lacksPermissions(Context context,String ... permissions) {
        // Returns on the first missing permission, and an empty list yields false.
        for (String permission : permissions) {
            if (!checkSelfPermission(context,permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkSelfPermission(Context context, String permission) {
        // On Android 6 and later, apps targeting 23 or above use Context.checkSelfPermission.
        // Lower targets use the support PermissionChecker, which also reports a permission denied
        // through app ops as not granted.
        boolean result = true;
        //6.0动态获取权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //判断app target 是否大于等于23
            if (isTarget23(context)) {
                //调用Context.checkSelfPermission
                result = context.checkSelfPermission(permission) ==  PackageManager.PERMISSION_GRANTED;
            } else {
                //target低于23时使用PermissionChecker检查
                result = PermissionChecker.checkSelfPermission(context, permission) ==  PackageManager.PERMISSION_GRANTED;
            }
        } else {
            //不需要动态授权，无需判断权限
            result = true;
        }

        return result;
    }
    /**
     * 判断APP targetAPI 是否大于等于23。
     * @param context 上下文
     * @return true：大于等于23 false：小于23.
     */
    private static boolean isTarget23(Context context) {
        // Starting at 1 means a failed package lookup counts as a target below 23, which sends
        // checks to PermissionChecker.
        int target = 1;
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            target = info.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException notFound){
            notFound.printStackTrace();
        }
        return target >= Build.VERSION_CODES.M;
    }
}
