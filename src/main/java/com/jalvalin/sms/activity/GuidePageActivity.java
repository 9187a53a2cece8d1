/*
 * Shows three guide pages in a swipeable pager and, from the last page, marks first use as done
 * and goes to login. The three views are inflated once and kept in mGuideViewList. The pager
 * adapter attaches and detaches those same objects by position, so each page keeps its state.
 * setListener is empty because the only listener is set in init.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalvalin.sms.R;
import com.jalvalin.sms.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class GuidePageActivity extends BaseActivity {
    @BindView(R.id.guide_page) ViewPager mGuidePage;

    private ArrayList<View> mGuideViewList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void init() {
        View one = View.inflate(getApplicationContext(), R.layout.guide_item_one, null);
        View two = View.inflate(getApplicationContext(), R.layout.guide_item_two, null);
        View three = View.inflate(getApplicationContext(), R.layout.guide_item_three, null);
        mGuideViewList.add(one);
        mGuideViewList.add(two);
        mGuideViewList.add(three);


        mGuidePage.setPageMargin(80);
        // With three pages and a limit of 3, every page stays attached, so destroyItem is rarely
        // reached.
        mGuidePage.setOffscreenPageLimit(3);
        mGuidePage.setAdapter(new VPAdapter());



        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFirstUse is saved synchronously before the activity switch, so the flag is
                // stored before this screen finishes.
                SharedPreferencesUtil.saveDataSync(getApplicationContext(), "isFirstUse", false);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    private class VPAdapter extends PagerAdapter {

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The stored view itself is returned as the page key, which is what isViewFromObject
            // compares against.
            container.addView(mGuideViewList.get(position));
            return mGuideViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached, not discarded, so instantiateItem can add the same object
            // again later.
            container.removeView(mGuideViewList.get(position));
        }

        @Override
        public int getCount() {
            return mGuideViewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }
}
