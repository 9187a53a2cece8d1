/*
 * Reacts to a failed request by its error code; only the bad-token code does anything, sending the
 * user back to the login screen.
 */
package com.jalvalin.sms.util;

import android.app.Activity;
import android.content.Intent;

import com.jalvalin.sms.App;
import com.jalvalin.sms.activity.LoginActivity;
import com.jalvalin.sms.api.APIConstants;

/*
 * 按错误码处理请求错误
 */

public class ErrorUtil {
    public static void errorHandleByCode(int code,Activity activity) {
        if(code == APIConstants.BAD_TOKEN){
            //清除用户信息和所选餐厅
            SharedPreferencesUtil.remove(activity,"OrderingMealsTableUserInfo");
            SharedPreferencesUtil.remove(activity,"CheckRestaurant");
            Intent intent = new Intent(activity, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK discards the existing back stack, so Back from login cannot
            // return to the signed-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // Signs out only after login has been started, and the calling activity then finishes
            // itself.
            App.getInstance().signOut();
            activity.finish();
        }
    }
}
