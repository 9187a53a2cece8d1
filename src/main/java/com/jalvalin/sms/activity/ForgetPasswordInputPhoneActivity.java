/*
 * Handles the first step of a password reset. The trimmed phone number must be non-empty before an
 * SMS code is requested for it with a GET to the send-message endpoint. On a success code it opens
 * ForgetPasswordInputVerificationCode and passes the same phone under "key". Any other response
 * shows the server message and hands the code to ErrorUtil.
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
import com.jalvalin.sms.util.KeyBoardUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose()
public class ForgetPasswordInputPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.phone)
    AppCompatEditText mPhone;
    @BindView(R.id.next)
    AppCompatButton mNext;

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password_input_phone;
    }

    @Override
    protected void init() {
        // Registers this screen with the App instance.
        App.getInstance().addActivity(this);
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            // Closes the keyboard before validating, so the toast or the next screen is not
            // covered by it.
            KeyBoardUtil.closeKeyboard(mPhone, getApplicationContext());
            if (mPhone.getText().toString().trim().isEmpty()) {
                CustomToast.customShow(this, "请输入电话号码", Toast.LENGTH_SHORT);
            } else {
                sendVerificationCode();
            }
        }
    }

    private void sendVerificationCode() {
        // Unlike the other requests, this one sends no Authorization header; the trimmed phone and
        // the "changepass" segment make up the path.
        RxHttp.get("core/sms/send_message/" + mPhone.getText().toString().trim() + "/changepass")
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "验证码发送成功", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(getApplicationContext(), ForgetPasswordInputVerificationCode.class);
                        intent.putExtra("key", mPhone.getText().toString().trim());
                        // finish is not called, so this screen stays below the verification screen
                        // on the back stack.
                        startActivity(intent);
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> {
                    // Transport or parsing errors show only the exception message, and the user
                    // can tap next again.
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

}
