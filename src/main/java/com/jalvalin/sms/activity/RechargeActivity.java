/*
 * Shows a membership purchase screen with a three-tab level selector, a sideways list of five
 * fixed plans and two payment-method toggles that set mPayType. The buy button dispatches on
 * mPayType. For 1 it calls aliPay, which runs an Alipay PayTask on a worker thread and posts the
 * result map to mHandler, which shows a toast on the main thread. For 2 it calls wxPay, which
 * checks the installed WeChat version through mMsgApi and sends a prebuilt PayReq. mMsgApi is
 * created in init, and every later WeChat call goes through it.
 */
package com.jalvalin.sms.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.jalvalin.sms.App;
import com.jalvalin.sms.R;
import com.jalvalin.sms.adapter.RechargeAdapter;
import com.jalvalin.sms.bean.AuthResult;
import com.jalvalin.sms.bean.PayResult;
import com.jalvalin.sms.bean.Recharge;
import com.jalvalin.sms.bean.TabEntity;
import com.jalvalin.sms.bean.User;
import com.jalvalin.sms.util.CustomToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youngfeng.snake.annotations.EnableDragToClose;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@EnableDragToClose
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageButton mBack;
    @BindView(R.id.title)
    AppCompatTextView mTitle;
    @BindView(R.id.user_name)
    AppCompatTextView mName;
    @BindView(R.id.user_level)
    AppCompatImageView mUserLevel;
    @BindView(R.id.end_date)
    AppCompatTextView mEndDate;
    @BindView(R.id.user_lever_tab)
    CommonTabLayout mUserLeverTab;
    @BindView(R.id.vip_price_list)
    RecyclerView mVipPriceList;
    @BindView(R.id.ali_pay)
    AppCompatTextView mAliPay;
    @BindView(R.id.we_chat_pay)
    AppCompatTextView mWeChatPay;
    @BindView(R.id.buy_immediately)
    AppCompatButton mBuyImmediately;

    /**
     * mTitles and mIconSelectIds are parallel arrays that init pairs by index, so they must keep
     * the same length; init loops over mTitles.length, so a shorter icon array would throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] mTitles = {"黄金会员", "铂金会员", "钻石会员"};
    private int[] mIconSelectIds = {R.drawable.ic_gold_icon, R.drawable.ic_platinum_icon, R.drawable.ic_diamondd_icon};
    /**
     * Filled once in init, and each entry uses the same icon for its selected and unselected
     * state.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private RechargeAdapter mRechargeAdapter;
    /**
     * Built in init and handed to RechargeAdapter; prices are kept as strings, and only the
     * one-month plan passes true as the third argument.
     */
    private List<Recharge> mRecharges;

    /**
     * Payment method for the buy button: 1 means Alipay and 2 means WeChat, and only
     * updatePaymentMethod changes it. It starts at 1, so buying goes to aliPay until the WeChat
     * option is tapped.
     */
    private int mPayType = 1;

    /**
     * Replaced by a new request on each wxPay call that passes the version check.
     */
    private PayReq mReq;
    /**
     * Created in init, then read by wxPay for both the version check and sendReq.
     */
    private IWXAPI mMsgApi;

    /**
     * Message.what values that handleMessage switches on; in this class only aliPay posts a
     * message, using SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The unchecked cast holds because msg.obj is the Map that PayTask.payV2
                    // returned in aliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The return value of getResult is discarded; only resultStatus decides which
                    // toast appears.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CustomToast.customShow(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT);
                    } else {
                        // The 8000 status gets a pending-confirmation toast. Any other status,
                        // including null (TextUtils.equals returns false), falls through to the
                        // failure toast.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CustomToast.customShow(RechargeActivity.this, "支付结果确认中!", Toast.LENGTH_SHORT);
                        } else {
                            // 其他值视为支付失败
                            CustomToast.customShow(RechargeActivity.this, "支付失败!", Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        CustomToast.customShow(RechargeActivity.this, "授权成功", Toast.LENGTH_SHORT);
                        Log.e("授权结果", "9000---200");
                    } else {
                        // 其他状态值则为授权失败
                        CustomToast.customShow(RechargeActivity.this, "授权失败", Toast.LENGTH_SHORT);
                        Log.e("授权结果", "不是9000---200");
                    }
                    break;
                }
                // Any other what value is ignored.
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        // Layout whose view ids match the @BindView fields above.
        return R.layout.activity_rechaarge;
    }

    @Override
    protected void init() {
        // wxPay puts the same id string into PayReq.appId, so the two must stay equal.
        mMsgApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconSelectIds[i]));
        }
        // The tabs are set once, and this class registers no tab-selection listener.
        mUserLeverTab.setTabData(mTabEntities);


        // Only the user's name is shown here.
        User user = App.getInstance().getUserInfo();
        mName.setText(user.getName());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the five plans scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mVipPriceList.setLayoutManager(linearLayoutManager);


        mRecharges = new ArrayList<>();
        mRecharges.add(new Recharge("7天", "15", false));
        mRecharges.add(new Recharge("1个月", "58", true));
        mRecharges.add(new Recharge("3个月", "168", false));
        mRecharges.add(new Recharge("6个月", "348", false));
        mRecharges.add(new Recharge("1年", "696", false));

        // The adapter gets the application context, not the activity.
        mRechargeAdapter = new RechargeAdapter(getApplicationContext(), mRecharges);
        mVipPriceList.setAdapter(mRechargeAdapter);
    }

    @Override
    protected void setListener() {
        // Each of the four clickable views is routed to onClick below.
        mBack.setOnClickListener(this);
        mAliPay.setOnClickListener(this);
        mWeChatPay.setOnClickListener(this);
        mBuyImmediately.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ali_pay:
                updatePaymentMethod(1);
                break;
            case R.id.we_chat_pay:
                updatePaymentMethod(2);
                break;
            case R.id.buy_immediately:
                // Only updatePaymentMethod writes mPayType, always with 1 or 2, so the inner
                // switch needs no default case.
                switch (mPayType) {
                    case 1:
                        aliPay();
                        break;
                    case 2:
                        wxPay();
                        break;
                }
                break;
        }
    }

    /**
     * type:1 支付宝支付 2微信支付
     *
     * @param type
     */
    private void updatePaymentMethod(int type) {
        // The choice is stored before the restyle, so a later buy tap uses it. Each case then
        // highlights the chosen option and resets the other one, so exactly one option looks
        // selected.
        mPayType = type;
        switch (mPayType) {
            case 1:
                Drawable drawable = getResources().getDrawable(R.drawable.ic_ali_pay);
                // setCompoundDrawables uses the drawable's current bounds, unlike the
                // WithIntrinsicBounds variant. Without setBounds the icon would have zero size and
                // not appear.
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
            case 2:
                Drawable drawable3 = getResources().getDrawable(R.drawable.ic_we_chat);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                mWeChatPay.setBackground(getResources().getDrawable(R.drawable.bg_payment_method_we_chart_check));
                mWeChatPay.setCompoundDrawables(drawable3, null, null, null);
                mWeChatPay.setTextColor(getResources().getColor(R.color.green_03_C_260));

                Drawable drawable2 = getResources().getDrawable(R.drawable.ic_ali_pay_normal);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mAliPay.setBackground(getResources().getDrawable(R.drawable.bg_recharge_uncheck));
                mAliPay.setCompoundDrawables(drawable2, null, null, null);
                mAliPay.setTextColor(getResources().getColor(R.color.textColor));

                break;
        }
    }


    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void aliPay() {
        // payV2 blocks until the user leaves the Alipay flow, so it runs here instead of on the
        // main thread, where it would freeze the UI.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                // The order string is a fixed, already-signed literal, and payV2 returns the
                // outcome as a key-value map.
                Map<String, String> result = alipay.payV2("app_id=YOUR_ALIPAY_APP_ID&format=JSON&charset=utf-8&sign_type=RSA2&version=1.0&notify_url=http%3A%2F%2Frequestbin.net%2Fr%2F1a8znbt1&timestamp=2019-10-11+09%3A55%3A35&biz_content=%7B%22out_trade_no%22%3A%2219101109553555999910%22%2C%22total_amount%22%3A%220.01%22%2C%22subject%22%3A%22%5Cu8d2d%5Cu4e70%5Cu9ec4%5Cu91d1%5Cu4f1a%5Cu5458%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%7D&method=alipay.trade.app.pay&sign=H0hI11N6xOynSmsCTq26WiB2zK4pY8zkfYgljv0R1mvm9FyM1PlGMbvlEWrHATp22V7sb4zuoGKxQr4JvaJnVY3lCnkfs6MEt5PDaAlYkEB0tTj1Azt%2BPAxx65NENKpr4lUWXo0isHByjMYVYOf8eyFMOJSr4A8jgfdFDGVc8PjADwbR78m8nYMtpjoi49%2FoffPTqdTvRTrsXmSsKltyanTO0Gm5hzKby342f4Y%2F4kj%2FczSVtiPP6iMvdDqJzkfNC8JGGbWf%2FuIb8daUpzWGFzjvHk9Gd7vKzaHCX7O0AYrZ28ylNN3ALgTaAWVa2QTSU9VShVpiznDUoJMpvZigxQ%3D%3D", true);


                // The toast must be shown on the main thread, so the map is sent there as msg.obj.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        // Each tap on the buy button starts its own thread and its own PayTask.
        payThread.start();
    }


    private void wxPay() {

        // 570425345: 微信支付所需的最低 SDK 版本
        boolean isPaySupported = mMsgApi.getWXAppSupportAPI() >= 570425345;
        // If the installed WeChat reports a lower support level, only the dialog below is shown
        // and no request is sent.
        if (isPaySupported) {

            // Every field is a fixed literal, so each call sends an identical request.
            mReq = new PayReq();
            mReq.appId = "YOUR_WECHAT_APP_ID";
            mReq.partnerId = "YOUR_WECHAT_PARTNER_ID";
            mReq.prepayId = "wx11110412321017280d3ad8651775576700";
            mReq.timeStamp = "1570763052";
            mReq.nonceStr = "jyRASCsgbxMwXibb";
            mReq.packageValue = "Sign=WXPay";
            mReq.sign = "2CFCBA8E68761A568A1DA25803AD1848";

            // Hands the request to the WeChat app; this class never receives the payment outcome.
            mMsgApi.sendReq(mReq);

        } else {
            // A notice with a single acknowledge button; mPayType stays 2, so tapping buy again
            // repeats this check.
            new MaterialDialog.Builder(this)
                    .title(R.string.prompt)
                    .content(R.string.wx_version_low)
                    .positiveText(R.string.i_know)
                    .show();
        }

    }
}
