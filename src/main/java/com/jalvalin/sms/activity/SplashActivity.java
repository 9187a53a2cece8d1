/*
 * Routes app start-up: if permissions are missing it opens the permission screen, otherwise a
 * two-second timer picks the next screen from saved preferences. When the timer ends, a first-time
 * user goes to the guide pages and someone with no saved user info goes to login. A user with at
 * least one restaurant goes to the main screen, and anyone else goes to the add-restaurant guide;
 * the splash closes in each of these cases. Because the check runs in onResume, it repeats
 * whenever the screen comes back, such as after the permission screen.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.os.CountDownTimer;

import com.jalvalin.sms.App;
import com.jalvalin.sms.Constants;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.User;
import com.jalvalin.sms.util.PermissionsChecker;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.jalvalin.sms.util.StringUtil;

public class SplashActivity extends BaseActivity {
    /**
     * Only set when permissions are present, hence the null check in onPause.
     */
    private CountDownTimer mTimer;

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }


    @Override
    protected void init() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * 页面可见时启动定时器，做一些操作
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PermissionsChecker.lacksPermissions(getApplicationContext(), Constants.PERMISSIONS)) {
            startActivity(new Intent(this, MyPermissionActivity.class));
        } else {

            // Two-second splash delay; the tick callback does nothing. onPause cancels it, and the
            // next onResume starts a new one.
            mTimer = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    // Defaults to true, so a device with nothing saved counts as a first use.
                    Boolean isFirstUse = (Boolean) SharedPreferencesUtil.getData(getApplicationContext(), "isFirstUse", true);
                    if (isFirstUse) { //如果是第一次使用，就跳转到引导页面GuidePageActivity
                        Intent intent = new Intent(getApplicationContext(), GuidePageActivity.class);
                        startActivityForResult(intent, 1);
                        finish();
                    } else {
                        //如果不是第一次使用且未登录，就跳转至登录页面
                        String userInfo = (String) SharedPreferencesUtil.getData(getApplicationContext(), "OrderingMealsTableUserInfo", "");
                        // An empty saved string, the default when nothing is stored, means no one
                        // is logged in.
                        if (StringUtil.isEmpty(userInfo)) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            User user = App.getInstance().getUserInfo();
                            // A null restaurant list and an empty one both lead to the
                            // add-restaurant guide.
                            if (user.getRestaurants() != null && user.getRestaurants().size() > 0) {
                                //正常流程，跳转到首页
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivityForResult(intent, 1);
                            } else {
                                Intent intent = new Intent(SplashActivity.this, GuideRestaurantAddActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
