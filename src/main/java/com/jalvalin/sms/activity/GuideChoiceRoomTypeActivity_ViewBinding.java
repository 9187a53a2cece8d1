/*
 * Looks up the back button, title, swipe-refresh container and list in the room-type activity's
 * window by id and assigns them to the activity's fields. unbind nulls those four fields, and a
 * second call throws.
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

public class GuideChoiceRoomTypeActivity_ViewBinding implements Unbinder {
  private GuideChoiceRoomTypeActivity target;

  @UiThread
  public GuideChoiceRoomTypeActivity_ViewBinding(GuideChoiceRoomTypeActivity target) {
    // Starting from the decor view covers the entire window, so this works only after the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideChoiceRoomTypeActivity_ViewBinding(GuideChoiceRoomTypeActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    // If the layout lacks one of these ids, or a view has another type, the lookup throws and the
    // activity cannot start.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideChoiceRoomTypeActivity target = this.target;
    // A binding whose target was already cleared refuses to unbind again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mRefresh = null;
    target.mRecycler = null;
  }
}
