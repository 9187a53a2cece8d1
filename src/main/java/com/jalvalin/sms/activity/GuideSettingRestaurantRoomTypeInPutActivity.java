/*
 * A form for entering a room/table name and choosing its category, then creating or updating the
 * room on the server. init reads the restaurant id and, in update mode, the RestaurantRoom
 * parcelable. It prefills the category text, keeps the category id as that view's tag, and fills
 * in the name. Tapping the category row opens GuideChoiceRoomTypeActivity for a result, and the
 * chosen RestaurantRoomType replaces both the text and the tag. complete calls saveData or update,
 * which post the name, the restaurant id and the tag as parent_id. On success they set the App
 * refresh flag, return RESULT_OK and finish, which makes the list screen reload.
 */
package com.jalvalin.sms.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.RestaurantRoom;
import com.jalvalin.sms.bean.RestaurantRoomType;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.ProgressUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose()
public class GuideSettingRestaurantRoomTypeInPutActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.restaurant_room_type_layout)
    LinearLayout mRestaurantRoomTypeLayout;
    @BindView(R.id.restaurant_room_type)
    AppCompatTextView mRestaurantRoomType;
    @BindView(R.id.restaurant_room)
    AppCompatEditText mRestaurantRoom;
    @BindView(R.id.complete)
    AppCompatButton mComplete;

    private String mRestaurantId;
    private boolean mIsUpdate = false;
    /**
     * The room being edited; it is only set in update mode, and its id forms the update URL.
     */
    private RestaurantRoom mRestaurantRoomData;
    /**
     * Matched in onActivityResult; it only needs to be unique among this activity's own requests.
     */
    private static final int OPEN_CHOICE_TYPE_CODE = 1001;
    private ProgressDialog mProgress;

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_setting_restaurant_room_type_input;
    }

    @Override
    protected void init() {

        mRestaurantId = getIntent().getStringExtra("restaurantId");
        mIsUpdate = getIntent().getBooleanExtra("inputKeyIsUpdate", false);
        if (mIsUpdate) {
            mRestaurantRoomData = getIntent().getParcelableExtra("key");
            // The category id is kept as the view's tag, because the tag, not the shown text, is
            // what saveData and update send as parent_id.
            mRestaurantRoomType.setTag(mRestaurantRoomData.getCateId());
            mRestaurantRoomType.setText(mRestaurantRoomData.getCateName());
            mRestaurantRoom.setText(mRestaurantRoomData.getName());

        }

        mTitle.setText("餐室/餐台");

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mRestaurantRoomTypeLayout.setOnClickListener(this);
        mComplete.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.restaurant_room_type_layout:
                // The restaurant id is passed so the choice screen can work with this restaurant's
                // categories.
                Intent intent = new Intent(getApplicationContext(), GuideChoiceRoomTypeActivity.class);
                intent.putExtra("restaurantId", mRestaurantId);
                startActivityForResult(intent, OPEN_CHOICE_TYPE_CODE);
                break;
            case R.id.complete:
                if (mIsUpdate) {
                    mProgress = ProgressUtil.createDialogWithMsg(this, "数据更新中...");
                    update();
                } else {
                    mProgress = ProgressUtil.createDialogWithMsg(this, "数据保存中...");
                    saveData();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == OPEN_CHOICE_TYPE_CODE) {
            // On RESULT_OK, the chosen type arrives as the parcelable "key"; both the label and
            // the tag are replaced, so the next save uses the new id.
            RestaurantRoomType roomType = data.getParcelableExtra("key");
            mRestaurantRoomType.setText(roomType.getName());
            mRestaurantRoomType.setTag(roomType.getId());
        }
    }


    @SuppressLint("CheckResult")
    private void saveData() {
        // Posts the trimmed name, restaurant_id and the category tag as parent_id with the bearer
        // token. RxLife.asOnMain delivers the callbacks on the main thread, tied to this activity.
        RxHttp
                .postForm("core/room/store")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("name", mRestaurantRoom.getText().toString().trim())
                .add("restaurant_id", mRestaurantId)
                .add("parent_id", mRestaurantRoomType.getTag())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        // Sets the App refresh flag; the list screen's refreshUserInfo sets it
                        // back to false.
                        App.getInstance().setRefresh(true);
                        CustomToast.customShow(GuideSettingRestaurantRoomTypeInPutActivity.this, "保存成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        // For a non-success code, the server's message is toasted and ErrorUtil
                        // handles the code, and the form stays open.
                        CustomToast.customShow(GuideSettingRestaurantRoomTypeInPutActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), GuideSettingRestaurantRoomTypeInPutActivity.this);
                    }

                }, throwable -> {
                    // The failure path dismisses the dialog as well, so a network error leaves the
                    // form usable.
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);

                });
    }

    @SuppressLint("CheckResult")
    private void update() {
        // Same form fields as saveData, but the URL ends with the edited room's id, so the
        // existing room is changed instead of a new one being created.
        RxHttp
                .postForm("core/room/update/" + mRestaurantRoomData.getId())
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("name", mRestaurantRoom.getText().toString().trim())
                .add("restaurant_id", mRestaurantId)
                .add("parent_id", mRestaurantRoomType.getTag())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }

                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        App.getInstance().setRefresh(true);
                        CustomToast.customShow(GuideSettingRestaurantRoomTypeInPutActivity.this, "修改成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        CustomToast.customShow(GuideSettingRestaurantRoomTypeInPutActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), GuideSettingRestaurantRoomTypeInPutActivity.this);
                    }

                }, throwable -> {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);

                });
    }
}
