/*
 * Handles the last step of a password reset. The phone number arrives under "key", and the two
 * password fields are validated before anything is sent. The new password is then posted for that
 * phone. On success the session is signed out, the guide activity is closed and LoginActivity is
 * brought to the top.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose()
public class ForgetPasswordInputNewPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.password)
    AppCompatEditText mPassword;
    @BindView(R.id.repeat_password)
    AppCompatEditText mRepeatPassword;
    @BindView(R.id.complete)
    AppCompatButton mComplete;
    private String mPhone;

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password_input_new_password;
    }

    @Override
    protected void init() {
        // The phone from the previous step becomes the last path segment of the reset request.
        mPhone = getIntent().getStringExtra("key");
    }

    @Override
    protected void setListener() {
        mComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complete) {
            // Checks run in order and only the first failure is shown: empty password, then empty
            // repeat, then mismatch; both values are trimmed before comparing, so "abc " matches
            // "abc".
            if (mPassword.getText().toString().trim().isEmpty()) {
                CustomToast.customShow(this, "请输入密码", Toast.LENGTH_SHORT);
            } else if (mRepeatPassword.getText().toString().trim().isEmpty()) {
                CustomToast.customShow(this, "请输入重复密码", Toast.LENGTH_SHORT);
            } else if (!mPassword.getText().toString().trim().equals(mRepeatPassword.getText().toString().trim())) {
                CustomToast.customShow(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
            } else {
                changePassword();
            }

        }
    }

    private void changePassword() {
        // Sends both trimmed values to the forget-password endpoint for mPhone, with the current
        // token as a bearer header.
        RxHttp.postForm("core/forgetPassword/" + mPhone)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("password", mPassword.getText().toString().trim())
                .add("password_confirmation", mRepeatPassword.getText().toString().trim())
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "密码修改成功", Toast.LENGTH_SHORT);
                        // Signs out and closes the guide activity before launching login, so the
                        // user must log in again with the new password.
                        App.getInstance().signOut();
                        App.getInstance().closeGuideActivity();
                        Intent intent = new Intent(this, LoginActivity.class);
                        // CLEAR_TOP removes the activities above an existing LoginActivity, and
                        // SINGLE_TOP reuses that instance instead of creating another.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        // Failures show the server message and pass the code to ErrorUtil, and the
                        // screen stays open.
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> {
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
