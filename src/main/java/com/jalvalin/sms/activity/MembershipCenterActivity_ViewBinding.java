/*
 * Binds the twelve MembershipCenterActivity views by resource id, from the back button and level
 * text to the embedded web view, and clears them on unbind. Lookups start from the given root, or
 * from the window decor view in the one-argument constructor. That form only works after the
 * activity's layout has been set. Every lookup is required, so a missing id throws during
 * construction. Typed lookups also throw when the view's class doesn't match. The binding holds
 * the activity until unbind, which succeeds only once.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;
import com.jalvalin.sms.view.X5WebView;

public class MembershipCenterActivity_ViewBinding implements Unbinder {
  private MembershipCenterActivity target;

  @UiThread
  public MembershipCenterActivity_ViewBinding(MembershipCenterActivity target) {
    // Delegates with the decor view, so any id in the activity's window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipCenterActivity_ViewBinding(MembershipCenterActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mNowLevel = Utils.findRequiredViewAsType(source, R.id.now_level, "field 'mNowLevel'", AppCompatTextView.class);
    // The four index views use findRequiredView without a type, so any View subclass is accepted
    // and only a missing id throws.
    target.mIndexView1 = Utils.findRequiredView(source, R.id.index_view_1, "field 'mIndexView1'");
    target.mIndexView2 = Utils.findRequiredView(source, R.id.index_view_2, "field 'mIndexView2'");
    target.mIndexView3 = Utils.findRequiredView(source, R.id.index_view_3, "field 'mIndexView3'");
    target.mIndexView4 = Utils.findRequiredView(source, R.id.index_view_4, "field 'mIndexView4'");
    target.mMembershipEquity = Utils.findRequiredViewAsType(source, R.id.membership_equity, "field 'mMembershipEquity'", AppCompatTextView.class);
    // The membership equity list must be a RecyclerView.
    target.mMembershipEquityList = Utils.findRequiredViewAsType(source, R.id.membership_equity_list, "field 'mMembershipEquityList'", RecyclerView.class);
    target.mSupportCentre = Utils.findRequiredViewAsType(source, R.id.support_centre, "field 'mSupportCentre'", AppCompatTextView.class);
    target.mShortMessagePacket = Utils.findRequiredViewAsType(source, R.id.short_message_packet, "field 'mShortMessagePacket'", AppCompatButton.class);
    target.mBuyVip = Utils.findRequiredViewAsType(source, R.id.buy_vip, "field 'mBuyVip'", AppCompatButton.class);
    // The web view must be the app's own X5WebView class. A plain WebView in the layout fails the
    // type check.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipCenterActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mNowLevel = null;
    target.mIndexView1 = null;
    target.mIndexView2 = null;
    target.mIndexView3 = null;
    target.mIndexView4 = null;
    target.mMembershipEquity = null;
    target.mMembershipEquityList = null;
    target.mSupportCentre = null;
    target.mShortMessagePacket = null;
    target.mBuyVip = null;
    target.mWebView = null;
  }
}
