/*
 * Setup screen where the user builds a restaurant's room/table categories before going on to add
 * rooms. getRoomType loads the first page of categories, puts an "add" tile at the end and shows
 * them in a two-column grid. Tapping the add tile opens GuideRestaurantRoomTypeInputActivity for a
 * new entry, and tapping an existing category opens it for an update; a RESULT_OK reply reloads
 * the list. Next requires at least one real category and opens RestaurantRoomAddActivity; when
 * that returns RESULT_OK, this screen returns RESULT_OK itself and finishes.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.adapter.GuideRestaurantRoomTypeAddAdapter;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.RestaurantRoomType;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * description： 餐室分类添加
 */
@EnableDragToClose()
public class RestaurantRoomTypeAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A result for this code means a category was saved, so the list is reloaded.
     */
    private static final int OPEN_PAGE_INPUT = 1000;
    /**
     * A result for this code means the room step finished, so this screen finishes too.
     */
    private static final int OPEN_PAGE_ROOM = 1001;

    @BindView(R.id.back)
    AppCompatImageButton mBack;

    @BindView(R.id.title)
    AppCompatTextView mTitle;

    @BindView(R.id.room_type_recycler)
    RecyclerView mRoomTypeRecycler;

    @BindView(R.id.next)
    AppCompatButton mNext;

    private String mRestaurantId;

    private int mPosition;

    private GuideRestaurantRoomTypeAddAdapter mAdapter;
    @Override
    protected int getContentView() {
        return R.layout.activity_restaurant_room_type_add;
    }

    @Override
    protected void init() {
        mTitle.setText("添加餐室分类");


        // Registers this activity with the App instance's activity list.
        App.getInstance().addActivity(this);

        mRestaurantId = getIntent().getStringExtra("restaurantId");
        GridLayoutManager manager =new GridLayoutManager(getApplicationContext(),2);
        mRoomTypeRecycler.setLayoutManager(manager);
        mAdapter = new GuideRestaurantRoomTypeAddAdapter(getApplicationContext());
        mRoomTypeRecycler.setAdapter(mAdapter);

        // Runs once here and again after every successful input result.
        getRoomType();

    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                RestaurantRoomType roomType = mAdapter.getData().get(position);
                Intent intent = new Intent(getApplicationContext(),GuideRestaurantRoomTypeInputActivity.class);
                intent.putExtra("restaurantId",mRestaurantId);
                intent.putExtra("inputKeyHint","请输入餐室餐台分类");
                // Only real categories get the update flag, name and id; the add tile opens the
                // input screen empty.
                if(!roomType.isAddButton()){
                    intent.putExtra("inputKeyIsUpdate",true);
                    intent.putExtra("inputKeyContent",roomType.getName());
                    intent.putExtra("inputKeyId",roomType.getId());
                }
                startActivityForResult(intent,OPEN_PAGE_INPUT);

            }
        });

        mNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // The add tile is always in the list, so a size above 1 means at least one real
                // category exists.
                if(mAdapter.getData().size()>1){
                    Intent intent = new Intent(getApplicationContext(),RestaurantRoomAddActivity.class);
                    intent.putExtra("restaurantId",mRestaurantId);
                    startActivityForResult(intent,OPEN_PAGE_ROOM);
                }else{
                    CustomToast.customShow(this,"请添加餐室/餐台分类", Toast.LENGTH_SHORT);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if(requestCode == OPEN_PAGE_INPUT){
                    getRoomType();
            }else if(requestCode == OPEN_PAGE_ROOM){
                // Returns an empty RESULT_OK intent to this screen's caller before finishing.
                setResult(RESULT_OK,new Intent());
                finish();
            }
        }
    }

    private void getRoomType() {
        // Requests only page PAGE_START with the bearer token and restaurant id; there is no
        // load-more, so any categories past the first page are not shown.
        RxHttp.get("core/cate/list")
                .addHeader("Authorization","Bearer "+ App.getInstance().getToken())
                .add("restaurant_id",mRestaurantId)
                .add("page", APIConstants.PAGE_START)
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if(result.getCode()==APIConstants.CODE_SUCCESS){
                        List<RestaurantRoomType> restaurantRoomTypes;
                        Type type = new TypeToken<List<RestaurantRoomType>>() {}.getType();
                        restaurantRoomTypes = new Gson().fromJson(result.getData(), type);
                        // Empty data (no categories yet) parses to null; the add tile is always
                        // put last, after the real items.
                        if (restaurantRoomTypes == null) {
                            restaurantRoomTypes = new ArrayList<>();
                        }
                        restaurantRoomTypes.add(new RestaurantRoomType("点击添加",true));
                        // Replaces the whole list on each load, so the reload after an input
                        // result does not duplicate items or add tiles.
                        mAdapter.replaceData(restaurantRoomTypes);
                    }else{
                        // On an error code the list is left as it was, and the message and code
                        // are passed to the toast and ErrorUtil.
                        CustomToast.customShow(this,result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(),this);
                    }

                }, throwable -> {
                    CustomToast.customShow(this,throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
