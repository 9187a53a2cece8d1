package com.jalvalin.sms.activity;

import android.content.Intent;
import android.widget.Toast;

import com.jalvalin.sms.App;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.ReserveInfo;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.TimeUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Calendar;

import rxhttp.wrapper.param.RxHttp;

/**
 * Books a free room for the date, meal and room chosen on the booking board (a ReserveInfo under
 * "key"). It is the edit screen's form with the send-message and star-customer switches shown: the
 * arrive-time picker, the star-customer pick and the form check are the edit screen's; the booking
 * is created instead of updated, and RESULT_OK makes the board reload.
 */
@EnableDragToClose()
public class ReserveRoomActivity extends EditReserveRoomActivity {

    private ReserveInfo mReserveInfo;

    @Override
    protected void init() {
        mReserveInfo = getIntent().getParcelableExtra("key");
        mRestaurantName.setText(mReserveInfo.getRestaurantName());
        mDate.setText(mReserveInfo.getDate());
        mWeek.setText(TimeUtil.weekTransformation(mReserveInfo.getWeek()));
        mTime.setText("1".equals(mReserveInfo.getTime()) ? "午餐" : "晚餐");
        mRoomNumber.setText(mReserveInfo.getRoomNumber());
        // Until an arrive time is confirmed, the picker opens at the current time.
        Calendar now = Calendar.getInstance();
        mCheckHour = now.get(Calendar.HOUR_OF_DAY);
        mCheckMinute = now.get(Calendar.MINUTE);
        initTimePicker();
    }

    /**
     * Creates the booking for the room, date and meal of the ReserveInfo, with the two switches.
     */
    @Override
    void saveData() {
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
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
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
