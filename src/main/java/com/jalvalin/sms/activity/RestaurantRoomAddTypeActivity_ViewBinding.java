/*
 * Binds the add-room-type screen's back button, title, room type name input and confirm button to
 * the activity's fields, and clears them again. The constructor looks up each view by id under the
 * given root and assigns it to the matching field of the target. unbind drops the target and those
 * fields, so it may run only once per binding.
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

public class RestaurantRoomAddTypeActivity_ViewBinding implements Unbinder {
  private RestaurantRoomAddTypeActivity target;

  @UiThread
  public RestaurantRoomAddTypeActivity_ViewBinding(RestaurantRoomAddTypeActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantRoomAddTypeActivity_ViewBinding(RestaurantRoomAddTypeActivity target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mRoomTypeName = Utils.findRequiredViewAsType(source, R.id.room_type_name, "field 'mRoomTypeName'", AppCompatEditText.class);
    target.mSure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'mSure'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantRoomAddTypeActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the target reference is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRoomTypeName = null;
    target.mSure = null;
  }
}
