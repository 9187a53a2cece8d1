/*
 * Shows the signed-in user's phone number with its middle digits masked and, when "next" is
 * tapped, asks the server to send a change code to that number. On a success code it opens the
 * code-entry screen and passes the full number under the "key" extra. A non-success result or a
 * failed request only shows a toast, so the user stays on this screen and can tap again.
 */
package com.jalvalin.sms.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import rxhttp.wrapper.param.RxHttp;

/**
 * 修改手机号 第一步
 */
@EnableDragToClose
public class ChangePhoneStepOneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.phone_number)
    AppCompatTextView mPhoneNumber;
    @BindView(R.id.next_step)
    AppCompatButton mNextStep;
    private ProgressDialog mProgress;

    @Override
    protected int getContentView() {
        return R.layout.activity_change_phone_step_one;
    }

    @Override
    protected void init() {
        App.getInstance().addActivity(this);
        mTitle.setText(R.string.change_phone);
        // Keeps the first three characters and everything from index 7 on, so 13812345678 becomes
        // 138****5678. A number shorter than seven characters makes substring throw here.
        mPhoneNumber.setText(App.getInstance().getUserInfo().getPhone().substring(0, 3) + "****" + App.getInstance().getUserInfo().getPhone().substring(7));
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next_step:
                sendVerificationCode();
                break;
        }
    }

    // 获取验证码
    private void sendVerificationCode() {
        // The phone number goes straight into the URL path. RxLife binds the subscription to this
        // activity's lifecycle and delivers the result on the main thread, so the callbacks can
        // touch views.
        RxHttp.get("core/sms/send_message/" + App.getInstance().getUserInfo().getPhone() + "/changecode/true")
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "验证码发送成功", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(getApplicationContext(), ChangePhoneOneInputVerificationCodeActivity.class);
                        intent.putExtra("key", App.getInstance().getUserInfo().getPhone());
                        // The next screen receives the unmasked number, read again from the app's
                        // user info, and is started with request code 1.
                        startActivityForResult(intent, 1);
                    } else {
                        CustomToast.customShow(this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        // Shows the server's own message first, then lets ErrorUtil react to the
                        // specific code.
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), this);
                    }
                }, throwable -> {
                    // Transport or parsing failures surface only as the exception's message.
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
