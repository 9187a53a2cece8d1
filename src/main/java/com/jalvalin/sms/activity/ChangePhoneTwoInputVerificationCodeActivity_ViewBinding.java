/*
 * Connects the code-entry screen to its layout by looking up five views by id. The list includes
 * the third-party VerificationCodeView that holds the typed code, and each view is stored into the
 * matching activity field. A view that is missing or of the wrong class fails binding immediately.
 * unbind nulls every bound field and releases the activity, and calling it twice throws.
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
import com.tuo.customview.VerificationCodeView;

public class ChangePhoneTwoInputVerificationCodeActivity_ViewBinding implements Unbinder {
    private ChangePhoneTwoInputVerificationCodeActivity target;

    @UiThread
    public ChangePhoneTwoInputVerificationCodeActivity_ViewBinding(
            ChangePhoneTwoInputVerificationCodeActivity target) {
        // Without an explicit root, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneTwoInputVerificationCodeActivity_ViewBinding(
            ChangePhoneTwoInputVerificationCodeActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.back,
                "field 'mBack'", AppCompatImageButton.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title,
                "field 'mTitle'", AppCompatTextView.class);
        // The code view is cast to the library's VerificationCodeView class, so the layout must
        // use exactly that type under this id.
        target.mVerificationCode = Utils.findRequiredViewAsType(source,
                R.id.verification_code, "field 'mVerificationCode'",
                VerificationCodeView.class);
        target.mTimePrompt = Utils.findRequiredViewAsType(source, R.id.time_prompt,
                "field 'mTimePrompt'", AppCompatTextView.class);
        target.mNext = Utils.findRequiredViewAsType(source, R.id.next,
                "field 'mNext'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneTwoInputVerificationCodeActivity target = this.target;
        // A second unbind is rejected, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared after its stored reference is dropped. Code that reads
        // these views after unbind, such as a late timer tick, would see null.
        target.mBack = null;
        target.mTitle = null;
        target.mVerificationCode = null;
        target.mTimePrompt = null;
        target.mNext = null;
    }
}
