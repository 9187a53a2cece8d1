/*
 * Lets the user type a name for a restaurant room/table category and sends it to the server,
 * either creating a new category or renaming an existing one. init reads the restaurant id from
 * the launching intent and, in update mode, also reads the current name and category id. onClick
 * checks the text and then calls save or update, and both post the trimmed name with the
 * restaurant id. On a success code the activity returns RESULT_OK with an empty intent and
 * finishes, so the caller can reload. On any other code, or on a network error, the message is
 * toasted and the screen stays open so the user can try again.
 */
package com.jalvalin.sms.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.KeyBoardUtil;
import com.jalvalin.sms.util.ProgressUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose()
public class GuideRestaurantRoomTypeInputActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.text)
    AppCompatEditText mText;
    @BindView(R.id.save)
    AppCompatButton mSave;

    /**
     * Decides whether onClick calls update or save; it stays false unless the caller passes
     * inputKeyIsUpdate as true.
     */
    private boolean mIsUpdate = false;
    private String mRestaurantId;
    /**
     * Server id of the category being edited; it is only set in update mode and is appended to the
     * update URL path.
     */
    private String mRestaurantTypeId;
    /**
     * Created just before each request and dismissed in both the success and the error callback,
     * so it never outlives the request.
     */
    private ProgressDialog mProgress;

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_restaurant_room_type_input;
    }

    @Override
    protected void init() {

        mTitle.setText("餐室/餐台分类");
        // The restaurant id is sent with every save or update; the other extras are read only when
        // the caller asks for update mode.
        mRestaurantId = getIntent().getStringExtra("restaurantId");
        mIsUpdate = getIntent().getBooleanExtra("inputKeyIsUpdate", false);
        if (mIsUpdate) {
            // Prefills the existing name and puts the cursor at its end, so typing continues the
            // current text.
            mText.setText(getIntent().getStringExtra("inputKeyContent"));
            mText.setSelection(getIntent().getStringExtra("inputKeyContent").length());
            mRestaurantTypeId = getIntent().getStringExtra("inputKeyId");
        }

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Because of the trim, whitespace-only input is rejected as well; for example "
                // " becomes "". No request is sent and no progress dialog is created.
                if (mText.getText().toString().trim().isEmpty()) {
                    CustomToast.customShow(this, "请填写餐室餐台分类", Toast.LENGTH_SHORT);
                    return;
                }

                // The keyboard is closed before the progress dialog appears and the request
                // starts.
                KeyBoardUtil.closeKeyboard(mText, getApplicationContext());

                if (mIsUpdate) {
                    mProgress = ProgressUtil.createDialogWithMsg(this, "数据更新中...");
                    update();
                } else {
                    mProgress = ProgressUtil.createDialogWithMsg(this, "数据保存中...");
                    save();
                }

                break;
        }
    }


    @SuppressLint("CheckResult")
    private void save() {
        // Posts name and restaurant_id as form fields with the bearer token from App. The result
        // is observed on the main thread because the callbacks touch the dialog and finish the
        // activity, and RxLife ties the subscription to this activity's lifecycle.
        RxHttp.postForm("core/cate/store")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("name", mText.getText().toString().trim())
                .add("restaurant_id", mRestaurantId)
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    // Only this success code closes the screen; setResult comes before finish so
                    // the caller receives RESULT_OK.
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(GuideRestaurantRoomTypeInputActivity.this, "添加成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        // For a non-success code, the server's message is toasted and the code is
                        // then passed to ErrorUtil for any code-specific handling.
                        CustomToast.customShow(GuideRestaurantRoomTypeInputActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), GuideRestaurantRoomTypeInputActivity.this);
                    }

                }, throwable -> {

                    // The failure path also dismisses the dialog, so a network error does not
                    // leave the screen blocked.
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }

                    CustomToast.customShow(GuideRestaurantRoomTypeInputActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }


    @SuppressLint("CheckResult")
    private void update() {
        // Differs from save only in the URL, which ends with the edited category's id; the fields
        // and the handling of the result are the same, including the success toast text.
        RxHttp.postForm("core/cate/update/" + mRestaurantTypeId)
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("name", mText.getText().toString().trim())
                .add("restaurant_id", mRestaurantId)
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(GuideRestaurantRoomTypeInputActivity.this, "添加成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        CustomToast.customShow(GuideRestaurantRoomTypeInputActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), GuideRestaurantRoomTypeInputActivity.this);
                    }

                }, throwable -> {

                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }

                    CustomToast.customShow(GuideRestaurantRoomTypeInputActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }


}
