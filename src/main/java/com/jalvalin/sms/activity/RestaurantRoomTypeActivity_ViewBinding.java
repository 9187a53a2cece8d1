/*
 * Fills the activity's five bound view fields from a view tree and clears them again on unbind.
 * Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is missing or the
 * view has another type.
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

public class RestaurantRoomTypeActivity_ViewBinding implements Unbinder {
  private RestaurantRoomTypeActivity target;

  /**
   * With no source view given, lookups run against the window's decor view.
   */
  @UiThread
  public RestaurantRoomTypeActivity_ViewBinding(RestaurantRoomTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantRoomTypeActivity_ViewBinding(RestaurantRoomTypeActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mOperation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'mOperation'", AppCompatTextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRestaurantRoomRecycler = Utils.findRequiredViewAsType(source, R.id.restaurant_room_recycler, "field 'mRestaurantRoomRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantRoomTypeActivity target = this.target;
    // Nulling target first makes unbind a one-time call; a second call throws, and all five fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mOperation = null;
    target.mRefresh = null;
    target.mRestaurantRoomRecycler = null;
  }
}
