/*
 * Signs a user in with a user name and password, then routes them to the main screen or to
 * restaurant setup. The push device id from the App singleton is sent along with the request.
 * Before that, it checks that both inputs are non-empty and that the push device id exists. login
 * hides the button and links and shows the progress bar while the form post runs. On success it
 * binds the push account, saves the raw user data and the first restaurant to SharedPreferences,
 * stores the token in App and finishes. On an error code or a thrown error it restores the
 * controls after a delay and shows a message. The forget-password and register links open their
 * own screens with request code 1.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.User;
import com.jalvalin.sms.util.CircularAnimUtil;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.KeyBoardUtil;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.jalvalin.sms.util.StringUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 用户名
     */
    @BindView(R.id.account)
    AppCompatEditText mAccount;
    /**
     * 密码
     */
    @BindView(R.id.password)
    AppCompatEditText mPassword;
    /**
     * 进度条
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * 登录
     */
    @BindView(R.id.login)
    AppCompatButton mLogin;
    /**
     * 忘记密码
     */
    @BindView(R.id.forget_password)
    AppCompatTextView mForgetPassword;
    /**
     * 进去注册
     */
    @BindView(R.id.register_prompt)
    AppCompatTextView mRegisterPrompt;
    /**
     * 注册
     */
    @BindView(R.id.register)
    AppCompatButton mRegister;

    /**
     * 阿里云
     */
    private CloudPushService mPushService;

    /**
     * Passed to bindAccount. Both callbacks are empty, so the result of the bind never changes the
     * login flow.
     */
    private CommonCallback commonCallback = new CommonCallback() {
        @Override
        public void onSuccess(String response) {
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
        }
    };

    @Override
    protected void init() {
        App.getInstance().addActivity(this);
        //阿里云获取CloudPushService
        mPushService = PushServiceFactory.getCloudPushService();
    }

    @Override
    protected void setListener() {
        mLogin.setOnClickListener(this);
        mForgetPassword.setOnClickListener(this);
        mRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Created for every click but used only by the forget-password and register branches. Both
        // start their screen for a result with request code 1.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.login:
                // The account is checked before the password, so with both fields blank only the
                // user name prompt shows. Trimmed text is checked, so spaces alone count as empty.
                if (mAccount.getText().toString().trim().isEmpty()) {
                    CustomToast.customShow(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT);
                } else if (mPassword.getText().toString().trim().isEmpty()) {
                    CustomToast.customShow(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT);
                } else {
                    KeyBoardUtil.closeKeyboard(mAccount, getApplicationContext());
                    KeyBoardUtil.closeKeyboard(mPassword, getApplicationContext());
                    login();
                }
                break;
            case R.id.forget_password:
                intent.setClass(getApplicationContext(), ForgetPasswordInputPhoneActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.register:
                intent.setClass(getApplicationContext(), RegisterInputPhoneActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // The request needs the push device id as device_push_id, so login is refused with a retry
        // toast until the App singleton holds a non-empty id.
        if (StringUtil.isNotEmpty(App.getInstance().getPushDeviceId())) {
            // Hides and disables the login button and the three links while the request runs, so
            // the form can't be sent twice. Both failure paths undo exactly these changes.
            mProgressBar.setVisibility(View.VISIBLE);
            CircularAnimUtil.hide(mLogin).go();
            mLogin.setVisibility(View.GONE);
            mLogin.setEnabled(false);
            mLogin.setClickable(false);
            mForgetPassword.setVisibility(View.GONE);
            mRegisterPrompt.setVisibility(View.GONE);
            mRegister.setVisibility(View.GONE);
            // Posts the trimmed name and password, a fixed device_type "0" and the push id to
            // core/login. The body is parsed as HttpResult. RxLife.asOnMain delivers the callbacks
            // on the main thread and ties the subscription to this activity's lifecycle.
            RxHttp.postForm("core/login")
                    .add("name", mAccount.getText().toString().trim())
                    .add("password", mPassword.getText().toString().trim())
                    .add("device_type", "0")
                    .add("device_push_id", App.getInstance().getPushDeviceId())
                    .asObject(HttpResult.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(httpResult -> {
                        if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                            // The push account is bound to the trimmed user name, the same value
                            // sent in the login form.
                            mPushService.bindAccount(mAccount.getText().toString().trim(), commonCallback);
                            // The raw data string is saved under "OrderingMealsTableUserInfo"
                            // before it is parsed. It is then parsed into User only to read the
                            // token and the restaurant list.
                            SharedPreferencesUtil.saveDataSync(getApplicationContext(), "OrderingMealsTableUserInfo", httpResult.getData());
                            User user = new Gson().fromJson(httpResult.getData(), User.class);
                            App.getInstance().setToken(user.getToken());
                            CustomToast.customShow(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT);
                            // With a non-empty restaurant list, the first restaurant is saved as
                            // "CheckRestaurant" and MainActivity opens. With a null or empty list,
                            // GuideRestaurantAddActivity opens instead. Both branches use
                            // CLEAR_TOP|SINGLE_TOP and finish this screen.
                            if (user.getRestaurants() != null && user.getRestaurants().size() > 0) {
                                SharedPreferencesUtil.saveDataSync(getApplicationContext(), "CheckRestaurant", new Gson().toJson(user.getRestaurants().get(0)));
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(LoginActivity.this, GuideRestaurantAddActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Restores the controls 618 ms later via the login button's message
                            // queue. The toast and error-code handling below run right away.
                            mLogin.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CircularAnimUtil.show(mLogin).go();
                                    mProgressBar.setVisibility(View.GONE);
                                    mLogin.setEnabled(true);
                                    mLogin.setClickable(true);
                                    mForgetPassword.setVisibility(View.VISIBLE);
                                    mRegisterPrompt.setVisibility(View.VISIBLE);
                                    mRegister.setVisibility(View.VISIBLE);
                                }
                            }, 618);
                            CustomToast.customShow(LoginActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                            // The response code also goes to ErrorUtil with this activity, for any
                            // handling tied to specific codes.
                            ErrorUtil.errorHandleByCode(httpResult.getCode(), LoginActivity.this);
                        }
                    }, throwable -> {
                        // A thrown error, such as a network or parsing failure, takes the same
                        // restore path and shows the throwable's message. It does not go through
                        // ErrorUtil.
                        mLogin.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CircularAnimUtil.show(mLogin).go();
                                mProgressBar.setVisibility(View.GONE);
                                mLogin.setEnabled(true);
                                mLogin.setClickable(true);
                                mForgetPassword.setVisibility(View.VISIBLE);
                                mRegisterPrompt.setVisibility(View.VISIBLE);
                                mRegister.setVisibility(View.VISIBLE);
                            }
                        }, 618);
                        CustomToast.customShow(LoginActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                    });
        } else {
            CustomToast.customShow(LoginActivity.this, "正在获取阿里云设备Id,请稍后再试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }
}
