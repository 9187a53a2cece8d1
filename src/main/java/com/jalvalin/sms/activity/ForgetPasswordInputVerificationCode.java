/*
 * Second step of password recovery. It takes the phone number from the "key" extra, runs a
 * 60-second resend countdown, and checks the six-digit code the user types. A Timer thread posts
 * one message per second to the handler, which decrements iTimer on the main thread and redraws
 * the prompt. When the count hits zero, the prompt becomes clickable; tapping it requests a new
 * code and restarts the count. Next sends the code for checking and, on success, opens the
 * new-password screen with the same phone.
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Timer;
import java.util.TimerTask;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttp$FormParam;

public class ForgetPasswordInputVerificationCode extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back) AppCompatImageButton mBack;
    @BindView(R.id.title) AppCompatTextView mTitle;
    @BindView(R.id.verification_code) VerificationCodeView mVerificationCode;
    @BindView(R.id.time_prompt) AppCompatTextView mTimePrompt;
    @BindView(R.id.next) AppCompatButton mNext;

    private String mPhone;

    //计时器
    private Timer timer = null;

    /**
     * Seconds left, shared by startTimer, which displays it, and the handler, which decrements it.
     * It is reset to 60 only when the count reaches zero.
     */
    private int iTimer = 60;
    private static final int TIMER_MESS = 100001;

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so view updates here are allowed even though ticks come from the Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMER_MESS) {
                iTimer--;
                // Trace: startTimer shows 60, and the first tick fires at once and shows 59.
                // Fifty-nine ticks later, iTimer reaches 0 and this branch runs.
                if (iTimer <= 0) {//停止计时器
                    stopTimer();
                    // The reset happens before the prompt is enabled, so a resend tap that calls
                    // startTimer shows 60 again.
                    iTimer = 60;
                    mTimePrompt.setEnabled(true);
                    mTimePrompt.setText("点击重新获取验证码");
                } else {//计时更新UI
                    mTimePrompt.setText(getString(R.string.verification_code_prompt_color, String.valueOf(iTimer)));
                    mTimePrompt.setText(Html.fromHtml(getString(R.string.verification_code_prompt_color, "<font color=red>" + String.valueOf(iTimer) + "</font>")));
                }
            }
            super.handleMessage(msg);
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

    @Override
    protected void init() {
        // Registers the screen in the App-wide activity list, presumably so the flow can be closed
        // together later.
        App.getInstance().addActivity(this);
        mTitle.setText(getString(R.string.input_verification_code));
        mPhone = getIntent().getStringExtra("key");
        // Counting starts on open, on the assumption that a code was just sent for this phone; the
        // resend prompt is disabled until it ends.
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
    protected int getContentView() {
        return R.layout.activity_register_input_verification_code;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.time_prompt:
                sendVerificationCode();
                // The prompt is disabled here and re-enabled only when the countdown ends. A
                // disabled view gets no clicks, so a single code request is sent per countdown.
                mTimePrompt.setEnabled(false);
                startTimer();
                break;
            case R.id.next:
                // The input must be exactly six characters. For example, "12345" or an empty box
                // shows the "code null" toast and sends nothing.
                if (!StringUtil.isNotEmpty(mVerificationCode.getInputContent()) || mVerificationCode.getInputContent().length() != 6) {
                    CustomToast.customShow(ForgetPasswordInputVerificationCode.this, getString(R.string.verification_code_null), Toast.LENGTH_SHORT);
                    return;
                }
                checkVerificationCode(mVerificationCode.getInputContent());
                break;
        }
    }


    //倒计时
    private void startTimer() {
        // A cancelled Timer cannot be scheduled again, and a TimerTask can be scheduled only once.
        // So both are always discarded and rebuilt, and restarting never stacks two tickers.
        stopTimer();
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
            // 立即开始，每隔1秒执行一次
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
        // Ticks already queued before the Timer was cancelled are dropped, so none reaches
        // mTimePrompt after the views are released.
        handler.removeMessages(TIMER_MESS);
        super.onDestroy();
    }

    //停止计时器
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
     *  检验验证码
     * @param verificationCode
     */
    private void checkVerificationCode(String verificationCode) {
        // Posts the phone and the typed code as a form. RxLife ties the request to this activity's
        // lifecycle, so its callbacks do not run after the screen is destroyed.
        RxHttp.postForm("core/sms/verify_phone_code")
                .add("phone", mPhone)
                .add("verify_code", verificationCode)
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                            // On success, this screen stays on the back stack. The new-password
                            // screen receives the phone under the same "key" extra that this
                            // screen read.
                            if (result.getCode() == APIConstants.CODE_SUCCESS) {

                                CustomToast.customShow(ForgetPasswordInputVerificationCode.this, "校验成功", Toast.LENGTH_SHORT);
                                Intent intent = new Intent(getApplicationContext(), ForgetPasswordInputNewPasswordActivity.class);
                                intent.putExtra("key", mPhone);
                                startActivity(intent);

                            } else {
                                // The server's message is shown, then ErrorUtil decides what else
                                // to do for that code.
                                CustomToast.customShow(ForgetPasswordInputVerificationCode.this, result.getMessage(), Toast.LENGTH_SHORT);
                                ErrorUtil.errorHandleByCode(result.getCode(), ForgetPasswordInputVerificationCode.this);
                            }
                        },
                        e -> CustomToast.customShow(ForgetPasswordInputVerificationCode.this, e.getMessage(), Toast.LENGTH_SHORT));

    }

    /**
     *  获取验证码
     *
     */
    private void sendVerificationCode() {
        // The phone number and the "changepass" purpose go in the URL path. asOnMain delivers the
        // result on the main thread, so the toasts can run directly.
        RxHttp.get("core/sms/send_message/" + mPhone + "/changepass")
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                            if (result.getCode() == APIConstants.CODE_SUCCESS) {
                                CustomToast.customShow(ForgetPasswordInputVerificationCode.this, "验证码发送成功", Toast.LENGTH_SHORT);
                            } else {
                                CustomToast.customShow(ForgetPasswordInputVerificationCode.this, result.getMessage(), Toast.LENGTH_SHORT);
                                ErrorUtil.errorHandleByCode(result.getCode(), ForgetPasswordInputVerificationCode.this);
                            }

                        },
                        throwable -> CustomToast.customShow(ForgetPasswordInputVerificationCode.this, throwable.getMessage(), Toast.LENGTH_SHORT));

    }
}
