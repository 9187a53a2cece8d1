/*
 * Looks up the six views of ChangePasswordInputActivity by id: the back button, title, three
 * password fields and Save. It stores each in the activity's fields, and unbind nulls them again.
 * Every lookup is required, so a missing id or a view of another type throws IllegalStateException
 * during construction, and the fields after the failing one stay unset.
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

public class ChangePasswordInputActivity_ViewBinding implements Unbinder {
  private ChangePasswordInputActivity target;

  /**
   * Roots the search at the window's decor view, so the content view must be set first.
   */
  @UiThread
  public ChangePasswordInputActivity_ViewBinding(ChangePasswordInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordInputActivity_ViewBinding(ChangePasswordInputActivity target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    // The three password fields are bound as AppCompatEditText, which the activity needs in order
    // to read their text.
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'mOldPassword'", AppCompatEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", AppCompatEditText.class);
    target.mRepeatPassword = Utils.findRequiredViewAsType(source, R.id.repeat_password, "field 'mRepeatPassword'", AppCompatEditText.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    ChangePasswordInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mOldPassword = null;
    target.mPassword = null;
    target.mRepeatPassword = null;
    target.mSave = null;
  }
}
