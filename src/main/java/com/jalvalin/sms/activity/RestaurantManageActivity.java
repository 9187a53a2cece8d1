/*
 * Shows the restaurants returned for the current token as a paged, pull-to-refresh list, and opens
 * the detail or add screen from it. Each resume posts refresh(), which resets mCurrentPage to the
 * first page and calls getData(). Scrolling to the list's end calls getData() again for the next
 * page, so both paths share mCurrentPage. getData() replaces the list for the first page and
 * appends for later ones, and it advances the page only after a full page arrives. An empty
 * response sends the user to the guide screen, signs out and closes this screen.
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
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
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
 * 功能描述 : 餐厅管理
 */
@EnableDragToClose()
public class RestaurantManageActivity extends BaseActivity implements View.OnClickListener {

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
    private RestaurantManageAdapter mAdapter;
    private OnItemSwipeListener mOnItemSwipeListener;
    /**
     * Page number the next getData() call requests; refresh() resets it to PAGE_START, and it is
     * incremented only after a page at least as long as the server's per-page size.
     */
    private int mCurrentPage = APIConstants.PAGE_START;

    /**
     * Request code for the detail screen; the add screen uses request code 1 instead, and neither
     * result is read in this class.
     */
    private static final int OPEN_PAGE_CODE = 1001;

    @Override
    protected int getContentView() {
        return R.layout.activity_restaurant_manage;
    }

    @Override
    protected void init() {
        App.getInstance().addActivity(this);
        mTitle.setText(getString(R.string.restaurant_manage));
        mOperation.setText("添加餐厅");
        mOperation.setTextColor(getResources().getColor(R.color.red_FF_6D5_A));
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.red_FF_6D5_A));
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));

        mRecycler.setHasFixedSize(true);
        mRecycler.setVerticalScrollBarEnabled(true);
        // MATCH_PARENT layout params replace whatever size the layout file gave the list.
        mRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        mAdapter = new RestaurantManageAdapter(getApplicationContext());
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecycler.setAdapter(mAdapter);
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
        // Fires when the user scrolls to the footer; getData() then requests mCurrentPage, which
        // the last full page already advanced.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mRecycler);
        // The tapped Restaurant goes in the "key" extra, so Restaurant must be a type putExtra
        // accepts, such as Serializable or Parcelable.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Restaurant item = (Restaurant) adapter.getData().get(position);
            Intent intent = new Intent(getApplicationContext(), RestaurantDetailActivity.class);
            intent.putExtra("key", item);
            startActivityForResult(intent, OPEN_PAGE_CODE);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //保证当程序返回到该页面时候，能执行数据的请求
        mRecycler.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the UI messages already queued rather than inside onResume; since it
                // fires on every resume, it also performs the first load, which init() does not
                // start.
                refresh();
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.operation:
                intent.setClass(getApplicationContext(), RestaurantAddActivity.class);
                startActivityForResult(intent, 1);
            default:
                break;
        }
    }


    /**
     * 下拉刷新
     */
    private void refresh() {
        // Resetting to the first page makes getData() replace the adapter's data instead of
        // appending to it.
        mCurrentPage = APIConstants.PAGE_START;
        mRefreshLayout.setRefreshing(true);
        // Load-more is switched off while the first page reloads, so the footer does not request a
        // later page during the refresh.
        mAdapter.setEnableLoadMore(false);
        getData();
    }


    /**
     * 结束刷新
     */
    private void refreshEnd() {
        // mRefreshLayout is null once the view binding is cleared, so a late response must check
        // it before touching it.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * 请求餐厅列表数据
     */
    private void getData() {
        // Loads page mCurrentPage and either replaces the list (page 1) or appends to it.
        RxHttp.get("core/restaurant/list")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("page", mCurrentPage)
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        // Blank data or a literal "[]" takes the guide branch below on any page,
                        // not only the first.
                        if (StringUtil.isNotEmpty(result.getData()) && !"[]".equals(result.getData())) {
                            Type type = new TypeToken<List<Restaurant>>() {
                            }.getType();
                            ArrayList<Restaurant> restaurants = new Gson().fromJson(result.getData(), type);
                            // The first page replaces the list and scrolls to the top; later pages
                            // append and clear the footer's loading state.
                            if (mCurrentPage == APIConstants.PAGE_START) {
                                mAdapter.setNewData(restaurants);
                                mRecycler.scrollToPosition(0);
                            } else {
                                mAdapter.addData(restaurants);
                                mAdapter.loadMoreComplete();
                            }
                            // Example: with perPage 10, a page of 10 items moves mCurrentPage from
                            // n to n+1 for the next load, while a page of 7 calls loadMoreEnd and
                            // leaves the page unchanged.
                            if (restaurants != null && restaurants.size() >= result.getMeta().getPagination().getPerPage()) {
                                mCurrentPage++;
                            } else {
                                mAdapter.loadMoreEnd();
                            }

                        } else {
                            // CLEAR_TOP with SINGLE_TOP reuses a guide activity already in the
                            // back stack and removes the activities above it; the user is then
                            // signed out and this screen closes.
                            Intent intent = new Intent(this, GuideRestaurantAddActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            App.getInstance().closePayActivity();
                            App.getInstance().signOut();
                            finish();
                        }


                    } else {
                        // For an error code, the message is shown, ErrorUtil reacts to the code,
                        // and the footer is marked as failed.
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                        mAdapter.loadMoreFail();
                    }
                    // Runs after every response that did not throw, so the refresh spinner stops
                    // for success and error codes alike.
                    refreshEnd();
                }, throwable -> {
                    // Network or parsing failures stop the spinner, mark the footer as failed and
                    // show the exception message.
                    refreshEnd();
                    mAdapter.loadMoreFail();
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

}
