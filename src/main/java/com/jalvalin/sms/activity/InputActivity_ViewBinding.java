/*
 * Binds InputActivity's back button, title, text field and confirm button by resource id, and
 * clears them again on unbind. Lookups start from the given root view, or from the activity's
 * window decor view in the one-argument constructor. Every lookup is required, so a missing id or
 * a view of the wrong type throws during construction.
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

public class InputActivity_ViewBinding implements Unbinder {
  private InputActivity target;

  @UiThread
  public InputActivity_ViewBinding(InputActivity target) {
    // Using the decor view means the lookups only succeed after the activity's layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputActivity_ViewBinding(InputActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    // The text field must be an AppCompatEditText, because InputActivity reads and selects its
    // text.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", AppCompatEditText.class);
    target.mSure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'mSure'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mText = null;
    target.mSure = null;
  }
}
