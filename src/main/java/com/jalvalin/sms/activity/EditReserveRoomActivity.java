/*
 * Lets the user edit an existing room booking. init fills the form from the Room passed under
 * "key" and parses its diner time into mCheckHour and mCheckMinute. The arrive-time row opens a
 * dialog with a 24-hour TimePicker, and its confirm button writes a zero-padded HH:mm back to the
 * row. The star-customer icon opens a chooser whose result overwrites name, phone and remarks. The
 * save button runs checkForm and then saveData, which posts the form to the booking update
 * endpoint. setListener relies on init having run first, because mSure and mCancel are only
 * assigned inside initTimePicker.
 */
package com.jalvalin.sms.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.Room;
import com.jalvalin.sms.bean.StarCustomer;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.KeyBoardUtil;
import com.jalvalin.sms.util.TimeUtil;
import com.jalvalin.sms.view.pickview.CustomPickView;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose()
public class EditReserveRoomActivity extends BaseActivity implements View.OnClickListener,
        CustomPickView.OnSelectListener, CustomPickView.OnStateChangeListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.restaurant_name)
    AppCompatTextView mRestaurantName;
    @BindView(R.id.date)
    AppCompatTextView mDate;
    @BindView(R.id.week)
    AppCompatTextView mWeek;
    @BindView(R.id.time)
    AppCompatTextView mTime;
    @BindView(R.id.room_number)
    AppCompatTextView mRoomNumber;
    @BindView(R.id.customer_name)
    AppCompatEditText mCustomerName;
    @BindView(R.id.star_customer_icon)
    AppCompatImageView mStarCustomerIcon;
    @BindView(R.id.customer_phone)
    AppCompatEditText mCustomerPhone;
    @BindView(R.id.customer_people_number)
    AppCompatEditText mCustomerPeopleNumber;
    @BindView(R.id.arrive_time)
    AppCompatTextView mArriveTime;
    @BindView(R.id.eat_remarks)
    AppCompatEditText mEatRemarks;
    @BindView(R.id.send_eat_message_switch_bar)
    SwitchCompat mSendEatMessageSwitchBar;
    @BindView(R.id.send_message_layout)
    LinearLayout mSendMessageLayout;
    @BindView(R.id.setting_star_customer_switch_bar)
    SwitchCompat mSettingStarCustomerSwitchBar;
    @BindView(R.id.is_start_customer_layout)
    LinearLayout mIsStartCustomerLayout;
    @BindView(R.id.reserve)
    AppCompatButton mReserve;
    private TimePicker mTimePicker;
    private MaterialDialog mMaterialDialog;
    /**
     * Last confirmed arrive hour; stays -1 until init parses the booking's diner time, and is then
     * used to preset the picker each time the dialog opens.
     */
    int mCheckHour = -1;
    int mCheckMinute = -1;
    private View mCustomTimePickerView;
    private AppCompatTextView mSure, mCancel;
    private Room mRoom;
    /**
     * Request code for the star-customer chooser, matched in onActivityResult so that results from
     * other requests are ignored.
     */
    private static final int OPEN_PAGE_CODE = 1001;

    @Override
    protected int getContentView() {
        return R.layout.activity_reserve_room;
    }

    @Override
    protected void init() {
        // The layout is shared with the reservation screen, so the send-message and star-customer
        // toggles are hidden and the button is relabelled as save.
        mSendMessageLayout.setVisibility(View.GONE);
        mIsStartCustomerLayout.setVisibility(View.GONE);
        mReserve.setText(getString(R.string.save));
        // mRoom must be non-null; every following line dereferences it, and a missing extra fails
        // here with a NullPointerException.
        mRoom = getIntent().getParcelableExtra("key");
        mRestaurantName.setText(App.getInstance().getRestaurant().getValue());
        mDate.setText(mRoom.getDate());
        mWeek.setText(TimeUtil.weekTransformation(mRoom.getWeek()));
        // A time of "1" shows 午餐 (lunch); any other value, including an empty one, shows 晚餐
        // (dinner).
        mTime.setText(mRoom.getTime().equals("1") ? "午餐" : "晚餐");
        mRoomNumber.setText(mRoom.getName());
        mCustomerName.setText(mRoom.getCustomerName());
        // Puts the cursor after the prefilled name rather than at its start.
        mCustomerName.setSelection(mRoom.getCustomerName().length());
        mCustomerPhone.setText(mRoom.getCustomerPhone());
        mCustomerPeopleNumber.setText(mRoom.getDinerNumber());
        mArriveTime.setText(mRoom.getDinerTime());
        mEatRemarks.setText(mRoom.getRemark());
        // Diner time must be "hour:minute" with integer parts; "18:30" gives hour 18 and minute
        // 30, while a value without a colon throws ArrayIndexOutOfBoundsException and a
        // non-numeric part throws NumberFormatException.
        String[] time = mRoom.getDinerTime().split(":");
        mCheckHour = Integer.valueOf(time[0]);
        mCheckMinute = Integer.valueOf(time[1]);
        initTimePicker();
    }

    /**
     * Builds the arrive-time picker that the arrive_time row shows in a dialog.
     */
    void initTimePicker() {
        // The picker view is inflated once here and reused as the custom view of every dialog
        // built in onClick.
        mCustomTimePickerView = View.inflate(getApplicationContext(), R.layout.dialog_time_pick_view, null);
        mTimePicker = mCustomTimePickerView.findViewById(R.id.time_pick);
        mSure = mCustomTimePickerView.findViewById(R.id.sure);
        mCancel = mCustomTimePickerView.findViewById(R.id.cancel);
        mTimePicker.setIs24HourView(true);
        // Blocking descendant focus stops the hour and minute spinners from opening a keyboard for
        // typed input.
        mTimePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        Resources systemResources = Resources.getSystem();
        // Looks up the framework's ids for the picker's inner hour and minute NumberPickers, so
        // that their dividers can be restyled.
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute", "id", "android");
        NumberPicker hourSpinner = mTimePicker.findViewById(hourNumberPickerId);
        NumberPicker minuteSpinner = mTimePicker.findViewById(minuteNumberPickerId);
        setNumberPickerDivider(hourSpinner);
        setNumberPickerDivider(minuteSpinner);
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mStarCustomerIcon.setOnClickListener(this);
        mArriveTime.setOnClickListener(this);
        mReserve.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    /**
     * TimePicker.setHour, setMinute, getHour and getMinute need API 23, hence the RequiresApi on
     * the whole handler.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.arrive_time:
                KeyBoardUtil.closeKeyboard(mCustomerPeopleNumber, getApplicationContext());
                // Dismisses any dialog still showing before a new one is built around the same
                // shared picker view.
                if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
                    mMaterialDialog.dismiss();
                }
                // Presets the picker to the last confirmed time, so that reopening after a cancel
                // shows the previous value.
                mTimePicker.setHour(mCheckHour);
                mTimePicker.setMinute(mCheckMinute);
                mMaterialDialog = new MaterialDialog.Builder(this)
                        .customView(mCustomTimePickerView, true)
                        .show();
                mMaterialDialog.show();
                break;
            case R.id.sure:
                // Confirming copies the picker into the shared fields; hour 9 and minute 5 become
                // "09:05", and hour 18 and minute 30 become "18:30".
                mCheckHour = mTimePicker.getHour();
                mCheckMinute = mTimePicker.getMinute();
                String time = "";
                if (mCheckHour < 10) {
                    time = time + "0" + mCheckHour + ":";
                } else {
                    time = time + mCheckHour + ":";
                }
                if (mCheckMinute < 10) {
                    time = time + "0" + mCheckMinute;
                } else {
                    time = time + mCheckMinute;
                }
                mArriveTime.setText(time);
                mMaterialDialog.dismiss();
                break;
            case R.id.cancel:
                // Cancel leaves mCheckHour, mCheckMinute and the displayed time unchanged.
                mMaterialDialog.dismiss();
                break;
            case R.id.reserve:
                if (checkForm()) {
                    saveData();
                }
                break;
            case R.id.star_customer_icon:
                Intent intent = new Intent(getApplicationContext(), ChoiceStarCustomerListActivity.class);
                // The chooser's answer is handled in onActivityResult under OPEN_PAGE_CODE.
                startActivityForResult(intent, OPEN_PAGE_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request is applied, and data must then carry a StarCustomer
        // under "key"; people count and arrive time are left as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == OPEN_PAGE_CODE) {
            StarCustomer starCustomer = data.getParcelableExtra("key");
            mCustomerName.setText(starCustomer.getName());
            mCustomerName.setSelection(starCustomer.getName().length());
            mCustomerPhone.setText(starCustomer.getPhone());
            mEatRemarks.setText(starCustomer.getRemark());
        }
    }

    /**
     * Checks the fields in order, stops at the first failure and shows a toast for it; trimming
     * makes whitespace-only input count as empty.
     */
    private boolean checkForm() {
        if (mCustomerName.getText().toString().trim().isEmpty()) {
            CustomToast.customShow(this, "请输入客户名称", Toast.LENGTH_SHORT);
            return false;
        }
        if (mCustomerPhone.getText().toString().trim().isEmpty()) {
            CustomToast.customShow(this, "请输入客户电话", Toast.LENGTH_SHORT);
            return false;
        }
        if (mCustomerPeopleNumber.getText().toString().trim().isEmpty()) {
            CustomToast.customShow(this, "请输入就餐人数", Toast.LENGTH_SHORT);
            return false;
        }
        // An arrive-time label that still contains 时间 is treated as no time chosen.
        if (mArriveTime.getText().toString().contains("时间")) {
            CustomToast.customShow(this, "请选择预计到店时间", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void OnSelectItemClick(View v, int[] selects, String result) {
        // Converts a dash-separated pick result into colon form, so "18-30" becomes "18:30".
        mArriveTime.setText(result.replace("-", ":"));
    }

    @Override
    public void OnStateChange(View v, boolean cancelable) {

    }

    void saveData() {
        // Posts the edited fields to the update endpoint for this booking's id, with the app token
        // as a bearer header; dining_at is sent as the displayed HH:mm text, untrimmed.
        RxHttp.postForm("core/booking/booking_room_update/" + mRoom.getBookingId())
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("diner_name", mCustomerName.getText().toString().trim())
                .add("diner_phone", mCustomerPhone.getText().toString().trim())
                .add("diner_num", mCustomerPeopleNumber.getText().toString().trim())
                .add("dining_at", mArriveTime.getText().toString())
                .add("remark", mEatRemarks.getText().toString().trim())
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // On success it sets RESULT_OK with an empty intent, so the caller can
                    // refresh, and then closes; any other code shows the server message and passes
                    // the code to ErrorUtil.
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "修改成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> {
                    // Network or parsing failures only show the exception message, and the form
                    // stays open for another attempt.
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    /**
     * Uses reflection to replace the NumberPicker's private mSelectionDivider with a holo red
     * drawable; if the field is missing or inaccessible, the exception is only logged and the
     * default divider stays.
     */
    private void setNumberPickerDivider(NumberPicker numberPicker) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                Field dividerField = numberPicker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, android.R.color.holo_red_light));
                dividerField.set(numberPicker, colorDrawable);
                // Invalidates the picker so that it redraws with the new divider.
                numberPicker.invalidate();
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                Log.w("setNumberPickerTxtClr", e);
            }
        }
    }
}
