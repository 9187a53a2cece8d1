/*
 * Collects a room category name and saves it for a restaurant, either as a new category or as an
 * edit of an existing one. init() reads the restaurant id and, when the "inputKeyIsUpdate" extra
 * is true, switches to update mode, prefilling the name and keeping the category id from the
 * launching intent. The confirm button checks the trimmed name, hides the keyboard, creates a
 * progress dialog and calls save() or update(). Both post the name and restaurant id with the
 * token and dismiss the dialog on either outcome. On success they set App's refresh flag, return
 * RESULT_OK and finish.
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
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.KeyBoardUtil;
import com.jalvalin.sms.util.ProgressUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * 功能描述 : 添加餐室分类
 */
   @EnableDragToClose
public class RestaurantRoomAddTypeActivity extends BaseActivity implements View.OnClickListener {


  @BindView(R.id.back)
  AppCompatImageButton mBack;
  @BindView(R.id.title)
  AppCompatTextView mTitle;
  @BindView(R.id.room_type_name)
  AppCompatEditText mRoomTypeName;
  @BindView(R.id.sure)
  AppCompatButton mSure;
  /**
   * Id of the category being edited; it is set only in update mode and appended to the update
   * path.
   */
  private String mRestaurantTypeId;

  /**
   * Created just before a request, so both callbacks of that request can dismiss it.
   */
  private ProgressDialog mProgress;

  private String mRestaurantId;
  /**
   * Chooses update() over save(); it is false unless the launching intent sets "inputKeyIsUpdate".
   */
  private boolean mIsUpdate = false;

  @Override
  protected int getContentView() {
    return R.layout.activity_restaurant_room_add_type;
  }

  @Override
  protected void init() {
    mTitle.setText(getString(R.string.add_room_type));

    mRestaurantId = getIntent().getStringExtra("restaurantId");
    mIsUpdate = getIntent().getBooleanExtra("inputKeyIsUpdate",false);
    if (mIsUpdate){
      mTitle.setText("修改分类");
      mRoomTypeName.setText(getIntent().getStringExtra("inputKeyContent"));
      // Update mode needs the "inputKeyContent" extra, because its length is read here to place
      // the cursor after the prefilled text.
      mRoomTypeName.setSelection(getIntent().getStringExtra("inputKeyContent").length());
      mRestaurantTypeId = getIntent().getStringExtra("inputKeyId");
    }
  }

  @Override
  protected void setListener() {
    mBack.setOnClickListener(this);
    mSure.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.sure:
        // The emptiness check uses the trimmed text, which the request sends.
        if (mRoomTypeName.getText().toString().trim().isEmpty()){
          CustomToast.customShow(this, "请输入分类名称", Toast.LENGTH_SHORT);
        }else {
          // The keyboard closes only after the name passes the check; an empty name keeps the form
          // as it is and shows the prompt.
          KeyBoardUtil.closeKeyboard(mRoomTypeName,getApplicationContext());
          if (mIsUpdate){
            mProgress= ProgressUtil.createDialogWithMsg(this,"数据更新中...");
            update();
          }else {
            mProgress= ProgressUtil.createDialogWithMsg(this,"数据保存中...");
            save();
          }
        }
    }
  }



  /**
   * 保存数据
   */
  private void save() {
    // Creates a new category; the code in the returned HttpResult decides which branch runs.
    RxHttp.postForm("core/cate/store")
        .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
        .add("name", mRoomTypeName.getText().toString().trim())
        .add("restaurant_id", mRestaurantId)
        .asObject(HttpResult.class)
        .observeOn(AndroidSchedulers.mainThread())
        .as(RxLife.asOnMain(this))
        .subscribe(result -> {
          // Dismisses only when the dialog exists and is still showing.
          if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
          }
          if (result.getCode() == APIConstants.CODE_SUCCESS) {
            // Sets App's refresh flag, then returns RESULT_OK to the caller before closing.
            App.getInstance().setRefresh(true);
            CustomToast.customShow(this,"添加成功",Toast.LENGTH_SHORT);
            setResult(RESULT_OK, new Intent());
            finish();
          } else {
            // On an error code the screen stays open with the typed name, so the user can press
            // confirm again.
            CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
            ErrorUtil.errorHandleByCode(result.getCode(), this);
          }

        }, throwable -> {
          // A network or parsing failure dismisses the dialog the same way, shows the message and
          // keeps the screen open.
          if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
          }
          CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
        });
  }




  /**
   * 更新数据
   */
  private void update() {
    // Same form body as save(), but the category id in the path selects the record to change.
    RxHttp.postForm("core/cate/update/"+mRestaurantTypeId)
        .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
        .add("name", mRoomTypeName.getText().toString().trim())
        .add("restaurant_id", mRestaurantId)
        .asObject(HttpResult.class)
        .observeOn(AndroidSchedulers.mainThread())
        .as(RxLife.asOnMain(this))
        .subscribe(result -> {
          if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
          }
          // Success follows the same steps as save(), with its own message.
          if (result.getCode() == APIConstants.CODE_SUCCESS) {
            App.getInstance().setRefresh(true);
            CustomToast.customShow(this,"更新成功",Toast.LENGTH_SHORT);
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
