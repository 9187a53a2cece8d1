/*
 * Assigns WebViewPageActivity's three view fields by finding their ids in a view tree, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view, so
 * the content view must already be set when it runs. unbind works once: it nulls target, so a
 * second call throws IllegalStateException.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;
import com.jalvalin.sms.view.X5WebView;

public class WebViewPageActivity_ViewBinding implements Unbinder {
  private WebViewPageActivity target;

  @UiThread
  public WebViewPageActivity_ViewBinding(WebViewPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewPageActivity_ViewBinding(WebViewPageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the tree or the view has another
    // type; the quoted field name appears in that error.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.x5_web_view, "field 'mWebView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mWebView = null;
  }
}
