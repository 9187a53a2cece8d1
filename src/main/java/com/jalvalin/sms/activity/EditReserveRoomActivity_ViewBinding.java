/*
 * Implements the ButterKnife binding for EditReserveRoomActivity. The constructors look up each
 * annotated view by id in the source hierarchy and assign it to the matching activity field.
 * unbind later nulls every one of those fields and detaches the target, and it can run only once.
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
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class EditReserveRoomActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are bound; it is set to null on unbind, which marks the
   * binding as cleared.
   */
  private EditReserveRoomActivity target;

  @UiThread
  public EditReserveRoomActivity_ViewBinding(EditReserveRoomActivity target) {
    // With no source view given, it binds against the window's decor view, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditReserveRoomActivity_ViewBinding(EditReserveRoomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the hierarchy or the view is not of
    // the given class; the quoted field name is used in that error message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mRestaurantName = Utils.findRequiredViewAsType(source, R.id.restaurant_name, "field 'mRestaurantName'", AppCompatTextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", AppCompatTextView.class);
    target.mWeek = Utils.findRequiredViewAsType(source, R.id.week, "field 'mWeek'", AppCompatTextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", AppCompatTextView.class);
    target.mRoomNumber = Utils.findRequiredViewAsType(source, R.id.room_number, "field 'mRoomNumber'", AppCompatTextView.class);
    target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mCustomerName'", AppCompatEditText.class);
    target.mStarCustomerIcon = Utils.findRequiredViewAsType(source, R.id.star_customer_icon, "field 'mStarCustomerIcon'", AppCompatImageView.class);
    target.mCustomerPhone = Utils.findRequiredViewAsType(source, R.id.customer_phone, "field 'mCustomerPhone'", AppCompatEditText.class);
    target.mCustomerPeopleNumber = Utils.findRequiredViewAsType(source, R.id.customer_people_number, "field 'mCustomerPeopleNumber'", AppCompatEditText.class);
    target.mArriveTime = Utils.findRequiredViewAsType(source, R.id.arrive_time, "field 'mArriveTime'", AppCompatTextView.class);
    target.mEatRemarks = Utils.findRequiredViewAsType(source, R.id.eat_remarks, "field 'mEatRemarks'", AppCompatEditText.class);
    target.mSendMessageLayout = Utils.findRequiredViewAsType(source, R.id.send_message_layout, "field 'mSendMessageLayout'", LinearLayout.class);
    target.mSendEatMessageSwitchBar = Utils.findRequiredViewAsType(source, R.id.send_eat_message_switch_bar, "field 'mSendEatMessageSwitchBar'", SwitchCompat.class);
    target.mIsStartCustomerLayout = Utils.findRequiredViewAsType(source, R.id.is_start_customer_layout, "field 'mIsStartCustomerLayout'", LinearLayout.class);
    target.mSettingStarCustomerSwitchBar = Utils.findRequiredViewAsType(source, R.id.setting_star_customer_switch_bar, "field 'mSettingStarCustomerSwitchBar'", SwitchCompat.class);
    target.mReserve = Utils.findRequiredViewAsType(source, R.id.reserve, "field 'mReserve'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditReserveRoomActivity target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are nulled, so the activity is no longer
    // held by this binder.
    this.target = null;

    // Nulls every view field bound above, letting the views be collected while the activity object
    // may still be referenced.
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
    target.mSendMessageLayout = null;
    target.mSendEatMessageSwitchBar = null;
    target.mIsStartCustomerLayout = null;
    target.mSettingStarCustomerSwitchBar = null;
    target.mReserve = null;
  }
}
