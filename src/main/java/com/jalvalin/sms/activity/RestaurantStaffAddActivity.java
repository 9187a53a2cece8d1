/*
 * Screen for adding a restaurant staff member or editing an existing one: init reads the intent
 * extras and, when a Staff is passed, switches the form into edit mode, filling the fields, hiding
 * the password input and showing the state switch and change-password row. setListener wires the
 * buttons; the switch posts a state change right away. Save runs checkForm and then, depending on
 * mIsUpdate, posts either a create or an update form. Both send the stored bearer token, and on
 * code 200 they set RESULT_OK and finish. The restaurant choice comes back through
 * onActivityResult and replaces mRestaurantId.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.Restaurant;
import com.jalvalin.sms.bean.Staff;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import rxhttp.wrapper.param.RxHttp;

/**
 * 员工管理|添加员工
 */
@EnableDragToClose()
public class RestaurantStaffAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.restaurant_room_type_layout)
    LinearLayout mRestaurantRoomTypeLayout;
    @BindView(R.id.restaurant_room_type_text)
    AppCompatTextView mRestaurantRoomTypeText;
    @BindView(R.id.next)
    AppCompatImageView mNext;
    @BindView(R.id.staff_name)
    AppCompatEditText mStaffName;
    @BindView(R.id.staff_account)
    AppCompatEditText mStaffAccount;
    @BindView(R.id.password_layout)
    LinearLayout mPasswordLayout;
    @BindView(R.id.staff_password)
    AppCompatEditText mStaffPassword;
    @BindView(R.id.password_view)
    View mPasswordView;
    @BindView(R.id.change_password_btn)
    AppCompatImageView mChangePasswordBtn;
    @BindView(R.id.staff_state_layout)
    LinearLayout mStaffStateLayout;
    @BindView(R.id.staff_state_switch_bar)
    SwitchCompat mStaffStateSwitchBar;
    @BindView(R.id.save)
    AppCompatButton mSave;

    /**
     * Set only from the "inputKeyIsUpdate" extra, default false. It decides which request save
     * sends, whether the password is required and whether the restaurant and password rows react
     * to clicks.
     */
    private boolean mIsUpdate;//true：更新；false：添加
    /**
     * Starts from the "restaurantId" extra. It is then overwritten by the passed staff's
     * restaurant and again by any restaurant picked on the chooser page; whichever came last is
     * sent.
     */
    private String mRestaurantId;
    /**
     * Null when adding. The password row and state switch call mStaff.getId(), so those paths rely
     * on a Staff having been passed.
     */
    private Staff mStaff;
    /**
     * Request code for the restaurant chooser; onActivityResult handles only this code, so the
     * result of the password page (request code 1) is ignored here.
     */
    private static final int OPEN_PAGE_CODE = 100;

    @Override
    protected int getContentView() {
        return R.layout.activity_restaurant_staff_add;
    }

    @Override
    protected void init() {
        // The extra "key" is read twice below, once as a String for the label and once as a Staff
        // parcelable. When a Staff is present its restaurant name replaces that label.
        mRestaurantId = getIntent().getStringExtra("restaurantId");
        mIsUpdate = getIntent().getBooleanExtra("inputKeyIsUpdate", false);
        mRestaurantRoomTypeText.setText(getIntent().getStringExtra("key"));
        mStaff = getIntent().getParcelableExtra("key");
        if (mStaff != null) {
            mNext.setVisibility(View.VISIBLE);
            mStaffStateLayout.setVisibility(View.VISIBLE);
            // The switch is on when the staff state is "0". For example, state "0" shows the
            // switch on, and turning it off later sends "false".
            mStaffStateSwitchBar.setChecked("0".equals(mStaff.getState()));
            mStaffPassword.setVisibility(View.GONE);
            mPasswordView.setVisibility(View.VISIBLE);
            mChangePasswordBtn.setVisibility(View.VISIBLE);
            mRestaurantId = mStaff.getRestaurantId();
            mRestaurantRoomTypeText.setText(mStaff.getRestaurantName());
            mStaffName.setText(mStaff.getName());
            mStaffAccount.setText(mStaff.getPhone());
            mTitle.setText(getString(R.string.staff_info));
        } else {
            mTitle.setText(getString(R.string.staff_add));
        }
    }

    /**
     * Restaurant and password rows only get click handling in update mode; in add mode tapping
     * them does nothing.
     */
    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        if (mIsUpdate) {
            mRestaurantRoomTypeLayout.setOnClickListener(this);
            mPasswordLayout.setOnClickListener(this);
        }
        mSave.setOnClickListener(this);
        // Every change of the switch, not only a save, immediately posts the new state to the
        // server.
        mStaffStateSwitchBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String state = "false";
                if (isChecked) {
                    state = "true";
                }
                updateStaffState(state);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One empty Intent is shared by all branches; back returns it as an empty RESULT_OK so the
        // caller can refresh.
        Intent intent = new Intent();
        switch (v.getId()) {
            //返回
            case R.id.back:
                setResult(RESULT_OK, intent);
                finish();
                break;
            //跳转到选择餐厅页
            case R.id.restaurant_room_type_layout:
                intent.setClass(getApplicationContext(), ChoiceRestaurantActivity.class);
                startActivityForResult(intent, OPEN_PAGE_CODE);
                break;
            //跳转到修改密码页
            case R.id.password_layout:
                intent.setClass(getApplicationContext(), StaffChangePasswordActivity.class);
                intent.putExtra("key", mStaff.getId());
                startActivityForResult(intent, 1);
                break;
            //保存
            case R.id.save:
                // Nothing is sent unless every required field passes; checkForm has already shown
                // the toast for the first field that failed.
                if (checkForm()) {
                    if (mIsUpdate) {
                        update();
                    } else {
                        saveData();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the previous restaurant and id unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case OPEN_PAGE_CODE:
                    Restaurant restaurant = data.getParcelableExtra("key");
                    mRestaurantRoomTypeText.setText(restaurant.getName());
                    mRestaurantId = restaurant.getId();
                    break;
            }
        }
    }

    /**
     * Checks fields in order name, phone, then password, and stops at the first one that is empty
     * after trimming, so input of only spaces counts as empty. The password is required only when
     * adding, since editing changes it on a separate page.
     */
    private boolean checkForm() {
        if (mStaffName.getText().toString().trim().isEmpty()) {
            CustomToast.customShow(this, "请输入员工姓名", Toast.LENGTH_SHORT);
            return false;
        }
        if (mStaffAccount.getText().toString().trim().isEmpty()) {
            CustomToast.customShow(this, "请输入员工手机号", Toast.LENGTH_SHORT);
            return false;
        }
        if (!mIsUpdate) {
            if (mStaffPassword.getText().toString().trim().isEmpty()) {
                CustomToast.customShow(this, "请输入员工登录密码", Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // The request is tied to this activity's lifecycle through RxLife.asOnMain, so callbacks
        // run on the main thread and are dropped once the activity is destroyed.
        RxHttp.postForm("core/staffs/store")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("name", mStaffName.getText().toString().trim())
                .add("phone", mStaffAccount.getText().toString().trim())
                .add("restaurant_id", mRestaurantId)
                .add("password", mStaffPassword.getText().toString().trim())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    // Success is judged by the body's code field, not the HTTP status. Any other
                    // code shows the server message and lets ErrorUtil react to that code.
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "添加成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        CustomToast.customShow(this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), this);
                    }
                }, throwable -> {
                    // Network or parse failures show only the exception message and keep the form
                    // open for another try.
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    /**
     * 更新员工状态
     */
    private void updateStaffState(String state) {
        // The staff id and the "true"/"false" state both go in the URL path; the form body is
        // empty.
        RxHttp.postForm("core/staffs/update_user_statue/" + mStaff.getId() + "/" + state)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    // The switch is not reset on failure, so the UI can show a state the server
                    // rejected.
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "员工状态更新成功", Toast.LENGTH_SHORT);
                    } else {
                        CustomToast.customShow(this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), this);
                    }
                }, throwable -> {
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    /**
     * 更新
     */
    private void update() {
        // Posted as a form carrying _method=PUT, so a server that honours method override treats
        // it as a PUT on this staff id. The hidden password field's text is sent as well.
        RxHttp.postForm("core/staffs/update/" + mStaff.getId())
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("name", mStaffName.getText().toString().trim())
                .add("phone", mStaffAccount.getText().toString().trim())
                .add("restaurant_id", mRestaurantId)
                .add("password", mStaffPassword.getText().toString().trim())
                .add("_method", "PUT")
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    // Same handling as creation: code 200 closes with RESULT_OK, anything else
                    // keeps the page open.
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "更新成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        CustomToast.customShow(this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), this);
                    }
                }, throwable -> {
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
