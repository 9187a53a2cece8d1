/*
 * Lets the user pick a room or table type for one restaurant from a paged server list and returns
 * the choice to the caller. Pull-to-refresh and the first load go through refresh, which resets to
 * the first page. Scrolling to the end calls getData for the next page. Both paths share
 * mCurrentPage, which getData advances only when a full page came back. Tapping a row returns it
 * with RESULT_OK under the "key" extra and closes the screen.
 */
package com.jalvalin.sms.activity;

import android.app.Activity;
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
import com.jalvalin.sms.adapter.RestaurantRoomType15Adapter;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.RestaurantRoomType;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttp$NoBodyParam;

@EnableDragToClose()
public class GuideChoiceRoomTypeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back) AppCompatImageButton mBack;
    @BindView(R.id.title) AppCompatTextView mTitle;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout mRefresh;
    @BindView(R.id.recycler) RecyclerView mRecycler;

    private RestaurantRoomType15Adapter mAdapter;
    /**
     * The page the next getData call will fetch. PAGE_START also tells getData to replace the list
     * instead of appending.
     */
    private int mCurrentPage = APIConstants.PAGE_START;

    private String mRestaurantId;

    @Override
    protected void init() {
        mTitle.setText("餐室/餐台");
        // The restaurant to list types for. It is sent unchanged as the restaurant_id query
        // parameter.
        mRestaurantId = getIntent().getStringExtra("restaurantId");
        mRefresh.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.red_FF_624_F));
        mRefresh.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));
        mRecycler.setHasFixedSize(true);
        mRecycler.setVerticalScrollBarEnabled(true);
        mRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new RestaurantRoomType15Adapter(getApplicationContext());
        mRecycler.setAdapter(mAdapter);
        // Posting defers the first load until the view is attached and laid out, so the refresh
        // spinner started in refresh can appear.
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
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The adapter calls this when the last row is reached. It fetches whatever page
        // mCurrentPage holds.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                getData();
            }
        }, mRecycler);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selected RestaurantRoomType is placed in the result Intent as an extra, so
                // the caller reads it back under "key".
                RestaurantRoomType roomType = mAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("key", roomType);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_choice_room_type;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back :
                finish();
                break;
        }
    }

    private void refresh() {
        mCurrentPage = APIConstants.PAGE_START;
        mRefresh.setRefreshing(true);
        // Load-more is turned off while the first page is fetched, so a footer request cannot
        // fetch another page at the same time.
        mAdapter.setEnableLoadMore(false);
        getData();
    }

    private void refreshEnd() {
        if (null != mRefresh && mRefresh.isRefreshing()) {
            mRefresh.setRefreshing(false);
        }
    }

    private void getData() {
        RxHttp.get("core/cate/list")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("restaurant_id", mRestaurantId)
                .add("page", mCurrentPage)
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        Type type = new TypeToken<List<RestaurantRoomType>>() {}.getType();
                        // The data field is parsed with Gson as a list of RestaurantRoomType. An
                        // empty or null payload can give null, which the page-size check below
                        // allows for.
                        ArrayList<RestaurantRoomType> roomTypes = new Gson().fromJson(result.getData(), type);
                        if (mCurrentPage == APIConstants.PAGE_START) {
                            mAdapter.setNewData(roomTypes);
                            mRecycler.scrollToPosition(0);
                        } else {
                            mAdapter.addData(roomTypes);
                            mAdapter.loadMoreComplete();
                        }
                        // 不足一页时说明没有更多数据
                        if (null == roomTypes || roomTypes.size() < result.getMeta().getPagination().getPerPage()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mCurrentPage++;
                        }
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(),this);
                        // A server-side failure leaves mCurrentPage unchanged, so a retry asks for
                        // the same page.
                        mAdapter.loadMoreFail();
                    }
                    // Runs on both success and server error so the pull-to-refresh spinner always
                    // stops.
                    refreshEnd();
                }, error ->{
                    refreshEnd();
                    mAdapter.loadMoreFail();
                    CustomToast.customShow(this, error.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
