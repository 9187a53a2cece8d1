/*
 * Shows a restaurant's rooms in a paged list with pull-to-refresh, and lets the user add, edit or
 * delete them. refresh resets the page counter and calls getData, which fetches one page and then
 * either replaces or extends the adapter's data. Load-more requests call getData directly for the
 * next page. Tapping a row stores that room in mRestaurantRoom and opens a bottom popup whose edit
 * and delete buttons act on the stored room. Add and edit open an input screen for a result, and
 * either a RESULT_OK return or a successful delete reloads the list from the first page.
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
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
import com.jalvalin.sms.adapter.GuideSettingRestaurantRoomAdapter;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.RestaurantRoom;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose()
public class RestaurantRoomManageActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Request code shared by the add and edit launches; onActivityResult reloads only when it
   * matches.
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
  @BindView(R.id.recycler)
  RecyclerView mRestaurantRoomRecycler;
  /**
   * Read from the launching intent in init and sent with every list request and to the input
   * screen; it is null if the extra is absent.
   */
  private String mRestaurantId;
  private GuideSettingRestaurantRoomAdapter mAdapter;
  /**
   * Page number that the next getData call asks for; refresh resets it, and it advances only after
   * a full page arrives.
   */
  private int mCurrentPage = APIConstants.PAGE_START;
  private AppCompatTextView mName,mEdit,mDelete,mCancel;
  /**
   * The popup and its views are built on the first row tap and reused on every later tap.
   */
  private PopupWindow mPopWindow = null;
  private View mPopView = null;
  private RemoveAnimationListener removeAnimationListener = null;
  private LinearLayout mPopLayout = null;
  private Animation animationShow = null;
  private Animation animationHide = null;
  /**
   * Room from the last tapped row; edit and delete both read it, so they rely on a row having been
   * tapped first.
   */
  private RestaurantRoom mRestaurantRoom;
  /**
   * Posts ANIM_EXIT when the hide animation ends, so the popup is dismissed only after the
   * slide-out finishes.
   */
  private class RemoveAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(Animation animation) {
      Message message = new Message();
      message.what = ANIM_EXIT;
      handler.sendMessage(message);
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

  private final int ANIM_EXIT = 1001;
  /**
   * Created during field initialisation, so it runs on the activity's thread; the isShowing check
   * covers a popup that an outside tap has already dismissed.
   */
  private Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case ANIM_EXIT:
          if (null != mPopWindow && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
          }
          break;
      }
    }
  };
  @Override
  protected int getContentView() {
    return R.layout.activity_restaurant_room_manage;
  }

  @Override
  protected void init() {
    animationShow = AnimationUtils.loadAnimation(this,R.anim.push_bottom_in);
    animationHide = AnimationUtils.loadAnimation(this,R.anim.push_bottom_out);
    removeAnimationListener = new RemoveAnimationListener();
    // Because the hide animation carries this listener, every run of it ends in a dismiss through
    // the handler.
    animationHide.setAnimationListener(removeAnimationListener);
    mTitle.setText("餐室/餐台");
    mOperation.setText(getString(R.string.add));
    mOperation.setTextColor(getResources().getColor(R.color.red_FF_6D5_A));
    mRestaurantId = getIntent().getStringExtra("restaurantId");
    mRefresh.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(),
        R.color.red_FF_624_F));
    mRefresh.setDistanceToTriggerSync(getResources().getDimensionPixelSize(R.dimen.refreshDistance));
    mRestaurantRoomRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    mAdapter = new GuideSettingRestaurantRoomAdapter(getApplicationContext());
    mRestaurantRoomRecycler.setAdapter(mAdapter);
    // Defers the first load to the recycler's message queue, so init returns before the refresh
    // spinner starts.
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
    // Load-more bypasses refresh, so it requests whatever page mCurrentPage holds at that moment.
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        getData();
      }
    }, mRestaurantRoomRecycler);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which getData replaces on the first page
        // and extends on later pages.
        mRestaurantRoom = mAdapter.getData().get(position);
        showPopupWindow(mRestaurantRoom.getName());
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Serves both the toolbar buttons and the popup's buttons; the popup's name label is also
    // registered but falls through to default.
    Intent intent = new Intent();
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.operation:
        intent.setClass(getApplicationContext(),
            GuideSettingRestaurantRoomTypeInPutActivity.class);
        intent.putExtra("restaurantId", mRestaurantId);
        startActivityForResult(intent, OPEN_PAGE_CODE);
        break;
      // Sends the stored room under "key" together with the update flag, then closes the popup at
      // once without the hide animation.
      case R.id.edit:
        intent.setClass(getApplicationContext(),
            GuideSettingRestaurantRoomTypeInPutActivity.class);
        intent.putExtra("restaurantId", mRestaurantId);
        intent.putExtra("inputKeyIsUpdate",true);
        intent.putExtra("key",mRestaurantRoom);
        startActivityForResult(intent,OPEN_PAGE_CODE);
        mPopWindow.dismiss();
        break;
      case R.id.cancel:
        mPopWindow.dismiss();
        break;
      // The popup closes immediately while the confirmation dialog stays open; delete runs only on
      // the positive button and still uses mRestaurantRoom.
      case R.id.delete:
        new MaterialDialog.Builder(RestaurantRoomManageActivity.this)
            .title(R.string.prompt)
            .content("是否删除该餐室")
            .positiveText(R.string.sure)
            .negativeText(R.string.cancel)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                delete();
              }
            }).show();
        mPopWindow.dismiss();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Leaving the input screen without RESULT_OK keeps the list unchanged.
    if (resultCode ==RESULT_OK && requestCode == OPEN_PAGE_CODE) {
      refresh();
    }
  }

  /**
   * Load-more is switched off while the first page loads, so the adapter does not ask for another
   * page during the reload.
   */
  private void refresh() {
    mCurrentPage = APIConstants.PAGE_START;
    mRefresh.setRefreshing(true);
    mAdapter.setEnableLoadMore(false);
    getData();
  }

  /**
   * Called on both the success and the failure paths of getData to stop the pull-to-refresh
   * spinner.
   */
  private void refreshEnd() {
    if (mRefresh != null && mRefresh.isRefreshing()) {
      mRefresh.setRefreshing(false);
    }
  }

  /**
   * The popup fills the window: mPopView is the full-screen overlay and mPopLayout is the panel
   * inside it that slides in and out.
   */
  private void showPopupWindow(String name) {
    if (null == mPopWindow) {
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
      mPopWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
      mPopWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
    }
    mName.setText(name);
    mPopLayout.startAnimation(animationShow);
    mPopWindow.setFocusable(true);
    mPopView.setFocusable(true);
    mPopView.setFocusableInTouchMode(true);
    // A tap outside the panel starts the hide animation and dismisses at once; the later ANIM_EXIT
    // message then finds the popup already closed.
    mPopView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPopLayout.startAnimation(animationHide);
        mPopWindow.dismiss();
      }
    });
    // consume taps on the panel itself so they don't close the popup
    mPopLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    mPopWindow.setBackgroundDrawable(null);
    View parent = LayoutInflater.from(RestaurantRoomManageActivity.this).inflate(R.layout.activity_star_customer_list, null);
    mPopWindow.setContentView(mPopView);
    mPopWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
    mPopWindow.update();
    // Making the content view focusable in touch mode lets it receive the back key handled below.
    mPopWindow.getContentView().setFocusable(true);
    mPopWindow.getContentView().setFocusableInTouchMode(true);
    mPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed and only starts the hide animation; the actual dismiss comes from
        // RemoveAnimationListener through the handler.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
          mPopLayout.startAnimation(animationHide);
          return true;
        }
        return false;
      }
    });
    mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { //弹出层退出时的监听
      public void onDismiss() {
      }
    });
  }

  /**
   * Example: if perPage is 10, a page of 10 rooms advances mCurrentPage for the next load-more,
   * while a page of 6 rooms, or null data, marks the list as ended.
   */
  private void getData() {
    // Sends the bearer token, the restaurant id, an empty parent_id and the page; RxLife delivers
    // the result on the main thread, tied to this activity's lifecycle.
    RxHttp
        .get("core/room/list")
        .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
        .add("restaurant_id",mRestaurantId)
        .add("parent_id","")
        .add("page", mCurrentPage)
        .asObject(HttpResult.class)
        .as(RxLife.asOnMain(this))
        .subscribe(result -> {
            if (result.getCode() == APIConstants.CODE_SUCCESS) {
              // The TypeToken keeps the List<RestaurantRoom> element type that Gson needs, which a
              // plain class literal would lose to erasure.
              Type type = new TypeToken<List<RestaurantRoom>>() {
              }.getType();
              ArrayList<RestaurantRoom> rooms = new Gson().fromJson(result.getData(), type);
              // The first page replaces the adapter's data and scrolls to the top; later pages
              // append and close the load-more footer.
              if (mCurrentPage == APIConstants.PAGE_START) {
                mAdapter.setNewData(rooms);
                mRestaurantRoomRecycler.scrollToPosition(0);
              } else {
                mAdapter.addData(rooms);
                mAdapter.loadMoreComplete();
              }
              if (rooms == null || rooms.size() < result.getMeta().getPagination().getPerPage()) {
                mAdapter.loadMoreEnd();
              } else {
                mCurrentPage++;
                Log.e("餐室列表", "数据加载页" + mCurrentPage);
              }
            } else {
              // A non-success code shows the server's message, passes the code to ErrorUtil and
              // marks load-more as failed.
              CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
              ErrorUtil.errorHandleByCode(result.getCode(),this);
              mAdapter.loadMoreFail();
            }
            refreshEnd();
          },
          throwable ->{
            // Network and parse errors take the same failure path and show the throwable's
            // message.
            refreshEnd();
            mAdapter.loadMoreFail();
            CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
          });
  }

  /**
   * Deletes the room from the last row tap; on success it sets the app-wide refresh flag and
   * reloads this list from page one.
   */
  private void delete() {
    RxHttp
        .postForm("core/room/delete/"+ mRestaurantRoom.getId())
        .addHeader("Authorization","Bearer "+App.getInstance().getToken())
        .asObject(HttpResult.class)
        .as(RxLife.asOnMain(this))
        .subscribe(result -> {
              if (result.getCode() == APIConstants.CODE_SUCCESS){
                App.getInstance().setRefresh(true);
                CustomToast.customShow(this,"删除成功",Toast.LENGTH_SHORT);
                refresh();
              }else {
                CustomToast.customShow(this,result.getMessage(),Toast.LENGTH_SHORT);
                ErrorUtil.errorHandleByCode(result.getCode(),this);
              }
            },
            throwable -> {
              // A transport failure only shows a toast and leaves the list as it is.
              CustomToast.customShow(this,throwable.getMessage(),Toast.LENGTH_SHORT);
            });
  }
}
