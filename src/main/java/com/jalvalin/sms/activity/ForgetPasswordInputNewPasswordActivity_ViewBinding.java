/*
 * Implements the ButterKnife binding that fills ForgetPasswordInputNewPasswordActivity's three
 * annotated view fields from the view hierarchy by id. unbind nulls those fields and may be called
 * only once.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class ForgetPasswordInputNewPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordInputNewPasswordActivity target;

  @UiThread
  public ForgetPasswordInputNewPasswordActivity_ViewBinding(ForgetPasswordInputNewPasswordActivity target) {
    // Binds against the window's decor view, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordInputNewPasswordActivity_ViewBinding(ForgetPasswordInputNewPasswordActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", AppCompatEditText.class);
    target.mRepeatPassword = Utils.findRequiredViewAsType(source, R.id.repeat_password, "field 'mRepeatPassword'", AppCompatEditText.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'mComplete'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordInputNewPasswordActivity target = this.target;
    // Repeating unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mRepeatPassword = null;
    target.mComplete = null;
  }
}
