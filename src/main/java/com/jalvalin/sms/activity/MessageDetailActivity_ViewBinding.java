/*
 * Looks up MessageDetailActivity's back button, title and detail web view by id and assigns them
 * to its fields. unbind clears them again. The one-argument constructor searches the window's
 * decor view. A missing id or wrong view type makes the lookup fail immediately.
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

public class MessageDetailActivity_ViewBinding implements Unbinder {
    private MessageDetailActivity target;

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mMessageDetailWebView = Utils.findRequiredViewAsType(source, R.id.message_detail_web_view, "field 'mMessageDetailWebView'", X5WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailActivity target = this.target;
        // Clearing target first means a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mMessageDetailWebView = null;
    }
}
