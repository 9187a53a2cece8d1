/*
 * Connects CurrencySettingActivity's twelve @BindView fields to views in its layout and clears
 * them on unbind. The one-argument constructor uses the activity window's decor view as the search
 * root, while the two-argument form lets a caller pass any view that contains the same ids. Each
 * lookup goes through findRequiredViewAsType, so a missing id or a view of the wrong type stops
 * binding with an exception that names the field, such as "field 'mMaxDay'".
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class CurrencySettingActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as cleared.
   */
  private CurrencySettingActivity target;

  @UiThread
  public CurrencySettingActivity_ViewBinding(CurrencySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrencySettingActivity_ViewBinding(CurrencySettingActivity target, View source) {
    // target is stored first so that unbind can reach the same activity later.
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    // The view with id system_notice_seek_bar must be a SwitchCompat, the type that this lookup
    // checks.
    target.mSystemNoticeSeekBar = Utils.findRequiredViewAsType(source, R.id.system_notice_seek_bar, "field 'mSystemNoticeSeekBar'", SwitchCompat.class);
    target.mMaxDayLayout = Utils.findRequiredViewAsType(source, R.id.max_day_layout, "field 'mMaxDayLayout'", LinearLayout.class);
    target.mMaxDay = Utils.findRequiredViewAsType(source, R.id.max_day, "field 'mMaxDay'", AppCompatTextView.class);
    target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'mUserAgreement'", AppCompatTextView.class);
    target.mPrivacyClause = Utils.findRequiredViewAsType(source, R.id.privacy_clause, "field 'mPrivacyClause'", AppCompatTextView.class);
    target.mExemptionClause = Utils.findRequiredViewAsType(source, R.id.exemption_clause, "field 'mExemptionClause'", AppCompatTextView.class);
    target.mAppVersionLayout = Utils.findRequiredViewAsType(source, R.id.app_version_layout, "field 'mAppVersionLayout'", LinearLayout.class);
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mAppVersion'", AppCompatTextView.class);
    target.mClearMemoryLayout = Utils.findRequiredViewAsType(source, R.id.clear_memory_layout, "field 'mClearMemoryLayout'", LinearLayout.class);
    target.mMemoryNumber = Utils.findRequiredViewAsType(source, R.id.memory_number, "field 'mMemoryNumber'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencySettingActivity target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset here, so adding a @BindView field needs a
    // matching line in both places.
    target.mBack = null;
    target.mTitle = null;
    target.mSystemNoticeSeekBar = null;
    target.mMaxDayLayout = null;
    target.mMaxDay = null;
    target.mUserAgreement = null;
    target.mPrivacyClause = null;
    target.mExemptionClause = null;
    target.mAppVersionLayout = null;
    target.mAppVersion = null;
    target.mClearMemoryLayout = null;
    target.mMemoryNumber = null;
  }
}
