/*
 * Shows basic settings: the app version, the current user's VIP maximum days, a switch for
 * meal-ordering table push messages, links to three policy pages, and the cache size with a clear
 * action. The switch state is stored in SharedPreferences under "OrderingMealsTableMessageState"
 * as the string "true" or "false"; init reads it and the checked-change listener writes it. All
 * clickable rows share onClick, which dispatches on the view id.
 */
package com.jalvalin.sms.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.util.AppUtil;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.DataCleanManager;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.youngfeng.snake.annotations.EnableDragToClose;

/**
 * Description  基础设置 </br>
 */
@EnableDragToClose()
public class CurrencySettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.system_notice_seek_bar)
    SwitchCompat mSystemNoticeSeekBar;
    @BindView(R.id.max_day_layout)
    LinearLayout mMaxDayLayout;
    @BindView(R.id.max_day)
    AppCompatTextView mMaxDay;
    @BindView(R.id.user_agreement)
    AppCompatTextView mUserAgreement;
    @BindView(R.id.privacy_clause)
    AppCompatTextView mPrivacyClause;
    @BindView(R.id.exemption_clause)
    AppCompatTextView mExemptionClause;
    @BindView(R.id.app_version_layout)
    LinearLayout mAppVersionLayout;
    @BindView(R.id.app_version)
    AppCompatTextView mAppVersion;
    @BindView(R.id.clear_memory_layout)
    LinearLayout mClearMemoryLayout;
    @BindView(R.id.memory_number)
    AppCompatTextView mMemoryNumber;

    @Override
    protected int getContentView() {
        return R.layout.activity_currency_setting;
    }

    @Override
    protected void init() {
        mTitle.setText(getString(R.string.system_setting));
        mAppVersion.setText(getString(R.string.version_name, AppUtil.getAppVersionName(getApplicationContext())));
        // The VIP level's maximum day count is shown as plain digits via String.valueOf.
        mMaxDay.setText(String.valueOf(App.getInstance().getUserInfo().getVipLevel().getMaxDays()));
        // A missing preference defaults to "true", so the switch starts checked on first run; any
        // stored value other than "true" leaves it unchecked.
        if ("true".equals(SharedPreferencesUtil.getData(getApplicationContext(), "OrderingMealsTableMessageState", "true"))) {
            mSystemNoticeSeekBar.setChecked(true);
        } else {
            mSystemNoticeSeekBar.setChecked(false);
        }
        // If the cache size cannot be computed, the stack trace is printed and mMemoryNumber keeps
        // whatever text the layout gave it.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(this);
            mMemoryNumber.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this::onClick);
        mClearMemoryLayout.setOnClickListener(this::onClick);
        mUserAgreement.setOnClickListener(this::onClick);
        mPrivacyClause.setOnClickListener(this::onClick);
        mExemptionClause.setOnClickListener(this::onClick);
        //推送点餐表信息开关
        mSystemNoticeSeekBar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Strings are written instead of booleans to match the "true".equals comparison that
            // init uses.
            if (isChecked) {
                SharedPreferencesUtil.saveData(getApplicationContext(), "OrderingMealsTableMessageState", "true");
            } else {
                SharedPreferencesUtil.saveData(getApplicationContext(), "OrderingMealsTableMessageState", "false");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is built for every click, but only the three policy cases use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.privacy_clause://隐私条款
                // Each policy row opens WebViewPageActivity with a title in "titleKey" and a page
                // address in "urlKey"; this class handles no result for request code 1.
                intent.setClass(getApplicationContext(), WebViewPageActivity.class);
                intent.putExtra("titleKey", getString(R.string.privacy_clause));
                intent.putExtra("urlKey", "https://ordering.example/pages/pryvacy");
                startActivityForResult(intent, 1);
                break;
            case R.id.user_agreement://用户协议
                intent.setClass(getApplicationContext(), WebViewPageActivity.class);
                intent.putExtra("titleKey", getString(R.string.user_agreement));
                intent.putExtra("urlKey", "https://ordering.example/pages/agreement");
                startActivityForResult(intent, 1);
                break;
            case R.id.exemption_clause://免责声明
                intent.setClass(getApplicationContext(), WebViewPageActivity.class);
                intent.putExtra("titleKey", getString(R.string.exemption_clause));
                intent.putExtra("urlKey", "https://ordering.example/pages/statement");
                startActivityForResult(intent, 1);
                break;
            case R.id.clear_memory_layout:
                new MaterialDialog.Builder(CurrencySettingActivity.this)
                        .title(R.string.prompt)
                        .content("是否清除缓存数据")
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive((dialog, which) -> {
                            // Clearing happens only after the user confirms; the label is set to
                            // "0K" directly rather than being measured again.
                            DataCleanManager.clearAllCache(getApplicationContext());
                            CustomToast.customShow(this, "缓存清空成功", Toast.LENGTH_SHORT);
                            mMemoryNumber.setText("0K");
                        }).show();
                break;
        }
    }

}
