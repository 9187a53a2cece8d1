/*
 * Connects the activity's annotated view fields to the views in its layout and releases them
 * again. The constructor looks up each id under a root view and assigns it to the matching field;
 * unbind nulls those fields and can run only once. Both must run on the UI thread.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class RestaurantStaffAddActivity_ViewBinding implements Unbinder {
    private RestaurantStaffAddActivity target;

    @UiThread
    public RestaurantStaffAddActivity_ViewBinding(RestaurantStaffAddActivity target) {
        // With no root given, the window's decor view is used, so every id in the activity's
        // content view can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RestaurantStaffAddActivity_ViewBinding(RestaurantStaffAddActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is missing or the view has
        // a different type, so layout and field changes must stay in step.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        target.mRestaurantRoomTypeLayout = Utils.findRequiredViewAsType(source, R.id.restaurant_room_type_layout, "field 'mRestaurantRoomTypeLayout'", LinearLayout.class);
        target.mRestaurantRoomTypeText = Utils.findRequiredViewAsType(source, R.id.restaurant_room_type_text, "field 'mRestaurantRoomTypeText'", AppCompatTextView.class);
        target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", AppCompatImageView.class);
        target.mStaffName = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'mStaffName'", AppCompatEditText.class);
        target.mStaffAccount = Utils.findRequiredViewAsType(source, R.id.staff_account, "field 'mStaffAccount'", AppCompatEditText.class);
        target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", LinearLayout.class);
        target.mStaffPassword = Utils.findRequiredViewAsType(source, R.id.staff_password, "field 'mStaffPassword'", AppCompatEditText.class);
        // A plain View lookup with no cast, because the field is declared as View.
        target.mPasswordView = Utils.findRequiredView(source, R.id.password_view, "field 'mPasswordView'");
        target.mChangePasswordBtn = Utils.findRequiredViewAsType(source, R.id.change_password_btn, "field 'mChangePasswordBtn'", AppCompatImageView.class);
        target.mStaffStateLayout = Utils.findRequiredViewAsType(source, R.id.staff_state_layout, "field 'mStaffStateLayout'", LinearLayout.class);
        target.mStaffStateSwitchBar = Utils.findRequiredViewAsType(source, R.id.staff_state_switch_bar, "field 'mStaffStateSwitchBar'", SwitchCompat.class);
        target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RestaurantStaffAddActivity target = this.target;
        // A second call throws instead of silently doing nothing, which exposes double unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared first, so this binder no longer holds the activity.
        this.target = null;

        // Dropping every view reference keeps the activity from holding its layout after
        // unbinding; using the fields afterwards gives nulls.
        target.mBack = null;
        target.mTitle = null;
        target.mRestaurantRoomTypeLayout = null;
        target.mRestaurantRoomTypeText = null;
        target.mNext = null;
        target.mStaffName = null;
        target.mStaffAccount = null;
        target.mPasswordLayout = null;
        target.mStaffPassword = null;
        target.mPasswordView = null;
        target.mChangePasswordBtn = null;
        target.mStaffStateLayout = null;
        target.mStaffStateSwitchBar = null;
        target.mSave = null;
    }
}
