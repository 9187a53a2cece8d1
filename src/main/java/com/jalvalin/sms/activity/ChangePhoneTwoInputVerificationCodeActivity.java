/*
 * Collects a six-digit code for changing the account's phone number, which arrives from the
 * previous screen as the "key" extra. A java.util.Timer ticks once a second on its own thread and
 * posts a message to a Handler on the UI thread. That Handler counts iTimer down in the prompt
 * and, at zero, enables the prompt so it can request a new code. Submitting a valid code posts the
 * change. On success it wipes stored preferences, signs out and returns to the login screen.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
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
import com.jalvalin.sms.util.StringUtil;
import com.rxjava.rxlife.RxLife;
import com.tuo.customview.VerificationCodeView;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.Timer;
import java.util.TimerTask;

import rxhttp.wrapper.param.RxHttp;

/**
 * 修改手机号 第二步
 */
@EnableDragToClose
public class ChangePhoneTwoInputVerificationCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.verification_code)
    VerificationCodeView mVerificationCode;
    @BindView(R.id.time_prompt)
    AppCompatTextView mTimePrompt;
    @BindView(R.id.next)
    AppCompatButton mNext;
    /**
     * Used both as the number the resent code goes to and as the new username sent with the change
     * request.
     */
    private String mPhone;
    private Timer timer = null;
    /**
     * Seconds left in the countdown; it is set back to 60 whenever it reaches zero, so a resend
     * always starts from 60.
     */
    private int iTimer = 60;
    private static final int TIMER_MESS = 100001;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there even though the timer posts from its own thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMER_MESS) {
                // The first tick fires with no delay, so 60 is shown and then 59 at once; the 60th
                // tick, about 59 seconds later, brings it to 0 and ends the countdown.
                iTimer--;
                if (iTimer <= 0) {
                    stopTimer();
                    iTimer = 60;
                    mTimePrompt.setEnabled(true);
                    mTimePrompt.setText("点击重新获取验证码");
                } else {
                    mTimePrompt.setText(getString(R.string.verification_code_prompt_color, String.valueOf(iTimer)));
                    // The number is wrapped in font markup and parsed as HTML so it is shown in
                    // red inside the prompt string.
                    mTimePrompt.setText(Html.fromHtml(getString(R.string.verification_code_prompt_color, "<font color=red>" + String.valueOf(iTimer) + "</font>")));
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only the first countdown uses this instance; stopTimer nulls it and startTimer builds a new
     * one, because a cancelled TimerTask cannot be scheduled again.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = TIMER_MESS;
            handler.sendMessage(message);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_register_input_verification_code;
    }

    @Override
    protected void init() {
        App.getInstance().addActivity(this);
        mTitle.setText(getString(R.string.input_verification_code));
        // Null if the starting intent carried no "key" extra, in which case both requests put
        // "null" into their path or form.
        mPhone = getIntent().getStringExtra("key");
        // Disabled during the first countdown too, as after a resend.
        mTimePrompt.setEnabled(false);
        startTimer();
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mTimePrompt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // The code must be exactly six characters; anything else, including empty, only
                // shows the prompt toast.
                if (StringUtil.isNotEmpty(mVerificationCode.getInputContent()) && mVerificationCode.getInputContent().length() == 6) {
                    changePhone(mVerificationCode.getInputContent());
                } else {
                    CustomToast.customShow(ChangePhoneTwoInputVerificationCodeActivity.this, getString(R.string.verification_code_null), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.time_prompt:
                // The countdown restarts at once, without waiting for the send request to succeed
                // or fail.
                sendVerificationCode();
                mTimePrompt.setEnabled(false);
                startTimer();
                break;
        }
    }

    /**
     * 开始计时器
     */
    private void startTimer() {
        // Cancelling first and dropping both references means schedule below always gets a fresh
        // Timer and TimerTask; reusing a cancelled one would throw IllegalStateException.
        stopTimer();
        // Shows the starting value before the first tick replaces it.
        mTimePrompt.setText(Html.fromHtml(getString(R.string.verification_code_prompt_color, "<font color=red>" + String.valueOf(iTimer) + "</font>")));
        if (timer == null) {
            timer = new Timer();
        }
        // task 已被取消时新建一个
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = TIMER_MESS;
                    handler.sendMessage(message);
                }
            };
        }

        if (timer != null && task != null) {
            // No initial delay and a period of 1000 ms, so ticks arrive about once a second.
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * The countdown runs on its own thread; it stops when the screen goes, before the views are
     * unbound.
     */
    @Override
    protected void onDestroy() {
        stopTimer();
        // Ticks the timer had already posted before it was cancelled are dropped, so none reach
        // handleMessage after the views are gone.
        handler.removeMessages(TIMER_MESS);
        super.onDestroy();
    }

    /**
     * 停止计时器
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    // 修改手机号
    private void changePhone(String code) {
        // Authenticated form post carrying the new number and the entered code.
        RxHttp.postForm("core/change_username")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("new_username", mPhone)
                .add("verification_code", code)
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        // On success the stored preferences are cleared and the user is signed out
                        // before the login screen opens.
                        SharedPreferencesUtil.clear(getApplicationContext());
                        CustomToast.customShow(this, "修改成功", Toast.LENGTH_SHORT);
                        App.getInstance().signOut();
                        App.getInstance().closeGuideActivity();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task
                        // and finishes the activities above it, instead of stacking a new login
                        // screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        CustomToast.customShow(this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), this);
                    }

                }, throwable -> {
                    // Every transport failure shows the same fixed message, not the exception
                    // text.
                    CustomToast.customShow(this, "请求服务器失败", Toast.LENGTH_SHORT);
                });
    }

    // 获取验证码
    private void sendVerificationCode() {
        // Same endpoint as the first step's request but with a final segment of false instead of
        // true. Its outcome only produces a toast and never affects the countdown.
        RxHttp.get("core/sms/send_message/" + mPhone + "/changecode/false")
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "验证码发送成功", Toast.LENGTH_SHORT);
                    } else {
                        CustomToast.customShow(this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), this);
                    }
                }, throwable -> {
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
