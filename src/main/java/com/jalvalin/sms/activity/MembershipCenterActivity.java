/*
 * Runs the membership center screen, which has a four-column grid of member benefits, a bottom
 * popup for choosing a tier, a price and a payment method, and an embedded web page whose script
 * starts payments through the app. init registers the activity with App, creates the WeChat API
 * handle, builds the tier tabs and the slide animations, fills the benefit and price lists, then
 * loads the page with the current token and exposes an Action object to it. When the page calls
 * androidPay, the JSON is routed to getSmsOrderInfo or getVipOrderInfo, which post an order
 * request. A 200 reply goes to aliPay, which runs the Alipay task on a worker thread and reports
 * to mHandler, or to wxPay, which sends a PayReq through IWXAPI. The popup is built once and
 * slides in; closing it runs animationHide, whose listener posts ANIM_EXIT to handler, so
 * dismissal waits for the slide-out to finish.
 */
package com.jalvalin.sms.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.adapter.MembershipCenterAdapter;
import com.jalvalin.sms.adapter.RechargeAdapter;
import com.jalvalin.sms.bean.AliPayInfo;
import com.jalvalin.sms.bean.AuthResult;
import com.jalvalin.sms.bean.HttpResult;
import com.jalvalin.sms.bean.MemberEquity;
import com.jalvalin.sms.bean.PayInfo;
import com.jalvalin.sms.bean.PayResult;
import com.jalvalin.sms.bean.Recharge;
import com.jalvalin.sms.bean.TabEntity;
import com.jalvalin.sms.bean.WeChatPayInfo;
import com.jalvalin.sms.util.CustomToast;
import com.jalvalin.sms.util.ErrorUtil;
import com.jalvalin.sms.util.SharedPreferencesUtil;
import com.jalvalin.sms.util.StringUtil;
import com.jalvalin.sms.view.X5WebView;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述:会员中心
 */
