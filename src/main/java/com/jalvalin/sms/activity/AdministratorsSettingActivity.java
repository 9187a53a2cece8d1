/*
 * Settings screen for the signed-in account: it paints the name, role, expiry date and SMS balance
 * from the User stored in preferences, styles the membership card by VIP level, and routes taps to
 * other screens. While it is open it listens for the refresh-user-info broadcast; each broadcast
 * posts to the flush endpoint, stores the returned user, reconciles the selected restaurant and
 * repaints. If the refreshed user has no restaurants, the screen hands over to
 * GuideRestaurantAddActivity and closes itself.
 */
package com.jalvalin.sms.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalvalin.sms.App;
import com.jalvalin.sms.Constants;
import com.jalvalin.sms.R;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.KeyValueData;
import com.jalvalin.sms.bean.User;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.rxjava.rxlife.RxLife;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * Snake, initialised in App, lets the user drag this screen away to close it.
 */
@EnableDragToClose()
public class AdministratorsSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.user_account)
    AppCompatTextView mUserAccount;
    @BindView(R.id.level)
    AppCompatTextView mLevel;
    @BindView(R.id.be_overdue_date)
    AppCompatTextView mBeOverdueDate;
    @BindView(R.id.restaurant_manage_layout_top_view)
    View mRestaurantManageLayoutTopView;
    @BindView(R.id.restaurant_manage_layout)
    LinearLayout mRestaurantManageLayout;
    @BindView(R.id.system_setting)
    AppCompatTextView mSystemSetting;
    @BindView(R.id.new_message_icon)
    AppCompatTextView mNewMessageIcon;
    @BindView(R.id.user_info)
    AppCompatTextView mUserInfo;
    @BindView(R.id.member_centre_layout)
    RelativeLayout mMemberCentreLayout;
    @BindView(R.id.star_customer)
    AppCompatTextView mStarCustomer;
    @BindView(R.id.message_package)
    AppCompatTextView mMessagePackage;
    @BindView(R.id.member_layout)
    RelativeLayout mMemberLayout;
    @BindView(R.id.message_balance_text)
    AppCompatTextView mMessageBalanceText;
    @BindView(R.id.message_balance)
    AppCompatTextView mMessageBalance;
    @BindView(R.id.immediately_renew)
    AppCompatTextView mImmediatelyRenew;
    @BindView(R.id.about_we)
    AppCompatTextView mAboutWe;
    @BindView(R.id.support_centre)
    AppCompatTextView mSupportCentre;
    @BindView(R.id.customer_service_telephone)
    AppCompatTextView mCustomerServiceTelephone;
    /**
     * Created and registered in init() and unregistered in onDestroy(); stays null if init() never
     * ran.
     */
    private BroadcastReceiver mUserInfoReceiver;

    @Override
    protected int getContentView() {
        return R.layout.activity_administrators_setting;
    }

    @Override
    protected void init() {
        // Registered so that App.signOut() finishes this screen along with the others.
        App.getInstance().addActivity(this);
        // Paints from the stored user before any network refresh, so cached data shows first.
        refreshView();
        mUserInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUserInfo();
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.B_REFRESH_USER_INFO_ACTION);
        // Maximum priority only changes the order among receivers of an ordered broadcast; normal
        // broadcasts reach every registered receiver regardless.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mUserInfoReceiver, intentFilter);

        // Only the exact string "false" hides restaurant management; a null or other flag leaves
        // it visible, while refreshView still labels such a user 员工.
        if ("false".equals(App.getInstance().getUserInfo().getIsAdmin())) {
            mRestaurantManageLayoutTopView.setVisibility(View.GONE);
            mRestaurantManageLayout.setVisibility(View.GONE);
        }
    }

    private void refreshView() {
        User user = App.getInstance().getUserInfo();
        // Levels 1 to 5 each pick one set of card drawables and text colours. Any other level
        // matches no case, so the views keep the styling they already had: the layout's on first
        // paint, or the previous level's after a refresh. For example, level 2 gives the gold card
        // and the golden_C_87112 colour on the expiry date, balance label and package button.
        switch (user.getVipLevel().getLevel()) {
            case 1:
                mMemberLayout.setBackground(getResources().getDrawable(R.drawable.ic_ordinary_vip));
                mBeOverdueDate.setTextColor(getResources().getColor(R.color.ordinary));
                mLevel.setBackground(getResources().getDrawable(R.drawable.bg_level_ordinary));
                mImmediatelyRenew.setBackground(getResources().getDrawable(R.drawable.bg_level_ordinary));
                mMessageBalanceText.setTextColor(getResources().getColor(R.color.ordinary));
                mMessagePackage.setTextColor(getResources().getColor(R.color.ordinary));
                mMessagePackage.setBackground(getResources().getDrawable(R.drawable.bg_message_package_ordinary));
                break;
            case 2:
                mMemberLayout.setBackground(getResources().getDrawable(R.drawable.ic_gold_member));
                mBeOverdueDate.setTextColor(getResources().getColor(R.color.golden_C_87112));
                mLevel.setBackground(getResources().getDrawable(R.drawable.bg_level_gold));
                mImmediatelyRenew.setBackground(getResources().getDrawable(R.drawable.bg_level_gold));
                mMessageBalanceText.setTextColor(getResources().getColor(R.color.golden_C_87112));
                mMessagePackage.setTextColor(getResources().getColor(R.color.golden_C_87112));
                mMessagePackage.setBackground(getResources().getDrawable(R.drawable.bg_message_package_gold));
                break;
            case 3:
                mMemberLayout.setBackground(getResources().getDrawable(R.drawable.ic_platinumc_member));
                mBeOverdueDate.setTextColor(getResources().getColor(R.color.platinum));
                mLevel.setBackground(getResources().getDrawable(R.drawable.bg_level_platinum));
                mImmediatelyRenew.setBackground(getResources().getDrawable(R.drawable.bg_level_platinum));
                mMessageBalanceText.setTextColor(getResources().getColor(R.color.platinum));
                mMessagePackage.setTextColor(getResources().getColor(R.color.platinum));
                mMessagePackage.setBackground(getResources().getDrawable(R.drawable.bg_message_package_platinum));
                break;
            case 4:
                mMemberLayout.setBackground(getResources().getDrawable(R.drawable.ic_diamondc_member));
                mBeOverdueDate.setTextColor(getResources().getColor(R.color.diamonds));
                mLevel.setBackground(getResources().getDrawable(R.drawable.bg_level_diamondc));
                mImmediatelyRenew.setBackground(getResources().getDrawable(R.drawable.bg_level_diamondc));
                mMessageBalanceText.setTextColor(getResources().getColor(R.color.diamonds));
                mMessagePackage.setTextColor(getResources().getColor(R.color.diamonds));
                mMessagePackage.setBackground(getResources().getDrawable(R.drawable.bg_message_package_diamondc));
                break;
            case 5:
                mMemberLayout.setBackground(getResources().getDrawable(R.drawable.ic_be_overdue_vip));
                mBeOverdueDate.setTextColor(getResources().getColor(R.color.be_overdue));
                mLevel.setBackground(getResources().getDrawable(R.drawable.bg_level_be_overdue));
                mImmediatelyRenew.setBackground(getResources().getDrawable(R.drawable.bg_level_be_overdue));
                mMessageBalanceText.setTextColor(getResources().getColor(R.color.be_overdue));
                mMessagePackage.setTextColor(getResources().getColor(R.color.be_overdue));
                mMessagePackage.setBackground(getResources().getDrawable(R.drawable.bg_message_package_be_overdue));
                break;
        }
        mUserAccount.setText(user.getName());
        // A missing admin flag shows 员工, as any value other than "true" does.
        mLevel.setText("true".equals(user.getIsAdmin()) ? "管理员" : "员工");
        // The expiry time is passed as the format argument of the expired_time string resource.
        mBeOverdueDate.setText(getString(R.string.expired_time, user.getExpiredTime()));
        mMessageBalance.setText(user.getSmsSurplus());
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mRestaurantManageLayout.setOnClickListener(this);
        mSystemSetting.setOnClickListener(this);
        mUserInfo.setOnClickListener(this);
        mMemberCentreLayout.setOnClickListener(this);
        mStarCustomer.setOnClickListener(this);
        mMessagePackage.setOnClickListener(this);
        mImmediatelyRenew.setOnClickListener(this);
        mAboutWe.setOnClickListener(this);
        mSupportCentre.setOnClickListener(this);
        mCustomerServiceTelephone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Intent is built on each click and gets a target only in the branches that
        // navigate.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.restaurant_manage_layout:
                intent.setClass(getApplicationContext(), RestaurantManageActivity.class);
                // Every destination here is started for result with the same request code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.system_setting:
                intent.setClass(getApplicationContext(), CurrencySettingActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.user_info:
                intent.setClass(getApplicationContext(), PersonalInformationActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.star_customer:
                intent.setClass(getApplicationContext(), StarCustomerListActivity.class);
                startActivityForResult(intent, 1);
                break;
            // The package button, the renew button and the membership card all open the membership
            // centre.
            case R.id.message_package:
            case R.id.immediately_renew:
            case R.id.member_centre_layout:
                intent.setClass(getApplicationContext(), MembershipCenterActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.about_we:
                intent.setClass(getApplicationContext(), WebViewPageActivity.class);
                // WebViewPageActivity reads its title and address from the titleKey and urlKey
                // extras.
                intent.putExtra("titleKey", getString(R.string.about_we));
                intent.putExtra("urlKey", "https://ordering.example/pages/about");
                startActivityForResult(intent, 1);
                break;
            case R.id.support_centre:
                intent.setClass(getApplicationContext(), WebViewPageActivity.class);
                intent.putExtra("titleKey", getString(R.string.support_centre));
                intent.putExtra("urlKey", "http://ordering.example/helping");
                startActivityForResult(intent, 1);
                break;
            case R.id.customer_service_telephone:
                // Asks for confirmation before handing the user over to the dialer.
                new MaterialDialog.Builder(AdministratorsSettingActivity.this).title(R.string.prompt).content("您是否要拨打客服电话").positiveText(R.string.sure).negativeText(R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call, so it needs no CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + "0000-1234567");
                        intent.setData(data);
                        startActivity(intent);
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when init() never created the receiver, because unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (mUserInfoReceiver != null) {
            unregisterReceiver(mUserInfoReceiver);
        }
    }


    private void refreshUserInfo() {
        // Sends the cached token as a Bearer header. The response is parsed into HttpResult,
        // handled on the main thread and tied to this activity's lifecycle by RxLife, so a
        // response that arrives after the screen is destroyed is dropped.
        RxHttp.postForm("core/flush_userinfo")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .asObject(HttpResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.asOnMain(this))
                .subscribe(httpResult -> {
                    // Only APIConstants.CODE_SUCCESS counts as success; any other code shows the
                    // server message and is handed to ErrorUtil.
                    if (httpResult.getCode() == APIConstants.CODE_SUCCESS) {
                        App.getInstance().setRefresh(false);
                        // The raw user JSON is saved before refreshView runs, because refreshView
                        // reads the user back through App.getUserInfo().
                        SharedPreferencesUtil.saveDataSync(getApplicationContext(), Constants.USER_INFO_KEY, httpResult.getData());
                        User user = new Gson().fromJson(httpResult.getData(), User.class);
                        // Updates the in-memory token so that later requests use the refreshed
                        // value instead of the old cached one.
                        App.getInstance().setToken(user.getToken());
                        if (user.getRestaurants() != null && user.getRestaurants().size() > 0) {
                            KeyValueData selectedRestaurant = null;
                            // With several restaurants, the stored selection is kept if its id is
                            // still listed; otherwise the first one is chosen. For example, with
                            // stored id 7 and listed ids 3 and 5, index 0 misses, then index 1
                            // misses and is the last, so the restaurant with id 3 is picked. A
                            // single restaurant is taken without any comparison.
                            if (user.getRestaurants().size() > 1) {
                                // 查看当前选中的餐厅是否还在列表中
                                for (int i = 0; i < user.getRestaurants().size(); i++) {
                                    // App.getRestaurant() parses the stored selection again on
                                    // every pass of the loop.
                                    if (App.getInstance().getRestaurant().getId().equals(user.getRestaurants().get(i).getId())) {
                                        //说明就餐厅还在
                                        selectedRestaurant = user.getRestaurants().get(i);
                                        break;
                                    }
                                    if (i == user.getRestaurants().size() - 1) {
                                        // 当前使用的餐厅不在列表中，选择餐厅集合中的第一个
                                        selectedRestaurant = user.getRestaurants().get(0);
                                    }
                                }
                            } else {
                                selectedRestaurant = user.getRestaurants().get(0);
                            }
                            // The choice is saved before the repaint, so later reads of the
                            // selected restaurant see it.
                            SharedPreferencesUtil.saveDataSync(getApplicationContext(), Constants.CHECK_RESTAURANT_KEY, new Gson().toJson(selectedRestaurant));
                            refreshView();
                        } else {
                            // A null or empty restaurant list sends the user to add a restaurant.
                            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of that screen
                            // and closes the screens above it, and this screen finishes as well.
                            Intent intent = new Intent(getApplicationContext(), GuideRestaurantAddActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        CustomToast.customShow(this, httpResult.getMessage(), Toast.LENGTH_SHORT);
                        ErrorUtil.errorHandleByCode(httpResult.getCode(), this);
                    }
                }, throwable -> {
                    // Network or parsing errors only show a toast; the stored user, the token and
                    // the refresh flag stay unchanged.
                    CustomToast.customShow(this, throwable.getMessage(), Toast.LENGTH_SHORT);
                });
    }
}
