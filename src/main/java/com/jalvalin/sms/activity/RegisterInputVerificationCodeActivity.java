/*
 * Second registration step: the user types a six-digit code sent to the phone number passed in
 * under the "key" extra, and the server checks it before the password screen opens. A 60-second
 * countdown runs from entry. A java.util.Timer ticks once a second on its own thread and posts
 * TIMER_MESS messages to a Handler, which decrements iTimer on the main thread and rewrites the
 * prompt. At zero the prompt becomes clickable to request a new code, and a request restarts the
 * countdown.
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
import com.jalvalin.sms.util.StringUtil;
import com.rxjava.rxlife.RxLife;
import com.tuo.customview.VerificationCodeView;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Timer;
import java.util.TimerTask;

import rxhttp.wrapper.param.RxHttp;

/**
 * 注册模块-----输入验证码页面
 */

@EnableDragToClose
public class RegisterInputVerificationCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code shared by the timer tasks and the handler; onDestroy also uses it to drop ticks
     * that are still queued.
     */
    private static final int TIMER_MESS = 100001;

    @BindView(R.id.title)
    AppCompatTextView mTitle;

    @BindView(R.id.back)
    AppCompatImageButton mBack;

    @BindView(R.id.verification_code)
    VerificationCodeView mVerificationCode;

    @BindView(R.id.time_prompt)
    AppCompatTextView mTimePrompt;

    @BindView(R.id.next)
    AppCompatButton mNext;

    /**
     * Phone number from the previous screen; sent with the code check and the resend request, and
     * forwarded to the password screen. It is null if the extra was not supplied.
     */
    private String mPhone;

    private Timer timer = null;
    /**
     * Seconds left in the countdown. Only the handler changes it, and it goes back to 60 on
     * reaching zero, so each countdown starts from 60.
     */
    private int iTimer = 60;

    @Override
    protected int getContentView() {
        return R.layout.activity_register_input_verification_code;
    }

    @Override
    protected void init() {
        App.getInstance().addActivity(this);
        mTitle.setText(getString(R.string.input_verification_code));
        mPhone = getIntent().getStringExtra("key");

        // The countdown starts on entry, so the resend prompt stays a disabled countdown for the
        // first 60 seconds.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.next://下一步
                // An empty field and any length other than 6 give the same toast; only exactly six
                // characters reach the server.
                if (StringUtil.isNotEmpty(mVerificationCode.getInputContent())) {
                    if (mVerificationCode.getInputContent().length() == 6) {
                        checkVerificationCode(mVerificationCode.getInputContent());
                    } else {
                        CustomToast.customShow( this, getString(R.string.verification_code_null), Toast.LENGTH_SHORT);
                    }
                } else {
                    CustomToast.customShow( this, getString(R.string.verification_code_null), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.time_prompt://重发验证码

                // The resend request goes out before the countdown restarts. The prompt is
                // disabled again, so it takes no clicks during the new 60 seconds.
                sendVerificationCode();

                mTimePrompt.setEnabled(false);
                startTimer();
                break;
        }
    }

    /**
     * 开始倒计时
     */
    private void startTimer() {

        // Cancelling first keeps a restart from leaving two timers posting ticks. stopTimer also
        // nulls task, so a fresh TimerTask is built below; a cancelled TimerTask cannot be
        // scheduled again.
        stopTimer();

        // Shows the full count at once, with the number in a red font tag that Html.fromHtml
        // renders.
        mTimePrompt.setText(Html.fromHtml(getString(R.string.verification_code_prompt_color, "<font color=red>" + String.valueOf(iTimer) + "</font>")));
        if (timer == null) {
            timer = new Timer();
        }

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
            // With zero delay the first tick comes at once, so iTimer drops from 60 to 59 right
            // away. The 60th tick, about 59 seconds in, brings it to 0.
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
        handler.removeMessages(TIMER_MESS);
        super.onDestroy();
    }

    /**
     * 停止倒计时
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

    /**
     * Created as a field while the activity is built on the main thread, so it handles messages on
     * the main looper, where the view updates from the timer thread must run.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message message) {

            switch (message.what) {
                case TIMER_MESS:
                    iTimer--;
                    // The timer is stopped before iTimer is reset, so the same timer cannot count
                    // down the new 60.
                    if (iTimer <= 0) {
                        stopTimer();
                        iTimer = 60;//倒计时复位
                        mTimePrompt.setEnabled(true);
                        mTimePrompt.setText("点击重新获取验证码");
                    } else {
                        mTimePrompt.setText(getString(R.string.verification_code_prompt_color, String.valueOf(iTimer)));
                        mTimePrompt.setText(Html.fromHtml(getString(R.string.verification_code_prompt_color,
                                "<font color=red>" + String.valueOf(iTimer) + "</font>")));
                    }

                    break;
            }

            super.handleMessage(message);
        }
    };

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = TIMER_MESS;
            handler.sendMessage(message);
        }
    };

    /**
     * Posts the phone and the entered code as a form. A success code opens the password screen
     * with the phone under "key" and request code 1. Any other code shows the server message and
     * passes the code to ErrorUtil, and a transport failure shows the exception message.
     */
    private void checkVerificationCode(String verificationCode) {
        RxHttp.postForm("core/sms/verify_phone_code")
                .add("phone", mPhone)
                .add("verify_code", verificationCode)
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow( this, "校验成功", Toast.LENGTH_SHORT);

                        Intent intent = new Intent(getApplicationContext(), RegisterSettingPasswordActivity.class);
                        intent.putExtra("key", mPhone);
                        startActivityForResult(intent, 1);
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);

                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, onError -> CustomToast.customShow( this, onError.getMessage(), Toast.LENGTH_SHORT));

     }

    /**
     * The phone number and a register segment go into the URL path, not into parameters. Only
     * toasts report the result; the caller restarts the countdown whether or not this succeeds.
     */
    private void sendVerificationCode() {
        RxHttp.get("core/sms/send_message/" + mPhone + "/register")
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow( this, "验证码发送成功", Toast.LENGTH_SHORT);
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);

                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, onError -> CustomToast.customShow( this, onError.getMessage(), Toast.LENGTH_SHORT));

    }
}
