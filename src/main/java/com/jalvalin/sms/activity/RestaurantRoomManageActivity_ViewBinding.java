/*
 * Binds the room management screen's toolbar views, refresh layout and room list to the activity's
 * fields, and clears them again. The constructor looks up each view by id under the given root,
 * checks its type and assigns it to the matching field of the target. unbind drops the target and
 * nulls those fields, so the activity must not touch them afterwards, and a second unbind throws.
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

public class RestaurantRoomManageActivity_ViewBinding implements Unbinder {
  private RestaurantRoomManageActivity target;

  @UiThread
  public RestaurantRoomManageActivity_ViewBinding(RestaurantRoomManageActivity target) {
    // Uses the window's decor view as the root, so a missing id or a view of the wrong type fails
    // during binding rather than at first use.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantRoomManageActivity_ViewBinding(RestaurantRoomManageActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mOperation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'mOperation'", AppCompatTextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRestaurantRoomRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRestaurantRoomRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantRoomManageActivity target = this.target;
    // The target reference doubles as the bound flag: once it is null, this binding has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mOperation = null;
    target.mRefresh = null;
    target.mRestaurantRoomRecycler = null;
  }
}
