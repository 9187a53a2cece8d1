/*
 * Butter Knife view binding for the verification-code screen. The constructors look up the five
 * annotated views by id in the given root, or in the activity's decor view when none is given, and
 * assign them to the activity's fields. findRequiredViewAsType fails if a view is missing or has
 * the wrong type, so the layout must contain all five ids. unbind() nulls those fields and can run
 * once only.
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

public class RegisterInputVerificationCodeActivity_ViewBinding implements Unbinder {
  private RegisterInputVerificationCodeActivity target;

  @UiThread
  public RegisterInputVerificationCodeActivity_ViewBinding(
      RegisterInputVerificationCodeActivity target) {
    // The one-argument form binds against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterInputVerificationCodeActivity_ViewBinding(
      RegisterInputVerificationCodeActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerificationCode'", VerificationCodeView.class);
    target.mTimePrompt = Utils.findRequiredViewAsType(source, R.id.time_prompt, "field 'mTimePrompt'", AppCompatTextView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterInputVerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a second unbind detect it and throw
    // IllegalStateException.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mVerificationCode = null;
    target.mTimePrompt = null;
    target.mNext = null;
  }
}
