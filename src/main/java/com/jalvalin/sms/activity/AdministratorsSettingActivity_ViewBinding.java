/*
 * Looks up the settings screen's views by id in a given root view and stores each one in the
 * matching field of an AdministratorsSettingActivity, and unbind sets those fields back to null.
 * The constructor does every lookup at once, so the layout holding all the listed ids must already
 * be in place. unbind may run once per binding, and after it the activity holds no view
 * references.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class AdministratorsSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private AdministratorsSettingActivity target;

  /**
   * Uses the window's decor view as the search root, so call this after the activity's content
   * view is set, or the required lookups below fail.
   */
  @UiThread
  public AdministratorsSettingActivity_ViewBinding(AdministratorsSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. ButterKnife's Utils throws IllegalStateException naming the
   * field when an id is absent from source, and also when the found view is not of the given
   * class.
   */
  @UiThread
  public AdministratorsSettingActivity_ViewBinding(AdministratorsSettingActivity target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mMemberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'mMemberLayout'", RelativeLayout.class);
    target.mBeOverdueDate = Utils.findRequiredViewAsType(source, R.id.be_overdue_date, "field 'mBeOverdueDate'", AppCompatTextView.class);
    target.mUserAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'mUserAccount'", AppCompatTextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", AppCompatTextView.class);
    target.mMessageBalance = Utils.findRequiredViewAsType(source, R.id.message_balance, "field 'mMessageBalance'", AppCompatTextView.class);
    target.mMessageBalanceText = Utils.findRequiredViewAsType(source, R.id.message_balance_text, "field 'mMessageBalanceText'", AppCompatTextView.class);
    target.mMessagePackage = Utils.findRequiredViewAsType(source, R.id.message_package, "field 'mMessagePackage'", AppCompatTextView.class);
    target.mImmediatelyRenew = Utils.findRequiredViewAsType(source, R.id.immediately_renew, "field 'mImmediatelyRenew'", AppCompatTextView.class);
    // This view is taken as a plain View, so no type check applies to it.
    target.mRestaurantManageLayoutTopView = Utils.findRequiredView(source, R.id.restaurant_manage_layout_top_view, "field 'mRestaurantManageLayoutTopView'");
    target.mRestaurantManageLayout = Utils.findRequiredViewAsType(source, R.id.restaurant_manage_layout, "field 'mRestaurantManageLayout'", LinearLayout.class);
    target.mUserInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'mUserInfo'", AppCompatTextView.class);
    target.mMemberCentreLayout = Utils.findRequiredViewAsType(source, R.id.member_centre_layout, "field 'mMemberCentreLayout'", RelativeLayout.class);
    target.mNewMessageIcon = Utils.findRequiredViewAsType(source, R.id.new_message_icon, "field 'mNewMessageIcon'", AppCompatTextView.class);
    target.mStarCustomer = Utils.findRequiredViewAsType(source, R.id.star_customer, "field 'mStarCustomer'", AppCompatTextView.class);
    target.mSystemSetting = Utils.findRequiredViewAsType(source, R.id.system_setting, "field 'mSystemSetting'", AppCompatTextView.class);
    target.mAboutWe = Utils.findRequiredViewAsType(source, R.id.about_we, "field 'mAboutWe'", AppCompatTextView.class);
    target.mSupportCentre = Utils.findRequiredViewAsType(source, R.id.support_centre, "field 'mSupportCentre'", AppCompatTextView.class);
    target.mCustomerServiceTelephone = Utils.findRequiredViewAsType(source, R.id.customer_service_telephone, "field 'mCustomerServiceTelephone'", AppCompatTextView.class);
  }

  /**
   * Subclasses that override this must call super so the target's fields are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are nulled, so a
    // repeated call throws instead of touching an already released target.
    AdministratorsSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mMemberLayout = null;
    target.mBeOverdueDate = null;
    target.mUserAccount = null;
    target.mLevel = null;
    target.mMessageBalance = null;
    target.mMessageBalanceText = null;
    target.mMessagePackage = null;
    target.mImmediatelyRenew = null;
    target.mRestaurantManageLayoutTopView = null;
    target.mRestaurantManageLayout = null;
    target.mUserInfo = null;
    target.mMemberCentreLayout = null;
    target.mNewMessageIcon = null;
    target.mStarCustomer = null;
    target.mSystemSetting = null;
    target.mAboutWe = null;
    target.mSupportCentre = null;
    target.mCustomerServiceTelephone = null;
  }
}
