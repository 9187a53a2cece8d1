/*
 * Looks up the six views that GuideSettingRestaurantRoomTypeInPutActivity works with and stores
 * them in that activity's fields. The unbind method later clears the same fields. Each view is
 * found by resource id under one root view. The one-argument constructor uses the activity's
 * window decor view as that root, so it only succeeds once the activity's content view is in
 * place. The object keeps the activity in target until unbind, and unbind can succeed only once.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class GuideSettingRestaurantRoomTypeInPutActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind call. A null value is how unbind detects
   * a repeated call.
   */
  private GuideSettingRestaurantRoomTypeInPutActivity target;

  @UiThread
  public GuideSettingRestaurantRoomTypeInPutActivity_ViewBinding(
      GuideSettingRestaurantRoomTypeInPutActivity target) {
    // Delegates with the window's decor view as the search root, so every id in the whole window
    // is reachable. Any required view that isn't inflated yet makes the two-argument constructor
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideSettingRestaurantRoomTypeInPutActivity_ViewBinding(
      GuideSettingRestaurantRoomTypeInPutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted field name only appears in that error message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mRestaurantRoomTypeLayout = Utils.findRequiredViewAsType(source, R.id.restaurant_room_type_layout, "field 'mRestaurantRoomTypeLayout'", LinearLayout.class);
    target.mRestaurantRoomType = Utils.findRequiredViewAsType(source, R.id.restaurant_room_type, "field 'mRestaurantRoomType'", AppCompatTextView.class);
    target.mRestaurantRoom = Utils.findRequiredViewAsType(source, R.id.restaurant_room, "field 'mRestaurantRoom'", AppCompatEditText.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'mComplete'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideSettingRestaurantRoomTypeInPutActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference to the activity before the fields are cleared, so this object no longer
    // holds on to it.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRestaurantRoomTypeLayout = null;
    target.mRestaurantRoomType = null;
    target.mRestaurantRoom = null;
    target.mComplete = null;
  }
}
