/*
 * Connects StaffChangePasswordActivity's five annotated fields, from the back button to the save
 * button, to views found by id, and clears them in unbind. The one-argument constructor searches
 * the activity's decor view. findRequiredViewAsType throws when a view is missing or has another
 * type, so the layout must hold all five ids.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class StaffChangePasswordActivity_ViewBinding implements Unbinder {
  private StaffChangePasswordActivity target;

  @UiThread
  public StaffChangePasswordActivity_ViewBinding(StaffChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffChangePasswordActivity_ViewBinding(StaffChangePasswordActivity target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", AppCompatEditText.class);
    target.mRepeatPassword = Utils.findRequiredViewAsType(source, R.id.repeat_password, "field 'mRepeatPassword'", AppCompatEditText.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffChangePasswordActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mPassword = null;
    target.mRepeatPassword = null;
    target.mSave = null;
  }
}
