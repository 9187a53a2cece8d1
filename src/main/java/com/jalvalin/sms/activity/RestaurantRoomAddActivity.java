/*
 * Lists the rooms of one restaurant, whose id arrives as the "restaurantId" extra, and lets the
 * user add or edit them through an input screen. getData() loads the first page of rooms for that
 * restaurant and appends a placeholder item, so the list is never empty and its last entry opens
 * the add form. Tapping a real room opens the same form in update mode, and an OK result from it
 * reloads the list. The complete button closes the guide screens and returns RESULT_OK only when
 * at least one real room exists.
 */
package com.jalvalin.sms.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.adapter.GuideSettingRestaurantRoomAdapter;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.RestaurantRoom;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 功能描述 :添加餐室
 */
   @EnableDragToClose
public class RestaurantRoomAddActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.back)
  AppCompatImageButton mBack;
  @BindView(R.id.title)
  AppCompatTextView mTitle;
  @BindView(R.id.room_type_recycler)
  RecyclerView mRoomTypeRecycler;
  @BindView(R.id.complete)
  AppCompatButton mComplete;

  private GuideSettingRestaurantRoomAdapter mAdapter;
  /**
   * Read from the launching intent, sent with every room query and passed on to the input screen.
   */
  private String mRestaurantId;
  /**
   * Request code for the input screen; onActivityResult reloads the list only for this code.
   */
  private static final int OPEN_ADD_ROOM_PAGE_CODE = 1001;

  @Override
  protected int getContentView() {
    return R.layout.activity_restaurant_room_add;
  }

  @Override
  protected void init() {
    mTitle.setText("添加餐室");
    mRestaurantId = getIntent().getStringExtra("restaurantId");
    mRoomTypeRecycler.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
    mAdapter = new GuideSettingRestaurantRoomAdapter(this.getApplicationContext());
    mRoomTypeRecycler.setAdapter(mAdapter);
    // Loads once on creation; after that, reloads come only from onActivityResult.
    getData();
  }

  @Override
  protected void setListener() {
    mBack.setOnClickListener(this);
    mComplete.setOnClickListener(this);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RestaurantRoom item = mAdapter.getData().get(position);
        Intent intent = new Intent(getApplicationContext(), GuideSettingRestaurantRoomTypeInPutActivity.class);
        intent.putExtra("restaurantId", mRestaurantId);
        // The placeholder opens the form empty for a new room, while a real room opens it in
        // update mode with the room itself as the "key" extra.
        if (!item.isAddButton()) {
          intent.putExtra("inputKeyIsUpdate", true);
          intent.putExtra("key", item);
        }
        startActivityForResult(intent, OPEN_ADD_ROOM_PAGE_CODE);
      }
    });
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.complete:
        // The list always ends with the placeholder, so a size above 1 means at least one real
        // room: two rooms give three items and pass, and no rooms give one item and show the
        // prompt.
        if (mAdapter.getData().size() > 1) {
          App.getInstance().closeGuideActivity();
          setResult(RESULT_OK, new Intent());
          finish();
        } else {
          CustomToast.customShow(RestaurantRoomAddActivity.this, "请添加餐室", Toast.LENGTH_SHORT);
        }

        break;
      default:
        break;
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or other result leaves the list as it is.
    if (resultCode == Activity.RESULT_OK && requestCode == OPEN_ADD_ROOM_PAGE_CODE) {
      getData();
    }
  }

  private void getData() {
    // Requests only the first page of rooms for this restaurant, with an empty parent_id.
    RxHttp.get("core/room/list")
        .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
        .add("restaurant_id", mRestaurantId)
        .add("parent_id", "")
        .add("page", APIConstants.PAGE_START)
        .asObject(HttpResult.class)
        .as(RxLife.asOnMain(this))
        .subscribe(result -> {
          if (result.getCode() == APIConstants.CODE_SUCCESS) {
            Type type = new TypeToken<List<RestaurantRoom>>() {
            }.getType();
            ArrayList<RestaurantRoom> list = new Gson().fromJson(result.getData(), type);
            // Empty data (no rooms yet) parses to null.
            if (list == null) {
              list = new ArrayList<>();
            }
            // The placeholder is added after parsing so it stays last; its true flag marks it as
            // the add button that onItemClick checks.
            list.add(new RestaurantRoom(true, "点击添加"));
            // replaceData swaps in the whole list, so each reload rebuilds the placeholder instead
            // of adding a second one.
            mAdapter.replaceData(list);
          } else {
            CustomToast.customShow(this, result.getMessage(), Toast.LENGTH_SHORT);
            ErrorUtil.errorHandleByCode(result.getCode(), this);
          }

        }, throwable -> {
          // Network or parsing errors only show the message, and the previous list stays on
          // screen.
          CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
        });

  }

}
