/*
 * Connects RechargeActivity's ten @BindView fields to views found by id, and unbind clears them
 * again. The one-argument constructor searches the whole window, while the two-argument one
 * searches any given root view. Utils.findRequiredViewAsType fails when a view is missing or has a
 * different type, and it names the field in its message. unbind may run only once per binding.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.jalvalin.sms.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The decor view is the root of the activity's window, so a view anywhere in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the id is absent or the cast fails.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mName'", AppCompatTextView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'mUserLevel'", AppCompatImageView.class);
    target.mEndDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'mEndDate'", AppCompatTextView.class);
    target.mUserLeverTab = Utils.findRequiredViewAsType(source, R.id.user_lever_tab, "field 'mUserLeverTab'", CommonTabLayout.class);
    target.mVipPriceList = Utils.findRequiredViewAsType(source, R.id.vip_price_list, "field 'mVipPriceList'", RecyclerView.class);
    target.mAliPay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'mAliPay'", AppCompatTextView.class);
    target.mWeChatPay = Utils.findRequiredViewAsType(source, R.id.we_chat_pay, "field 'mWeChatPay'", AppCompatTextView.class);
    target.mBuyImmediately = Utils.findRequiredViewAsType(source, R.id.buy_immediately, "field 'mBuyImmediately'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here and does not quietly
    // null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references after unbind lets the views be freed even if the activity
    // object lives on.
    target.mBack = null;
    target.mTitle = null;
    target.mName = null;
    target.mUserLevel = null;
    target.mEndDate = null;
    target.mUserLeverTab = null;
    target.mVipPriceList = null;
    target.mAliPay = null;
    target.mWeChatPay = null;
    target.mBuyImmediately = null;
  }
}
