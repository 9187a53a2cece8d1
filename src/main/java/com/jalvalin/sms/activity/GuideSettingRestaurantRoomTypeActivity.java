/*
 * Shows a restaurant's rooms/tables as a list that always ends with an "add" entry. The user can
 * open the room input screen to add a room or edit one, and can finish the guide. init sets up the
 * recycler and adapter, then loads the list. Tapping an item starts
 * GuideSettingRestaurantRoomTypeInPutActivity for a result, and a RESULT_OK from it reloads the
 * list through getData. The complete button goes ahead only when the list holds a real room;
 * refreshUserInfo then stores the returned user data, token and a chosen restaurant, closes the
 * guide activities and opens MainActivity.
 */
package com.jalvalin.sms.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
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
import com.jalvalin.sms.bean.KeyValueData;
import com.jalvalin.sms.bean.RestaurantRoom;
import com.jalvalin.sms.bean.User;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose()
public class GuideSettingRestaurantRoomTypeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.room_type_recycler)
    RecyclerView mRoomTypeRecycler;
    @BindView(R.id.complete)
    AppCompatButton mComplete;
    private String mRestaurantId;
    private GuideSettingRestaurantRoomAdapter mAdapter;
    /**
     * Request code that onActivityResult matches to tell results from the room input screen apart
     * from others.
     */
    private static final int OPEN_ADD_ROOM_PAGE_CODE = 1001;

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_setting_restaurant_room_type;
    }

    @Override
    protected void init() {

        mRestaurantId = getIntent().getStringExtra("restaurantId");
        mRoomTypeRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new GuideSettingRestaurantRoomAdapter(getApplicationContext());
        mRoomTypeRecycler.setAdapter(mAdapter);
        getData();

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RestaurantRoom restaurantRoom = mAdapter.getData().get(position);
                Intent intent = new Intent(getApplicationContext(), GuideSettingRestaurantRoomTypeInPutActivity.class);
                intent.putExtra("restaurantId", mRestaurantId);

                // The add entry is sent without the update flag or the key extra, so the input
                // screen opens in create mode. A real room is passed as the parcelable "key" for
                // editing.
                if (!restaurantRoom.isAddButton()) {
                    intent.putExtra("inputKeyIsUpdate", true);
                    intent.putExtra("key", restaurantRoom);
                }
                startActivityForResult(intent, OPEN_ADD_ROOM_PAGE_CODE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.complete:
                // getData always appends the add entry, so a size above 1 means at least one real
                // room exists. For example, one room plus the add entry gives 2 and goes ahead,
                // while the add entry alone gives 1 and shows a toast.
                if (mAdapter.getData().size() > 1) {
                    refreshUserInfo();
                } else {
                    CustomToast.customShow(GuideSettingRestaurantRoomTypeActivity.this, "请添加餐室", Toast.LENGTH_SHORT);
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the input screen set RESULT_OK; if it was closed by the back button,
        // no result was set, so it returns RESULT_CANCELED and the list is left as it is.
        if (resultCode == RESULT_OK && requestCode == OPEN_ADD_ROOM_PAGE_CODE) {
            getData();
        }
    }


    @SuppressLint("CheckResult")
    private void getData() {
        // Requests the restaurant's full room list with an empty parent_id and page set to "all".
        // RxLife.asOnMain delivers the callbacks on the main thread and disposes them along with
        // the activity.
        RxHttp
                .get("core/room/list")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("restaurant_id", mRestaurantId)
                .add("parent_id", "")
                .add("page", "all")
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        // The TypeToken gives Gson the full generic type, so each element is
                        // parsed as a RestaurantRoom and not as a plain map.
                        Type type = new TypeToken<List<RestaurantRoom>>() {
                        }.getType();
                        ArrayList<RestaurantRoom> rooms = new Gson().fromJson(httpResult.getData(), type);
                        // Empty data (no rooms yet) parses to null.
                        if (rooms == null) {
                            rooms = new ArrayList<>();
                        }
                        // The add entry always goes last, after the server rows.
                        rooms.add(new RestaurantRoom(true, "点击添加"));
                        mAdapter.replaceData(rooms);
                        // Scrolls to the last index, which holds the add entry; for example, 3
                        // rooms plus the add entry scroll to index 3.
                        mRoomTypeRecycler.scrollToPosition(mAdapter.getData().size() - 1);
                    } else {
                        CustomToast.customShow(GuideSettingRestaurantRoomTypeActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), this);
                    }

                }, throwable -> {
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);

                });


    }

    @SuppressLint("CheckResult")
    private void refreshUserInfo() {
        RxHttp
                .postForm("core/flush_userinfo")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())

                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        // Clears the App refresh flag, which the room input screen sets to true
                        // after a save or an edit.
                        App.getInstance().setRefresh(false);
                        // Stores the raw user JSON before parsing it. The token from the parsed
                        // user replaces the one App sends in later headers.
                        SharedPreferencesUtil.saveDataSync(getApplicationContext(), "OrderingMealsTableUserInfo", httpResult.getData());
                        User user = new Gson().fromJson(httpResult.getData(), User.class);
                        App.getInstance().setToken(user.getToken());
                        if (user.getRestaurants() != null && user.getRestaurants().size() > 0) {
                            KeyValueData keyValueData = null;
                            // With several restaurants, it keeps the one whose id matches App's
                            // current restaurant. If none matches, the last pass of the loop falls
                            // back to the first. For example, with ids [a, b, c], a current b
                            // picks b, while a current z picks a when i is 2. A single restaurant
                            // is taken directly, and a null or empty list saves nothing.
                            if (user.getRestaurants().size() > 1) {
                                for (int i = 0; i < user.getRestaurants().size(); i++) {
                                    if (App.getInstance().getRestaurant().getId().equals(user.getRestaurants().get(i).getId())) {
                                        keyValueData = user.getRestaurants().get(i);
                                        break;
                                    } else if (i == user.getRestaurants().size() - 1) {
                                        keyValueData = user.getRestaurants().get(0);
                                    }
                                }
                            } else {
                                keyValueData = user.getRestaurants().get(0);
                            }
                            // The chosen restaurant is saved as JSON under its own key.
                            SharedPreferencesUtil.saveDataSync(getApplicationContext(), "CheckRestaurant",
                                    new Gson().toJson(keyValueData));
                        }

                        // The other guide screens are closed before MainActivity is started, and
                        // this screen then finishes itself.
                        App.getInstance().closeGuideActivity();
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    } else {
                        CustomToast.customShow(GuideSettingRestaurantRoomTypeActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), this);
                    }

                }, throwable -> {
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);

                });


    }


}
