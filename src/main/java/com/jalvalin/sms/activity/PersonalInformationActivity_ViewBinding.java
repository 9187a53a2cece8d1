/*
 * Looks up the views of PersonalInformationActivity by id: the back button, title, level, account,
 * change-phone, nickname, change-password row and logout. It assigns each to the matching field
 * and sets them all to null on unbind. The one-argument constructor searches the window's decor
 * view. Every lookup is required, so a missing id or wrong view type fails the binding at once.
 * The fields are then ready before init and setListener use them.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
    private PersonalInformationActivity target;

    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
        this.target = target;

        // The description string names the field in the error message when this lookup fails.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'mUserLevel'", AppCompatTextView.class);
        target.mLoginAccount = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'mLoginAccount'", AppCompatTextView.class);
        target.mChangePhoneNumber = Utils.findRequiredViewAsType(source, R.id.change_phone_number, "field 'mChangePhoneNumber'", AppCompatTextView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickName'", AppCompatTextView.class);
        target.mChangePasswordLayout = Utils.findRequiredViewAsType(source, R.id.change_password_layout, "field 'mChangePasswordLayout'", LinearLayout.class);
        target.mLogout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'mLogout'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInformationActivity target = this.target;
        // unbind may run only once. Later calls throw because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released even while the activity object is still
        // referenced.
        target.mBack = null;
        target.mTitle = null;
        target.mUserLevel = null;
        target.mLoginAccount = null;
        target.mChangePhoneNumber = null;
        target.mNickName = null;
        target.mChangePasswordLayout = null;
        target.mLogout = null;
    }
}
