/*
 * Connects RestaurantStaffManageActivity's five annotated view fields to views in its layout, and
 * clears them again later. The one-argument constructor uses the activity's decor view as the
 * source, and the other finds each id in the given view. findRequiredViewAsType fails with an
 * exception when a view is absent or has the wrong type. unbind clears the target and every field.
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

public class RestaurantStaffManageActivity_ViewBinding implements Unbinder {
  private RestaurantStaffManageActivity target;

  @UiThread
  public RestaurantStaffManageActivity_ViewBinding(RestaurantStaffManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantStaffManageActivity_ViewBinding(RestaurantStaffManageActivity target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mOperation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'mOperation'", AppCompatTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantStaffManageActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mOperation = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
  }
}
