/*
 * Finds the back button, the room list and the complete button by their ids and stores them in the
 * list activity's fields; unbind clears them again. Each lookup needs the view to exist with the
 * given type.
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

public class GuideSettingRestaurantRoomTypeActivity_ViewBinding implements Unbinder {
  private GuideSettingRestaurantRoomTypeActivity target;

  @UiThread
  public GuideSettingRestaurantRoomTypeActivity_ViewBinding(
      GuideSettingRestaurantRoomTypeActivity target) {
    // With only the activity given, views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideSettingRestaurantRoomTypeActivity_ViewBinding(
      GuideSettingRestaurantRoomTypeActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mRoomTypeRecycler = Utils.findRequiredViewAsType(source, R.id.room_type_recycler, "field 'mRoomTypeRecycler'", RecyclerView.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'mComplete'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideSettingRestaurantRoomTypeActivity target = this.target;
    // target is nulled first, so calling unbind a second time throws IllegalStateException instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mRoomTypeRecycler = null;
    target.mComplete = null;
  }
}
