/*
 * Lets the user list, add and edit the new restaurant's room and table categories during guided
 * setup. init reads restaurantId from the intent, sets up a two-column grid and loads the
 * categories through getRoomType, which always adds an add tile at the end. Tapping a tile opens
 * the input screen for a result, either to create a category or to edit an existing one, and a
 * RESULT_OK return reloads the list. Next moves on to the category-settings step only when at
 * least one real category sits next to the add tile.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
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
import rxhttp.wrapper.param.RxHttp$NoBodyParam;

/**
 * 添加餐厅分类类型
 */
@EnableDragToClose()
public class GuideRestaurantRoomTypeAddActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.room_type_recycler)
    RecyclerView mRoomTypeRecycler;
    @BindView(R.id.next)
    AppCompatButton mNext;
    private GuideRestaurantRoomTypeAddAdapter mAdapter;
    private String mRestaurantId;
    // 当前点击的位置
    private int mPosition;
    /**
     * The request code for the input screen; onActivityResult reloads the list only for this code.
     */
    private static final int OPEN_PAGE_INPUT = 1000;

    @Override
    protected void init() {
        App.getInstance().addGuideActivity(this);

        // The restaurant id from the previous step is sent with each list request and passed on to
        // every screen this one opens.
        mRestaurantId = getIntent().getStringExtra("restaurantId");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        mRoomTypeRecycler.setLayoutManager(gridLayoutManager);
        mAdapter = new GuideRestaurantRoomTypeAddAdapter(getApplicationContext());
        mRoomTypeRecycler.setAdapter(mAdapter);

        // 获取餐厅分类列表
        getRoomType();
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                RestaurantRoomType restaurantRoomType = mAdapter.getData().get(position);
                Intent inputIntent = new Intent(getApplicationContext(), GuideRestaurantRoomTypeInputActivity.class);
                inputIntent.putExtra("restaurantId", mRestaurantId);
                inputIntent.putExtra("inputKeyHint", "请输入餐室餐台分类");
                // The add tile opens the input screen blank. A real category also passes the
                // update flag, its current name and its id, so the input screen edits that
                // category.
                if (!restaurantRoomType.isAddButton()) {
                    inputIntent.putExtra("inputKeyIsUpdate", true);
                    inputIntent.putExtra("inputKeyContent", restaurantRoomType.getName());
                    inputIntent.putExtra("inputKeyId", restaurantRoomType.getId());
                }
                startActivityForResult(inputIntent, OPEN_PAGE_INPUT);
            }
        });

        mNext.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_restaurant_room_type_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // The count includes the add tile, so a size above one means at least one real
                // category exists. For example, [category, add] has size 2 and passes, while [add]
                // alone shows the toast.
                if (mAdapter.getData().size() > 1) {
                    Intent nextIntent = new Intent(getApplicationContext(), GuideSettingRestaurantRoomTypeActivity.class);
                    nextIntent.putExtra("restaurantId", mRestaurantId);
                    startActivityForResult(nextIntent, 1);
                } else {
                    CustomToast.customShow(GuideRestaurantRoomTypeAddActivity.this, "请添加餐室/餐台分类", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the input screen reloads the list; a cancelled edit leaves
        // the grid as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == OPEN_PAGE_INPUT) {
                // 获取餐厅分类列表
                getRoomType();
            }
        }
    }

    private void getRoomType() {
        // Requests every category of this restaurant at once ("page" is "all"). RxLife's asOnMain
        // delivers the callbacks on the main thread, which is why no observeOn is needed here.
        RxHttp.get("core/cate/list")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("restaurant_id", mRestaurantId)
                .add("page", "all")
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        // The anonymous TypeToken subclass keeps the generic List element type, so
                        // Gson builds RestaurantRoomType objects and not plain maps.
                        Type typeToken = new TypeToken<List<RestaurantRoomType>>() {
                        }.getType();
                        ArrayList<RestaurantRoomType> lists = new Gson().fromJson(httpResult.getData(), typeToken);
                        // Empty data (no categories yet) parses to null.
                        if (lists == null) {
                            lists = new ArrayList<>();
                        }
                        // The add tile is appended after every load, so it is always the last
                        // item. replaceData swaps in the whole list, and the scroll below brings
                        // that tile into view.
                        lists.add(new RestaurantRoomType("点击添加", true));
                        mAdapter.replaceData(lists);
                        // 滚动到最后
                        mRoomTypeRecycler.scrollToPosition(mAdapter.getData().size() - 1);
                    } else {
                        // 给提示
                        CustomToast.customShow(GuideRestaurantRoomTypeAddActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), GuideRestaurantRoomTypeAddActivity.this);
                    }
                }, throwable -> {
                    // 异常
                    CustomToast.customShow(GuideRestaurantRoomTypeAddActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
