/*
 * Looks up OtherWebActivity's back button, title and web view by id and assigns them to its
 * fields, then clears them on unbind. The one-argument constructor searches the window's decor
 * view. A lookup throws at once if the id is absent or the view is of another type.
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

public class OtherWebActivity_ViewBinding implements Unbinder {
    private OtherWebActivity target;

    @UiThread
    public OtherWebActivity_ViewBinding(OtherWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherWebActivity_ViewBinding(OtherWebActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.x5_web_view, "field 'mWebView'", X5WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherWebActivity target = this.target;
        // A repeated unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mWebView = null;
    }
}
