/*
 * Butter Knife view binding for the password screen. The constructors find the two password fields
 * and the complete button by id in the given root, or in the activity's decor view, and assign
 * them to the activity. A missing id or a wrong view type makes findRequiredViewAsType fail at
 * bind time. unbind() nulls the three fields and may be called once only.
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

public class RegisterSettingPasswordActivity_ViewBinding implements Unbinder {
  private RegisterSettingPasswordActivity target;

  @UiThread
  public RegisterSettingPasswordActivity_ViewBinding(RegisterSettingPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSettingPasswordActivity_ViewBinding(RegisterSettingPasswordActivity target,
      View source) {
    this.target = target;

    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", AppCompatEditText.class);
    target.mRepeatPassword = Utils.findRequiredViewAsType(source, R.id.repeat_password, "field 'mRepeatPassword'", AppCompatEditText.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'mComplete'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSettingPasswordActivity target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mRepeatPassword = null;
    target.mComplete = null;
  }
}
