/*
 * Shows a paged list of star customers fetched from the server and returns the one the user taps
 * to the calling screen as an activity result. init builds the list and posts a first refresh;
 * refresh resets the page counter to 1 and calls getData, while the adapter's load-more callback
 * calls getData directly with whatever page mCurrentPage holds. getData replaces the list when the
 * page is 1 and appends otherwise, then advances mCurrentPage only when a full page came back.
 * mCurrentPage is the one piece of state shared by the refresh path and the load-more path; a
 * refresh cancels a page request still in flight.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.adapter.StarCustomerAdapter;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.StarCustomer;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.StringUtil;
import com.jalvalin.sms.view.CustomLoadMoreView15;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Description 选择星标客户 </br>
 */
@EnableDragToClose()
public class ChoiceStarCustomerListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.operation)
    AppCompatTextView mOperationAdd;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.star_customer_recycler)
    RecyclerView mRecycler;
    private StarCustomerAdapter mAdapter;
    /**
     * Next page to request; when it is 1 the following response replaces the whole list instead of
     * being appended.
     */
    private int mCurrentPage = APIConstants.PAGE_START;

    /**
     * The page request in flight; a refresh cancels it so that its late reply is not taken for
     * page 1.
     */
    private Disposable mPageRequest;

    @Override
    protected int getContentView() {
        return R.layout.activity_star_customer_list;
    }

    @Override
    protected void init() {
        mTitle.setText("选择星标客户");
        mOperationAdd.setVisibility(View.GONE);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.red_FF_624_F));
        // 让下拉变慢的办法就是尽可能改变最大刷新距离
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));
        mRecycler.setHasFixedSize(true);
        mRecycler.setVerticalScrollBarEnabled(true);
        mRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置布局管理器
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new StarCustomerAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView15());
        mRecycler.setAdapter(mAdapter);
        // Posting runs the first load after the refresh layout has been laid out rather than
        // during init.
        mRefreshLayout.post(this::refresh);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);

        mRefreshLayout.setOnRefreshListener(this::refresh);

        // Load-more calls getData without resetting mCurrentPage, so it fetches the page that the
        // last full response advanced to.
        mAdapter.setOnLoadMoreListener(this::getData, mRecycler);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, which getData keeps in server order
            // across all loaded pages.
            StarCustomer starCustomer = mAdapter.getData().get(position);
            Intent intent = new Intent();
            // The caller reads the picked StarCustomer from the "key" extra of this RESULT_OK
            // intent.
            intent.putExtra("key", starCustomer);
            setResult(RESULT_OK, intent);
            this.finish();
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void refresh() {
        if (mPageRequest != null) {
            mPageRequest.dispose();
        }
        mCurrentPage = APIConstants.PAGE_START;
        mRefreshLayout.setRefreshing(true);
        // Load-more is turned off here so that reaching the bottom does not request another page
        // while page 1 is being fetched.
        mAdapter.setEnableLoadMore(false);
        getData();
    }

    /**
     * mRefreshLayout is set to null when the bindings are cleared, so a response that arrives late
     * must not touch it.
     */
    private void refreshEnd() {
        if (null != mRefreshLayout) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void getData() {
        // Requests one page with the stored bearer token; RxLife.asOnMain delivers the result on
        // the main thread, tied to this activity's lifecycle.
        mPageRequest = RxHttp.get("core/start_users/list")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("page", mCurrentPage)
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        // Empty data empties the list on page 1 and ends paging on a later
                        // page; the spinner is stopped by refreshEnd below.
                        if (StringUtil.isNotEmpty(result.getData())) {
                            Type type = new TypeToken<List<StarCustomer>>() {
                            }.getType();
                            ArrayList<StarCustomer> starCustomers = new Gson().fromJson(result.getData(), type);
                            if (mCurrentPage == APIConstants.PAGE_START) {
                                mAdapter.setNewData(starCustomers);
                                mRecycler.scrollToPosition(0);
                            } else {
                                mAdapter.addData(starCustomers);
                                mAdapter.loadMoreComplete();
                            }
                            // Example: with perPage 15, a reply of 15 items on page 2 moves
                            // mCurrentPage to 3 for the next load-more; a reply of 9 items is
                            // taken as the last page, so loadMoreEnd stops further requests.
                            if (starCustomers != null && starCustomers.size() >= result.getMeta().getPagination().getPerPage()) {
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
                        CustomToast.customShow(ChoiceStarCustomerListActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
                        // For any code other than 200, the server message is shown first and
                        // ErrorUtil then reacts to the code.
                        ErrorUtil.errorHandleByCode(result.getCode(), ChoiceStarCustomerListActivity.this);
                        mAdapter.loadMoreFail();
                    }
                    refreshEnd();
                }, e -> {
                    // On a network or parsing failure a toast shows the exception message, the
                    // spinner stops and the load-more footer offers a retry.
                    CustomToast.customShow(ChoiceStarCustomerListActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                    refreshEnd();
                    mAdapter.loadMoreFail();
                });
    }

}
