/*
 * Binds fifteen view fields of ReserveRoomActivity to views found by id in its window and sets
 * them all back to null on unbind. Construction must follow setting the content view, and unbind
 * may be called only once.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class ReserveRoomActivity_ViewBinding implements Unbinder {
  private ReserveRoomActivity target;

  @UiThread
  public ReserveRoomActivity_ViewBinding(ReserveRoomActivity target) {
    // The decor view covers the whole window, so each id below must exist somewhere in the content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveRoomActivity_ViewBinding(ReserveRoomActivity target, View source) {
    this.target = target;

    // Each lookup checks the type as well as the presence of the view. A layout that declares one
    // of these ids with another class fails here rather than when the field is first used.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mRestaurantName = Utils.findRequiredViewAsType(source, R.id.restaurant_name, "field 'mRestaurantName'", AppCompatTextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", AppCompatTextView.class);
    target.mWeek = Utils.findRequiredViewAsType(source, R.id.week, "field 'mWeek'", AppCompatTextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", AppCompatTextView.class);
    target.mRoomNumber = Utils.findRequiredViewAsType(source, R.id.room_number, "field 'mRoomNumber'", AppCompatTextView.class);
    // Name, phone, people number and remarks are bound as edit texts, while date, week, time, room
    // number and arrival time are plain text views. The classes in the layout must match these for
    // binding to succeed.
    target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mCustomerName'", AppCompatEditText.class);
    target.mStarCustomerIcon = Utils.findRequiredViewAsType(source, R.id.star_customer_icon, "field 'mStarCustomerIcon'", AppCompatImageView.class);
    target.mCustomerPhone = Utils.findRequiredViewAsType(source, R.id.customer_phone, "field 'mCustomerPhone'", AppCompatEditText.class);
    target.mCustomerPeopleNumber = Utils.findRequiredViewAsType(source, R.id.customer_people_number, "field 'mCustomerPeopleNumber'", AppCompatEditText.class);
    target.mArriveTime = Utils.findRequiredViewAsType(source, R.id.arrive_time, "field 'mArriveTime'", AppCompatTextView.class);
    target.mEatRemarks = Utils.findRequiredViewAsType(source, R.id.eat_remarks, "field 'mEatRemarks'", AppCompatEditText.class);
    // Both switches are bound as SwitchCompat, so changing their class in the layout means
    // changing it here as well.
    target.mSendEatMessageSwitchBar = Utils.findRequiredViewAsType(source, R.id.send_eat_message_switch_bar, "field 'mSendEatMessageSwitchBar'", SwitchCompat.class);
    target.mSettingStarCustomerSwitchBar = Utils.findRequiredViewAsType(source, R.id.setting_star_customer_switch_bar, "field 'mSettingStarCustomerSwitchBar'", SwitchCompat.class);
    target.mReserve = Utils.findRequiredViewAsType(source, R.id.reserve, "field 'mReserve'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveRoomActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added above must be added
    // here too, or it keeps its view reference after unbind.
    target.mBack = null;
    target.mRestaurantName = null;
    target.mDate = null;
    target.mWeek = null;
    target.mTime = null;
    target.mRoomNumber = null;
    target.mCustomerName = null;
    target.mStarCustomerIcon = null;
    target.mCustomerPhone = null;
    target.mCustomerPeopleNumber = null;
    target.mArriveTime = null;
    target.mEatRemarks = null;
    target.mSendEatMessageSwitchBar = null;
    target.mSettingStarCustomerSwitchBar = null;
    target.mReserve = null;
  }
}
