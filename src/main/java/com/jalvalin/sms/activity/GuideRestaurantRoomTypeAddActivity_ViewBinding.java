/*
 * Binds the back button, the category grid and the Next button of the room-type screen by id, with
 * each lookup checked for presence and view type. It nulls all three fields on unbind so the
 * activity no longer holds them.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class GuideRestaurantRoomTypeAddActivity_ViewBinding implements Unbinder {
  private GuideRestaurantRoomTypeAddActivity target;

  @UiThread
  public GuideRestaurantRoomTypeAddActivity_ViewBinding(GuideRestaurantRoomTypeAddActivity target) {
    // With no root given, the lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideRestaurantRoomTypeAddActivity_ViewBinding(GuideRestaurantRoomTypeAddActivity target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mRoomTypeRecycler = Utils.findRequiredViewAsType(source, R.id.room_type_recycler, "field 'mRoomTypeRecycler'", RecyclerView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideRestaurantRoomTypeAddActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mRoomTypeRecycler = null;
    target.mNext = null;
  }
}
