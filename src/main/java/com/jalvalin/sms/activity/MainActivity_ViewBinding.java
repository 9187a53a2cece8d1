/*
 * Binds the fourteen MainActivity views, from the setting icon to the room list, by resource id,
 * and clears them on unbind. Lookups start from the given root, or from the activity's window
 * decor view in the one-argument constructor. That form only works after the activity's layout has
 * been set. Every lookup is required and type-checked, so a missing id or a wrong view class
 * throws while the binding is built. The binding keeps the activity in target until unbind, which
 * succeeds only once.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the search root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The field name differs from the id: R.id.setting fills mSettingImageView, which must be an
    // AppCompatImageView.
    target.mSettingImageView = Utils.findRequiredViewAsType(source, R.id.setting, "field 'mSettingImageView'", AppCompatImageView.class);
    // R.id.spinner must be an AppCompatTextView here, not a Spinner, or the type check throws.
    target.mRestaurantNameSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mRestaurantNameSpinner'", AppCompatTextView.class);
    target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'mMessageLayout'", FrameLayout.class);
    target.mMessageNumber = Utils.findRequiredViewAsType(source, R.id.message_number, "field 'mMessageNumber'", AppCompatTextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", AppCompatImageView.class);
    // The date list and the room list are both RecyclerViews bound from separate ids.
    target.mDateRecycler = Utils.findRequiredViewAsType(source, R.id.date_recycler, "field 'mDateRecycler'", RecyclerView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", AppCompatTextView.class);
    // The lunch and dinner groups each bind a RelativeLayout container plus its text and icon, six
    // views in all.
    target.mLunchLayout = Utils.findRequiredViewAsType(source, R.id.lunch_layout, "field 'mLunchLayout'", RelativeLayout.class);
    target.mLunchText = Utils.findRequiredViewAsType(source, R.id.lunch_text, "field 'mLunchText'", AppCompatTextView.class);
    target.mLunchIcon = Utils.findRequiredViewAsType(source, R.id.lunch_icon, "field 'mLunchIcon'", AppCompatImageView.class);
    target.mDinnerLayout = Utils.findRequiredViewAsType(source, R.id.dinner_layout, "field 'mDinnerLayout'", RelativeLayout.class);
    target.mDinnerText = Utils.findRequiredViewAsType(source, R.id.dinner_text, "field 'mDinnerText'", AppCompatTextView.class);
    target.mDinnerIcon = Utils.findRequiredViewAsType(source, R.id.dinner_icon, "field 'mDinnerIcon'", AppCompatImageView.class);
    target.mRoomRecycler = Utils.findRequiredViewAsType(source, R.id.room_recycler, "field 'mRoomRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A repeated unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the activity reference before clearing its fields, so this binding no longer keeps it.
    this.target = null;

    target.mSettingImageView = null;
    target.mRestaurantNameSpinner = null;
    target.mMessageLayout = null;
    target.mMessageNumber = null;
    target.mCount = null;
    target.mDateRecycler = null;
    target.mDateText = null;
    target.mLunchLayout = null;
    target.mLunchText = null;
    target.mLunchIcon = null;
    target.mDinnerLayout = null;
    target.mDinnerText = null;
    target.mDinnerIcon = null;
    target.mRoomRecycler = null;
  }
}
