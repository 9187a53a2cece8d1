/*
 * Binds the activity's add-restaurant image view from its layout and clears that reference on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root view it is given.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class GuideRestaurantAddActivity_ViewBinding implements Unbinder {
  private GuideRestaurantAddActivity target;

  @UiThread
  public GuideRestaurantAddActivity_ViewBinding(GuideRestaurantAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideRestaurantAddActivity_ViewBinding(GuideRestaurantAddActivity target, View source) {
    this.target = target;

    target.mAddRestaurant = Utils.findRequiredViewAsType(source, R.id.add_restaurant, "field 'mAddRestaurant'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideRestaurantAddActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddRestaurant = null;
  }
}
