/*
 * Binds the restaurant form's six views to the activity's fields: the back button, the name, phone
 * and address fields, the city label and the Next button. It nulls all six on unbind. Each lookup
 * is required and checked for type, so a missing id or a view of the wrong type fails at bind time
 * instead of leaving a null field.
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

public class GuideRestaurantFillInInfoActivity_ViewBinding implements Unbinder {
  private GuideRestaurantFillInInfoActivity target;

  @UiThread
  public GuideRestaurantFillInInfoActivity_ViewBinding(GuideRestaurantFillInInfoActivity target) {
    // With no root given, the lookups search the activity window's decor view, which covers the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideRestaurantFillInInfoActivity_ViewBinding(GuideRestaurantFillInInfoActivity target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mRestaurantName = Utils.findRequiredViewAsType(source, R.id.restaurant_name, "field 'mRestaurantName'", AppCompatEditText.class);
    target.mRestaurantPhone = Utils.findRequiredViewAsType(source, R.id.restaurant_phone, "field 'mRestaurantPhone'", AppCompatEditText.class);
    target.mRestaurantCity = Utils.findRequiredViewAsType(source, R.id.restaurant_city, "field 'mRestaurantCity'", AppCompatTextView.class);
    target.mRestaurantAddress = Utils.findRequiredViewAsType(source, R.id.restaurant_address, "field 'mRestaurantAddress'", AppCompatEditText.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideRestaurantFillInInfoActivity target = this.target;
    // unbind works only once: target is cleared first, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mRestaurantName = null;
    target.mRestaurantPhone = null;
    target.mRestaurantCity = null;
    target.mRestaurantAddress = null;
    target.mNext = null;
  }
}
