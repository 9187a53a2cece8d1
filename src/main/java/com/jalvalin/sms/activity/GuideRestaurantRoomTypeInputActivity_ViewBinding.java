/*
 * Finds the four views the input activity declares by their ids and stores them in its fields,
 * then clears those fields on unbind. Each lookup needs the view to exist with the given type, and
 * the quoted field name is used in the failure message.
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

public class GuideRestaurantRoomTypeInputActivity_ViewBinding implements Unbinder {
  private GuideRestaurantRoomTypeInputActivity target;

  @UiThread
  public GuideRestaurantRoomTypeInputActivity_ViewBinding(GuideRestaurantRoomTypeInputActivity target) {
    // With no explicit root view, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideRestaurantRoomTypeInputActivity_ViewBinding(GuideRestaurantRoomTypeInputActivity target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", AppCompatEditText.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideRestaurantRoomTypeInputActivity target = this.target;
    // unbind can succeed only once: target is nulled before the fields are cleared, so a second
    // call throws instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references lets the views be collected after unbind.
    target.mBack = null;
    target.mTitle = null;
    target.mText = null;
    target.mSave = null;
  }
}
