/*
 * Lets the user edit their nickname. The field starts with the stored name, and Save sends the
 * trimmed text to the server. A successful save updates the user in shared preferences and returns
 * RESULT_OK with the name under the extra "key". Any failure leaves the stored name unchanged and
 * keeps the screen open.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.User;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose
public class ChangeNickNameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.text)
    AppCompatEditText mText;
    @BindView(R.id.save)
    AppCompatButton mSave;

    @Override
    protected void init() {
        mTitle.setText("修改昵称");
        mText.setText(App.getInstance().getUserInfo().getName());
        // Puts the cursor after the last character, so typing appends. For example, a 4-character
        // name gives selection index 4.
        mText.setSelection(App.getInstance().getUserInfo().getName().length());
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//返回
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Whitespace-only input trims to empty and is rejected here without a request.
                if (mText.getText().toString().trim().isEmpty()) {
                    CustomToast.customShow(ChangeNickNameActivity.this, "请输入昵称", Toast.LENGTH_SHORT);
                } else {
                    saveData();
                }
                break;
            default:
                break;

        }

    }

    private void saveData() {
        // Read once, so the value sent, the value saved and the value returned are the same
        // trimmed string.
        final String nickname = mText.getText().toString().trim();
        // RxLife.asOnMain delivers both callbacks on the main thread and ties the subscription to
        // this activity's lifecycle.
        RxHttp.postForm("core/change_nickname")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("nickname", nickname)
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        User user = App.getInstance().getUserInfo();
                        // The old JSON under this key is removed, then the user with the new name
                        // is serialized with Gson and stored under the same key.
                        SharedPreferencesUtil.remove(getApplicationContext(), "OrderingMealsTableUserInfo");
                        user.setName(nickname);
                        SharedPreferencesUtil.saveData(getApplicationContext(), "OrderingMealsTableUserInfo", new Gson().toJson(user));
                        CustomToast.customShow(ChangeNickNameActivity.this, "更新成功", Toast.LENGTH_SHORT);
                        Intent intent = new Intent();
                        // The name sent is returned, whatever the text box holds now.
                        intent.putExtra("key", nickname);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // The server's message is shown, and its code is passed to ErrorUtil for
                        // any further handling.
                        CustomToast.customShow(ChangeNickNameActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> {
                    // On a network or parsing failure, only the exception message is shown and the
                    // screen stays open.
                    CustomToast.customShow(ChangeNickNameActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_change_nick_name;
    }
}
