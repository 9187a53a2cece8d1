/*
 * Runs the main booking screen of a restaurant-room reservation app: a horizontal strip of dates,
 * a lunch/dinner toggle and a three-column grid of rooms grouped under room-type entries. The
 * chosen date, meal and restaurant together form the query that getHomeData sends, and
 * mReserveInfo carries the same selection into the booking screens. Every change of date, meal or
 * restaurant goes through updateLunchDinner, which sets the toggle and reloads the grid. Tapping a
 * free room opens ReserveRoomActivity, while tapping a booked room opens a bottom sheet whose
 * buttons call, edit, finish or cancel that booking. Both bottom sheets close through a slide-out
 * animation whose end posts a Handler message, and that message dismisses the window.
 */
package com.jalvalin.sms.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.adapter.ChoiceRestaurantAdapter;
import com.jalvalin.sms.adapter.DateAdapter;
import com.jalvalin.sms.adapter.RoomAdapter;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.KeyValueData;
import com.jalvalin.sms.bean.ReserveInfo;
import com.jalvalin.sms.bean.Room;
import com.jalvalin.sms.bean.RoomType;
import com.jalvalin.sms.bean.Time;
import com.jalvalin.sms.bean.UnReadNumber;
import com.jalvalin.sms.bean.User;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.jalvalin.sms.util.StringUtil;
import com.jalvalin.sms.util.TimeUtil;
import com.jalvalin.sms.view.GuideView;
import com.rxjava.rxlife.RxLife;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lunch_icon)
    AppCompatImageView mLunchIcon;
    @BindView(R.id.spinner)
    AppCompatTextView mRestaurantNameSpinner;
    @BindView(R.id.dinner_icon)
    AppCompatImageView mDinnerIcon;
    @BindView(R.id.setting)
    AppCompatImageView mSettingImageView;
    @BindView(R.id.lunch_text)
    AppCompatTextView mLunchText;
    @BindView(R.id.dinner_text)
    AppCompatTextView mDinnerText;
    @BindView(R.id.lunch_layout)
    RelativeLayout mLunchLayout;
    @BindView(R.id.dinner_layout)
    RelativeLayout mDinnerLayout;
    @BindView(R.id.date_text)
    AppCompatTextView mDateText;
    @BindView(R.id.room_recycler)
    RecyclerView mRoomRecycler;
    @BindView(R.id.date_recycler)
    RecyclerView mDateRecycler;
    @BindView(R.id.count)
    AppCompatImageView mCount;
    @BindView(R.id.message_number)
    AppCompatTextView mMessageNumber;
    @BindView(R.id.message_layout)
    FrameLayout mMessageLayout;
    /**
     * Adapter for the date strip. It is created only when a stored user exists, so it stays null
     * on the path that sends the user to login.
     */
    private DateAdapter mTimeAdapter;
    /**
     * Bottom sheet for choosing a restaurant. It is built lazily the first time the spinner is
     * tapped and reused after that; its views are cached in the next fields.
     */
    private PopupWindow mCheckRestaurantPopWindow = null;
    private View mCheckRestaurantPopView = null;
    private LinearLayout mCheckRestaurantPopLayout = null;
    private RecyclerView mRestaurantList;
    private Animation mChoiceRestaurantAnimationShow = null;
    private Animation mChoiceRestaurantAnimationHide = null;
    private ChoiceRestaurantAdapter mChoiceRestaurantAdapter;
    private RoomAdapter mRoomAdapter;
    private RemoveChoiceRestaurantAnimationListener mRemoveChoiceRestaurantAnimationListener = null;
    /**
     * Bottom sheet that shows a booked room. It is built on the first tap of a booked room and
     * reused, with its text views refilled on each call.
     */
    private PopupWindow mPopWindow = null;
    private View mPopView = null;
    private LinearLayout mPopLayout = null;
    private AppCompatTextView mRestaurantName, mDate, mDiningTime, mRoomNumber, mCustomName, mCustomPhone, mCustomDetails, mDiningRemarks, mEditReserve, mEatEnd, mCancelReserve;
    private AppCompatTextView mCancel;
    private AppCompatImageView mCall;
    /**
     * Slide-in and slide-out animations for the booked-room sheet. Only the slide-out carries
     * removeAnimationListener, and that listener is what dismisses mPopWindow when the slide-out
     * ends.
     */
    private Animation animationShow = null;
    private Animation animationHide = null;
    private RemoveAnimationListener removeAnimationListener = null;
    /**
     * Current selection shared by the grid and the booking screens: date and week from the strip,
     * time "1" for lunch or "2" for dinner, and restaurant name. The room fields are filled in
     * just before ReserveRoomActivity opens.
     */
    private ReserveInfo mReserveInfo = new ReserveInfo();
    /**
     * The booked room that was tapped last. The sheet's call, edit, finish and cancel actions all
     * read it, so it is set before showPopupWindow runs.
     */
    private Room mReserveRoom;
    private GuideView mGuideView;
    /**
     * One flag drives both the dinner_type request value (1 or 2) and mReserveInfo's time ("1" or
     * "2"); it starts on lunch.
     */
    private boolean mIsLunch = true;
    /**
     * Message code that tells handler to dismiss the booked-room sheet. It has the same value as
     * OPEN_PAGE_CODE, but one is only used as Message.what and the other only as an activity
     * request code, so the two never meet.
     */
    private final int ANIM_EXIT = 1001;
    private final int CHOICE_RESTAURANT = 1002;
    /**
     * Date string sent as bookings_at. It starts as today and then follows the date strip, a
     * restaurant change or a user refresh.
     */
    private String mCheckDate;
    private BroadcastReceiver mMessageReceiver;
    /**
     * Request code for the screens whose RESULT_OK reloads the grid; screens opened with request
     * code 1 never cause a reload in onActivityResult.
     */
    private static final int OPEN_PAGE_CODE = 1001;

    @Override
    protected void init() {
        App.getInstance().addActivity(this);
        // A non-empty stored user record is the logged-in test. Without it, the else branch opens
        // LoginActivity and finishes, leaving the adapters, animations and receiver unset.
        if (StringUtil.isNotEmpty((String) SharedPreferencesUtil.getData(getApplicationContext(), "OrderingMealsTableUserInfo", ""))) {

            SharedPreferencesUtil.saveDataSync(getApplicationContext(), "isFirstUse", false);
            // The badge is shown only when the stored count is non-empty and above zero. This
            // branch never hides it; getUnReadNumber is what hides it.
            if (StringUtil.isNotEmpty(App.getInstance().getUserInfo().getNoReadNoticesCount()) && Integer.valueOf(App.getInstance().getUserInfo().getNoReadNoticesCount()) > 0) {
                mMessageNumber.setVisibility(View.VISIBLE);
                mMessageNumber.setText(App.getInstance().getUserInfo().getNoReadNoticesCount());
            }
            mRestaurantNameSpinner.setText(App.getInstance().getRestaurant().getValue());
            mCheckDate = TimeUtil.getDate(new Date());
            // getFutureDateList builds the strip from the max-days value of the user's VIP level.
            ArrayList<Time> timeList = TimeUtil.getFutureDateList(App.getInstance().getUserInfo().getVipLevel().getMaxDays());

            // Each sheet gets its own show/hide pair of animations. Only the hide animations get
            // listeners, because closing finishes in the listener rather than through a direct
            // dismiss.
            mRemoveChoiceRestaurantAnimationListener = new RemoveChoiceRestaurantAnimationListener();
            mChoiceRestaurantAnimationShow = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
            mChoiceRestaurantAnimationHide = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
            mChoiceRestaurantAnimationHide.setAnimationListener(mRemoveChoiceRestaurantAnimationListener);

            removeAnimationListener = new RemoveAnimationListener();
            animationShow = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
            animationHide = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
            animationHide.setAnimationListener(removeAnimationListener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mDateRecycler.setLayoutManager(layoutManager);
            mTimeAdapter = new DateAdapter(timeList, getApplicationContext());
            mDateRecycler.setAdapter(mTimeAdapter);
            // The first day in the strip becomes the shown date and seeds mReserveInfo. The strip
            // must hold at least one day here, since get(0) reads its first entry.
            Time time = mTimeAdapter.getData().get(0);
            mDateText.setText(time.getDate());
            mReserveInfo.setDate(time.getDate());
            mReserveInfo.setWeek(time.getWeek());
            // mIsLunch still has its initial value true here, so time starts as "1".
            mReserveInfo.setTime(mIsLunch ? "1" : "2");
            mReserveInfo.setRestaurantName(App.getInstance().getRestaurant().getValue());

            mRoomAdapter = new RoomAdapter();
            mRoomRecycler.setAdapter(mRoomAdapter);
            // Three columns. With the span lookup below, any item whose view type is not 1 fills a
            // whole row, and up to three type-1 items sit side by side.
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // room items take one column, every other item spans the whole row
                    return mRoomAdapter.getItemViewType(position) != RoomAdapter.ROOM ? 3 : 1;
                }
            });
            mRoomRecycler.setLayoutManager(manager);

            // post queues the refresh on the UI thread's message queue, so it runs after the
            // current pass, by which point the RecyclerView already has the layout manager and
            // adapter that the response updates.
            mRoomRecycler.post(new Runnable() {
                @Override
                public void run() {
                    refreshUserInfo(); //这里一定要放在RecyclerView初始化完成后进行刷新
                }
            });
            // Every broadcast with the OPEN_PAGE action only refetches the unread count; the
            // intent's extras are ignored.
            mMessageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {
                    getUnReadNumber();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.jalvalin.sms.OPEN_PAGE");
            // A priority only affects ordered broadcasts; with the maximum value, this receiver
            // comes first among receivers for this action.
            filter.setPriority(Integer.MAX_VALUE);
            registerReceiver(mMessageReceiver, filter);

            // When the screen is launched with messagePageKey set to true, MessageActivity opens
            // on top at once. It uses request code 1, so its result does not reload the grid.
            if (getIntent() != null) {
                if (getIntent().getBooleanExtra("messagePageKey", false)) {
                    startActivityForResult(new Intent(getApplicationContext(), MessageActivity.class), 1);
                }
            }
        } else {
            // Login is started from the application context and this screen finishes, so Back from
            // login does not return here.
            startActivity(new Intent(this.getApplicationContext(), LoginActivity.class));
            finish();
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // App holds a refresh flag that asks for a full user refresh when this screen comes back.
        // refreshUserInfo clears the flag on success, so each time it is set, the refresh happens
        // once.
        if (App.getInstance().getRefresh()) {
            refreshUserInfo();
        }
    }

    @Override
    protected void setListener() {
        mSettingImageView.setOnClickListener(this);
        mLunchLayout.setOnClickListener(this);
        mRestaurantNameSpinner.setOnClickListener(this);
        mDinnerLayout.setOnClickListener(this);
        mCount.setOnClickListener(this);
        mMessageLayout.setOnClickListener(this);
        // mTimeAdapter and mRoomAdapter exist only after init's logged-in branch, so the same
        // stored-user test guards their listeners here.
        if (StringUtil.isNotEmpty((String) SharedPreferencesUtil.getData(getApplicationContext(), "OrderingMealsTableUserInfo", ""))) {
            mTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Picking a date updates the highlight, the header text, mReserveInfo and
                    // mCheckDate. updateLunchDinner(true) then reloads, so changing the date
                    // always switches the meal back to lunch.
                    Time time = (Time) adapter.getData().get(position);
                    mTimeAdapter.updateCheckDate(time.getDate());
                    mDateText.setText(time.getDate());
                    mReserveInfo.setDate(time.getDate());
                    mReserveInfo.setWeek(time.getWeek());
                    mCheckDate = time.getDate();
                    updateLunchDinner(true);
                }
            });

            mRoomAdapter.setOnRoomItemClickLister(new RoomAdapter.OnRoomItemClickLister() {
                @Override
                public void onRoomItemClick(Room room) {
                    // A booked room is remembered in mReserveRoom for the sheet's buttons. A free
                    // room copies its name, id and parent id into mReserveInfo and opens the
                    // booking screen with OPEN_PAGE_CODE, so a successful booking reloads the
                    // grid.
                    if (room.isReserve()) {
                        mReserveRoom = room;
                        showPopupWindow(room);
                    } else {
                        mReserveInfo.setRoomNumber(room.getName());
                        mReserveInfo.setRoomId(room.getId());
                        mReserveInfo.setRoomTypeId(room.getParentId());
                        Intent intent = new Intent(getApplicationContext(), ReserveRoomActivity.class);
                        intent.putExtra("key", mReserveInfo);
                        startActivityForResult(intent, OPEN_PAGE_CODE);
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // One intent is prepared up front and given its target class only in the cases that open a
        // screen.
        Intent intent = new Intent();
        // One handler serves the top bar, both sheets' buttons and the restaurant sheet's cancel.
        // The sheet ids can only arrive once those sheets have been built, so mPopWindow or
        // mCheckRestaurantPopWindow is non-null in those cases.
        switch (view.getId()) {
            case R.id.setting:
                intent.setClass(getApplicationContext(), AdministratorsSettingActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.message_layout:
                intent.setClass(getApplicationContext(), MessageActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.lunch_layout:
                updateLunchDinner(true);
                break;
            case R.id.spinner:
                showChoiceRestaurantPopupWindow();
                break;
            case R.id.dinner_layout:
                updateLunchDinner(false);
                break;
            case R.id.count:
                intent.setClass(getApplicationContext(), ReserveRecordActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.cancel:
                // The restaurant sheet's cancel dismisses it at once, skipping the slide-out
                // animation.
                mCheckRestaurantPopWindow.dismiss();
                break;
            case R.id.call:
                // The sheet is dismissed right after the dialog appears, not after confirmation.
                // The dialog callback still reads mReserveRoom, which stays set.
                new MaterialDialog.Builder(MainActivity.this)
                        .title(R.string.prompt)
                        .content("是否要拨打客户电话？")
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // ACTION_DIAL opens the dialer with the customer's number filled
                                // in; it does not place the call by itself.
                                intent.setData(Uri.parse("tel:" + mReserveRoom.getCustomerPhone()));
                                startActivity(intent);
                            }
                        }).show();
                mPopWindow.dismiss();
                break;
            case R.id.edit_reserve:
                // The date, meal and week now on screen are copied into the booked room before it
                // is passed, so the edit screen receives them along with the booking.
                // OPEN_PAGE_CODE makes a saved edit reload the grid.
                mReserveRoom.setDate(mReserveInfo.getDate());
                mReserveRoom.setTime(mReserveInfo.getTime());
                mReserveRoom.setWeek(mReserveInfo.getWeek());
                intent.setClass(getApplicationContext(), EditReserveRoomActivity.class);
                intent.putExtra("key", mReserveRoom);
                startActivityForResult(intent, OPEN_PAGE_CODE);
                mPopWindow.dismiss();
                break;
            case R.id.eat_end:
                new MaterialDialog.Builder(MainActivity.this)
                        .title(R.string.prompt)
                        .content("该房间确认就餐完毕？")
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Both the finish action and the cancel action work on
                                // mReserveRoom's booking id and reload the grid on success.
                                overEat(mReserveRoom.getBookingId());
                            }
                        }).show();
                mPopWindow.dismiss();
                break;
            case R.id.cancel_reserve:
                new MaterialDialog.Builder(MainActivity.this)
                        .title(R.string.prompt)
                        .content("是否取消该房间预定")
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                cancelReserve(mReserveRoom.getBookingId());
                            }
                        }).show();
                mPopWindow.dismiss();
                break;
            default:
                break;
        }
    }

    private long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back has to be pressed twice within 2000 ms to finish. Example: mExitTime starts at
            // 0, so a first press at 10000 ms sees a gap above 2000, shows the prompt and stores
            // 10000. A press at 11500 has a gap of 1500 and finishes; a press at 12500 instead
            // would prompt again and restart the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                CustomToast.customShow(MainActivity.this, getString(R.string.exit_prompt), Toast.LENGTH_SHORT);
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                return true;
            }
            // Both branches consume Back; only other keys reach super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OPEN_PAGE_CODE screens that return RESULT_OK reload here; returns from request code
        // 1 rely on onResume and the App refresh flag.
        if (resultCode == RESULT_OK && requestCode == OPEN_PAGE_CODE) {
            getHomeData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only in init's logged-in branch, so the null check keeps a
        // logged-out exit from unregistering a receiver that was never registered.
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
    }

    /**
     * 更具选择午餐或晚餐刷新页面
     */
    private void updateLunchDinner(boolean isLunch) {
        // Moves the highlight icon and red text to the chosen meal and resets the other one to the
        // normal text colour.
        if (isLunch) {
            mIsLunch = true;
            mLunchIcon.setVisibility(View.VISIBLE);
            mLunchText.setTextColor(getResources().getColor(R.color.red_FF_624_F));
            mDinnerText.setTextColor(getResources().getColor(R.color.textColor));
            mDinnerIcon.setVisibility(View.INVISIBLE);
        } else {
            mIsLunch = false;
            mLunchIcon.setVisibility(View.INVISIBLE);
            mLunchText.setTextColor(getResources().getColor(R.color.textColor));
            mDinnerText.setTextColor(getResources().getColor(R.color.red_FF_624_F));
            mDinnerIcon.setVisibility(View.VISIBLE);
        }
        // getHomeData reads mIsLunch and mCheckDate, so both must be up to date before the request
        // below is made.
        mReserveInfo.setTime(mIsLunch ? "1" : "2");
        getHomeData();
    }


    /**
     * 获取首页数据
     */
    private void getHomeData() {
        // No request is sent without a restaurant id; the user is asked to choose a restaurant
        // instead.
        if (StringUtil.isNotEmpty(App.getInstance().getRestaurant().getId())) {
            // Sends the restaurant id, bookings_at from mCheckDate and dinner_type 1 for lunch or
            // 2 for dinner, with the stored token as a bearer header. The response is handled on
            // the main thread, tied to this activity through RxLife.
            RxHttp.get("core/home/index")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("restaurant_id", App.getInstance().getRestaurant().getId())
                .add("bookings_at", mCheckDate)
                .add("dinner_type", mIsLunch ? 1 : 2)
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        // data arrives as a JSON string; the TypeToken keeps the generic
                        // List<RoomType> type, so Gson builds RoomType elements rather than plain
                        // maps.
                        Type listType = new TypeToken<List<RoomType>>() {

                        }.getType();
                        ArrayList<RoomType> roomTypes = new Gson().fromJson(result.getData(), listType);
                        formatData(roomTypes);
                    } else{
                        // Only code 300 empties the grid; other non-200 codes leave the previous
                        // rooms on screen. Every non-200 code shows the server message and is
                        // passed to ErrorUtil.
                        if(result.getCode() == 300){
                            mRoomAdapter.setNewData(new ArrayList<MultiItemEntity>());
                        }
                        CustomToast.customShow(MainActivity.this,result.getMessage(),Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), MainActivity.this);
                    }
                }, error -> {
                    // Transport failures only show the error message; the grid keeps its last
                    // contents.
                    CustomToast.customShow(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                });
        }else {
            CustomToast.customShow(MainActivity.this,"请选择餐厅",Toast.LENGTH_SHORT);
        }
    }


    /**
     * 结束用餐
     */
    private void overEat(String bookingId) {
        // Posts a form with the booking id in the path and statue set to "2". On code 200 it
        // reloads the grid with the current date and meal; other codes are shown and passed to
        // ErrorUtil.
        RxHttp.postForm("core/booking/booking_over/"+bookingId)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("statue", "2")
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if(result.getCode() == APIConstants.CODE_SUCCESS){
                        CustomToast.customShow(MainActivity.this,"操作成功",Toast.LENGTH_SHORT);
                        getHomeData();
                    }else{
                        CustomToast.customShow(MainActivity.this,result.getMessage(),Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), MainActivity.this);
                    }
                }, error -> {
                    CustomToast.customShow(MainActivity.this,error.getMessage(),Toast.LENGTH_SHORT);
                });
    }

    /**
     * 取消预定
     */
    private void cancelReserve(String bookingId) {
        // Posts the booking id in the path with no form fields. Success reloads the grid the same
        // way as finishing a meal does.
        RxHttp.postForm("core/booking/booking_cancel/"+bookingId)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(MainActivity.this,"取消预订成功",Toast.LENGTH_SHORT);
                        getHomeData();
                    }else{
                        CustomToast.customShow(MainActivity.this,result.getMessage(),Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(),MainActivity.this);
                    }
                }, error -> {
                    CustomToast.customShow(MainActivity.this,error.getMessage(),Toast.LENGTH_SHORT);
                });
    }

    /**
     * 获取消息未读数
     */
    private void getUnReadNumber() {
        // No result code is checked here: data is parsed as UnReadNumber straight away. A count
        // above zero shows the badge with that number, and an empty or zero count hides it.
        RxHttp.get("core/messages/un_read_count")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    Log.e("未读消息",result.getData());
                    UnReadNumber unReadNumber = new Gson().fromJson(result.getData(), UnReadNumber.class);
                    if (StringUtil.isNotEmpty(unReadNumber.getUnReadCount()) && Integer.valueOf(unReadNumber.getUnReadCount()) > 0) {
                        mMessageNumber.setVisibility(View.VISIBLE);
                        mMessageNumber.setText(unReadNumber.getUnReadCount());
                    } else {
                        mMessageNumber.setVisibility(View.GONE);
                    }
                }, error -> {
                    CustomToast.customShow(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    /**
     * 刷新
     */
    private void refreshUserInfo() {
        // Refetches the user from the server and rebuilds the screen from it. On code 200 it
        // clears App's refresh flag, stores the returned JSON under the same key that init tests,
        // and takes the new token from the response.
        RxHttp.postForm("core/flush_userinfo")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        App.getInstance().setRefresh(false);
                        SharedPreferencesUtil.saveDataSync(this.getApplicationContext(), "OrderingMealsTableUserInfo", result.getData());
                        User user = new Gson().fromJson(result.getData(), User.class);
                        App.getInstance().setToken(user.getToken());
                        KeyValueData checkRestaurant = null;
                        if (user.getRestaurants() != null && user.getRestaurants().size() > 0) {
                            // The loop keeps the restaurant App currently holds if the new list
                            // still contains its id, and falls back to the first one otherwise.
                            // Example with [A, B, C]: a current id B matches at i = 1, so B is
                            // kept; a current id D matches nothing, so at i = 2, the last index, A
                            // is chosen.
                            if (user.getRestaurants().size() > 1) {
                                for (int i = 0; i < user.getRestaurants().size(); i++) {
                                    if (App.getInstance().getRestaurant().getId().equals(user.getRestaurants().get(i).getId())) {
                                        checkRestaurant = user.getRestaurants().get(i);
                                        break;
                                    } else {
                                        if (i == user.getRestaurants().size() - 1) {
                                            checkRestaurant = user.getRestaurants().get(0);
                                        }
                                    }
                                }
                            } else {
                                // With a single restaurant, the loop is skipped and that
                                // restaurant is taken directly.
                                checkRestaurant = user.getRestaurants().get(0);
                            }
                            // The choice is written under CheckRestaurant, the same key the
                            // restaurant sheet writes when the user picks one.
                            SharedPreferencesUtil.saveDataSync(this.getApplicationContext(), "CheckRestaurant", new Gson().toJson(checkRestaurant));
                            // The strip is rebuilt from the VIP max-days value read through App,
                            // and its first day becomes the selection again, the same way init
                            // seeds it.
                            ArrayList<Time> timeList = TimeUtil.getFutureDateList(App.getInstance().getUserInfo().getVipLevel().getMaxDays());
                            mTimeAdapter.replaceData(timeList);
                            Time time = mTimeAdapter.getData().get(0);
                            mDateText.setText(time.getDate());
                            mReserveInfo.setDate(time.getDate());
                            mReserveInfo.setWeek(time.getWeek());
                            mReserveInfo.setTime(mIsLunch ? "1" : "2");
                            mCheckDate = time.getDate();
                            // Same badge rule as in init: it is shown only for a count above zero
                            // and never hidden here.
                            if (StringUtil.isNotEmpty(App.getInstance().getUserInfo().getNoReadNoticesCount()) && Integer.valueOf(App.getInstance().getUserInfo().getNoReadNoticesCount()) > 0) {
                                mMessageNumber.setVisibility(View.VISIBLE);
                                mMessageNumber.setText(App.getInstance().getUserInfo().getNoReadNoticesCount());
                            }
                            mRestaurantNameSpinner.setText(App.getInstance().getRestaurant().getValue());
                            mReserveInfo.setRestaurantName(App.getInstance().getRestaurant().getValue());
                            // updateLunchDinner(true) both resets the meal to lunch and sends the
                            // grid request, so this path needs no separate getHomeData call.
                            updateLunchDinner(true);
                        } else {
                            // A user with no restaurants is sent to GuideRestaurantAddActivity.
                            // CLEAR_TOP together with SINGLE_TOP reuses an existing instance and
                            // removes the activities above it, and this screen finishes.
                            Intent intent = new Intent(this.getApplicationContext(), GuideRestaurantAddActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        CustomToast.customShow(MainActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), MainActivity.this);
                    }
                }, error -> {
                    CustomToast.customShow(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    /**
     * 数据格式化处理
     *
     * @param roomTypes 房间类型房间信息
     */
    private void formatData(ArrayList<RoomType> roomTypes) {
        // Builds the list the expandable adapter needs: each RoomType becomes one entry holding
        // its rooms as sub-items. Gson creates new RoomType objects for every response, so
        // sub-items never pile up across reloads. A type with null or empty rooms is still added,
        // just with no rooms under it.
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        for (RoomType roomType : roomTypes) {
            if (roomType.getRooms() != null && roomType.getRooms().size() > 0) {
                for (Room room : roomType.getRooms()) {
                    roomType.addSubItem(room);
                }
            }
            list.add(roomType);
        }
        mRoomAdapter.setNewData(list);
        // expandAll lays each type's rooms out beneath it; without it the rooms would stay folded
        // inside their type entries.
        mRoomAdapter.expandAll();
    }

    /**
     * @param room 已经被预定的房间详细数据
     */
    private void showPopupWindow(Room room) {
        // The sheet and its views are inflated once and cached in fields; later calls only refill
        // the text for the room that was tapped.
        if (mPopWindow == null) {
            mPopView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
            inflate(R.layout.pop_window_bottom, null);
            mPopLayout = mPopView.findViewById(R.id.pop_view_bottom);
            mRestaurantName = mPopView.findViewById(R.id.name);
            mDate = mPopView.findViewById(R.id.date);
            mDiningTime = mPopView.findViewById(R.id.dining_time);
            mRoomNumber = mPopView.findViewById(R.id.room_number);
            mCustomName = mPopView.findViewById(R.id.custom_name);
            mCustomPhone = mPopView.findViewById(R.id.custom_phone);
            mCall = mPopView.findViewById(R.id.call);
            mCustomDetails = mPopView.findViewById(R.id.custom_details);
            mDiningRemarks = mPopView.findViewById(R.id.dining_remarks);
            mEditReserve = mPopView.findViewById(R.id.edit_reserve);
            mEatEnd = mPopView.findViewById(R.id.eat_end);
            mCancelReserve = mPopView.findViewById(R.id.cancel_reserve);

            // The four action views send their clicks to this activity's onClick, which handles
            // them by id.
            mCall.setOnClickListener(this);
            mEditReserve.setOnClickListener(this);
            mEatEnd.setOnClickListener(this);
            mCancelReserve.setOnClickListener(this);


            mPopWindow = new PopupWindow(this);

            mPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mPopWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Restaurant, date and meal come from the current selection, the rest from the room. The
        // meal label reads lunch for time "1" and dinner for anything else.
        mRestaurantName.setText(App.getInstance().getRestaurant().getValue());
        mDate.setText(mReserveInfo.getDate());
        mDiningTime.setText(mReserveInfo.getTime().equals("1") ? "午餐" : "晚餐");
        mRoomNumber.setText(room.getName());
        mCustomName.setText(room.getCustomerName());
        mCustomPhone.setText(room.getCustomerPhone());
        mCustomDetails.setText(this.getString(R.string.reserve_detail, room.getDinerNumber(), room.getDinerTime()));
        mDiningRemarks.setText(room.getRemark());

        // The slide-in animation runs on the inner layout, while the full-screen window itself
        // appears at once.
        mPopLayout.startAnimation(animationShow);

        mPopWindow.setFocusable(true);
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        // A tap on the outer area starts the slide-out, whose listener then dismisses the window
        // through handler. The inner layout's empty listener consumes taps on the sheet itself, so
        // those taps do not reach this outer view.
        mPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopLayout.startAnimation(animationHide);
            }
        });
        mPopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mPopWindow.setBackgroundDrawable(null);
        // A freshly inflated activity_main view serves only as the anchor for showAtLocation,
        // which places the window at the top with zero offsets.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        mPopWindow.setContentView(mPopView);
        mPopWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        mPopWindow.update();
        // Making the content focusable in touch mode lets it receive key events, so Back runs the
        // slide-out here instead of reaching the activity's double-press exit.
        mPopWindow.getContentView().setFocusable(true);
        mPopWindow.getContentView().setFocusableInTouchMode(true);
        mPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopLayout.startAnimation(animationHide);
                    return true;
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
     * 打开选择餐厅popupWindow菜单
     */
    private void showChoiceRestaurantPopupWindow() {
        // Built on first use like the booked-room sheet: a full-screen window holding a divided
        // vertical list of restaurants and a cancel button.
        if (mCheckRestaurantPopWindow == null) {
            mCheckRestaurantPopView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
            inflate(R.layout.pop_window_check_restaurant, null);
            mCheckRestaurantPopLayout = mCheckRestaurantPopView.findViewById(R.id.pop_view_bottom);
            mRestaurantList = mCheckRestaurantPopView.findViewById(R.id.restaurant_list);
            mCancel = mCheckRestaurantPopView.findViewById(R.id.cancel);

            mRestaurantList.setHasFixedSize(true);
            mRestaurantList.setVerticalScrollBarEnabled(true);
            mRestaurantList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mRestaurantList.addItemDecoration(
            new HorizontalDividerItemDecoration.Builder(this.getApplicationContext())
            .colorResId(R.color.division_color)
            .sizeResId(R.dimen.DIP_0_5)
            .showLastDivider().build());

            mRestaurantList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
            // The adapter starts with the user's restaurants. Every opening replaces that data, so
            // a list updated by refreshUserInfo shows up the next time the sheet opens.
            mChoiceRestaurantAdapter = new ChoiceRestaurantAdapter(App.getInstance().getUserInfo().getRestaurants());
            mRestaurantList.setAdapter(mChoiceRestaurantAdapter);
            mCancel.setOnClickListener(this);
            mChoiceRestaurantAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Picking a restaurant replaces the stored CheckRestaurant entry, resets the
                    // date to today (the strip's first day) in the header and in mReserveInfo,
                    // and reloads through updateLunchDinner(true). The spinner label and
                    // mReserveInfo's restaurant are read back from App after the save, not from
                    // item.
                    KeyValueData item = mChoiceRestaurantAdapter.getData().get(position);
                    SharedPreferencesUtil.remove(MainActivity.this.getApplicationContext(), "CheckRestaurant");
                    SharedPreferencesUtil.saveDataSync(MainActivity.this.getApplicationContext(), "CheckRestaurant", new Gson().toJson(item));
                    mRestaurantNameSpinner.setText(App.getInstance().getRestaurant().getValue());
                    mReserveInfo.setRestaurantName(App.getInstance().getRestaurant().getValue());

                    mCheckDate = TimeUtil.getDate(new Date());
                    mDateText.setText(mCheckDate);
                    mTimeAdapter.updateCheckDate(mCheckDate);
                    mReserveInfo.setDate(mCheckDate);
                    mReserveInfo.setWeek(mTimeAdapter.getData().get(0).getWeek());
                    updateLunchDinner(true);
                    // The sheet closes directly here, without the slide-out.
                    mCheckRestaurantPopWindow.dismiss();
                }
            });
            mCheckRestaurantPopWindow = new PopupWindow(this);

            mCheckRestaurantPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mCheckRestaurantPopWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }
        mChoiceRestaurantAdapter.setNewData(App.getInstance().getUserInfo().getRestaurants());
        mCheckRestaurantPopLayout.startAnimation(mChoiceRestaurantAnimationShow);
        mCheckRestaurantPopWindow.setFocusable(true);
        mCheckRestaurantPopView.setFocusable(true);
        mCheckRestaurantPopView.setFocusableInTouchMode(true);

        // Same closing pattern as the booked-room sheet: an outer tap or Back starts the
        // slide-out, and the empty inner listener consumes taps on the sheet itself.
        mCheckRestaurantPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckRestaurantPopLayout.startAnimation(mChoiceRestaurantAnimationHide);
            }
        });

        mCheckRestaurantPopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mCheckRestaurantPopWindow.setBackgroundDrawable(null);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        mCheckRestaurantPopWindow.setContentView(mCheckRestaurantPopView);
        mCheckRestaurantPopWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        mCheckRestaurantPopWindow.update();
        mCheckRestaurantPopWindow.getContentView().setFocusable(true);
        mCheckRestaurantPopWindow.getContentView().setFocusableInTouchMode(true);
        mCheckRestaurantPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    mCheckRestaurantPopLayout.startAnimation(mChoiceRestaurantAnimationHide);
                    return true;
                }
                return false;
            }
        });
        mCheckRestaurantPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Only onAnimationEnd does any work. It hands the dismissal to handler as an ANIM_EXIT
     * message, so the window closes on a later turn of the message loop, after the animation
     * callback has returned.
     */
    private class RemoveAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            System.out.println("onAnimationStart");
        }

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
    }

    /**
     * A Handler made with the no-argument constructor binds to the looper of the thread that
     * builds it; here that is the activity's construction thread. The isShowing check makes a late
     * or repeated message do nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ANIM_EXIT) {
                if (null != mPopWindow && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        }
    };

    /**
     * Mirrors RemoveAnimationListener for the restaurant sheet, sending CHOICE_RESTAURANT to
     * choiceRestaurantHandler when the slide-out ends.
     */
    private class RemoveChoiceRestaurantAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            System.out.println("onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Message message = new Message();
            message.what = CHOICE_RESTAURANT;
            choiceRestaurantHandler.sendMessage(message);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            System.out.println("onAnimationRepeat");
        }
    }

    /**
     * Dismisses the restaurant sheet only if it exists and is still showing, so the direct
     * dismissals on item pick and cancel leave nothing for this message to do.
     */
    private Handler choiceRestaurantHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHOICE_RESTAURANT) {
                if (null != mCheckRestaurantPopWindow && mCheckRestaurantPopWindow.isShowing()) {
                    mCheckRestaurantPopWindow.dismiss();
                }
            }
        }
    };

}
