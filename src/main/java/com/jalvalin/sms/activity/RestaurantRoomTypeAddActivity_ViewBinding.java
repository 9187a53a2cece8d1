/*
 * Fills the activity's four bound view fields from a view tree and clears them on unbind. Each
 * lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is missing or the view
 * has another type.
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

public class RestaurantRoomTypeAddActivity_ViewBinding implements Unbinder {
  private RestaurantRoomTypeAddActivity target;

  /**
   * With no source view given, lookups run against the window's decor view.
   */
  @UiThread
  public RestaurantRoomTypeAddActivity_ViewBinding(RestaurantRoomTypeAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantRoomTypeAddActivity_ViewBinding(RestaurantRoomTypeAddActivity target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mRoomTypeRecycler = Utils.findRequiredViewAsType(source, R.id.room_type_recycler, "field 'mRoomTypeRecycler'", RecyclerView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantRoomTypeAddActivity target = this.target;
    // Nulling target first makes unbind a one-time call; a second call throws, and all four fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRoomTypeRecycler = null;
    target.mNext = null;
  }
}
