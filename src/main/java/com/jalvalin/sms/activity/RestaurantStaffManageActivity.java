/*
 * Shows one restaurant's staff as a paged list and lets the user add, edit or delete entries. Each
 * resume calls refresh, which resets to the first page and runs getData. Scrolling to the end
 * calls getData again for the next page, and mCurrentPage carries the page number between calls.
 * Tapping a row stores that staff in mStaff and opens a bottom popup whose buttons route back
 * through onClick, which reads mStaff to edit or, after a confirm dialog, to delete. The popup's
 * hide animation ends through RemoveAnimationListener, which posts ANIM_EXIT to the handler that
 * dismisses the window.
 */
package com.jalvalin.sms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.jalvalin.sms.adapter.StaffAdapter;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.Staff;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.view.CustomLoadMoreView15;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 员工管理
 */
@EnableDragToClose
public class RestaurantStaffManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed when opening the add and edit screens; returning from either resumes
     * this activity, and onResume reloads the list.
     */
    private static final int OPEN_PAGE_CODE = 1001;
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
    private StaffAdapter mAdapter;
    private AppCompatTextView mEdit;
    private AppCompatTextView mCancel;
    private AppCompatTextView mName;
    private AppCompatTextView mDelete;
    /**
     * The popup pieces are built once, on the first row tap, and then reused; only the name text
     * changes between shows.
     */
    private PopupWindow mPopWindow = null; //选项PopWindow
    private View mPopView = null;
    private RemoveAnimationListener removeAnimationListener = null;
    private LinearLayout mPopLayout = null;
    private Animation animationShow = null;
    private Animation animationHide = null;
    /**
     * Page number sent with the next list request; refresh resets it to PAGE_START, and it
     * advances by one only after a full page arrives.
     */
    private int mCurrentPage = APIConstants.PAGE_START;
    /**
     * Read from the launching intent and sent as restaurant_id on every list request.
     */
    private String mRestaurantId;
    /**
     * Message code that the end of the hide animation sends to the handler to close the popup.
     */
    private final int ANIM_EXIT = 1001;//退出动画标识
    private Handler handler;
    /**
     * Row last tapped; the popup's edit and delete actions act on it.
     */
    private Staff mStaff;

    @Override
    protected int getContentView() {
        return R.layout.activity_restaurant_staff_manage;
    }

    /**
     * Loads the popup's slide animations and attaches the end listener to the hide one only. It
     * also sets up the title, the Add action and the list with its load-more footer; the data
     * itself is fetched later by onResume.
     */
    @Override
    protected void init() {        //初始化PopWindow
        animationShow = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animationHide = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        removeAnimationListener = new RemoveAnimationListener();
        animationHide.setAnimationListener(removeAnimationListener);
        // Both extras come from the launcher: the restaurant id for requests, and the title text,
        // which is passed on again to the add screen.
        mRestaurantId = getIntent().getStringExtra("restaurantId");
        mTitle.setText(getIntent().getStringExtra("key"));
        mOperation.setText(R.string.add);
        mOperation.setTextColor(getResources().getColor(R.color.red_FF_6D5_A));
        //初始化加载布局
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.red_FF_6D5_A));
        mRefreshLayout.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));
        mRecycler.setHasFixedSize(true);
        mRecycler.setVerticalScrollBarEnabled(true);
        mRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new StaffAdapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView15());
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Wires pull-to-refresh to a first-page reload, the adapter's end-of-list trigger to a
     * next-page load, and row taps to the option popup.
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
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is kept so that the popup's buttons, handled later in onClick,
                // know which staff to act on.
                mStaff = ((Staff) adapter.getData().get(position));
                showPopupWindow(mStaff.getName());
            }
        });
    }

    /**
     * Serves the title bar and also the popup's buttons, which showPopupWindow registers with this
     * listener; ids not listed, such as the popup name, fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.operation:
                intent.setClass(getApplicationContext(), RestaurantStaffAddActivity.class);
                intent.putExtra("restaurantId", mRestaurantId);
                intent.putExtra("key", mTitle.getText());
                startActivityForResult(intent, OPEN_PAGE_CODE);
                break;
            case R.id.edit:
                intent.setClass(getApplicationContext(), RestaurantStaffAddActivity.class);
                intent.putExtra("inputKeyIsUpdate", true);
                // Opens the same screen as Add, but with inputKeyIsUpdate set and the tapped Staff
                // object under key instead of the restaurant id.
                intent.putExtra("key", mStaff);
                startActivityForResult(intent, OPEN_PAGE_CODE);
                mPopWindow.dismiss();
                break;
            case R.id.delete:
                // Deletion waits for the positive button; the popup closes right away whatever the
                // user picks.
                new MaterialDialog.Builder(this).title(R.string.prompt).content("是否删除该员工")
                        .positiveText(R.string.sure).negativeText(R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteStaff();
                    }
                }).show();
                mPopWindow.dismiss();
                break;
            case R.id.cancel:
                mPopWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Reloads from the first page on every resume, including the first show and each return from
     * the add or edit screen; posting to the refresh layout runs it after the current layout pass.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * Resets paging and shows the spinner; load more is turned off so that a scroll cannot request
     * a later page while the first one is reloading.
     */
    private void refresh() {
        mCurrentPage = APIConstants.PAGE_START;
        mRefreshLayout.setRefreshing(true);
        mAdapter.setEnableLoadMore(false);
        getData();
    }

    /**
     * The null and state checks let it run from any response callback, whether or not a spinner is
     * showing.
     */
    private void refreshEnd() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * On the first call it inflates the popup and hooks its buttons to this activity's onClick.
     * Every call then sets the staff name, plays the show animation and displays the window full
     * screen.
     */
    private void showPopupWindow(String name) {
        if (mPopWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mPopView = layoutInflater.inflate(R.layout.pop_window_bottom_star_customer, null);
            mPopLayout = mPopView.findViewById(R.id.star_customer_pop_layout);
            mName = mPopView.findViewById(R.id.name);
            mEdit = mPopView.findViewById(R.id.edit);
            mDelete = mPopView.findViewById(R.id.delete);
            mCancel = mPopView.findViewById(R.id.cancel);
            mName.setOnClickListener(this);
            mEdit.setOnClickListener(this);
            mDelete.setOnClickListener(this);
            mCancel.setOnClickListener(this);
            mPopWindow = new PopupWindow(RestaurantStaffManageActivity.this);
            mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        mName.setText(name);
        //实现动画效果
        mPopLayout.startAnimation(animationShow);
        //按back键pop消失
        mPopWindow.setFocusable(true);
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        // A tap outside the panel starts the hide animation but dismisses at once; when the
        // animation ends, the handler finds the window no longer showing and does nothing.
        mPopView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopLayout.startAnimation(animationHide);
                mPopWindow.dismiss();
            }
        });

        // The empty listener makes the panel itself clickable, so taps on its blank area stop
        // there instead of reaching the outer dismiss listener above.
        mPopLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        mPopWindow.setBackgroundDrawable(null);

        View parent = LayoutInflater.from(RestaurantStaffManageActivity.this).inflate(R.layout.activity_star_customer_list, null);
        mPopWindow.setContentView(mPopView);
        mPopWindow.showAtLocation(parent, Gravity.TOP, 0, 0);

        mPopWindow.update();
        //这几行代码添加了返回键监听
        mPopWindow.getContentView().setFocusable(true);
        mPopWindow.getContentView().setFocusableInTouchMode(true);
        mPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back only starts the hide animation and consumes the key; the window closes
                // later, when the animation's end posts ANIM_EXIT.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopLayout.startAnimation(animationHide);
                    return true;
                }
                return false;
            }
        });

        //menu隐藏后监听
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Attached only to the hide animation, so its end is what closes the popup after a back press.
     */
    private class RemoveAnimationListener implements Animation.AnimationListener {
        /**
         * 动画开始时调用该方法
         */
        public void onAnimationStart(Animation animation) {
            System.out.println("onAnimationStart");

        }

        /**
         * Posts a message instead of dismissing directly; the handler dismisses only if the window
         * is still showing.
         */
        public void onAnimationEnd(Animation animation) {
            Message msg = new Message();
            msg.what = ANIM_EXIT;//标志处理弹出选项菜单
            handler.sendMessage(msg);
        }

        /**
         * 动画重复时调用该方法
         */
        public void onAnimationRepeat(Animation animation) {
            System.out.println("onAnimationRepeat");

        }
    }

    //定义处理事件的handler
    {
        // Built in an instance initializer, so it exists before init runs and before any animation
        // can end; a Handler made this way uses the looper of the constructing thread, which is
        // the main thread for an activity.
        handler = new Handler() {                                                          //弹出选择项框
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case ANIM_EXIT:
                        if (mPopWindow != null && mPopWindow.isShowing()) {
                            mPopWindow.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Requests one page for this restaurant with the stored bearer token; asOnMain delivers the
     * result on the main thread and ties the request to this activity's lifecycle.
     */
    private void getData() {
        RxHttp.get("core/staffs/list")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("restaurant_id", mRestaurantId)
                .add("page", mCurrentPage)
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(RestaurantStaffManageActivity.this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        final Type type = new TypeToken<List<Staff>>() {}.getType();
                        ArrayList<Staff> data = new Gson().fromJson(result.getData(), type);
                        // A first-page response replaces the list and scrolls to the top, and the
                        // empty layout shows when there are no rows; later pages are appended.
                        if (mCurrentPage == APIConstants.PAGE_START) {
                            mAdapter.setEmptyView(R.layout.layout_list_empty, (ViewGroup) mRecycler.getParent());
                            mAdapter.setNewData(data);
                            mRecycler.scrollToPosition(0);
                        } else {
                            mAdapter.addData(data);
                            mAdapter.loadMoreComplete();
                        }

                        // A page shorter than the server's per-page size is the last one. For
                        // example, with 20 per page, 20 rows move mCurrentPage to the next page,
                        // while 7 rows, or null data, end load more and leave the page unchanged.
                        if (data == null || data.size() < result.getMeta().getPagination().getPerPage()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mCurrentPage++;
                        }
                    } else {
                        // A non-success code shows the server message, hands the code to ErrorUtil
                        // and marks load more as failed.
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                        mAdapter.loadMoreFail();
                    }
                    // Runs for success and error codes alike, to stop the pull spinner.
                    refreshEnd();
                }, throwable -> {
                    // A failed request, such as one with no network, also stops the spinner, fails
                    // load more and shows the exception's message.
                    refreshEnd();
                    mAdapter.loadMoreFail();
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    /**
     * Deletes the staff in mStaff, so it depends on a row having been tapped first. On success it
     * reloads from the first page; on failure the list is left as it is.
     */
    private void deleteStaff() {
        RxHttp.postForm("core/staffs/delete/" + mStaff.getId())
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(RestaurantStaffManageActivity.this))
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
}
