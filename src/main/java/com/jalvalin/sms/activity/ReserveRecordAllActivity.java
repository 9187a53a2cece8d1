/*
 * Shows a paged list of booking records fetched from the server, with pull-to-refresh and
 * load-more at the end of the list. init builds the list and queues a first refresh, and
 * setListener wires the back button, the swipe gesture, the hidden operation view and the
 * adapter's load-more callback. refresh cancels any request in flight and resets mCurrentPage
 * before calling getData. getData either replaces the rows (first page) or appends them, and
 * advances mCurrentPage only when a full page arrived. mCurrentPage and mPageRequest are the state
 * these paths share.
 */
package com.jalvalin.sms.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.adapter.ReserveRecordAdapter;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.ReserveRecord;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.StringUtil;
import com.jalvalin.sms.view.CustomLoadMoreView;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/** 预定记录 */

@EnableDragToClose()
public class ReserveRecordAllActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.operation)
    AppCompatTextView mOperation;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private ReserveRecordAdapter mAdapter;

    /**
     * Page number the next getData call sends. refresh resets it and getData increments it only
     * after a full page, so a load-more always asks for the page after the last full one.
     */
    private int mCurrentPage = APIConstants.PAGE_START;

    /**
     * The page request in flight; a refresh cancels it so that its late reply is not taken for
     * page 1.
     */
    private Disposable mPageRequest;

    @Override
    protected int getContentView() {
        return R.layout.activity_reserve_record;
    }

    @Override
    protected void init() {
        mTitle.setText("预定记录");
        mOperation.setVisibility(View.GONE);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.red_FF_624_F));
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));
        mRecycler.setHasFixedSize(true);
        mRecycler.setVerticalScrollBarEnabled(true);
        // These layout params override the size set in the layout file, so the list fills its
        // parent.
        mRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        mAdapter = new ReserveRecordAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecycler.setAdapter(mAdapter);
        // The first refresh is posted to the view's queue instead of being called directly, so it
        // runs only after init has returned.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * Must run after init, because it registers on mAdapter, which init creates; the load-more
     * listener is attached together with mRecycler.
     */
    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mOperation.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mRecycler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // mOperation is set to GONE in init, so this case is reached only if something makes
            // it visible again.
            case R.id.operation:
                refresh();
                break;
        }
    }

    private void refresh() {
        if (mPageRequest != null) {
            mPageRequest.dispose();
        }
        mCurrentPage = APIConstants.PAGE_START;
        mRefreshLayout.setRefreshing(true);
        // Load-more is switched off while the first page loads, so reaching the list's end cannot
        // start a second getData with the same page number.
        mAdapter.setEnableLoadMore(false);
        getData();
    }

    private void refreshEnd() {
        // The null check matters because the binding's unbind sets mRefreshLayout to null, and a
        // reply may arrive after that.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void getData() {
        // Each call overwrites mPageRequest, so only the latest request can be cancelled by
        // refresh. The token comes from App, room_id is sent empty, and RxLife ties the
        // subscription to this activity and delivers results on the main thread.
        mPageRequest = RxHttp.get("core/booking/booking_list")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("page", mCurrentPage)
                .add("room_id", "")
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // When the server returns a code other than 200, the message is shown and the
                    // code handled; empty data empties the list on page 1 and ends paging later.
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        // The data field holds JSON text, which is parsed into a list of
                        // ReserveRecord only when it is non-empty.
                        if (StringUtil.isNotEmpty(result.getData())) {
                            Type type = new TypeToken<List<ReserveRecord>>() {
                            }.getType();
                            List<ReserveRecord> list = new Gson().fromJson(result.getData(), type);
                            // On the first page the new rows replace the old ones and the list
                            // scrolls to the top; later pages are appended and the footer is told
                            // the load is complete.
                            if (mCurrentPage == APIConstants.PAGE_START) {
                                mAdapter.setNewData(list);
                                mRecycler.scrollToPosition(0);
                            } else {
                                mAdapter.addData(list);
                                mAdapter.loadMoreComplete();
                            }

                            // A full page means more may follow. With perPage 10, a reply of 10
                            // rows moves mCurrentPage from n to n + 1 for the next load-more,
                            // while 7 rows end paging and leave it at n. A last page exactly
                            // perPage long costs one more request, whose empty data then ends
                            // paging.
                            if (list != null && list.size() >= result.getMeta().getPagination().getPerPage()) {
                                mCurrentPage++;
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else if (mCurrentPage == APIConstants.PAGE_START) {
                            // Empty data on the first page clears the list.
                            mAdapter.setNewData(null);
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                        // A server error on any page marks the footer as failed and leaves
                        // mCurrentPage unchanged, so a retry asks for the same page.
                        mAdapter.loadMoreFail();
                    }
                    // The spinner is stopped on every reply, success or server error, and in the
                    // throwable branch below.
                    refreshEnd();
                }, throwable -> {
                    // Transport failures show the throwable's message, stop the spinner and leave
                    // mCurrentPage as it was.
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                    refreshEnd();
                    mAdapter.loadMoreFail();
                });
    }
}
