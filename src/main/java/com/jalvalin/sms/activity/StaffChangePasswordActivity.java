/*
 * Sets a new password for one staff member. The save button runs checkForm, and only then opens a
 * progress dialog and calls save. save posts the trimmed password twice to the server, with the
 * staff id taken from the launching intent, and both response callbacks close the dialog. Success
 * closes the screen, while any failure keeps it open with the entered text for another try.
 */
package com.jalvalin.sms.activity;

import android.app.ProgressDialog;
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
import com.jalvalin.sms.util.ProgressUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import rxhttp.wrapper.param.RxHttp;

/**
 * 修改员工密码
 */
@EnableDragToClose
public class StaffChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.password)
    AppCompatEditText mPassword;
    @BindView(R.id.repeat_password)
    AppCompatEditText mRepeatPassword;
    @BindView(R.id.save)
    AppCompatButton mSave;
    /**
     * Created on each valid save and closed in both of save's callbacks.
     */
    private ProgressDialog mProgress;
    /**
     * Staff id from the key extra, appended to the update path.
     */
    private String mStaffId;

    @Override
    protected int getContentView() {
        return R.layout.activity_staff_change_password;
    }

    @Override
    protected void init() {
        mTitle.setText("修改员工密码");
        mStaffId = getIntent().getStringExtra("key");
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                if (checkForm()) {
                    mProgress = ProgressUtil.createDialogWithMsg(this, "数据更新中...");
                    save();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks in a fixed order and stops at the first problem, showing one toast: empty password,
     * empty repeat, then a mismatch. Values are trimmed first, so spaces alone count as empty, and
     * "abc " matches "abc".
     */
    private boolean checkForm() {
        if (mPassword.getText().toString().trim().isEmpty()) {
            CustomToast.customShow(this, "请输入密码", Toast.LENGTH_SHORT);
            return false;
        }
        if (mRepeatPassword.getText().toString().trim().isEmpty()) {
            CustomToast.customShow(this, "请输入重复密码", Toast.LENGTH_SHORT);
            return false;
        }
        if (!mPassword.getText().toString().trim().equals(mRepeatPassword.getText().toString().trim())) {
            CustomToast.customShow(this, "两次输入密码不一致", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void save() {
        // Both fields are sent trimmed, the same values checkForm compared, as password and
        // password_confirmation along with the bearer token.
        RxHttp.postForm("core/staffs/update_password/" + mStaffId)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("password", mPassword.getText().toString().trim())
                .add("password_confirmation", mRepeatPassword.getText().toString().trim())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(StaffChangePasswordActivity.this))
                .subscribe(result -> {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    // Non-success codes show the server message and pass the code to ErrorUtil,
                    // leaving the screen open.
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "修改成功", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> {
                    // A thrown error, such as a failed connection, also closes the dialog before
                    // its message is shown.
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
