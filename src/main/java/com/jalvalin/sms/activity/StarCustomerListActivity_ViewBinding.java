/*
 * Connects StarCustomerListActivity's five view fields, including the refresh layout and recycler,
 * to views in its layout by id, and clears them again. The one-argument constructor searches from
 * the window's decor view. Each lookup goes through Utils.findRequiredViewAsType, which requires
 * the view to exist with the stated type. unbind nulls the target and every field, so a second
 * call throws.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class StarCustomerListActivity_ViewBinding implements Unbinder {
  private StarCustomerListActivity target;

  @UiThread
  public StarCustomerListActivity_ViewBinding(StarCustomerListActivity target) {
    // Passes the window's decor view as the root, so any view in the activity's content can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarCustomerListActivity_ViewBinding(StarCustomerListActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mOperationAdd = Utils.findRequiredViewAsType(source, R.id.operation, "field 'mOperationAdd'", AppCompatTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.star_customer_recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarCustomerListActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mOperationAdd = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
  }
}
