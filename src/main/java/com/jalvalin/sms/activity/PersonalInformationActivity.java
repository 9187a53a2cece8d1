/*
 * Shows the signed-in user's level, masked phone number and nickname. It also opens the screens
 * for changing the phone number, password and nickname, and for logging out. The shown values are
 * read from App's current user once, in init. Only the nickname screen's result is read back, as
 * the new displayed name. Logout asks for confirmation and posts to core/logout with the bearer
 * token. On code 200 it clears the stored login preferences, signs out of App and returns to
 * LoginActivity.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose
public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.user_level)
    AppCompatTextView mUserLevel;
    @BindView(R.id.login_account)
    AppCompatTextView mLoginAccount;
    @BindView(R.id.change_phone_number)
    AppCompatTextView mChangePhoneNumber;
    @BindView(R.id.nickname)
    AppCompatTextView mNickName;
    @BindView(R.id.change_password_layout)
    LinearLayout mChangePasswordLayout;
    @BindView(R.id.logout)
    AppCompatTextView mLogout;

    @Override
    protected void init() {
        App.getInstance().addActivity(this);
        mTitle.setText(R.string.user_info);
        mUserLevel.setText(App.getInstance().getUserInfo().getVipLevel().getName());
        // Masks the middle of the phone number. For example, "13812345678" becomes "138" + "****"
        // + "5678". The phone must have at least 7 characters, or substring throws.
        mLoginAccount.setText(App.getInstance().getUserInfo().getPhone().substring(0, 3) + "****" + App.getInstance().getUserInfo().getPhone().substring(7));
        mNickName.setText(App.getInstance().getUserInfo().getName());
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mChangePhoneNumber.setOnClickListener(this);
        mChangePasswordLayout.setOnClickListener(this);
        mNickName.setOnClickListener(this);
        mLogout.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every branch. Only the branches that start a screen set its class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.change_phone_number:
                intent.setClass(getApplicationContext(), ChangePhoneStepOneActivity.class);
                // The phone and password screens use request code 1, which onActivityResult
                // ignores, so their results change nothing shown here.
                startActivityForResult(intent, 1);
                break;
            case R.id.change_password_layout:
                intent.setClass(getApplicationContext(), ChangePasswordActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.nickname:
                intent.setClass(getApplicationContext(), ChangeNickNameActivity.class);
                // OPEN_PAGE_CODE lets onActivityResult pick out the nickname screen's result.
                startActivityForResult(intent, OPEN_PAGE_CODE);
                break;
            case R.id.logout:
                new MaterialDialog.Builder(this)
                        .title(R.string.prompt)
                        .content("是否退出登陆")
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                logout();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Kept distinct from request code 1 so that only the nickname result updates mNickName.
     */
    private static final int OPEN_PAGE_CODE = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == OPEN_PAGE_CODE) {
                // On RESULT_OK the nickname screen must return data carrying the new name under
                // "key".
                String nickName = data.getStringExtra("key");
                mNickName.setText(nickName);
            }
        }
    }

    private void logout() {
        // RxLife.asOnMain delivers the result on the main thread and ties the request to this
        // activity's lifecycle.
        RxHttp.postForm("core/logout").addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .asObject(HttpResult.class).as(RxLife.asOnMain(this)).subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        // Removing this key makes screens such as MessageActivity treat the user
                        // as logged out.
                        SharedPreferencesUtil.remove(getApplicationContext(), "OrderingMealsTableUserInfo");
                        SharedPreferencesUtil.remove(getApplicationContext(), "CheckRestaurant");
                        CustomToast.customShow(this, "退出成功", Toast.LENGTH_SHORT);
                        App.getInstance().signOut();
                        Intent intent = new Intent(PersonalInformationActivity.this, LoginActivity.class);
                        // If LoginActivity is already in the task, the screens above it are
                        // cleared and that instance is reused.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        // On any other code the server's message is shown, and the code is then
                        // passed to ErrorUtil for further handling.
                        CustomToast.customShow(PersonalInformationActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), PersonalInformationActivity.this);
                    }
                }, e -> CustomToast.customShow(this, e.getMessage(), Toast.LENGTH_SHORT));
    }
}
