/*
 * Binds seven view fields of RestaurantAddActivity to views found by id and type, and nulls them
 * on unbind, so the fields hold views only between construction and unbind.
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

public class RestaurantAddActivity_ViewBinding implements Unbinder {
  private RestaurantAddActivity target;

  @UiThread
  public RestaurantAddActivity_ViewBinding(RestaurantAddActivity target) {
    // Lookups go through the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantAddActivity_ViewBinding(RestaurantAddActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    // Name, phone and address are bound as edit texts and city as a plain text view. The layout
    // must declare these ids with the same classes, or binding throws.
    target.mRestaurantName = Utils.findRequiredViewAsType(source, R.id.restaurant_name, "field 'mRestaurantName'", AppCompatEditText.class);
    target.mRestaurantPhone = Utils.findRequiredViewAsType(source, R.id.restaurant_phone, "field 'mRestaurantPhone'", AppCompatEditText.class);
    target.mRestaurantCity = Utils.findRequiredViewAsType(source, R.id.restaurant_city, "field 'mRestaurantCity'", AppCompatTextView.class);
    target.mRestaurantAddress = Utils.findRequiredViewAsType(source, R.id.restaurant_address, "field 'mRestaurantAddress'", AppCompatEditText.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantAddActivity target = this.target;
    // target is cleared before the fields, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor's assignments, so any field added there is also
    // released here.
    target.mBack = null;
    target.mTitle = null;
    target.mRestaurantName = null;
    target.mRestaurantPhone = null;
    target.mRestaurantCity = null;
    target.mRestaurantAddress = null;
    target.mNext = null;
  }
}
