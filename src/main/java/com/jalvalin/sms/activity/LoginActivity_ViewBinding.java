/*
 * Binds the seven LoginActivity views, from the account and password fields to the register
 * button, by resource id, and clears them on unbind. Lookups start from the given root, or from
 * the window decor view in the one-argument constructor. That form only works after the activity's
 * layout has been set. Every lookup is required, so a missing id or a mismatched view class throws
 * during construction. The binding holds the activity until its single allowed unbind.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Delegates with the decor view, so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccount'", AppCompatEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", AppCompatEditText.class);
    // The progress bar must be a plain ProgressBar. LoginActivity toggles its visibility while the
    // login request runs.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'mLogin'", AppCompatButton.class);
    target.mForgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'mForgetPassword'", AppCompatTextView.class);
    target.mRegisterPrompt = Utils.findRequiredViewAsType(source, R.id.register_prompt, "field 'mRegisterPrompt'", AppCompatTextView.class);
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.register, "field 'mRegister'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccount = null;
    target.mPassword = null;
    target.mProgressBar = null;
    target.mLogin = null;
    target.mForgetPassword = null;
    target.mRegisterPrompt = null;
    target.mRegister = null;
  }
}
