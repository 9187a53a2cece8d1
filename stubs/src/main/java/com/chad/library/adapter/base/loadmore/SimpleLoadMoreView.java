/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves:
 * the footer an adapter uses when the app sets none. Built in code: a spinner with a text while
 * loading, a text after a failure and a text at the end.
 */
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SimpleLoadMoreView extends LoadMoreView {

    private final int mLoadingViewId = View.generateViewId();
    private final int mLoadFailViewId = View.generateViewId();
    private final int mLoadEndViewId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(mLoadingViewId);
        loading.setGravity(Gravity.CENTER);
        int spinnerSize = (int) (20 * density);
        loading.addView(new ProgressBar(context), new LinearLayout.LayoutParams(spinnerSize, spinnerSize));
        TextView loadingText = text(context, "正在加载...");
        loadingText.setPadding((int) (8 * density), 0, 0, 0);
        loading.addView(loadingText);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView fail = text(context, "加载失败");
        fail.setId(mLoadFailViewId);
        root.addView(fail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView end = text(context, "没有更多数据");
        end.setId(mLoadEndViewId);
        root.addView(end, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Unused: createView builds the row in code.
     */
    @Override
    public int getLayoutId() {
        // This stub gives 0, unlike the library's SimpleLoadMoreView, which returns its own
        // load-more layout resource. Inflating id 0 throws Resources.NotFoundException, so any
        // subclass that keeps this value must also build its row in createView.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return mLoadingViewId;
    }

    @Override
    protected int getLoadFailViewId() {
        return mLoadFailViewId;
    }

    @Override
    protected int getLoadEndViewId() {
        return mLoadEndViewId;
    }
}
