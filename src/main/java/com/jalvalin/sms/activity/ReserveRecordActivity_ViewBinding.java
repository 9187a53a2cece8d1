/*
 * Butter Knife view binding for the booking-record screen. The constructors look up the back
 * button, title, operation text, refresh layout and list by id in the given root, or in the
 * activity's decor view when only the activity is passed, and store them on the activity.
 * findRequiredViewAsType fails at bind time if any id is absent or has another type. unbind()
 * nulls all five fields and throws if it is called twice.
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

public class ReserveRecordActivity_ViewBinding implements Unbinder {
  private ReserveRecordActivity target;

  @UiThread
  public ReserveRecordActivity_ViewBinding(ReserveRecordActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveRecordActivity_ViewBinding(ReserveRecordActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mOperation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'mOperation'", AppCompatTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes the repeated-unbind check work.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mOperation = null;
    // Once this is null, refreshEnd() in the activity skips stopping the spinner for a late reply.
    target.mRefreshLayout = null;
    target.mRecycler = null;
  }
}
