/*
 * Links the four view fields of ChangePhoneInputNewPhoneActivity to views in its layout and clears
 * them again. The one-argument constructor searches the activity window's decor view; unbind nulls
 * each field.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class ChangePhoneInputNewPhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneInputNewPhoneActivity target;

    @UiThread
    public ChangePhoneInputNewPhoneActivity_ViewBinding(ChangePhoneInputNewPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneInputNewPhoneActivity_ViewBinding(ChangePhoneInputNewPhoneActivity target,
                                                        View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", AppCompatImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", AppCompatTextView.class);
        // The lookup throws, naming mPhoneNumber, if the id is absent or the view is not an
        // AppCompatEditText.
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", AppCompatEditText.class);
        target.mNextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'mNextStep'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneInputNewPhoneActivity target = this.target;
        // Clearing twice is refused, because target is nulled straight after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, the activity's view fields are null.
        target.mBack = null;
        target.mTitle = null;
        target.mPhoneNumber = null;
        target.mNextStep = null;
    }
}
