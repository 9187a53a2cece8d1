package com.jalvalin.sms.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import java.util.Map;
import java.util.WeakHashMap;

/*
 * 圆形揭露动画：hide(view).go() 收起并隐藏，show(view).go() 显示并展开
 */

public class CircularAnimUtil {
    private static final long DURATION = 300;
    /**
     * The animation running on each view, cancelled when another go() starts on the same view.
     */
    private static final Map<View, Animator> RUNNING = new WeakHashMap<>();

    public static VisibleBuilder hide(View view) {
        return new VisibleBuilder(view, false);
    }

    public static VisibleBuilder show(View view) {
        return new VisibleBuilder(view, true);
    }

    public static class VisibleBuilder {
        private final View mView;
        private final boolean mShow;

        VisibleBuilder(View view, boolean show) {
            mView = view;
            mShow = show;
        }

        /**
         * Runs the reveal from the view's centre on API 21+ when the view is attached and laid
         * out; otherwise only sets the visibility. show() makes the view VISIBLE at once, hide()
         * leaves it INVISIBLE when the animation ends.
         */
        public void go() {
            Animator last = RUNNING.remove(mView);
            if (last != null) {
                last.cancel();
            }
            int width = mView.getWidth();
            int height = mView.getHeight();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                    || !mView.isAttachedToWindow() || width == 0 || height == 0) {
                mView.setVisibility(mShow ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            int cx = width / 2;
            int cy = height / 2;
            float radius = (float) Math.hypot(cx, cy);
            final Animator animator;
            if (mShow) {
                mView.setVisibility(View.VISIBLE);
                animator = ViewAnimationUtils.createCircularReveal(mView, cx, cy, 0, radius);
            } else {
                animator = ViewAnimationUtils.createCircularReveal(mView, cx, cy, radius, 0);
            }
            animator.setDuration(DURATION);
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean mCanceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (RUNNING.get(mView) == animator) {
                        RUNNING.remove(mView);
                    }
                    // A hide that a later go() cancelled, or whose view the caller already set
                    // GONE, leaves the visibility alone.
                    if (!mShow && !mCanceled && mView.getVisibility() == View.VISIBLE) {
                        mView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            RUNNING.put(mView, animator);
            animator.start();
        }
    }
}
