/*
 * Final password-change form. The user enters the current password and the new one twice. Save
 * checks only that none is blank after trimming, then posts all three with the bearer token. On
 * success every stored preference is cleared, the login screen is brought up, App's signOut and
 * closeGuideActivity are called and this screen finishes. On any failure the user stays here with
 * the message shown.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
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
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose
public class ChangePasswordInputActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.old_password)
    AppCompatEditText mOldPassword;
    @BindView(R.id.password)
    AppCompatEditText mPassword;
    @BindView(R.id.repeat_password)
    AppCompatEditText mRepeatPassword;
    @BindView(R.id.save)
    AppCompatButton mSave;

    @Override
    protected void init() {
        mTitle.setText("修改密码");
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//返回
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Fields are checked top to bottom and only the first blank one is reported, so
                // one toast appears per tap.
                if (mOldPassword.getText().toString().trim().isEmpty()) {
                    CustomToast.customShow(ChangePasswordInputActivity.this, "请入去原密码", Toast.LENGTH_SHORT);
                } else if (mPassword.getText().toString().trim().isEmpty()) {
                    CustomToast.customShow(ChangePasswordInputActivity.this, "请输入密码", Toast.LENGTH_SHORT);
                } else if (mRepeatPassword.getText().toString().trim().isEmpty()) {
                    CustomToast.customShow(ChangePasswordInputActivity.this, "请输入重复密码", Toast.LENGTH_SHORT);
                } else {
                    changePassword();
                }
                break;
            default:
                break;

        }

    }

    private void changePassword() {
        // Values are trimmed as sent, as old_pass, password and password_confirmation. The two new
        // entries are not compared with each other here.
        RxHttp.postForm("core/changePass")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("old_pass", mOldPassword.getText().toString().trim())
                .add("password", mPassword.getText().toString().trim())
                .add("password_confirmation", mRepeatPassword.getText().toString().trim())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        // Runs before navigation, so the preferences are already cleared when the
                        // login screen starts.
                        SharedPreferencesUtil.clear(getApplicationContext());
                        CustomToast.customShow(ChangePasswordInputActivity.this, "修改成功", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity in the task has
                        // the activities above it finished and receives this intent through
                        // onNewIntent rather than being recreated.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        // signOut and closeGuideActivity run after the login screen is started and
                        // before this one finishes.
                        App.getInstance().signOut();
                        App.getInstance().closeGuideActivity();
                        finish();
                    } else {
                        // A non-success code keeps the entered passwords in place, shows the
                        // server message and passes the code to ErrorUtil.
                        CustomToast.customShow(ChangePasswordInputActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> {
                    // Exceptions from the request only show their message, and nothing is cleared.
                    CustomToast.customShow(ChangePasswordInputActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_change_password_input;
    }
}
