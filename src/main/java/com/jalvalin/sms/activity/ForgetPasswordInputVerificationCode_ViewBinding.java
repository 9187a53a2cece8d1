/*
 * Finds the back button, title, code entry, countdown prompt and next button in the
 * verification-code activity's window by id and writes them into the activity's fields. unbind
 * nulls all five, and a binding can be released only once.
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

public class ForgetPasswordInputVerificationCode_ViewBinding implements Unbinder {
  private ForgetPasswordInputVerificationCode target;

  @UiThread
  public ForgetPasswordInputVerificationCode_ViewBinding(ForgetPasswordInputVerificationCode target) {
    // Lookups search the whole window starting at the decor view, so the layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordInputVerificationCode_ViewBinding(ForgetPasswordInputVerificationCode target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the layout or the view
    // has a different type. Renaming or removing any of these ids fails at bind time, not later.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerificationCode'", VerificationCodeView.class);
    target.mTimePrompt = Utils.findRequiredViewAsType(source, R.id.time_prompt, "field 'mTimePrompt'", AppCompatTextView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordInputVerificationCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind call trips the check above.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mVerificationCode = null;
    target.mTimePrompt = null;
    target.mNext = null;
  }
}
