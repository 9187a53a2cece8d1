/*
 * A form screen that adds a new star customer or edits an existing one, depending on how it was
 * started. init reads the boolean extra "inputKeyIsUpdate". When it is true, init takes the
 * StarCustomer parcelable under "key" and prefills the name, phone and remark fields from it;
 * otherwise it shows the add title. Tapping sure runs checkForm, creates a progress dialog and
 * then calls update or save. Both post the trimmed fields with the app's bearer token. On a
 * success code the screen sets RESULT_OK and finishes, which the calling list screen uses as its
 * signal to reload.
 */
package com.jalvalin.sms.activity;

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
import com.jalvalin.sms.bean.StarCustomer;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.ProgressUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose()
public class StarCustomerAddActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView    mTitle;

    @BindView(R.id.star_customer_name)
    AppCompatEditText  mStarCustomerName;
    @BindView(R.id.star_customer_phone)
    AppCompatEditText  mStarCustomerPhone;
    @BindView(R.id.remark)
    AppCompatEditText  mRemark;
    @BindView(R.id.sure)
    AppCompatButton    mSure;

    /**
     * Created anew on each valid submit in onClick, before the request starts, so that both
     * request callbacks can dismiss it whether the call succeeds or fails.
     */
    private ProgressDialog mProgress;

    /**
     * Set once in init from the intent; it picks the title, whether the fields are prefilled, and
     * whether sure calls update or save.
     */
    private boolean      mIsUpdate;
    /**
     * Only assigned in update mode; update reads its id to build the URL, so it is used only while
     * mIsUpdate is true.
     */
    private StarCustomer mStarCustomer;

    @Override
    protected int getContentView() {
        return R.layout.activity_star_customer_add;
    }

    @Override
    protected void init() {
        // The default of false means an intent without this extra opens the empty add form.
        mIsUpdate = getIntent().getBooleanExtra("inputKeyIsUpdate", false);
        if (mIsUpdate) {
            mTitle.setText("修改客户");
            // Read only when the update flag is set. The caller must also put the customer under
            // "key", because the next lines dereference it without a null check.
            mStarCustomer = getIntent().getParcelableExtra("key");
            mStarCustomerName.setText(mStarCustomer.getName());
            mStarCustomerPhone.setText(mStarCustomer.getPhone());
            mRemark.setText(mStarCustomer.getRemark());
        } else {
            mTitle.setText(getString(R.string.add_star_customer));
        }
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure:
                // When validation fails, checkForm has already shown a toast; no dialog is created
                // and no request is sent.
                if (checkForm()) {
                    if (mIsUpdate) {
                        mProgress = ProgressUtil.createDialogWithMsg(this, "数据更新中...");
                        update();
                    } else {
                        mProgress = ProgressUtil.createDialogWithMsg(this, "数据保存中...");
                        save();
                    }
                }
                break;
        }
    }

    /**
     * Trims before testing, so a field holding only spaces counts as empty. Name is checked before
     * phone, so with both empty only the name prompt appears. Remark is optional.
     */
    private boolean checkForm() {
        if (mStarCustomerName.getText().toString().trim().isEmpty()) {
            CustomToast.customShow(this, "请填写客户名称", Toast.LENGTH_SHORT);
            return false;
        }
        if (mStarCustomerPhone.getText().toString().trim().isEmpty()) {
            CustomToast.customShow(this, "请输入客户电话", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void update() {
        // The customer's id is appended to the path, and the fields are trimmed the same way
        // checkForm tested them. RxLife.asOnMain delivers the callbacks on the main thread and
        // ties the subscription to this activity's lifecycle.
        RxHttp.postForm("core/start_users/update/" + mStarCustomer.getId())
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("name", mStarCustomerName.getText().toString().trim())
                .add("phone", mStarCustomerPhone.getText().toString().trim())
                .add("remark", mRemark.getText().toString().trim())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    // Only APIConstants.CODE_SUCCESS counts as success. Any other code shows the
                    // server message and passes the code to ErrorUtil for app-wide handling, and
                    // the form stays open.
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "更新成功", Toast.LENGTH_SHORT);
                        // RESULT_OK with an empty intent is what the list screen's
                        // onActivityResult checks before refreshing.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> {
                    // A transport or parsing error dismisses the dialog and shows the exception
                    // message, and the screen stays open so the user can submit again.
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    private void save() {
        // Same request and result handling as update, but posted to the store path with no id, so
        // it creates a new record.
        RxHttp.postForm("core/start_users/store")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("name", mStarCustomerName.getText().toString().trim())
                .add("phone", mStarCustomerPhone.getText().toString().trim())
                .add("remark", mRemark.getText().toString().trim())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(this, "添加成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), this);
                    }
                }, throwable -> {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

}
