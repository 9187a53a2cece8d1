/*
 * Lists restaurants page by page from the server, with pull-to-refresh and load-more at the end of
 * the list. Tapping a row returns that Restaurant to the caller under "key" with RESULT_OK and
 * closes the screen. refresh and the adapter's load-more callback both go through getData, sharing
 * mCurrentPage: refresh resets it to the first page, and a full page advances it by one. A short
 * or empty page ends paging.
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
import com.jalvalin.sms.adapter.RestaurantManageAdapter;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.Restaurant;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.StringUtil;
import com.jalvalin.sms.view.CustomLoadMoreView;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 选择餐厅页面
 */
@EnableDragToClose
public class ChoiceRestaurantActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private RestaurantManageAdapter mAdapter;
    /**
     * The page the next getData call requests; it only moves forward after a page that came back
     * full.
     */
    private int mCurrentPage = APIConstants.PAGE_START;

    @Override
    protected int getContentView() {
        return R.layout.activity_choice_restaurant;
    }

    @Override
    protected void init() {
        mTitle.setText("选择餐厅");
        mRefresh.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.red_FF_6D5_A));
        mRefresh.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));
        mRecycler.setHasFixedSize(true);
        mRecycler.setVerticalScrollBarEnabled(true);
        mRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new RestaurantManageAdapter(getApplicationContext());
        // Custom footer shown while the next page loads, fails or ends.
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecycler.setAdapter(mAdapter);

        // Posting delays the first load until the recycler has been attached and laid out.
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
        mRefresh.setOnRefreshListener(this::refresh);
        // Load-more calls getData directly, so it requests whatever mCurrentPage currently holds.
        mAdapter.setOnLoadMoreListener(this::getData, mRecycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is read from the adapter's own data by position. putExtra stores
                // it as an extra, so Restaurant has to be Serializable or Parcelable.
                Restaurant restaurant = (Restaurant) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("key", restaurant);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        mCurrentPage = APIConstants.PAGE_START;
        mRefresh.setRefreshing(true);
        // Load-more is switched off while the first page is reloading, so a footer-triggered
        // request cannot run against the reset page counter at the same time.
        mAdapter.setEnableLoadMore(false);
        getData();
    }

    /**
     * 刷新停止
     */
    private void refreshEnd() {
        // mRefresh can be null once the views are unbound, and the spinner is only stopped if it
        // is showing.
        if (mRefresh != null && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
    }

    /**
     * 餐厅列表
     */
    private void getData() {
        // Page number goes as a query parameter with the bearer token.
        RxHttp.get("core/restaurant/list")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("page", mCurrentPage)
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        // Empty data empties the list on page 1 and ends paging on a later page.
                        if (StringUtil.isNotEmpty(httpResult.getData())) {
                            Type listType = new TypeToken<List<Restaurant>>() {
                            }.getType();
                            // The data field is a JSON array string that Gson turns into a list of
                            // Restaurant.
                            ArrayList<Restaurant> restaurants = new Gson().fromJson(httpResult.getData(), listType);
                            if (mCurrentPage == APIConstants.PAGE_START) {
                                mAdapter.setNewData(restaurants);
                                // A fresh first page replaces the list and jumps back to the top.
                                mRecycler.scrollToPosition(0);
                            } else {
                                mAdapter.addData(restaurants);
                                mAdapter.loadMoreComplete();
                            }
                            // With a per_page of 10, a page of 10 items moves mCurrentPage to the
                            // next page. A page of 7 marks the list as ended, so no further
                            // requests are made until a refresh.
                            if (restaurants == null || restaurants.size() < httpResult.getMeta().getPagination().getPerPage()) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mCurrentPage++;
                            }
                        } else if (mCurrentPage == APIConstants.PAGE_START) {
                            // An empty first page clears the list.
                            mAdapter.setNewData(null);
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        CustomToast.customShow(this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), this);
                        // The page counter is left as it was, so retrying the footer asks for the
                        // same page again.
                        mAdapter.loadMoreFail();
                    }
                    refreshEnd();
                }, throwable -> {
                    // On a request failure the spinner stops and the footer switches to its failed
                    // state so the same page can be retried.
                    refreshEnd();
                    mAdapter.loadMoreFail();
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
