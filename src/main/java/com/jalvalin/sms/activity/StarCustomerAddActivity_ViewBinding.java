/*
 * Connects StarCustomerAddActivity's six view fields to views in its layout by id, and clears them
 * again. The one-argument constructor uses the activity window's decor view as the search root.
 * The two-argument constructor looks up each id with Utils.findRequiredViewAsType, which requires
 * the view to exist and have the stated type. unbind nulls this object's target reference and
 * every field, so a second call throws.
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

public class StarCustomerAddActivity_ViewBinding implements Unbinder {
  private StarCustomerAddActivity target;

  @UiThread
  public StarCustomerAddActivity_ViewBinding(StarCustomerAddActivity target) {
    // Passes the whole window's decor view as the root, so any view in the activity's content can
    // be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarCustomerAddActivity_ViewBinding(StarCustomerAddActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mStarCustomerName = Utils.findRequiredViewAsType(source, R.id.star_customer_name, "field 'mStarCustomerName'", AppCompatEditText.class);
    target.mStarCustomerPhone = Utils.findRequiredViewAsType(source, R.id.star_customer_phone, "field 'mStarCustomerPhone'", AppCompatEditText.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", AppCompatEditText.class);
    target.mSure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'mSure'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarCustomerAddActivity target = this.target;
    // The null target marks bindings already cleared, which makes a second unbind an error rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mStarCustomerName = null;
    target.mStarCustomerPhone = null;
    target.mRemark = null;
    target.mSure = null;
  }
}
