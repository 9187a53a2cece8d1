/*
 * Shows one restaurant received in the launching intent and lets the user edit its name, phone,
 * address and region, sending each change to the server as soon as it is made. Name, phone and
 * address are edited in InputActivity, and the result comes back through onActivityResult, keyed
 * by request code. The region is picked in an AreaPickerView that init builds from JSON files in
 * the assets folder "city". All edits write into the shared mRestaurant, and updateRestaurant
 * posts its full field set, so every save resends the whole record. The screen also opens the
 * room-type, room and staff screens, and deletes the restaurant after a confirmation dialog.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.KeyValueData;
import com.jalvalin.sms.bean.Restaurant;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.view.area_picker.AreaPickerView;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import rxhttp.wrapper.param.RxHttp;

@EnableDragToClose()
public class RestaurantDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes tell onActivityResult which field InputActivity edited; the sub-screens opened
     * with code 1 match none of these, so their results are ignored.
     */
    private static final int OPEN_PAGE_CODE_NAME = 1001;
    private static final int OPEN_PAGE_CODE_PHONE = 1002;
    private static final int OPEN_PAGE_CODE_ADDRESS = 1003;

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.restaurant_name_layout)
    LinearLayout mRestaurantNameLayout;
    @BindView(R.id.restaurant_name)
    AppCompatTextView mRestaurantName;
    @BindView(R.id.restaurant_area_layout)
    LinearLayout mRestaurantAreaLayout;
    @BindView(R.id.restaurant_area)
    AppCompatTextView mRestaurantArea;
    @BindView(R.id.restaurant_phone_layout)
    LinearLayout mRestaurantPhoneLayout;
    @BindView(R.id.restaurant_phone)
    AppCompatTextView mRestaurantPhone;
    @BindView(R.id.restaurant_address_layout)
    LinearLayout mRestaurantAddressLayout;
    @BindView(R.id.restaurant_address)
    AppCompatTextView mRestaurantAddress;
    @BindView(R.id.restaurant_room_type_layout)
    LinearLayout mRestaurantRoomTypeLayout;
    @BindView(R.id.restaurant_room_manage_layout)
    LinearLayout mRestaurantRoomManageLayout;
    @BindView(R.id.restaurant_staff_manage_layout)
    LinearLayout mRestaurantStaffManageLayout;
    @BindView(R.id.delete_restaurant)
    AppCompatButton mDeleteRestaurant;

    /**
     * Working copy of the restaurant; setters change it in place and updateRestaurant sends all
     * its fields, so it must always hold the latest value of every field.
     */
    private Restaurant mRestaurant;
    /**
     * Last index path chosen in the area picker, passed back to setSelect so the picker reopens at
     * that choice; null until the picker callback first fires.
     */
    private int[] mCheckIndex;
    private String mProvinceId;
    private String mCityId;
    private String mAreaId;
    /**
     * Region tree from the assets, with one top-level entry per file under "city"; each entry's
     * children are cities and their children are areas, and picker indices address this tree level
     * by level.
     */
    private ArrayList<KeyValueData> mCityAllData = new ArrayList<>();
    /**
     * Created in getCityData only when the "city" asset folder lists at least one file.
     */
    private AreaPickerView mAreaPickerView;

    @Override
    protected int getContentView() {
        return R.layout.activity_restaurant_detail;
    }

    @Override
    protected void init() {
        // Expects a Restaurant parcelable under the extra "key"; the ids are copied out so the
        // picker callback can replace them together.
        mRestaurant = getIntent().getParcelableExtra("key");
        mProvinceId = mRestaurant.getProvinceId();
        mCityId = mRestaurant.getCityId();
        mAreaId = mRestaurant.getAreaId();

        mTitle.setText(mRestaurant.getName());

        mRestaurantName.setText(mRestaurant.getName());

        // The initial region text comes from the address_splicing string resource with the three
        // names, while a picker change later builds it by joining the names with "-".
        String restaurantArea = getString(R.string.address_splicing, mRestaurant.getProvinceName(), mRestaurant.getCityName(), mRestaurant.getAreaName());
        mRestaurantArea.setText(restaurantArea);

        mRestaurantPhone.setText(mRestaurant.getPhone());

        mRestaurantAddress.setText(mRestaurant.getAddress());

        // Reads and parses the region assets on the calling thread and builds the picker, so the
        // picker is ready before the area row can first be tapped.
        getCityData();
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mRestaurantNameLayout.setOnClickListener(this);
        mRestaurantAreaLayout.setOnClickListener(this);
        mRestaurantPhoneLayout.setOnClickListener(this);
        mRestaurantAddressLayout.setOnClickListener(this);
        mRestaurantRoomTypeLayout.setOnClickListener(this);
        mRestaurantStaffManageLayout.setOnClickListener(this);
        mRestaurantRoomManageLayout.setOnClickListener(this);
        mDeleteRestaurant.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // One intent serves every branch; the back, area and delete branches never use it.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            // Each edit row sends InputActivity a title, the current value and a hint, and expects
            // the new text back under "key".
            case R.id.restaurant_name_layout:
                intent.setClass(getApplicationContext(), InputActivity.class);
                intent.putExtra("inputKeyTitle", "餐厅名称");
                intent.putExtra("inputKeyContent", mRestaurant.getName());
                intent.putExtra("inputKeyHint", "请输入餐厅名称");
                startActivityForResult(intent, OPEN_PAGE_CODE_NAME);
                break;
            case R.id.restaurant_area_layout:
                mAreaPickerView.setSelect(mCheckIndex);
                mAreaPickerView.show();
                break;
            case R.id.restaurant_phone_layout:
                intent.setClass(getApplicationContext(), InputActivity.class);
                intent.putExtra("inputKeyTitle", "订餐电话");
                intent.putExtra("inputKeyContent", mRestaurant.getPhone());
                intent.putExtra("inputKeyHint", "请输入订餐电话");
                startActivityForResult(intent, OPEN_PAGE_CODE_PHONE);
                break;
            case R.id.restaurant_address_layout:
                intent.setClass(getApplicationContext(), InputActivity.class);
                intent.putExtra("inputKeyTitle", "餐厅地址");
                intent.putExtra("inputKeyContent", mRestaurant.getAddress());
                intent.putExtra("inputKeyHint", "请输入餐厅地址");
                startActivityForResult(intent, OPEN_PAGE_CODE_ADDRESS);
                break;
            case R.id.restaurant_room_type_layout:
                intent.setClass(getApplicationContext(), RestaurantRoomTypeActivity.class);
                intent.putExtra("restaurantId", mRestaurant.getId());
                startActivityForResult(intent, 1);
                break;
            case R.id.restaurant_room_manage_layout:
                intent.setClass(getApplicationContext(), RestaurantRoomManageActivity.class);
                intent.putExtra("restaurantId", mRestaurant.getId());
                startActivityForResult(intent, 1);
                break;
            case R.id.restaurant_staff_manage_layout:
                intent.setClass(getApplicationContext(), RestaurantStaffManageActivity.class);
                // Passes the title text, which tracks the current name even after a rename,
                // together with the restaurant id.
                intent.putExtra("key", mTitle.getText());
                intent.putExtra("restaurantId", mRestaurant.getId());
                startActivityForResult(intent, 1);
                break;
            case R.id.delete_restaurant:
                // Deletion runs only from the positive button; cancelling or dismissing the dialog
                // does nothing.
                new MaterialDialog.Builder(this)
                        .title(R.string.prompt)
                        .content("是否删除该餐厅\n删除餐厅将会删除餐厅下全部数据，请谨慎操作！")
                        .positiveText(R.string.sure)
                        .positiveColor(getResources().getColor(R.color.red_FF_624_F))
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                deleteRestaurant();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and then the result intent is read for "key".
        if (resultCode == RESULT_OK) {
            if (requestCode == OPEN_PAGE_CODE_NAME) {
                mRestaurant.setName(data.getStringExtra("key"));
                mTitle.setText(mRestaurant.getName());
                mRestaurantName.setText(mRestaurant.getName());
                // The field and its views change before the server answers, so if the update fails
                // the screen keeps showing the edited value.
                updateRestaurant();
            } else if (requestCode == OPEN_PAGE_CODE_PHONE) {
                mRestaurant.setPhone(data.getStringExtra("key"));
                mRestaurantPhone.setText(mRestaurant.getPhone());
                updateRestaurant();
            } else if (requestCode == OPEN_PAGE_CODE_ADDRESS) {
                mRestaurant.setAddress(data.getStringExtra("key"));
                mRestaurantAddress.setText(mRestaurant.getAddress());
                updateRestaurant();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void getCityData() {
        try {
            // Each asset file becomes one top-level region, in the order list returns them, and
            // that order is the meaning of index[0].
            String[] list = getAssets().list("city");
            if (list != null && list.length > 0) {
                for (String item : list) {
                    String cityJson = getCityJson(item);
                    KeyValueData keyValueData = new Gson().fromJson(cityJson, KeyValueData.class);
                    mCityAllData.add(keyValueData);
                }
                mAreaPickerView = new AreaPickerView(this, R.style.Dialog, mCityAllData);
                mAreaPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
                    @Override
                    public void callback(int... index) {
                        // The selection is kept for reopening even when it is incomplete and
                        // nothing is saved.
                        mCheckIndex = index;
                        // A three-level path saves the region; for example, index {2, 0, 5} takes
                        // top entry 2, its child 0 and that child's child 5, copies their ids into
                        // mRestaurant and posts the update.
                        if (index.length == 3) {
                            mProvinceId = mCityAllData.get(index[0]).getId();
                            mCityId = mCityAllData.get(index[0]).getChildren().get(index[1]).getId();
                            mAreaId = mCityAllData.get(index[0]).getChildren().get(index[1]).getChildren().get(index[2]).getId();

                            mRestaurant.setProvinceId(mProvinceId);
                            mRestaurant.setCityId(mCityId);
                            mRestaurant.setAreaId(mAreaId);

                            String prov = mCityAllData.get(index[0]).getValue();
                            String city = mCityAllData.get(index[0]).getChildren().get(index[1]).getValue();
                            String area = mCityAllData.get(index[0]).getChildren().get(index[1]).getChildren().get(index[2]).getValue();
                            mRestaurantArea.setText(prov + "-" + city + "-" + area);
                            updateRestaurant();
                        } else {
                            String prov = mCityAllData.get(index[0]).getValue();
                            String city = mCityAllData.get(index[0]).getChildren().get(index[1]).getValue();
                            CustomToast.customShow(RestaurantDetailActivity.this, prov + "-" + city, Toast.LENGTH_SHORT);
                        }

                    }
                });
            } else {
                CustomToast.customShow(this, "没有读取到城市数据，请安装正确程序", Toast.LENGTH_SHORT);
            }
        } catch (IOException e) {
            // A failure to list the folder leaves the picker unbuilt and shows no message.
            e.printStackTrace();
        }
    }

    /**
     * Lines are appended without separators, which keeps JSON valid; if reading fails, whatever
     * was read so far (possibly nothing) is returned and passed to Gson.
     */
    private String getCityJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open("city/" + fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 删除当前餐厅
     */
    private void deleteRestaurant() {
        // The restaurant id is part of the path and the bearer token comes from App; RxLife ties
        // the subscription to this activity so the result is handled on the main thread and
        // dropped once the activity is gone.
        RxHttp.postForm("core/restaurant/delete/" + mRestaurant.getId())
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        // On success the App refresh flag is set and OK is returned to the caller
                        // before closing.
                        App.getInstance().setRefresh(true);
                        CustomToast.customShow(RestaurantDetailActivity.this, "删除成功", Toast.LENGTH_SHORT);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        CustomToast.customShow(RestaurantDetailActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
                        // A non-success code shows the server message first, then hands the code
                        // to ErrorUtil for code-specific handling.
                        ErrorUtil.errorHandleByCode(result.getCode(), RestaurantDetailActivity.this);
                    }

                }, (Throwable throwable) -> {
                    // Network or parsing errors only show the exception message; the restaurant
                    // stays in place.
                    CustomToast.customShow(RestaurantDetailActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    /**
     * 修改餐厅信息
     */
    private void updateRestaurant() {
        // Every update posts all six fields from mRestaurant, not just the one that changed, so a
        // failed earlier update is resent along with the next edit.
        RxHttp.postForm("core/restaurant/update/" + mRestaurant.getId())
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("name", mRestaurant.getName())
                .add("phone", mRestaurant.getPhone())
                .add("province_id", mRestaurant.getProvinceId())
                .add("city_id", mRestaurant.getCityId())
                .add("area_id", mRestaurant.getAreaId())
                .add("address", mRestaurant.getAddress())
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    if (result.getCode() == APIConstants.CODE_SUCCESS) {
                        CustomToast.customShow(RestaurantDetailActivity.this, "数据更新成功", Toast.LENGTH_SHORT);
                        // Setting the refresh flag records that restaurant data changed while this
                        // screen was open.
                        App.getInstance().setRefresh(true);
                    } else {
                        CustomToast.customShow(RestaurantDetailActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(result.getCode(), RestaurantDetailActivity.this);
                    }

                }, (Throwable throwable) -> {
                    CustomToast.customShow(RestaurantDetailActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
