/*
 * Collects a phone number and asks the server to send a registration verification code by SMS.
 * onClick rejects blank input with a toast; otherwise it closes the keyboard and calls
 * sendVerificationCode. That method sends a GET request and, on a success code, opens
 * RegisterInputVerificationCodeActivity for a result with the number attached. On any other code
 * it shows the server message and passes the code to ErrorUtil; a request error shows the
 * throwable's message.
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

@EnableDragToClose
public class RegisterInputPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.register_phone)
    AppCompatEditText mRegisterPhone;
    @BindView(R.id.next)
    AppCompatButton mNext;

    @Override
    protected int getContentView() {
        return R.layout.activity_register_input_phone;
    }

    @Override
    protected void init() {
        App.getInstance().addActivity(this);
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // Because of trim, input made only of spaces counts as empty; no other check of
                // the number's format is made.
                if (mRegisterPhone.getText().toString().trim().isEmpty()) {
                    CustomToast.customShow(RegisterInputPhoneActivity.this, "请输入电话号码", Toast.LENGTH_SHORT);
                } else {
                    KeyBoardUtil.closeKeyboard(mRegisterPhone, getApplicationContext());
                    sendVerificationCode();
                }
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendVerificationCode() {
        // Only outer spaces are trimmed, so " 12345 " becomes the path
        // core/sms/send_message/12345/register, while spaces inside the number stay in the path.
        RxHttp.get("core/sms/send_message/" + mRegisterPhone.getText().toString().trim() + "/" + "register")
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(
                        result -> {
                            // Success is judged by the code field of the body, not by the HTTP
                            // status alone.
                            if (result.getCode() == APIConstants.CODE_SUCCESS) {
                                CustomToast.customShow(this, "验证码发送成功", Toast.LENGTH_SHORT);
                                Intent intent = new Intent(getApplicationContext(), RegisterInputVerificationCodeActivity.class);
                                // The field is read again when the response arrives, so an edit
                                // made while the request was in flight is what gets passed on.
                                intent.putExtra("key", mRegisterPhone.getText().toString().trim());
                                // Request code 1; this class does not override onActivityResult.
                                startActivityForResult(intent, 1);
                            } else {
                                CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                                // The message toast is shown before ErrorUtil receives the code,
                                // so both happen for every non-success code.
                                ErrorUtil.errorHandleByCode(result.getCode(), this);
                            }
                        },
                        throwable -> CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT));
    }
}
