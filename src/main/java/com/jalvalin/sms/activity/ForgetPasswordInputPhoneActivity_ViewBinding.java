/*
 * Looks up the phone input and the next button in the activity's window by id, casts them and
 * stores them in the activity's fields. unbind later nulls those fields and may run only once per
 * binding.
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

public class ForgetPasswordInputPhoneActivity_ViewBinding implements Unbinder {
  private ForgetPasswordInputPhoneActivity target;

  @UiThread
  public ForgetPasswordInputPhoneActivity_ViewBinding(ForgetPasswordInputPhoneActivity target) {
    // The search starts from the window's decor view, so the activity's content view must already
    // be set or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordInputPhoneActivity_ViewBinding(ForgetPasswordInputPhoneActivity target,
      View source) {
    this.target = target;

    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", AppCompatEditText.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordInputPhoneActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mNext = null;
  }
}