@EnableDragToClose
public class MembershipCenterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Benefit grid; init gives it a four-column GridLayoutManager and initData sets its adapter.
     */
    @BindView(R.id.membership_equity_list)
    RecyclerView mMembershipEquityList;
    private MembershipCenterAdapter mMembershipCenterAdapter;
    @BindView(R.id.buy_vip)
    AppCompatButton mBuyVip;
    @BindView(R.id.support_centre)
    AppCompatTextView mSupportCentre;
    @BindView(R.id.membership_equity)
    AppCompatTextView mMembershipEquity;
    @BindView(R.id.index_view_1)
    View mIndexView1;
    @BindView(R.id.index_view_2)
    View mIndexView2;
    @BindView(R.id.index_view_3)
    View mIndexView3;
    @BindView(R.id.index_view_4)
    View mIndexView4;
    @BindView(R.id.short_message_packet)
    AppCompatButton mShortMessagePacket;
    /**
     * The popup window, its root view and its bottom panel stay null until the first
     * showPopupWindow call, which creates them together with every popup child field below, so
     * those fields can be used only after the popup has been shown once.
     */
    private PopupWindow mPopWindow = null;
    private View mPopView = null;
    private LinearLayout mPopLayout = null;
    private AppCompatImageView mUserLevel;  // 用户等级
    private AppCompatTextView mName;  // 用户名
    private AppCompatTextView mEndDate;  // 到期时间
    private CommonTabLayout mUserLeverTab;
    private RecyclerView mVipPriceList;  // VIP价格
    private AppCompatTextView mAliPay;  // 支付宝支付
    private AppCompatTextView mWeChatPay;  // 微信支付
    private AppCompatTextView mAutomaticRenew;  // 自动续费
    private AppCompatButton mBuyImmediately;  // 立即购买
    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.now_level)
    AppCompatTextView mNowLevel;
    /**
     * Both animations are loaded in init, and only animationHide carries RemoveAnimationListener,
     * so only the slide-out leads to dismissal.
     */
    private Animation animationShow = null;
    private Animation animationHide = null;
    /**
     * Message code for the handler below, which is a separate Handler from mHandler, so it cannot
     * collide with SDK_PAY_FLAG or SDK_AUTH_FLAG.
     */
    private final static int ANIM_EXIT = 1001;
    private RemoveAnimationListener mRemoveAnimationListener = null;
    /**
     * Created as a field on the main thread, so it dismisses the popup on the main looper. The
     * isShowing check makes a repeated ANIM_EXIT after the window has closed harmless.
     */
    private Handler handler = new Handler() { //更新View
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ANIM_EXIT) {
                if (mPopWindow != null && mPopWindow.isShowing()) { //隐藏悬浮窗
                    mPopWindow.dismiss();
                }
            }
        }
    };

    /**
     * Tab titles and icons are paired by index: init loops over mTitles.length and reads
     * mIconSelectIds[i], so the icon array must be at least as long as the title array. The same
     * icon is passed for both the selected and the unselected state.
     */
    private String[] mTitles = {"黄金会员", "铂金会员", "钻石会员"};
    private int[] mIconSelectIds = {
            R.drawable.ic_gold_icon, R.drawable.ic_platinum_icon,
            R.drawable.ic_diamondd_icon};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Flipped by each tap on the auto-renew row, which also restyles that row.
     */
    private boolean mIsAutomaticRenew = false;  // 是否自动续费
    /**
     * Filled by initData in init and passed to RechargeAdapter when the popup is first built, so
     * it must be filled before showPopupWindow runs.
     */
    private List<Recharge> mRecharges;  // 充值金额
    private RechargeAdapter mRechargeAdapter;
    /**
     * Set only by updatePaymentMethod. The order requests read the pay type from the web page's
     * JSON instead of this field.
     */
    private int mPayType = 1; // 1.支付宝支付 2.微信支付
    /**
     * What values of msg.what mHandler expects; aliPay sends SDK_PAY_FLAG along with the Alipay
     * result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private Map<String,String> mResultUnifiedorder;  //微信返回的参数
    /**
     * Created once in init; wxPay uses it both to check the installed WeChat version and to send
     * the request.
     */
    private IWXAPI mMsgApi; // IWXAPI 是第三方app和微信通信的openapi接口
    /**
     * Replaced by a new PayReq on each supported wxPay call.
     */
    private PayReq mReq;  // 微信Data
    private StringBuffer mPayStr;   //要发送的参数
    @BindView(R.id.web_view)
    X5WebView mWebView;

    @Override
    protected int getContentView() {
        return R.layout.activity_membership_center;
    }

    /**
     * The order matters: the tab entries must exist before the popup's first setTabData, and
     * initData must fill mRecharges before the popup's adapter takes it. The hide listener must be
     * attached before any hide animation runs.
     */
    @Override
    protected void init() {
        App.getInstance().setPayActivity(MembershipCenterActivity.this);
        mMsgApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconSelectIds[i]));
        }
        mRemoveAnimationListener = new RemoveAnimationListener();
        animationShow = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        animationHide = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        animationHide.setAnimationListener(mRemoveAnimationListener);
        // Four columns, so the eight benefit entries from initData fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        mMembershipEquityList.setLayoutManager(gridLayoutManager);
        initData();
        // The session token from App goes into the page's query string, so the page is tied to the
        // user who is logged in when the screen opens.
        mWebView.loadUrl("https://app.example/pages/pay/index.html?token=" + App.getInstance().getToken());
        //支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // 添加js监听 这样html就能调用客户端
        mWebView.addJavascriptInterface(new Action(), "AndroidWebView");
    }

    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mShortMessagePacket.setOnClickListener(this);
        mBuyVip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.buy_vip:
                // The buy button opens RechargeActivity instead of the popup; only the
                // message-packet button opens the popup.
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.buy_immediately:
                break;
            case R.id.short_message_packet:
                showPopupWindow();
                break;
        }
    }

    /**
     * Builds the eight benefit entries (icon, title string, description string) for the grid and
     * the five price options for the popup.
     */
    private void initData() { // 会员权益list
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.ic_ordinaryyc);
        images.add(R.drawable.ic_gold_member);
        images.add(R.drawable.ic_platinumc_member);
        images.add(R.drawable.ic_diamondc_member);
        List<MemberEquity> equities = new ArrayList<>();
        equities.add(new MemberEquity(R.drawable.ic_restaurant, getString(R.string.branch_store), getString(R.string.branch_store_desc)));
        equities.add(new MemberEquity(R.drawable.ic_employee, getString(R.string.branch_store), getString(R.string.branch_store_desc)));
        equities.add(new MemberEquity(R.drawable.ic_message, getString(R.string.message_prompt), getString(R.string.message_prompt_desc)));
        equities.add(new MemberEquity(R.drawable.ic_statistics, getString(R.string.reserve_statistics), getString(R.string.reserve_statistics_desc)));
        equities.add(new MemberEquity(R.drawable.ic_asterisk, getString(R.string.asterisk_customer), getString(R.string.asterisk_customer_desc)));
        equities.add(new MemberEquity(R.drawable.ic_span, getString(R.string.time_span), getString(R.string.time_span_desc)));
        equities.add(new MemberEquity(R.drawable.ic_weekly, getString(R.string.reserve_weekly), getString(R.string.time_span_desc)));
        equities.add(new MemberEquity(R.drawable.ic_boss, getString(R.string.boss_app), getString(R.string.boss_app_desc)));
        mMembershipCenterAdapter = new MembershipCenterAdapter(equities);
        mMembershipEquityList.setAdapter(mMembershipCenterAdapter);
        mRecharges = new ArrayList<>();
        // Each option is a period label, a price string and a flag. Only the 1个月 entry at 58 has
        // the flag set to true.
        mRecharges.add(new Recharge("7天", "15", false));
        mRecharges.add(new Recharge("1个月", "58", true));
        mRecharges.add(new Recharge("3个月", "168", false));
        mRecharges.add(new Recharge("6个月", "348", false));
        mRecharges.add(new Recharge("1年", "696", false));
    }

    /**
     * On the first call it inflates the popup, finds its views, sizes the window to MATCH_PARENT
     * in both directions, gives the tab bar its three tiers and the price list a horizontal
     * layout, and wires the renew and payment taps. Every call then plays the slide-in, sets up
     * focus, sets close-on-outside-tap and back-key handling, and shows the window at the top.
     */
    private void showPopupWindow() {
        if (mPopWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); //LayoutInflater用于从XML中加载弹窗布局
            mPopView = inflater.inflate(R.layout.pop_window_membership_center, null);
            mPopLayout =mPopView.findViewById(R.id.pop_view_membership_bottom);
            mName = mPopView.findViewById(R.id.user_name);  // 用户名
            mUserLevel = mPopView.findViewById(R.id.user_level);  // 用户等级
            mEndDate = mPopView.findViewById(R.id.end_date);  // 到期时间
            mUserLeverTab = mPopView.findViewById(R.id.user_lever_tab); // 选择用户等级
            mVipPriceList =  mPopView.findViewById(R.id.vip_price_list);  // VIP价格
            mAliPay = mPopView.findViewById(R.id.ali_pay);  // 支付宝支付
            mWeChatPay = mPopView.findViewById(R.id.we_chat_pay);  // 微信支付
            mAutomaticRenew = mPopView.findViewById(R.id.automatic_renew);  // 自动续费
            mBuyImmediately = mPopView.findViewById(R.id.buy_immediately);  // 立即购买
            mBuyImmediately.setOnClickListener(this);
            mPopWindow = new PopupWindow(this); //创建一个PopuWindow.参数是Context
            mPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);  //设置PopuWindow的宽
            mPopWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT); //设置PopuWindow的高
            mUserLeverTab.setTabData(mTabEntities);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mVipPriceList.setLayoutManager(layoutManager);
            mRechargeAdapter = new RechargeAdapter(getApplicationContext(), mRecharges);
            mVipPriceList.setAdapter(mRechargeAdapter);
            // Each tap flips mIsAutomaticRenew and shows the green colour with the checked icon,
            // or the plain colour with the unchecked icon. setBounds is required because
            // setCompoundDrawables draws with the drawable's existing bounds.
            mAutomaticRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsAutomaticRenew = !mIsAutomaticRenew;
                    mAutomaticRenew.setTextColor(getResources().getColor(mIsAutomaticRenew ? R.color.green_03_C_260 : R.color.textColor));
                    Drawable drawable = getResources().getDrawable(mIsAutomaticRenew ? R.drawable.ic_check_select : R.drawable.ic_check_normal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mAutomaticRenew.setCompoundDrawables(null, null, drawable, null);
                }
            });
            // The two payment rows only restyle themselves and record mPayType through
            // updatePaymentMethod; neither starts a payment.
            mAliPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePaymentMethod(1);
                }
            });
            mWeChatPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePaymentMethod(2);
                }
            });
        }

        // The panel starts sliding in before the window is shown, so the animation is already
        // running when the panel appears.
        mPopLayout.startAnimation(animationShow);
        // Focus on both the window and its root view lets the key listener set below receive the
        // back key.
        mPopWindow.setFocusable(true); //PopuWindow的字View控件要想获得焦点的必须要设置的
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        // A tap on the full-screen root outside the panel plays the slide-out. The window closes
        // only when RemoveAnimationListener posts ANIM_EXIT, not at once.
        mPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopLayout.startAnimation(animationHide);
            }
        });
        // A click listener makes the panel clickable, so taps inside it are taken here and do not
        // reach the root's closing listener.
        mPopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mPopWindow.setBackgroundDrawable(null); //设置PopuWindow的背景
        // The anchor for showAtLocation is a newly inflated copy of the activity layout. With
        // Gravity.TOP, offsets 0,0 and a MATCH_PARENT size, the window covers the screen from the
        // top edge.
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_membership_center, null);
        mPopWindow.setContentView(mPopView); //把整个mPopView添加到window中
        mPopWindow.showAtLocation(rootview, Gravity.TOP, 0, 0); //设置Gravity的位置
        mPopWindow.update();
        mPopWindow.getContentView().setFocusable(true);
        mPopWindow.getContentView().setFocusableInTouchMode(true);
        // Back is handled on ACTION_DOWN only. It starts the slide-out and returns true, so the
        // press neither closes the window at once nor reaches the activity. Any other key returns
        // false and is passed on.
        mPopWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_BACK) {
                    mPopLayout.startAnimation(animationHide);
                    return true;
                }
                return false;
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Marks the indicator view at position 0 to 3 as checked and the other three as unchecked. For
     * example, position 2 checks mIndexView3 and unchecks views 1, 2 and 4. Any other value
     * changes nothing.
     */
    private void updateIndexView(int position) {
        switch (position) {
            case 0:
                mIndexView1.setBackground(getResources().getDrawable(R.drawable.bg_membership_check));
                mIndexView2.setBackground(getResources().getDrawable(R.drawable.bg_membership_uncheck));
                mIndexView3.setBackground(getResources().getDrawable(R.drawable.bg_membership_uncheck));
                mIndexView4.setBackground(getResources().getDrawable(R.drawable.bg_membership_uncheck));
                break;
            case 1:
                mIndexView1.setBackground(getResources().getDrawable(R.drawable.bg_membership_uncheck));
                mIndexView2.setBackground(getResources().getDrawable(R.drawable.bg_membership_check));
                mIndexView3.setBackground(getResources().getDrawable(R.drawable.bg_membership_uncheck));
                mIndexView4.setBackground(getResources().getDrawable(R.drawable.bg_membership_uncheck));
                break;
            case 2:
                mIndexView1.setBackground(getResources().getDrawable(R.drawable.bg_membership_uncheck));
                mIndexView2.setBackground(getResources().getDrawable(R.drawable.bg_membership_uncheck));
                mIndexView3.setBackground(getResources().getDrawable(R.drawable.bg_membership_check));
                mIndexView4.setBackground(getResources().getDrawable(R.drawable.bg_membership_uncheck));
                break;
            case 3:
                mIndexView1.setBackground(getResources().getDrawable(R.drawable.bg_membership_uncheck));
                mIndexView2.setBackground(getResources().getDrawable(R.drawable.bg_membership_uncheck));
                mIndexView3.setBackground(getResources().getDrawable(R.drawable.bg_membership_uncheck));
                mIndexView4.setBackground(getResources().getDrawable(R.drawable.bg_membership_check));
                break;
        }
    }

    /**
     * Records the type first, then restyles both rows. Type 1 gives Alipay its checked background,
     * blue text and coloured icon, and greys out WeChat. Type 2 gives WeChat the checked
     * background, green text and icon, and greys out Alipay. Any other value is stored but leaves
     * the styles as they are.
     */
    private void updatePaymentMethod(int type) {
        mPayType = type;
        switch (type) {
            case 1 :
                Drawable drawable = getResources().getDrawable(R.drawable.ic_ali_pay);
                // Bounds come from the drawable's minimum size, because setCompoundDrawables does
                // not set bounds itself.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mAliPay.setBackground(getResources().getDrawable(R.drawable.bg_payment_method_check));
                mAliPay.setCompoundDrawables(drawable, null, null, null);
                mAliPay.setTextColor(getResources().getColor(R.color.blue_37B0_FE));
                Drawable drawable1 = getResources().getDrawable(R.drawable.ic_we_chat_normal);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mWeChatPay.setBackground(getResources().getDrawable(R.drawable.bg_recharge_uncheck));
                mWeChatPay.setCompoundDrawables(drawable1, null, null, null);
                mWeChatPay.setTextColor(getResources().getColor(R.color.textColor));
                break;
            case 2 :
                Drawable drawablewe = getResources().getDrawable(R.drawable.ic_we_chat);
                drawablewe.setBounds(0, 0, drawablewe.getMinimumWidth(), drawablewe.getMinimumHeight());
                mWeChatPay.setBackground(getResources().getDrawable(R.drawable.bg_payment_method_we_chart_check));
                mWeChatPay.setCompoundDrawables(drawablewe, null, null, null);
                mWeChatPay.setTextColor(getResources().getColor(R.color.green_03_C_260));
                Drawable drawablea = getResources().getDrawable(R.drawable.ic_ali_pay_normal);
                drawablea.setBounds(0, 0, drawablea.getMinimumWidth(), drawablea.getMinimumHeight());
                mAliPay.setBackground(getResources().getDrawable(R.drawable.bg_recharge_uncheck));
                mAliPay.setCompoundDrawables(drawablea, null, null, null);
                mAliPay.setTextColor(getResources().getColor(R.color.textColor));
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    // For SDK_PAY_FLAG, msg.obj is the map from payV2. Status 9000 shows a success
                    // toast, broadcasts and closes the screen; 8000 shows a pending toast; any
                    // other value, null included, shows a failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        CustomToast.customShow(MembershipCenterActivity.this, "支付成功", 0);
                        //刷新用户信息
                        Intent intent = new Intent();
                        // Announces the successful payment with this action string before the
                        // activity finishes.
                        intent.setAction("com.jalvalin.sms.REFRESH_USER_INFO");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CustomToast.customShow(MembershipCenterActivity.this, "支付结果确认中!", 0);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            CustomToast.customShow(MembershipCenterActivity.this, "支付失败!", 0);
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Authorization counts as successful only when the status is 9000 and the
                    // result code is 200; any other pair takes the failure branch.
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        CustomToast.customShow(MembershipCenterActivity.this, "授权成功", 0);
                        Log.e("授权结果", "9000---200");
                    } else {
                        // 其他状态值则为授权失败
                        CustomToast.customShow(MembershipCenterActivity.this, "授权失败", 0);
                        Log.e("授权结果", "不是9000---200");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @SuppressLint("CheckResult")
    public void aliPay(String str) {
            final String orderInfo = str;   // 订单信息
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(MembershipCenterActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
    }

    /**
     * 微信支付
     */
    private void wxPay(WeChatPayInfo info) {
        // 判断是否支持微信支付
        boolean payFlag = mMsgApi.getWXAppSupportAPI() >= 0x22000001;
        // A request is built only when the installed WeChat reports an API level at or above the
        // fixed threshold in the check above; otherwise a dialog explains that the version is too
        // old.
        if (payFlag) {
            // Each PayReq field is copied from the server's WeChat config object with no checks,
            // and sendReq hands the finished request to the WeChat app.
            mReq = new PayReq();
            mReq.appId = info.getWeChatconfig().getAppId();
            mReq.partnerId = info.getWeChatconfig().getPartnerId();
            mReq.prepayId = info.getWeChatconfig().getPrepayId();
            mReq.timeStamp = info.getWeChatconfig().getTimestamp();
            mReq.nonceStr = info.getWeChatconfig().getNoncestr();
            mReq.packageValue = info.getWeChatconfig().getPackageInfo();
            mReq.sign = info.getWeChatconfig().getSign();
            mMsgApi.sendReq(mReq);
        } else {
            // 微信版本过低，提示用户
            new MaterialDialog.Builder(this)
                    .title(R.string.prompt)
                    .content(R.string.wx_version_low)
                    .positiveText(R.string.i_know)
                    .show();
        }
    }

    /**
     * Bridge object given to the WebView. Its methods run on the WebView's own thread, not the
     * main thread; the order requests are observed back on the main thread through
     * RxLife.asOnMain.
     */
    class Action {
        @JavascriptInterface
        public void androidPay(String jsData) {
            // Null or empty input is ignored. A pay category equal to sms goes to the
            // message-package order; any other category, null included, goes to the VIP order.
            if (!StringUtil.isEmpty(jsData)) {
                PayInfo payInfo = new Gson().fromJson(jsData, PayInfo.class);
                if ("sms".equals(payInfo.getPayCategory())) {
                    getSmsOrderInfo(payInfo);
                } else {
                    getVipOrderInfo(payInfo);
                }
            }
        }

        /**
         * Clears the saved preferences, opens the login screen, signs out through App and closes
         * this screen.
         */
        @JavascriptInterface
        public void logout() {
            SharedPreferencesUtil.clear(getApplicationContext());      //清空之前保存的session
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            // NEW_TASK is required to start an activity from the application context, and
            // CLEAR_TASK removes the existing activities so back cannot return to a logged-out
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            App.getInstance().signOut();
            finish();
        }
    }

    /**
     * Posts vip_id, pay_type and spec_id with the bearer token and reads the reply as HttpResult.
     * RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
     * activity's lifecycle.
     */
    public void getVipOrderInfo(PayInfo payInfo) {
        MembershipCenterActivity context = this;
        RxHttp.postForm("core/order/submitOrder")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("vip_id", payInfo.getVipId())
                .add("pay_type", payInfo.getPayType())
                .add("spec_id", payInfo.getSpecId())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(res -> {
                    // On code 200 the data string is parsed again with Gson: a pay type of alipay
                    // yields an order string for aliPay, and any other pay type is treated as
                    // WeChat. Other codes show the server message and pass the code to ErrorUtil;
                    // network errors show only the exception message.
                    if (res.getCode() == 200) {
                        Log.e(TAG, "支付接口返回参数-->" + res.getData());
                        if ("alipay".equals(payInfo.getPayType())) {
                            AliPayInfo aliPayInfo = new Gson().fromJson(res.getData(), AliPayInfo.class);
                            aliPay(aliPayInfo.getPayInfo());
                        } else {
                            wxPay(new Gson().fromJson(res.getData(), WeChatPayInfo.class));
                        }
                    } else {
                        CustomToast.customShow(context, res.getMessage(), 0);
                        ErrorUtil.errorHandleByCode(res.getCode(), MembershipCenterActivity.this);
                    }
                }, throwable -> CustomToast.customShow(context, throwable.getMessage(), 0));
    }

    /**
     * Same flow as getVipOrderInfo, but it posts to the message-package order endpoint with
     * note_id and pay_type and no spec_id; the reply is handled the same way.
     */
    private void getSmsOrderInfo(PayInfo payInfo) {
        MembershipCenterActivity context = this;
        RxHttp.postForm("core/order/submitNotesOrder")
                .addHeader("Authorization", "Bearer " + App.getInstance().getToken())
                .add("note_id", payInfo.getNoteId())
                .add("pay_type", payInfo.getPayType())
                .asObject(HttpResult.class)
                .as(RxLife.asOnMain(this))
                .subscribe(res -> {
                    if (res.getCode() == 200) {
                        Log.e(TAG, "支付接口返回参数-->" + res.getData());
                        if ("alipay".equals(payInfo.getPayType())) {
                            AliPayInfo aliPayInfo = new Gson().fromJson(res.getData(), AliPayInfo.class);
                            aliPay(aliPayInfo.getPayInfo());
                        } else {
                            wxPay(new Gson().fromJson(res.getData(), WeChatPayInfo.class));
                        }
                    } else {
                        CustomToast.customShow(context, res.getMessage(), 0);
                        ErrorUtil.errorHandleByCode(res.getCode(), MembershipCenterActivity.this);
                    }
                }, throwable -> CustomToast.customShow(context, throwable.getMessage(), 0));
    }

    /**
     * Attached only to animationHide. When the slide-out ends it posts ANIM_EXIT rather than
     * dismissing directly, so dismissal happens on a later pass of the main loop after the
     * animation callback returns.
     */
    private class RemoveAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            Message msg = new Message();
            msg.what = ANIM_EXIT;
            handler.sendMessage(msg);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // Repeat and start only print to standard output; neither affects the popup.
            System.out.println("onAnimationRepeat");
        }

        @Override
        public void onAnimationStart(Animation animation) {
            System.out.println("onAnimationStart");
        }
    }
}
