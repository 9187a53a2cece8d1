/*
 * Collects a new restaurant's name, phone, province-city-area and street address during guided
 * setup, then posts them to the server. init loads the area tree from the JSON files in the assets
 * folder "city" into mCityAllData, and builds the area picker from it; the picker's callback fills
 * the three area ids and the city label. On Next, checkForm must pass before saveData posts the
 * form. On success, refreshUserInfo stores the refreshed user record and token, picks the
 * restaurant to keep as current, and opens the room-type step, or goes back to the add-restaurant
 * screen when the user has no restaurant.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.content.res.AssetManager;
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
import com.jalvalin.sms.bean.CreateRestaurantReturn;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.KeyValueData;
import com.jalvalin.sms.bean.User;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.jalvalin.sms.view.area_picker.AreaPickerView;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttp$FormParam;

@EnableDragToClose()
public class GuideRestaurantFillInInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.restaurant_name)
    AppCompatEditText mRestaurantName;
    @BindView(R.id.restaurant_phone)
    AppCompatEditText mRestaurantPhone;
    @BindView(R.id.restaurant_city)
    AppCompatTextView mRestaurantCity;
    @BindView(R.id.restaurant_address)
    AppCompatEditText mRestaurantAddress;
    @BindView(R.id.next)
    AppCompatButton mNext;
    /**
     * Holds one top-level entry per file under assets/city, in the order the folder listing
     * returns them; every picker index is a position in this list and its nested child lists.
     */
    private ArrayList<KeyValueData> mCityAllData = new ArrayList<>();
    private AreaPickerView mAreaPickerView;
    /**
     * The last selection from the picker, passed back through setSelect so that reopening the
     * picker shows it; it is null until the first pick.
     */
    private int[] mCheckIndex;

    /**
     * Within this class, only the three-level branch of the picker callback writes these ids, and
     * it sets the city label at the same time. The label check in checkForm therefore stands in
     * for a check on these ids before saveData sends them.
     */
    private String mProvinceId;
    private String mCityId;
    private String mAreaId;

    @Override
    protected void init() {
        App.getInstance().addGuideActivity(this);

        // getCityData creates mAreaPickerView, which the city-label click handler uses.
        getCityData();
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mRestaurantCity.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_restaurant_fill_in_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.restaurant_city:
                // Restores the previous selection before showing the picker; on the first open
                // mCheckIndex is still null.
                mAreaPickerView.setSelect(mCheckIndex);
                mAreaPickerView.show();
                break;
            case R.id.next:
                // saveData runs only when every field passes; checkForm has already shown a toast
                // for the first field that failed.
                if (checkForm()) {
                    saveData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in screen order and returns false at the first failure, after a toast.
     * Name, phone and address are trimmed, so input of only spaces fails. The city label is not
     * trimmed, and it fails when it is empty or still shows the placeholder text "餐厅地址".
     */
    private boolean checkForm() {
        if (mRestaurantName.getText().toString().trim().isEmpty()) {
            CustomToast.customShow(this, "请输入餐厅名称", Toast.LENGTH_SHORT);
            return false;
        }

        if (mRestaurantPhone.getText().toString().trim().isEmpty()) {
            CustomToast.customShow(this, "请输入餐厅电话", Toast.LENGTH_SHORT);
            return false;
        }

        if (mRestaurantCity.getText().toString().isEmpty() || mRestaurantCity.getText().toString().equals("餐厅地址")) {
            CustomToast.customShow(this, "请选择城市", Toast.LENGTH_SHORT);
            return false;
        }
        if (mRestaurantAddress.getText().toString().trim().isEmpty()) {
            CustomToast.customShow(this, "请输入餐厅地址", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void getCityData() {
        try {
            // The listing gives names relative to the "city" folder, which is why getCityJson adds
            // the "city/" prefix when it opens each file.
            String[] cityFileNames = getAssets().list("city");
            if (cityFileNames != null && cityFileNames.length > 0) {
                for (String cityFileName : cityFileNames) {
                    String cityJson = getCityJson(cityFileName);
                    // Each file is parsed as one top-level node; its children and their children
                    // become the picker's second and third levels.
                    KeyValueData keyValueData = new Gson().fromJson(cityJson, KeyValueData.class);
                    mCityAllData.add(keyValueData);
                }

                // The picker is built once, from the full list, after every file has been read.
                mAreaPickerView = new AreaPickerView(GuideRestaurantFillInInfoActivity.this, R.style.Dialog, mCityAllData);
                mAreaPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
                    @Override
                    public void callback(int... index) {
                        // The selection is stored before the length check, so even a partial pick
                        // is restored on the next open.
                        mCheckIndex = index;
                        // Three indexes mean province, city and area were all chosen. For example,
                        // {2, 0, 5} takes mCityAllData[2], that node's first child, and that
                        // child's sixth child. It stores their three ids and shows their names
                        // joined as "province-city-area".
                        if (index.length == 3) {

                            mProvinceId = mCityAllData.get(index[0]).getId();
                            mCityId = mCityAllData.get(index[0]).getChildren().get(index[1]).getId();
                            mAreaId = mCityAllData.get(index[0]).getChildren().get(index[1]).getChildren().get(index[2]).getId();

                            String provinceCityAreaAddress = mCityAllData.get(index[0]).getValue() + "-" +
                                    mCityAllData.get(index[0]).getChildren().get(index[1]).getValue() + "-" +
                                    mCityAllData.get(index[0]).getChildren().get(index[1]).getChildren().get(index[2]).getValue();
                            mRestaurantCity.setText(provinceCityAreaAddress);
                        } else {
                            String provinceCity = mCityAllData.get(index[0]).getValue() + "-" +
                                    mCityAllData.get(index[0]).getChildren().get(index[1]).getValue();
                            CustomToast.customShow(GuideRestaurantFillInInfoActivity.this, provinceCity, Toast.LENGTH_SHORT);
                        }
                    }
                });
            } else {
                // With no files in the folder, mCityAllData stays empty and no picker is created.
                CustomToast.customShow(GuideRestaurantFillInInfoActivity.this, "没有读取到城市数据，请安装正确程序", Toast.LENGTH_SHORT);
            }
        } catch (IOException e) {
            // An IOException from listing the assets is only printed, and the picker is not built.
            e.printStackTrace();
        }
    }

    /**
     * Joins the file's lines without line breaks, which leaves the JSON content intact. On a read
     * error it returns whatever was read before the error.
     */
    private String getCityJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        // try-with-resources closes the reader, and with it the asset stream, even when readLine
        // throws.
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

    private void saveData() {

        // Sends the trimmed field values, the same ones checkForm checked, together with the three
        // area ids and the bearer token held by App. The response is parsed as HttpResult and
        // handled on the main thread, and RxLife binds the subscription to this activity's
        // lifecycle.
        RxHttp.postForm("core/restaurant/store")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("name", mRestaurantName.getText().toString().trim())
                .add("phone", mRestaurantPhone.getText().toString().trim())
                .add("province_id", mProvinceId)
                .add("city_id", mCityId)
                .add("area_id", mAreaId)
                .add("address", mRestaurantAddress.getText().toString().trim())
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    // The response data is read as CreateRestaurantReturn, and the new
                    // restaurant's id is passed to refreshUserInfo, which carries it to the
                    // room-type step. On any other code, the server's message is shown and
                    // ErrorUtil handles the code.
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        CreateRestaurantReturn createRestaurantReturn = new Gson().fromJson(httpResult.getData(), CreateRestaurantReturn.class);
                        refreshUserInfo(createRestaurantReturn.getRestaurantId());
                    } else {
                        CustomToast.customShow(GuideRestaurantFillInInfoActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), GuideRestaurantFillInInfoActivity.this);
                    }
                }, throwable -> {
                    // 异常
                    CustomToast.customShow(GuideRestaurantFillInInfoActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }

    /**
     * Fetches the user record again after the restaurant is created, so the cached user JSON, the
     * token and the current restaurant are updated before the next step opens.
     */
    void refreshUserInfo(String restaurantId) {
        RxHttp.postForm("core/flush_userinfo")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        App.getInstance().setRefresh(false);
                        // The raw user JSON is cached under "OrderingMealsTableUserInfo" before it
                        // is parsed. The token is then replaced, so later requests use the
                        // refreshed one.
                        SharedPreferencesUtil.saveDataSync(getApplicationContext(), "OrderingMealsTableUserInfo", httpResult.getData());
                        User userInfo = new Gson().fromJson(httpResult.getData(), User.class);
                        // 刷新 token
                        App.getInstance().setToken(userInfo.getToken());
                        // 处理当前使用餐厅
                        if (userInfo.getRestaurants() != null && userInfo.getRestaurants().size() > 0) {
                            // With several restaurants, the one whose id matches the restaurant
                            // App has cached is kept; otherwise the first one is used. For
                            // example, with [A, B, C] and B cached, the loop stops at i=1. With D
                            // cached, nothing matches, and at the last index, i=2, A is chosen.
                            KeyValueData defaultRestaurant = null;
                            if (userInfo.getRestaurants().size() > 1) {
                                // 循环数据和当前缓存的进行对比是否有匹配数据
                                for (int i = 0; i < userInfo.getRestaurants().size(); i++) {
                                    if (App.getInstance().getRestaurant().getId().equals(userInfo.getRestaurants().get(i).getId())) {
                                        defaultRestaurant = userInfo.getRestaurants().get(i);
                                        break;
                                    } else {
                                        if (i == userInfo.getRestaurants().size() - 1) {
                                            // 走到最后一次没有找到数据就使用服务器的第一条数据
                                            defaultRestaurant = userInfo.getRestaurants().get(0);
                                        }
                                    }
                                }
                            } else {
                                // 用户只有一家餐厅默认就使用这一家餐厅
                                defaultRestaurant = userInfo.getRestaurants().get(0);
                            }
                            // The chosen restaurant is saved as JSON under the key
                            // "CheckRestaurant".
                            SharedPreferencesUtil.saveDataSync(getApplicationContext(), "CheckRestaurant", new Gson().toJson(defaultRestaurant));
                            Intent addRestaurantRoomTypeIntent = new Intent(getApplicationContext(), GuideRestaurantRoomTypeAddActivity.class);
                            // The room-type step receives the id of the restaurant just created,
                            // not the default chosen above.
                            addRestaurantRoomTypeIntent.putExtra("restaurantId", restaurantId);
                            startActivityForResult(addRestaurantRoomTypeIntent, 1);
                        } else {
                            // 用户没有餐厅
                            Intent addRestaurantIntent = new Intent(getApplicationContext(), GuideRestaurantAddActivity.class);
                            // CLEAR_TOP with SINGLE_TOP brings back an existing add-restaurant
                            // screen and removes the screens above it, so no second copy is
                            // stacked; finish then closes this screen.
                            addRestaurantIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(addRestaurantIntent);
                            finish();
                        }
                    } else {
                        // 给提示
                        CustomToast.customShow(GuideRestaurantFillInInfoActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), GuideRestaurantFillInInfoActivity.this);
                    }
                }, throwable -> {
                    // 异常
                    CustomToast.customShow(GuideRestaurantFillInInfoActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
