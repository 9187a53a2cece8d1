/*
 * Connects the activity's view fields to the views in its layout, and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as the root to search. Each lookup
 * goes through Utils.findRequiredViewAsType, so a missing id or a view of the wrong type fails
 * during binding rather than later. The description strings name the field, so such a failure says
 * which field it was.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class RestaurantDetailActivity_ViewBinding implements Unbinder {
  private RestaurantDetailActivity target;

  @UiThread
  public RestaurantDetailActivity_ViewBinding(RestaurantDetailActivity target) {
    // Binding through the decor view requires that the activity's content view was already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantDetailActivity_ViewBinding(RestaurantDetailActivity target, View source) {
    // The target is kept so unbind can reach the same fields later.
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mRestaurantNameLayout = Utils.findRequiredViewAsType(source, R.id.restaurant_name_layout, "field 'mRestaurantNameLayout'", LinearLayout.class);
    target.mRestaurantName = Utils.findRequiredViewAsType(source, R.id.restaurant_name, "field 'mRestaurantName'", AppCompatTextView.class);
    target.mRestaurantAreaLayout = Utils.findRequiredViewAsType(source, R.id.restaurant_area_layout, "field 'mRestaurantAreaLayout'", LinearLayout.class);
    target.mRestaurantArea = Utils.findRequiredViewAsType(source, R.id.restaurant_area, "field 'mRestaurantArea'", AppCompatTextView.class);
    target.mRestaurantPhoneLayout = Utils.findRequiredViewAsType(source, R.id.restaurant_phone_layout, "field 'mRestaurantPhoneLayout'", LinearLayout.class);
    target.mRestaurantPhone = Utils.findRequiredViewAsType(source, R.id.restaurant_phone, "field 'mRestaurantPhone'", AppCompatTextView.class);
    target.mRestaurantAddressLayout = Utils.findRequiredViewAsType(source, R.id.restaurant_address_layout, "field 'mRestaurantAddressLayout'", LinearLayout.class);
    target.mRestaurantAddress = Utils.findRequiredViewAsType(source, R.id.restaurant_address, "field 'mRestaurantAddress'", AppCompatTextView.class);
    target.mRestaurantRoomTypeLayout = Utils.findRequiredViewAsType(source, R.id.restaurant_room_type_layout, "field 'mRestaurantRoomTypeLayout'", LinearLayout.class);
    target.mRestaurantRoomManageLayout = Utils.findRequiredViewAsType(source, R.id.restaurant_room_manage_layout, "field 'mRestaurantRoomManageLayout'", LinearLayout.class);
    target.mRestaurantStaffManageLayout = Utils.findRequiredViewAsType(source, R.id.restaurant_staff_manage_layout, "field 'mRestaurantStaffManageLayout'", LinearLayout.class);
    target.mDeleteRestaurant = Utils.findRequiredViewAsType(source, R.id.delete_restaurant, "field 'mDeleteRestaurant'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binder no longer holds the
    // activity.
    this.target = null;

    // Any use of these fields after unbinding sees null.
    target.mBack = null;
    target.mTitle = null;
    target.mRestaurantNameLayout = null;
    target.mRestaurantName = null;
    target.mRestaurantAreaLayout = null;
    target.mRestaurantArea = null;
    target.mRestaurantPhoneLayout = null;
    target.mRestaurantPhone = null;
    target.mRestaurantAddressLayout = null;
    target.mRestaurantAddress = null;
    target.mRestaurantRoomTypeLayout = null;
    target.mRestaurantRoomManageLayout = null;
    target.mRestaurantStaffManageLayout = null;
    target.mDeleteRestaurant = null;
  }
}
