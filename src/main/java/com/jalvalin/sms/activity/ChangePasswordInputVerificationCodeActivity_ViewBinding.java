/*
 * Links the five view fields of ChangePasswordInputVerificationCodeActivity to views in its layout
 * and clears them again. The one-argument constructor searches the activity window's decor view.
 * unbind nulls every field and may run only once per binding.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;
import com.tuo.customview.VerificationCodeView;

public class ChangePasswordInputVerificationCodeActivity_ViewBinding implements Unbinder {
    private ChangePasswordInputVerificationCodeActivity target;

    @UiThread
    public ChangePasswordInputVerificationCodeActivity_ViewBinding(ChangePasswordInputVerificationCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordInputVerificationCodeActivity_ViewBinding(ChangePasswordInputVerificationCodeActivity target,
                                                                   View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the exception
        // names the field given in the string.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerificationCode'", VerificationCodeView.class);
        target.mTimePrompt = Utils.findRequiredViewAsType(source, R.id.time_prompt, "field 'mTimePrompt'", AppCompatTextView.class);
        target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordInputVerificationCodeActivity target = this.target;
        // target is nulled right after this check, so a second unbind throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any access to these fields from the activity finds null.
        target.mBack = null;
        target.mTitle = null;
        target.mVerificationCode = null;
        target.mTimePrompt = null;
        target.mNext = null;
    }
}
