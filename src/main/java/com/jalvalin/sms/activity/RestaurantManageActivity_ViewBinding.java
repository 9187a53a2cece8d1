/*
 * Looks up the five views of RestaurantManageActivity by id and stores them in its fields, then
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view, so it can only run after the layout has been set.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class RestaurantManageActivity_ViewBinding implements Unbinder {
  private RestaurantManageActivity target;

  @UiThread
  public RestaurantManageActivity_ViewBinding(RestaurantManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantManageActivity_ViewBinding(RestaurantManageActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view has another type,
    // rather than leaving a null field.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mOperation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'mOperation'", AppCompatTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantManageActivity target = this.target;
    // A second unbind throws, because the first call nulls target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mOperation = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
  }
}
