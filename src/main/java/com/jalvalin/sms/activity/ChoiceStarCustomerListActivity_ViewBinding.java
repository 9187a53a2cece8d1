/*
 * Connects ChoiceStarCustomerListActivity's five @BindView fields to views found in its layout and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, and
 * the two-argument one accepts any root view. findRequiredViewAsType throws if an id is missing or
 * the view has another type.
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

public class ChoiceStarCustomerListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ChoiceStarCustomerListActivity target;

  @UiThread
  public ChoiceStarCustomerListActivity_ViewBinding(ChoiceStarCustomerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceStarCustomerListActivity_ViewBinding(ChoiceStarCustomerListActivity target,
      View source) {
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
    ChoiceStarCustomerListActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references, so code that reads these fields later,
    // such as refreshEnd, has to check for null.
    target.mBack = null;
    target.mTitle = null;
    target.mOperationAdd = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
  }
}
