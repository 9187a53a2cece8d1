/*
 * Lets the user enter the six-digit code sent to a phone number for a password change, checks it
 * with the server, and on success opens the password entry screen. The number comes in the "key"
 * intent extra and is used both for resending the code and for checking it. A java.util.Timer runs
 * a TimerTask once a second on its own thread, and the task only posts TIMER_MESS to the handler.
 * The handler then decrements iTimer and updates mTimePrompt on the main thread. startTimer always
 * calls stopTimer first, so a resend restarts the countdown instead of adding a second timer.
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

@EnableDragToClose()
public class ChangePasswordInputVerificationCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * What the timer task posts and the handler matches; onDestroy also uses it to drop ticks
     * still in the queue.
     */
    private static final int TIMER_MESS = 100001;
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
    private String mPhone;
    private Timer timer = null;
    /**
     * Seconds left in the countdown. It goes down by one per tick and is reset to 60 at zero, so
     * the next startTimer begins from 60 again.
     */
    private int iTimer = 60;
    /**
     * Built while the activity's fields are set up, on the main thread, so handleMessage runs
     * where the views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == TIMER_MESS) {
                iTimer--;
                // At zero the timer is cancelled and the prompt becomes clickable, which leads to
                // a resend through onClick. Example: from 60, the first tick fires at once and
                // shows 59, and the tick 59 seconds later reaches 0.
                if (iTimer <= 0) {
                    stopTimer();
                    iTimer = 60;
                    mTimePrompt.setEnabled(true);
                    mTimePrompt.setText("点击重新获取验证码");
                } else {
                    mTimePrompt.setText(getString(R.string.verification_code_prompt_color, String.valueOf(iTimer)));
                    // Wraps the count in a red font tag and renders it as HTML, replacing the
                    // plain text set on the line before.
                    mTimePrompt.setText(Html.fromHtml(getString(R.string.verification_code_prompt_color, "<font color=red>" + String.valueOf(iTimer) + "</font>")));
                }
            }
            super.handleMessage(message);
        }
    };
    /**
     * run executes on the Timer's background thread, so it only posts a message and leaves the
     * views to the handler.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // 需要做的事:发送消息
            Message message = new Message();
            message.what = TIMER_MESS;
            handler.sendMessage(message);
        }
    };

    @Override
    protected void init() {
        App.getInstance().addActivity(this);
        mTitle.setText(getString(R.string.input_verification_code));
        // Sent with every resend and verify request, and handed on to the next screen.
        mPhone = getIntent().getStringExtra("key");
        // Countdown starts on entry, on the assumption that a code was already sent by the
        // previous screen; the resend prompt is disabled until it ends.
        mTimePrompt.setEnabled(false);
        startTimer();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register_input_verification_code;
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
                // The request goes out only when the view holds exactly six characters; empty or
                // shorter input just shows a toast.
                if (StringUtil.isNotEmpty(mVerificationCode.getInputContent()) && mVerificationCode.getInputContent().length() == 6) {
                    checkVerificationCode(mVerificationCode.getInputContent());
                } else {
                    CustomToast.customShow(this, getString(R.string.verification_code_null), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.time_prompt:
                // The resend and the countdown restart happen together. The prompt stays disabled
                // until the handler enables it again at zero.
                sendVerificationCode();
                mTimePrompt.setEnabled(false);
                startTimer();
                break;
        }
    }

    /**
     * Restarts the countdown from the current iTimer. A cancelled Timer or TimerTask cannot be
     * scheduled again, so stopTimer nulls both and fresh ones are built here.
     */
    private void startTimer() {
        stopTimer();
        mTimePrompt.setText(Html.fromHtml(getString(R.string.verification_code_prompt_color, "<font color=red>" + String.valueOf(iTimer) + "</font>")));
        if (timer == null) {
            timer = new Timer();
        }

        if (task == null) {
            // 需要做的事:发送消息
            task = new TimerTask() {
                @Override
                public void run() {
                    // 需要做的事:发送消息
                    Message message = new Message();
                    message.what = TIMER_MESS;
                    handler.sendMessage(message);
                }
            };
        }

        // No initial delay and a 1000 ms period, so the first tick comes straight away.
        if (timer != null && task != null)
            timer.schedule(task, 0, 1000);

    }

    /**
     * The countdown runs on its own thread; it stops when the screen goes, before the views are
     * unbound.
     */
    @Override
    protected void onDestroy() {
        stopTimer();
        // Ticks queued before the cancel would otherwise still reach the handler after the views
        // are released.
        handler.removeMessages(TIMER_MESS);
        super.onDestroy();
    }

    /**
     * Does nothing for a field that is already null. It nulls both fields so that startTimer knows
     * to create new ones.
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

    private void checkVerificationCode(String code) {
        // Sends the phone and the code as form fields and moves the result to the main thread.
        // RxLife ties the subscription to this activity's lifecycle.
        RxHttp.postForm("core/sms/verify_phone_code")
                .add("phone", mPhone)
                .add("verify_code", code)
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // On success the same number goes on to ChangePasswordInputActivity. Any other
                    // code shows the server message and passes the code to ErrorUtil.
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "校验成功", Toast.LENGTH_SHORT);
                        Intent intent = new Intent(ChangePasswordInputVerificationCodeActivity.this.getApplicationContext(), ChangePasswordInputActivity.class);
                        intent.putExtra("key", mPhone);
                        startActivityForResult(intent, 1);
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT));
    }

    private void sendVerificationCode() {
        // The URL is built from the number and the changepass segment. Only a toast follows,
        // because onClick has already restarted the countdown without waiting for this result.
        RxHttp.get("core/sms/send_message/" + mPhone + "/changepass")
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "验证码发送成功", Toast.LENGTH_SHORT);
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT));
    }

}
