package com.jalvalin.sms.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.ReserveInfo;
import com.jalvalin.sms.bean.StarCustomer;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.KeyBoardUtil;
import com.jalvalin.sms.util.TimeUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;

import rxhttp.wrapper.param.RxHttp;

/**
 * Books a free room for the date, meal and room chosen on the booking board (a ReserveInfo under
 * "key"); on success it returns RESULT_OK so the board reloads.
 */
@EnableDragToClose()
public class ReserveRoomActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.setting_star_customer_switch_bar)
    SwitchCompat mSettingStarCustomerSwitchBar;
    @BindView(R.id.reserve)
    AppCompatButton mReserve;
    private TimePicker mTimePicker;
    private MaterialDialog mMaterialDialog;
    private int mCheckHour;
    private int mCheckMinute;
    private View mCustomTimePickerView;
    private AppCompatTextView mSure, mCancel;
    private ReserveInfo mReserveInfo;
    private static final int OPEN_PAGE_CODE = 1001;

    @Override
    protected int getContentView() {
        return R.layout.activity_reserve_room;
    }

    @Override
    protected void init() {
        mReserveInfo = getIntent().getParcelableExtra("key");
        mRestaurantName.setText(mReserveInfo.getRestaurantName());
        mDate.setText(mReserveInfo.getDate());
        mWeek.setText(TimeUtil.weekTransformation(mReserveInfo.getWeek()));
        mTime.setText("1".equals(mReserveInfo.getTime()) ? "午餐" : "晚餐");
        mRoomNumber.setText(mReserveInfo.getRoomNumber());
        // The picker starts at the current time until the user confirms one.
        Calendar now = Calendar.getInstance();
        mCheckHour = now.get(Calendar.HOUR_OF_DAY);
        mCheckMinute = now.get(Calendar.MINUTE);
        mCustomTimePickerView = View.inflate(getApplicationContext(), R.layout.dialog_time_pick_view, null);
        mTimePicker = mCustomTimePickerView.findViewById(R.id.time_pick);
        mSure = mCustomTimePickerView.findViewById(R.id.sure);
        mCancel = mCustomTimePickerView.findViewById(R.id.cancel);
        mTimePicker.setIs24HourView(true);
        mTimePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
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

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.arrive_time:
                KeyBoardUtil.closeKeyboard(mCustomerPeopleNumber, getApplicationContext());
                if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
                    mMaterialDialog.dismiss();
                }
                mTimePicker.setHour(mCheckHour);
                mTimePicker.setMinute(mCheckMinute);
                mMaterialDialog = new MaterialDialog.Builder(this)
                        .customView(mCustomTimePickerView, true)
                        .show();
                break;
            case R.id.sure:
                mCheckHour = mTimePicker.getHour();
                mCheckMinute = mTimePicker.getMinute();
                mArriveTime.setText(String.format("%02d:%02d", mCheckHour, mCheckMinute));
                mMaterialDialog.dismiss();
                break;
            case R.id.cancel:
                mMaterialDialog.dismiss();
                break;
            case R.id.reserve:
                if (checkForm()) {
                    saveData();
                }
                break;
            case R.id.star_customer_icon:
                Intent intent = new Intent(getApplicationContext(), ChoiceStarCustomerListActivity.class);
                startActivityForResult(intent, OPEN_PAGE_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Fills name, phone and remark from the star customer picked in the list page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == OPEN_PAGE_CODE) {
            StarCustomer starCustomer = data.getParcelableExtra("key");
            mCustomerName.setText(starCustomer.getName());
            mCustomerName.setSelection(starCustomer.getName().length());
            mCustomerPhone.setText(starCustomer.getPhone());
            mEatRemarks.setText(starCustomer.getRemark());
        }
    }

    /**
     * Same checks as the edit screen: the first empty field is reported, and an arrive time that
     * still shows the placeholder (containing "时间") counts as not chosen.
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
        if (mArriveTime.getText().toString().contains("时间")) {
            CustomToast.customShow(this, "请选择预计到店时间", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Creates the booking for the room, date and meal of the ReserveInfo, with the two switches.
     */
    private void saveData() {
        RxHttp.postForm("core/booking/booking_room_store")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("restaurant_id", App.getInstance().getRestaurant().getId())
                .add("room_id", mReserveInfo.getRoomId())
                .add("room_type_id", mReserveInfo.getRoomTypeId())
                .add("bookings_at", mReserveInfo.getDate())
                .add("dinner_type", mReserveInfo.getTime())
                .add("diner_name", mCustomerName.getText().toString().trim())
                .add("diner_phone", mCustomerPhone.getText().toString().trim())
                .add("diner_num", mCustomerPeopleNumber.getText().toString().trim())
                .add("dining_at", mArriveTime.getText().toString())
                .add("remark", mEatRemarks.getText().toString().trim())
                .add("send_message", String.valueOf(mSendEatMessageSwitchBar.isChecked()))
                .add("save_star_customer", String.valueOf(mSettingStarCustomerSwitchBar.isChecked()))
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        CustomToast.customShow(this, "预定成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> {
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
