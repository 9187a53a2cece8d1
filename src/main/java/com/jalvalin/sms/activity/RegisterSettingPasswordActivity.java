/*
 * Final registration step: the user enters a password twice, the screen registers the phone number
 * received under "key", and on success it logs in with the same credentials. The click handler
 * validates the input and register() posts the account. Its success path calls login(), which
 * stores the returned user data and token and then opens the restaurant guide screen. login() runs
 * only when the App already holds a push device id. Otherwise the account exists, but the user
 * only gets a toast asking them to try again later.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.User;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.jalvalin.sms.util.StringUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * 注册-----设置密码
 */
@EnableDragToClose
public class RegisterSettingPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.password)
    AppCompatEditText mPassword;

    @BindView(R.id.repeat_password)
    AppCompatEditText mRepeatPassword;

    @BindView(R.id.complete)
    AppCompatButton mComplete;

    /**
     * Phone number from the code-check screen; it is the register phone and also the login name.
     */
    private String mPhone;

    @Override
    protected int getContentView() {
        return R.layout.activity_register_setting_password;
    }

    @Override
    protected void init() {
        App.getInstance().addActivity(this);
        mPhone = getIntent().getStringExtra("key");
    }

    @Override
    protected void setListener() {
        mComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complete:
                // Checks run in order and stop at the first failure: empty password, empty repeat,
                // then mismatch. The comparison uses the untrimmed text, while register() and
                // login() send trimmed values.
                if (mPassword.getText().toString().isEmpty()) {
                    CustomToast.customShow( this, "请输入密码", Toast.LENGTH_SHORT);
                } else if (mRepeatPassword.getText().toString().isEmpty()) {
                    CustomToast.customShow( this, "请输入重复密码", Toast.LENGTH_SHORT);
                } else if (!mPassword.getText().toString().equals(mRepeatPassword.getText().toString())) {
                    CustomToast.customShow( this, "两次密码不一致！", Toast.LENGTH_SHORT);
                } else {
                    register();
                }
                break;
        }
    }

    //用户注册
    private void register() {
        // Both passwords are sent. A success code goes straight to login(); a failure code shows
        // the server message and passes the code to ErrorUtil.
        RxHttp.postForm("core/register")
                .add("phone", mPhone)
                .add("password", mPassword.getText().toString().trim())
                .add("password_confirmation", mRepeatPassword.getText().toString().trim())
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow( this, "注册成功", Toast.LENGTH_SHORT);
                        login();
                    } else {
                        CustomToast.customShow( this, result.getMessage(), Toast.LENGTH_SHORT);

                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, onError -> CustomToast.customShow( this, onError.getMessage(), Toast.LENGTH_SHORT));

    }

    //注册成功后登录
    private void login() {

        // Login needs the push device id. If it is still empty, the new account stays registered,
        // a toast is shown and no retry is made.
        if (StringUtil.isNotEmpty(App.getInstance().getPushDeviceId())) {
            RxHttp.postForm("core/login")
                    .add("name", mPhone)
                    .add("password", mPassword.getText().toString().trim())
                    .add("device_type", "0")
                    .add("device_push_id", App.getInstance().getPushDeviceId())
                    .asObject(HttpResult.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.asOnMain(this))
                    .subscribe(result -> {
                        if (result.getCode() == APIConstants.CODE_SUCCESS) {

                            //保存用户数据
                            SharedPreferencesUtil.saveDataSync(getApplicationContext(), "OrderingMealsTableUserInfo", result.getData());

                            // Parsed from the same data string; its token is what later requests
                            // send in the Authorization header.
                            User user = new Gson().fromJson(result.getData(), User.class);

                            App.getInstance().setToken(user.getToken());

                            CustomToast.customShow( this, "登陆成功", Toast.LENGTH_SHORT);

                            //跳转到店铺添加准则
                            Intent intent = new Intent(getApplicationContext(), GuideRestaurantAddActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing guide activity in the
                            // task and removes the activities above it, rather than stacking a new
                            // copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);

                            App.getInstance().signOut();
                        } else {
                            CustomToast.customShow( this, result.getMessage(), Toast.LENGTH_SHORT);

                            ErrorUtil.errorHandleByCode(result.getCode(), this);
                        }
                    }, onError -> CustomToast.customShow( this, onError.getMessage(), Toast.LENGTH_SHORT));
       } else {
            CustomToast.customShow( this, "正在获取阿里云设备Id,请稍后再试", Toast.LENGTH_SHORT);
        }
    }
}
