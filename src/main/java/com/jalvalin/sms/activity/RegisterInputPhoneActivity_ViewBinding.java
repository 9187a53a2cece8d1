/*
 * Connects RegisterInputPhoneActivity's phone field and next button to their views by id, failing
 * if either is missing or of the wrong type. unbind nulls both fields. It clears target first, so
 * a second call throws IllegalStateException.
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

public class RegisterInputPhoneActivity_ViewBinding implements Unbinder {
  private RegisterInputPhoneActivity target;

  @UiThread
  public RegisterInputPhoneActivity_ViewBinding(RegisterInputPhoneActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterInputPhoneActivity_ViewBinding(RegisterInputPhoneActivity target, View source) {
    this.target = target;

    target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhone'", AppCompatEditText.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterInputPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegisterPhone = null;
    target.mNext = null;
  }
}
