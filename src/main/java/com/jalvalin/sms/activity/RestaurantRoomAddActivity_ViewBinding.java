/*
 * Binds the back button, title, room list and complete button of RestaurantRoomAddActivity from
 * its layout and clears them on unbind. The short constructor binds against the window's decor
 * view.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class RestaurantRoomAddActivity_ViewBinding implements Unbinder {
  private RestaurantRoomAddActivity target;

  @UiThread
  public RestaurantRoomAddActivity_ViewBinding(RestaurantRoomAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantRoomAddActivity_ViewBinding(RestaurantRoomAddActivity target, View source) {
    this.target = target;

    // Required lookups fail at bind time if an id is missing or the view type does not match, so
    // fields are never silently null after binding.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mRoomTypeRecycler = Utils.findRequiredViewAsType(source, R.id.room_type_recycler, "field 'mRoomTypeRecycler'", RecyclerView.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'mComplete'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantRoomAddActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null before it clears the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRoomTypeRecycler = null;
    target.mComplete = null;
  }
}
