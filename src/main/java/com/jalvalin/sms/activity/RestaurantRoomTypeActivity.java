/*
 * Shows a restaurant's room/table categories in a two-column grid with pull-to-refresh and paged
 * load-more, and lets the user add, edit or delete one. A refresh resets the page counter and
 * calls getData, which fetches one page and either replaces or extends the adapter's list. Tapping
 * an item stores it in mRestaurantRoomType and opens a bottom popup whose edit and delete buttons
 * act on that stored item. Add and edit open RestaurantRoomAddTypeActivity for a result, and a
 * successful result or delete reloads from page 1. The popup's slide-out animation ends by posting
 * ANIM_EXIT to the handler, which then dismisses the window.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.jalvalin.sms.adapter.RestaurantRoomTypeAdapter;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.RestaurantRoomType;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * description： 餐室/餐台分类管理
 */
@EnableDragToClose()
public class RestaurantRoomTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code shared by the add and edit screens; onActivityResult reloads the list only when
     * this code comes back with RESULT_OK.
     */
    private static final int OPEN_PAGE_CODE = 1001;

    @BindView(R.id.back)
    AppCompatImageButton mBack;

    @BindView(R.id.title)
    AppCompatTextView mTitle;

    @BindView(R.id.operation)
    AppCompatTextView mOperation;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefresh;

    @BindView(R.id.restaurant_room_recycler)
    RecyclerView mRestaurantRoomRecycler;

    /**
     * Taken from the "restaurantId" extra; sent with every list request and forwarded to the add
     * and edit screens.
     */
    private String mRestaurantId;

    /**
     * Next page to request: refresh sets it back to PAGE_START, and getData moves it forward only
     * after a full page arrives.
     */
    private int mCurrentPage = APIConstants.PAGE_START;

    /**
     * The page request in flight; a refresh cancels it so that its late reply is not taken for
     * page 1.
     */
    private Disposable mPageRequest;

    private RestaurantRoomTypeAdapter mAdapter;

    private LinearLayout mPopLayout = null;



    private Animation animationShow = null;
    private Animation animationHide = null;
    /**
     * Built on the first item tap and reused on every later tap, so the popup views below stay
     * null until showPopupWindow has run once.
     */
    private PopupWindow mPopWindow = null;
    private View mPopView = null;
    private RemoveAnimationListener removeAnimationListener = null;

    private AppCompatTextView mName;
    private AppCompatTextView mEdit;
    private AppCompatTextView mDelete;
    private AppCompatTextView mCancel;

    /**
     * Item most recently tapped; the popup's edit and delete actions read its name and id, and the
     * popup only opens after it is set.
     */
    private RestaurantRoomType mRestaurantRoomType;

    /**
     * Message code sent by RemoveAnimationListener once the slide-out animation has finished.
     */
    private final int ANIM_EXIT = 1001;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses only while the window is still showing, so a window already closed by a
            // button or backdrop tap is left untouched.
            if (msg.what == ANIM_EXIT){
                if (mPopWindow!=null&&mPopWindow.isShowing()){
                    mPopWindow.dismiss();
                }
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_restaurant_room_type;
    }

    @Override
    protected void init() {

        animationShow = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animationHide = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        removeAnimationListener = new RemoveAnimationListener();
        // The listener is on the hide animation only, so the back key closes the window after the
        // slide-out finishes instead of cutting it short.
        animationHide.setAnimationListener(removeAnimationListener);

        mTitle.setText(getString(R.string.restaurant_room_type_manager));
        mOperation.setText(getString(R.string.add));
        mRestaurantId = getIntent().getStringExtra("restaurantId");

        mOperation.setTextColor(getResources().getColor(R.color.red_FF_6D5_A));

        mRefresh.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(),
                R.color.red_FF_624_F));
        //下拉监听距离
        mRefresh.setDistanceToTriggerSync(getResources().
                getDimensionPixelSize(R.dimen.refreshDistance));

        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        mRestaurantRoomRecycler.setLayoutManager(manager);
        mAdapter = new RestaurantRoomTypeAdapter();
        mRestaurantRoomRecycler.setAdapter(mAdapter);

        // Posted to the recycler so the first load runs after the current message has been
        // handled, not inside init.
        mRestaurantRoomRecycler.post(new Runnable() {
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

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Load-more reuses getData with the current mCurrentPage, which was advanced after the
        // previous full page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, mRestaurantRoomRecycler);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mRestaurantRoomType = mAdapter.getData().get(position);
                showPopupWindow(mRestaurantRoomType.getName());
            }
        });

    }

    @Override
    public void onClick(View view) {
        // A single intent serves every case, but only the add and edit branches fill and start it.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            // Add passes only the restaurant id, so the next screen treats the entry as new.
            case R.id.operation:
                intent.setClass(getApplicationContext(), RestaurantRoomAddTypeActivity.class);
                intent.putExtra("restaurantId", mRestaurantId);
                startActivityForResult(intent,OPEN_PAGE_CODE);
                break;
            // Edit adds the update flag plus the stored item's name and id so the next screen
            // edits that category.
            case R.id.edit:
                intent.setClass(getApplicationContext(), RestaurantRoomAddTypeActivity.class);
                intent.putExtra("restaurantId", mRestaurantId);
                intent.putExtra("inputKeyIsUpdate", true);
                intent.putExtra("inputKeyContent", mRestaurantRoomType.getName());
                intent.putExtra("inputKeyId", mRestaurantRoomType.getId());
                startActivityForResult(intent,OPEN_PAGE_CODE);
                mPopWindow.dismiss();
                break;
            case R.id.delete:

                // The confirmation dialog calls delete() only on the positive button; the popup is
                // dismissed straight away whatever the answer.
                new MaterialDialog.Builder(this)
                        .title(R.string.prompt)
                        .content("是否删除该餐室类型？")
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                delete();
                            }
                        })
                        .show();
                mPopWindow.dismiss();

                break;
            case R.id.cancel:
                mPopWindow.dismiss();
                break;


            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code or any result other than RESULT_OK leave the list
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == OPEN_PAGE_CODE) {
            refresh();
        }
    }


    /**
     * Disposes any page request still in flight, so a late load-more reply cannot arrive after the
     * counter is reset; then shows the spinner, turns load-more off and fetches page 1.
     */
    private void refresh(){
        if (mPageRequest != null) {
            mPageRequest.dispose();
        }
        mCurrentPage = APIConstants.PAGE_START;
        mRefresh.setRefreshing(true);
        mAdapter.setEnableLoadMore(false);
        getData();
    }

    /**
     * The null check covers a call after the view fields have been cleared.
     */
    private void refreshEnd() {
        if (mRefresh != null) {
            if (mRefresh.isRefreshing()) {
                mRefresh.setRefreshing(false);
            }
        }
    }



    /**
     * The first call inflates the popup layout, routes its four text views to this activity's
     * onClick and creates a full-screen window; later calls only update the name. Each call sets
     * the touch and key listeners again, then shows the window at the top.
     */
    private void showPopupWindow(String name) {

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

            mPopWindow = new PopupWindow(this);
            mPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPopWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }


        mName.setText(name);

        mPopLayout.startAnimation(animationShow);
        mPopWindow.setFocusable(true);
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        // A tap on the full-screen backdrop plays the slide-out and dismisses at once; the
        // ANIM_EXIT sent afterwards then finds the window already closed.
        mPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopLayout.startAnimation(animationHide);
                mPopWindow.dismiss();
            }
        });
        // This empty listener consumes taps on the inner panel so they do not reach the backdrop's
        // dismiss listener.
        mPopLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        mPopWindow.setBackgroundDrawable(null);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_star_customer_list, null);
        mPopWindow.setContentView(mPopView);
        mPopWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        mPopWindow.update();
        mPopWindow.getContentView().setFocusable(true);
        mPopWindow.getContentView().setFocusableInTouchMode(true);
        // Back on key down plays the slide-out and consumes the event, leaving the dismissal to
        // the handler; other keys and key-up events return false.
        mPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mPopLayout.startAnimation(animationHide);
                        return true;
                    }
                }
                return false;
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * Requests core/cate/list with the bearer token, restaurant id and current page; RxLife ties
     * the reply to this activity's lifecycle and delivers it on the main thread. The data field is
     * parsed with Gson into the category list. Example: with perPage 10, a page of 10 items moves
     * mCurrentPage from 1 to 2, while a page of 4 items, or a null list, marks load-more as ended.
     */
    private void getData() {
        mPageRequest = RxHttp.get("core/cate/list")
                .addHeader("Authorization","Bearer "+ App.getInstance().getToken())
                .add("restaurant_id",mRestaurantId)
                .add("page", mCurrentPage)
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if(result.getCode()==APIConstants.CODE_SUCCESS){
                        List<RestaurantRoomType> restaurantRoomTypes;
                        Type type = new TypeToken<List<RestaurantRoomType>>() {}.getType();
                        restaurantRoomTypes = new Gson().fromJson(result.getData(), type);

                        // Page 1 replaces the list and scrolls to the top; later pages are
                        // appended and the load-more footer is reset.
                        if (mCurrentPage == APIConstants.PAGE_START) {
                            mAdapter.setNewData(restaurantRoomTypes);
                            mRestaurantRoomRecycler.scrollToPosition(0);
                        } else {
                            mAdapter.addData(restaurantRoomTypes);
                            mAdapter.loadMoreComplete();
                        }
                        // A null list counts as the last page, and so does any page shorter than
                        // the server's perPage.
                        if (restaurantRoomTypes != null && restaurantRoomTypes.size() >= result.getMeta().getPagination().getPerPage()) {
                            mCurrentPage += 1;
                        } else {
                            mAdapter.loadMoreEnd();
                        }

                    }else{
                        // On an error code the server message is shown, ErrorUtil handles the
                        // code, and load-more is marked failed so it can be retried.
                        CustomToast.customShow(this,result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(),this);
                        mAdapter.loadMoreFail();
                    }

                    // Stops the spinner after a reply with either a success or an error code.
                    refreshEnd();
                }, throwable -> {
                    refreshEnd();
                    mAdapter.loadMoreFail();
                    CustomToast.customShow(this,throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    /**
     * Posts to core/cate/delete/ with the stored item's id; on success it sets the App refresh
     * flag, shows a toast and reloads from page 1, and on failure it only reports the error.
     */
    private void delete() {
        RxHttp.postForm("core/cate/delete/"+mRestaurantRoomType.getId())
                .addHeader("Authorization","Bearer "+ App.getInstance().getToken())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if(result.getCode()==APIConstants.CODE_SUCCESS){
                        App.getInstance().setRefresh(true);
                        CustomToast.customShow(this,"删除成功", Toast.LENGTH_SHORT);
                        refresh();
                    }else{
                        CustomToast.customShow(this,result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(),this);
                    }
                }, throwable -> {
                    CustomToast.customShow(this,throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }


    /**
     * Only onAnimationEnd has an effect: it sends ANIM_EXIT through the handler, which dismisses
     * the popup.
     */
    private class RemoveAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            Message msg = new Message();
            msg.what = ANIM_EXIT;
            handler.sendMessage(msg);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            System.out.println("onAnimationRepeat");
        }

        @Override
        public void onAnimationStart(Animation animation) {
            System.out.println("onAnimationStart");
        }

    }

}
