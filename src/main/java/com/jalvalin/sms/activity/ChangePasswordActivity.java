/*
 * First step of a password change. It shows the account phone number with its middle digits
 * masked, and Next asks the server to send a verification code to that number. When the server
 * reports success, the activity opens ChangePasswordInputVerificationCodeActivity with the full
 * number under "key" and request code 1. Otherwise the server message is shown and nothing is
 * opened.
 */
package com.jalvalin.sms.activity;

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

@EnableDragToClose
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.phone_number)
    AppCompatTextView mPhoneNumber;
    @BindView(R.id.next_step)
    AppCompatButton mNextStep;

    @Override
    protected void init() {
        App.getInstance().addActivity(this);
        mTitle.setText("修改密码");
        // Keeps the first 3 characters and everything from index 7 on, replacing the 4 characters
        // between. For example, 12345678901 becomes 123****8901. The number needs at least 7
        // characters.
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
//返回
            case R.id.back:
                finish();
                break;
            case R.id.next_step:
                sendVerificationCode();
                break;
            default:
                break;

        }

    }

    /**
     * Both the phone number and the purpose changepass are path segments of the GET request.
     */
    private void sendVerificationCode() {
        // The request carries no Authorization header.
        RxHttp.get("core/sms/send_message/" + App.getInstance().getUserInfo().getPhone() + "/changepass")
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(ChangePasswordActivity.this, "验证码发送成功", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(getApplicationContext(), ChangePasswordInputVerificationCodeActivity.class);
                        intent.putExtra("key", App.getInstance().getUserInfo().getPhone());
                        // Only a success code opens the next screen, so a code is never requested
                        // there without the server confirming it was sent.
                        startActivityForResult(intent, 1);

                    } else {
                        // Failure codes also go to ErrorUtil after the message is shown.
                        CustomToast.customShow(ChangePasswordActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> {
                    // A transport failure shows the exception message and leaves the user on this
                    // screen.
                    CustomToast.customShow(ChangePasswordActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_change_password;
    }
}
