/*
 * Application subclass that sets up crash reporting, the cloud push channel, drag-to-close and
 * RxHttp at startup, and exposes itself as a process-wide singleton through getInstance(). The
 * logged-in user and the chosen restaurant are kept in SharedPreferences as JSON and parsed with
 * Gson on each read, while the token and push device id are also cached in fields. Three activity
 * lists let screens register themselves and later be finished as a group: general screens on
 * sign-out, and guide screens and pay screens each on their own close call.
 */
package com.jalvalin.sms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.jalvalin.sms.bean.KeyValueData;
import com.jalvalin.sms.bean.User;
import com.jalvalin.sms.service.MyMessageIntentService;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.jalvalin.sms.util.StringUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.youngfeng.snake.Snake;

import java.util.ArrayList;

import rxhttp.wrapper.param.RxHttp;

public class App extends Application {
    /**
     * Set in onCreate, so getInstance() returns null until the application object has been
     * created.
     */
    private static App mInstance;

    private ArrayList<Activity> mActivityList = new ArrayList<>();
    private ArrayList<Activity> mGuideActivityList = new ArrayList<>();
    private ArrayList<Activity> mPayActivity = new ArrayList<>();

    private String mDeviceId = "";

    private boolean mIsRefresh = false;
    private String token;

    public static App getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init(), so getInstance() already returns this object while the SDKs are
        // being set up.
        mInstance = this;
        init();
        // A destroyed activity leaves the lists, so that they do not keep it.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
                mGuideActivityList.remove(activity);
                mPayActivity.remove(activity);
            }
        });
    }

    /**
     * Runs the four setups in a fixed order: crash reporting first, then push, drag-to-close and
     * the HTTP client.
     */
    private void init() {
        initBugly();
        initCloudChannel(getApplicationContext());
        initSnake();
        initRxHttp();
    }

    private void initCloudChannel(Context context) {
        PushServiceFactory.init(context);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Incoming push messages are delivered to MyMessageIntentService.
        pushService.setPushIntentService(MyMessageIntentService.class);
        // Registration finishes asynchronously, so getPushDeviceId() returns the empty string until
        // onSuccess has run.
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                mDeviceId = pushService.getDeviceId();
                Log.d("设备ID", mDeviceId);
                Log.d("阿里云推送初始化", "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("阿里云推送初始化", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    private void initRxHttp() {
        RxHttp.init(null, true);
    }

    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initSnake() {
        Snake.init(this);
    }

    public User getUserInfo() {
        // Reads the stored user JSON, with the empty string as the default when none has been
        // saved, and parses a new User on every call, so anything written to preferences shows up
        // on the next call.
        String data = (String) SharedPreferencesUtil.getData(getApplicationContext(), Constants.USER_INFO_KEY, "");
        return new Gson().fromJson(data, User.class);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        // Prefers the in-memory token set by setToken. When that is empty, the token is parsed
        // from the stored user JSON but not cached, so each call parses again until setToken runs;
        // if no user JSON is stored either, the empty or null field is returned as it is.
        if (StringUtil.isEmpty(token)) {
            String data = (String) SharedPreferencesUtil.getData(getApplicationContext(), Constants.USER_INFO_KEY, "");
            if (StringUtil.isEmpty(data)) {
                return token;
            }
            return new Gson().fromJson(data, User.class).getToken();
        }
        return token;
    }

    public String getPushDeviceId() {
        return mDeviceId;
    }

    public KeyValueData getRestaurant() {
        // Same pattern as getUserInfo, for the selected restaurant stored under
        // CHECK_RESTAURANT_KEY.
        String data = (String) SharedPreferencesUtil.getData(getApplicationContext(), Constants.CHECK_RESTAURANT_KEY, "");
        return new Gson().fromJson(data, KeyValueData.class);
    }

    /**
     * Activities stay in the lists until they are destroyed; one added twice is finished twice,
     * which has no further effect.
     */
    public void addActivity(Activity context) {
        mActivityList.add(context);
    }

    public void addGuideActivity(Activity context) {
        mGuideActivityList.add(context);
    }

    /**
     * Plain flag with no logic of its own; AdministratorsSettingActivity clears it after a
     * successful user refresh.
     */
    public boolean getRefresh() {
        return mIsRefresh;
    }

    public void setRefresh(boolean isRefresh) {
        this.mIsRefresh = isRefresh;
    }

    public void closeGuideActivity() {
        // finish() only asks the activity to close; onActivityDestroyed removes it later, so the
        // list does not change during this loop.
        for (Activity activity : mGuideActivityList) {
            activity.finish();
        }
    }

    public void signOut() {
        // Finishes every screen registered with addActivity; the application object itself stays
        // alive.
        for (Activity activity : mActivityList) {
            activity.finish();
        }
    }

    public void setPayActivity(Activity context) {
        // Appends rather than replaces, so several pay screens can be registered and
        // closePayActivity finishes all of them.
        mPayActivity.add(context);
    }

    public void closePayActivity() {
        for (Activity activity : mPayActivity) {
            activity.finish();
        }
    }

}
