package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.youngfeng.snake.annotations.EnableDragToClose;

/**
 * Adds a further restaurant from the restaurant list with the form of the first-restaurant guide,
 * under its own title. Once the restaurant is stored, its room categories and rooms are added in
 * RestaurantRoomTypeAddActivity and RestaurantRoomAddActivity; the latter closes this screen
 * through App.closeGuideActivity.
 */
@EnableDragToClose()
public class RestaurantAddActivity extends GuideRestaurantFillInInfoActivity {

    @BindView(R.id.title)
    AppCompatTextView mTitle;
    private static final int OPEN_PAGE_ROOM_TYPE = 1001;

    @Override
    protected int getContentView() {
        return R.layout.activity_restaurant_add;
    }

    @Override
    protected void init() {
        super.init();
        mTitle.setText("添加餐厅");
    }

    /**
     * Called once the restaurant is stored. The user info is refreshed by the booking board when it
     * shows again (App's refresh flag); here the new restaurant's room categories come next.
     */
    @Override
    void refreshUserInfo(String restaurantId) {
        App.getInstance().setRefresh(true);
        Intent intent = new Intent(getApplicationContext(), RestaurantRoomTypeAddActivity.class);
        intent.putExtra("restaurantId", restaurantId);
        startActivityForResult(intent, OPEN_PAGE_ROOM_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == OPEN_PAGE_ROOM_TYPE) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
