/*
 * Second step of changing the bound phone: the user types the new number, a code is requested for
 * it, and on success ChangePhoneTwoInputVerificationCodeActivity opens with that number. A blank
 * field only shows a toast and sends nothing. The request is tied to this activity's lifecycle
 * through RxLife.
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
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose()
public class ChangePhoneInputNewPhoneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.phone_number)
    AppCompatEditText mPhoneNumber;
    @BindView(R.id.next_step)
    AppCompatButton mNextStep;

    @Override
    protected void init() {
        // Registers with the App instance and sets a fixed title. No extra is read here, because
        // this step only needs the new number.
        App.getInstance().addActivity(this);
        mTitle.setText("新绑定手机号");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_change_phone_input_new_phone;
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
                // The text is trimmed before the check, so spaces alone count as empty. No format
                // or length check is made.
                if (mPhoneNumber.getText().toString().trim().isEmpty())
                    CustomToast.customShow(this, "请输入新电话号码", Toast.LENGTH_SHORT);
                else
                    sendVerificationCode();
                break;
        }
    }

    private void sendVerificationCode() {
        // "changecode/false" differs from the "changecode/true" used for the current phone on the
        // first step; the trimmed new number is both sent here and passed on.
        final String phone = mPhoneNumber.getText().toString().trim();
        RxHttp.get("core/sms/send_message/" + phone + "/changecode/false")
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // On any other code, or on a failed call, the user stays on this screen. The
                    // server message or the exception message is shown.
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "验证码发送成功", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(ChangePhoneInputNewPhoneActivity.this.getApplicationContext(), ChangePhoneTwoInputVerificationCodeActivity.class);
                        // The number the code went to, whatever the field holds now.
                        intent.putExtra("key", phone);
                        startActivityForResult(intent, 1);
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        // ErrorUtil receives the server code together with this activity, for
                        // handling beyond the toast.
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT));
    }
}
