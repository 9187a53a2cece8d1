/*
 * Stand-in for Snake (com.youngfeng.snake), which no registry serves: drag-to-close for activities
 * whose class carries @EnableDragToClose. A touch that starts within 24dp of the left edge of the
 * window and is let go more than a third of the window width to the right finishes the activity.
 * The touches are watched by wrapping the activity's Window.Callback; every call goes on to the
 * wrapped callback unchanged, except that once such a drag has started the views get a cancel
 * and no more of its events.
 */
package com.youngfeng.snake;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.List;

public class Snake {

    private static final int EDGE_DP = 24;

    private Snake() {
    }

    /**
     * Watches every activity of the application; annotated ones get drag-to-close once created
     * (checked again on resume, in case their window callback was replaced).
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                attach(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                attach(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void attach(Activity activity) {
        if (!activity.getClass().isAnnotationPresent(EnableDragToClose.class)) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null || window.getCallback() == null || window.getCallback() instanceof DragCallback) {
            return;
        }
        window.setCallback(new DragCallback(activity, window.getCallback()));
    }

    /**
     * Passes every call to the wrapped callback; tracks touches for the drag.
     */
    private static class DragCallback implements Window.Callback {
        private final Activity mActivity;
        private final Window.Callback mCallback;
        private final int mEdge;
        private final int mTouchSlop;
        private boolean mEdgeDown;
        private boolean mDragging;
        private float mDownX;
        private float mDownY;

        DragCallback(Activity activity, Window.Callback callback) {
            mActivity = activity;
            mCallback = callback;
            mEdge = (int) (EDGE_DP * activity.getResources().getDisplayMetrics().density);
            mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        }

        /**
         * In this stub the page never follows the finger. Once a drag starts, the views get a
         * cancel and nothing moves until release, when the activity either finishes at once or
         * just stays. The library instead slides the activity with the finger and animates it off
         * screen or back.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mEdgeDown = mDownX <= mEdge;
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mEdgeDown && !mDragging) {
                        float dx = event.getX() - mDownX;
                        if (dx > mTouchSlop && dx > Math.abs(event.getY() - mDownY)) {
                            // the drag takes over: the views see the touch end here
                            mDragging = true;
                            MotionEvent cancel = MotionEvent.obtain(event);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            mCallback.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mDragging) {
                        mDragging = false;
                        mEdgeDown = false;
                        if (event.getX() - mDownX > windowWidth() / 3f) {
                            mActivity.finish();
                        }
                        return true;
                    }
                    mEdgeDown = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mEdgeDown = false;
                    if (mDragging) {
                        mDragging = false;
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return mDragging || mCallback.dispatchTouchEvent(event);
        }

        private int windowWidth() {
            View decor = mActivity.getWindow().getDecorView();
            if (decor.getWidth() > 0) {
                return decor.getWidth();
            }
            return mActivity.getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            return mCallback.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent event) {
            return mCallback.dispatchKeyShortcutEvent(event);
        }

        @Override
        public boolean dispatchTrackballEvent(MotionEvent event) {
            return mCallback.dispatchTrackballEvent(event);
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent event) {
            return mCallback.dispatchGenericMotionEvent(event);
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
            return mCallback.dispatchPopulateAccessibilityEvent(event);
        }

        @Override
        public View onCreatePanelView(int featureId) {
            return mCallback.onCreatePanelView(featureId);
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu) {
            return mCallback.onCreatePanelMenu(featureId, menu);
        }

        @Override
        public boolean onPreparePanel(int featureId, View view, Menu menu) {
            return mCallback.onPreparePanel(featureId, view, menu);
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            return mCallback.onMenuOpened(featureId, menu);
        }

        @Override
        public boolean onMenuItemSelected(int featureId, MenuItem item) {
            return mCallback.onMenuItemSelected(featureId, item);
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
            mCallback.onWindowAttributesChanged(attrs);
        }

        @Override
        public void onContentChanged() {
            mCallback.onContentChanged();
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            mCallback.onWindowFocusChanged(hasFocus);
        }

        @Override
        public void onAttachedToWindow() {
            mCallback.onAttachedToWindow();
        }

        @Override
        public void onDetachedFromWindow() {
            mCallback.onDetachedFromWindow();
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            mCallback.onPanelClosed(featureId, menu);
        }

        @Override
        public boolean onSearchRequested() {
            return mCallback.onSearchRequested();
        }

        @Override
        public boolean onSearchRequested(SearchEvent searchEvent) {
            return mCallback.onSearchRequested(searchEvent);
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
            return mCallback.onWindowStartingActionMode(callback);
        }

        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
            return mCallback.onWindowStartingActionMode(callback, type);
        }

        @Override
        public void onActionModeStarted(ActionMode mode) {
            mCallback.onActionModeStarted(mode);
        }

        @Override
        public void onActionModeFinished(ActionMode mode) {
            mCallback.onActionModeFinished(mode);
        }

        @Override
        public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
            mCallback.onProvideKeyboardShortcuts(data, menu, deviceId);
        }

        @Override
        public void onPointerCaptureChanged(boolean hasCapture) {
            mCallback.onPointerCaptureChanged(hasCapture);
        }
    }
}
