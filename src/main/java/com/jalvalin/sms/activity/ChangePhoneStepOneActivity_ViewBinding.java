/*
 * Connects the step-one screen to its layout by looking up four views by id and storing each in
 * the matching activity field, failing at once if one is missing or has the wrong type. unbind
 * clears those fields and the stored activity, and a second call is rejected.
 */
package com.jalvalin.sms.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvalin.sms.R;

public class ChangePhoneStepOneActivity_ViewBinding implements Unbinder {
    private ChangePhoneStepOneActivity target;

    @UiThread
    public ChangePhoneStepOneActivity_ViewBinding(ChangePhoneStepOneActivity target) {
        // With no explicit root, the whole window's decor view is searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneStepOneActivity_ViewBinding(ChangePhoneStepOneActivity target,
                                                  View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class, so a layout change surfaces here and not as a later null.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back,
                "field 'mBack'", AppCompatImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title,
                "field 'mTitle'", AppCompatTextView.class);
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number,
                "field 'mPhoneNumber'", AppCompatTextView.class);
        target.mNextStep = Utils.findRequiredViewAsType(source, R.id.next_step,
                "field 'mNextStep'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneStepOneActivity target = this.target;
        // Guards against a second unbind, which would otherwise be a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored activity is dropped before its fields are nulled, so this binding no longer
        // holds the activity.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mPhoneNumber = null;
        target.mNextStep = null;
    }
}
