/*
 * Entry screen of the restaurant setup guide. It registers itself in the App's guide activity list
 * and opens the restaurant info form when its single image is tapped, asking for a result.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;

import com.jalvalin.sms.App;
import com.jalvalin.sms.R;

public class GuideRestaurantAddActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.add_restaurant) AppCompatImageView mAddRestaurant;

    @Override
    protected void init() {
        // Registration goes into a separate guide list, not the general activity list used by
        // other screens.
        App.getInstance().addGuideActivity(this);
    }

    @Override
    protected void setListener() {
        mAddRestaurant.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_restaurant_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_restaurant:
                Intent intent = new Intent(getApplicationContext(), GuideRestaurantFillInInfoActivity.class);
                // Request code 1 is the value the form's reply carries back to identify this
                // request.
                startActivityForResult(intent, 1);
                break;
        }
    }
}
