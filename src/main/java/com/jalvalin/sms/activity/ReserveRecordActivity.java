/*
 * Shows the current restaurant's booking records as a paged list with pull-to-refresh and
 * load-more. refresh() resets the page counter and calls getData(); the adapter's load-more
 * callback calls getData() for the next page. Each response either replaces the list (first page)
 * or appends to it. It then uses the page size in the response metadata to decide whether another
 * page can exist. mCurrentPage advances only after a full page arrives, so a failed load-more
 * retries the same page.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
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

import java.lang.reflect.Type;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose
public class ReserveRecordActivity extends BaseActivity implements View.OnClickListener {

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

    //餐厅id
    private String mRestaurantId;

    /**
     * The page that the next getData() call requests; refresh() resets it and only a full page
     * advances it.
     */
    private int mCurrentPage = APIConstants.PAGE_START;

    private ReserveRecordAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_reserve_record;
    }

    @Override
    protected void init() {
        //设置title
        mTitle.setText("预定记录");

        // The restaurant must already be set on the App; if getRestaurant() returns null, init
        // throws.
        mRestaurantId = App.getInstance().getRestaurant().getId();

        mOperation.setText("全部");
        mOperation.setTextColor(getResources().getColor(R.color.red_FF_624_F));

        // 设置下拉刷新按钮的颜色
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.red_FF_624_F));
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));

        mRecycler.setHasFixedSize(true);
        //显示垂直滚动条
        mRecycler.setVerticalScrollBarEnabled(true);
        mRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        mAdapter = new ReserveRecordAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecycler.setAdapter(mAdapter);

        // The first load is posted to the RecyclerView's queue, so it runs after init returns and
        // the views are attached, not inside init.
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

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

        // Passing mRecycler lets the adapter watch scrolling and ask for the next page near the
        // end.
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
            case R.id.back://返回按钮
                finish();
                break;
            case R.id.operation://全部
                // Opens the full-record screen with request code 1.
                startActivityForResult(new Intent(getApplicationContext(), ReserveRecordAllActivity.class), 1);
                break;
        }
    }

    /**
     * 刷新动画
     */
    private void refresh() {
        mCurrentPage = APIConstants.PAGE_START;
        mRefreshLayout.setRefreshing(true);
        // Load-more is off during a refresh, so a later page cannot be fetched while page 1
        // reloads.
        mAdapter.setEnableLoadMore(false);
        getData();
    }

    //刷新结束
    private void refreshEnd() {
        // The null check covers a reply that arrives after the view bindings have been cleared.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    //获取预约记录列表
    private void getData() {
        // The Bearer token comes from App, where login stores it; room_id carries the restaurant
        // id.
        RxHttp.get("core/booking/booking_list")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("page", mCurrentPage)
                .add("room_id", mRestaurantId)
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {

                        // Empty data empties the list on page 1 and ends paging on a later page.
                        if (StringUtil.isNotEmpty(result.getData())) {
                            Type type = new TypeToken<List<ReserveRecord>>() {
                            }.getType();
                            List<ReserveRecord> list = new Gson().fromJson(result.getData(), type);

                            // The first page replaces the list and scrolls to the top; later pages
                            // append and close the load-more footer.
                            if (mCurrentPage == APIConstants.PAGE_START) {
                                mAdapter.setNewData(list);
                                mRecycler.scrollToPosition(0);
                            } else {
                                mAdapter.addData(list);
                                mAdapter.loadMoreComplete();
                            }

                            // Example: with perPage 10, a first page of 10 rows moves the counter
                            // to 2, and a second page of 4 rows ends load-more with the counter
                            // still at 2. A null list from Gson also ends paging.
                            if (list != null && list.size() >= result.getMeta().getPagination().getPerPage()) {
                                mCurrentPage++;
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else if (mCurrentPage == APIConstants.PAGE_START) {
                            mAdapter.setNewData(null);
                        } else {
                            mAdapter.loadMoreEnd();
                        }

                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                        // mCurrentPage is left unchanged, so a retry requests the same page.
                        mAdapter.loadMoreFail();
                    }
                    // The refresh spinner stops after every server reply, whether it succeeds or
                    // fails.
                    refreshEnd();
                }, onError -> {
                    CustomToast.customShow(this, onError.getMessage(), Toast.LENGTH_SHORT);
                    refreshEnd();
                    mAdapter.loadMoreFail();
                });

     }

}
