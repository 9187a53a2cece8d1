/*
 * A paged, pull-to-refresh list of star customers with add, edit and delete. refresh resets
 * mCurrentPage to APIConstants.PAGE_START and calls getData. Scrolling to the end calls getData
 * for the current page, and getData advances the page only after a full page arrives. Tapping a
 * row stores it in mStarCustomer and shows a bottom popup whose edit, delete and cancel items go
 * through the same onClick as the title bar. Add and edit open StarCustomerAddActivity for a
 * result, and RESULT_OK reloads from page one. The popup slides out with animationHide; when that
 * animation ends, RemoveAnimationListener posts ANIM_EXIT to handler, which dismisses the window.
 */
package com.jalvalin.sms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose()
public class StarCustomerListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView    mTitle;
    @BindView(R.id.operation)
    AppCompatTextView    mOperationAdd;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout   mRefreshLayout;
    @BindView(R.id.star_customer_recycler)
    RecyclerView         mRecycler;

    /**
     * Built on the first showPopupWindow call and reused afterwards. The edit, delete and cancel
     * cases in onClick come only from its views, so it exists whenever they run.
     */
    private PopupWindow             mPopWindow                = null;
    private View                    mPopView                  = null;
    /**
     * Attached to animationHide in init, so every slide-out ends in a dismiss through handler.
     */
    private RemoveAnimationListener removeAnimationListener   = new RemoveAnimationListener();
    /**
     * Request code used for both the add and the edit launches; onActivityResult refreshes only
     * when it matches.
     */
    private static final int        OPEN_PAGE_CODE            = 1002;
    private LinearLayout            mPopLayout                = null;
    private Animation               animationShow             = null;
    private Animation               animationHide             = null;
    private AppCompatTextView       mName;
    private AppCompatTextView       mEdit;
    private AppCompatTextView       mDelete;
    private AppCompatTextView       mCancel;
    private StarCustomerAdapter     mAdapter;
    /**
     * Next page to request. refresh resets it to APIConstants.PAGE_START, and getData increments
     * it only after a full page.
     */
    private int                     mCurrentPage              = 1;
    /**
     * Row most recently tapped; the edit intent and the delete URL both read it after the popup
     * closes.
     */
    private StarCustomer            mStarCustomer;
    /**
     * The what value that RemoveAnimationListener sends and handler tests.
     */
    private final int               ANIM_EXIT                 = 1001;

    @Override
    protected int getContentView() {
        return R.layout.activity_star_customer_list;
    }

    @Override
    protected void init() {
        animationShow = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animationHide = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        // Only the hide animation gets the listener, so only the slide-out leads to a dismiss.
        animationHide.setAnimationListener(removeAnimationListener);

        mTitle.setText(getString(R.string.star_customer));
        mOperationAdd.setText(getString(R.string.add));
        mOperationAdd.setTextColor(getResources().getColor(R.color.red_FF_624_F));

        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.red_FF_624_F));
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));

        mRecycler.setHasFixedSize(true);
        mRecycler.setVerticalScrollBarEnabled(true);
        mRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new StarCustomerAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView15());
        // The custom load-more footer is set before the adapter is attached to the recycler.
        mRecycler.setAdapter(mAdapter);

        // Posted to the refresh layout's message queue, so the first load and its spinner start
        // after the view has been laid out.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                //开始刷新
                refresh();
            }
        });
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mOperationAdd.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Load-more fetches mCurrentPage, which getData already advanced after the previous full
        // page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mRecycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, which getData replaces or
                // extends.
                mStarCustomer = mAdapter.getData().get(position);
                showPopupWindow(mStarCustomer.getName());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One intent is built up front; only the add and edit cases use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.operation:
                intent.setClass(getApplicationContext(), StarCustomerAddActivity.class);
                startActivityForResult(intent, OPEN_PAGE_CODE);
                break;
            case R.id.edit:
                intent.setClass(getApplicationContext(), StarCustomerAddActivity.class);
                // Edit sends the update flag and the parcelable customer, while add sends neither,
                // so the form opens empty.
                intent.putExtra("inputKeyIsUpdate", true);
                intent.putExtra("key", mStarCustomer);
                startActivityForResult(intent, OPEN_PAGE_CODE);
                mPopWindow.dismiss();
                break;
            case R.id.delete:
                // The confirmation dialog is shown and the popup is dismissed right away. delete
                // runs only on the positive button and uses mStarCustomer, which stays set after
                // the popup closes.
                new MaterialDialog.Builder(this)
                        .title(R.string.prompt)
                        .content("是否删除该客户")
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                delete();
                            }
                        })
                        .show();
                mPopWindow.dismiss();
                break;
            case R.id.cancel:
                mPopWindow.dismiss();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The form sets RESULT_OK only after a successful save or update. Leaving it with back or
        // finish sets no result, so the list is not reloaded.
        if (resultCode == RESULT_OK && requestCode == OPEN_PAGE_CODE) {
            refresh();
        }
    }

    /**
     * 刷新
     */
    private void refresh() {
        // Resetting the page first makes getData treat the response as page one, so it replaces
        // the list instead of appending.
        mCurrentPage = APIConstants.PAGE_START;
        mRefreshLayout.setRefreshing(true);
        // Load-more is switched off while the first page loads, so reaching the list end cannot
        // start a second request in parallel.
        mAdapter.setEnableLoadMore(false);
        getData();
    }

    /**
     * 刷新结束
     */
    private void refreshEnd() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Requests one page of customers for mCurrentPage. On a success code it decodes the data
     * field, replaces or extends the adapter list, and decides whether more pages remain. Every
     * path stops the refresh spinner.
     */
    private void getData() {
        RxHttp.get("core/start_users/list")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("page", mCurrentPage)
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        // An empty data field empties the list on page 1 and ends paging on a
                        // later page.
                        if (StringUtil.isNotEmpty(result.getData())) {
                            Type type = new TypeToken<List<StarCustomer>>() {
                            }.getType();
                            // The data field is a JSON string, decoded into a list of StarCustomer
                            // through a Gson TypeToken.
                            ArrayList<StarCustomer> list = new Gson().fromJson(result.getData(), type);
                            // Page one replaces the list and scrolls back to the top; later pages
                            // are appended and the load-more footer is reset.
                            if (mCurrentPage == APIConstants.PAGE_START) {
                                mAdapter.setNewData(list);
                                mRecycler.scrollToPosition(0);
                            } else {
                                mAdapter.addData(list);
                                mAdapter.loadMoreComplete();
                            }
                            // A page counts as full when it is at least per-page long. With
                            // per-page 15, a page of 15 items moves mCurrentPage from 1 to 2 and
                            // keeps load-more on, while a page of 7 ends paging. A null parse
                            // result also ends paging.
                            if (list != null && list.size() >= result.getMeta().getPagination().getPerPage()) {
                                mCurrentPage++;
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else if (mCurrentPage == APIConstants.PAGE_START) {
                            // An empty data field on the first page clears any rows left from
                            // before.
                            mAdapter.setNewData(null);
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                        // A failure code marks load-more failed, so the footer can offer to retry
                        // the same page, since mCurrentPage was not advanced.
                        mAdapter.loadMoreFail();
                    }
                    refreshEnd();
                }, throwable -> {
                    // On a network or parse error the page number is also left as it was, so
                    // retrying fetches the same page.
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                    refreshEnd();
                    mAdapter.loadMoreFail();
                });
    }

    private void delete() {
        // Deletes the last tapped customer by id. On success the list reloads from page one
        // instead of removing the row locally.
        RxHttp.postForm("core/start_users/delete/" + mStarCustomer.getId())
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "删除成功", Toast.LENGTH_SHORT);
                        refresh();
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> {
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    /**
     * Runs on the thread that created the activity. It dismisses the popup only if it is still
     * showing, because it may already have been closed another way.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ANIM_EXIT) {
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        }
    };

    /**
     * 显示底部PopupWindow
     */
    private void showPopupWindow(String name) {
        // Inflates the popup layout, wires its items to onClick and creates the window once; later
        // calls reuse all of these.
        if (mPopWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mPopView = inflater.inflate(R.layout.pop_window_bottom_star_customer, null);
            mPopLayout = mPopView.findViewById(R.id.star_customer_pop_layout);

            mName = mPopView.findViewById(R.id.name);
            mEdit = mPopView.findViewById(R.id.edit);
            mDelete = mPopView.findViewById(R.id.delete);
            mCancel = mPopView.findViewById(R.id.cancel);

            mName.setOnClickListener(this);
            mEdit.setOnClickListener(this);
            mDelete.setOnClickListener(this);
            mCancel.setOnClickListener(this);

            // Full-screen size lets the area outside mPopLayout catch taps that close the popup.
            mPopWindow = new PopupWindow(this);
            mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Set on every call because the window is reused for different rows.
        mName.setText(name);
        mPopLayout.startAnimation(animationShow);
        mPopWindow.setFocusable(true);
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        // A tap anywhere outside the content starts the slide-out and dismisses the window.
        mPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopLayout.startAnimation(animationHide);
                mPopWindow.dismiss();
            }
        });
        // An empty handler consumes taps on the content area, so they do not reach mPopView's
        // close listener.
        mPopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止点击内容区后窗口关闭
            }
        });

        //pop窗口关闭监听
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        mPopWindow.setBackgroundDrawable(null);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_star_customer_list, null);
        mPopWindow.setContentView(mPopView);
        mPopWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        mPopWindow.update();

        mPopWindow.getContentView().setFocusable(true);
        mPopWindow.getContentView().setFocusableInTouchMode(true);
        // Back starts the slide-out and returns true so the key is consumed. The window is then
        // dismissed when animationHide ends, through RemoveAnimationListener and handler.
        mPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopLayout.startAnimation(animationHide);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Only onAnimationEnd acts; it defers the dismiss until the slide-out has finished, so the
     * window stays visible while the animation plays.
     */
    private class RemoveAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            System.out.println("onAnimationStart");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            System.out.println("onAnimationRepeat");

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A message to handler performs the dismiss, rather than the listener calling
            // PopupWindow.dismiss itself.
            Message message = new Message();
            message.what = ANIM_EXIT;
            handler.sendMessage(message);
        }
    }
}
