/*
 * Drives the settings, web page, membership and recharge screens through a Device, then checks
 * what they show, the intents they send and the orders recorded on the test server. Each test
 * signs in (or not), opens a screen, taps by id name or visible text, and awaits the answer of
 * each server request. Web pages are checked through the URL their inner system WebView last
 * loaded. Their JavaScript bridge is called directly with JSON strings. Payment answers arrive as
 * toasts, which payAnswer polls and then resets so the next payment reads a fresh one.
 */
package com.jalvalin.sms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.jalvalin.sms.Constants;
import com.jalvalin.sms.JobTest;
import com.jalvalin.sms.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubs.phone.Device;
import stubs.server.Records;

/** The administrator's settings, system settings, web pages, membership centre, recharge. */
public class SettingsTest extends JobTest {

    /** Administrator settings show the server's user, refresh on broadcast, dial, open screens. */
    @Test
    public void administratorSettingsShowTheUserAndRefreshOnBroadcast() {
        signIn();
        Device device = Device.open(MainActivity.class, new Intent());
        device.await();
        device.tap("setting");
        assertEquals(AdministratorsSettingActivity.class, device.top().getClass());
        Records.UserInfo user = store.userInfo(owner);
        // The level and expiry texts carry the screen's fixed labels, while the account, expiry
        // and balance values are those the test server holds for the signed-in owner.
        assertTrue(device.texts().containsAll(Arrays.asList("user_account: " + PHONE, "level: 管理员",
                "be_overdue_date: 到期时间：" + user.expired_time, "message_balance: " + user.sms_surplus)));

        // The nickname changes only on the server, so it can appear on screen only through the
        // reload that the broadcast triggers.
        store.changeNickname(owner, "老王");
        app.sendBroadcast(new Intent("com.jalvalin.sms.REFRESH_USER_INFO"));
        device.await();
        assertTrue(device.texts().contains("user_account: 老王"));

        device.tap("customer_service_telephone");
        // The confirmation button is found by its text, since Device.find falls back to text when
        // no id name matches.
        device.tap("确定");
        assertEquals(Intent.ACTION_DIAL, device.lastOutsideIntent().getAction());
        // The dial intent goes outside the app, so Device records it as lastOutsideIntent instead
        // of opening a screen.
        assertEquals(Uri.parse("tel:0000-1234567"), device.lastOutsideIntent().getData());
        device.tap("system_setting");
        assertEquals(CurrencySettingActivity.class, device.top().getClass());
    }

    /** A user whose admin flag is missing gets the settings as staff. */
    @Test
    public void administratorSettingsOpenForAUserWithoutTheAdminFlag() {
        signIn();
        Records.UserInfo user = store.userInfo(owner);
        // With is_admin nulled and the user saved back under USER_INFO_KEY, the screen reads this
        // stored copy and must fall back to the staff level.
        user.is_admin = null;
        SharedPreferencesUtil.saveDataSync(app, Constants.USER_INFO_KEY, new Gson().toJson(user));
        Device device = Device.open(AdministratorsSettingActivity.class, new Intent());
        assertTrue(device.texts().contains("level: 员工"));
    }

    /** System settings: version, max days, push sound switch, cache clear, agreement page. */
    @Test
    public void systemSettingsStoreTheSwitchClearTheCacheAndOpenTheAgreement() throws IOException {
        signIn();
        // 1536 bytes is 1536 / 1024 = 1.5 KB, which is the "1.5K" the screen must report for the
        // cache size.
        Files.write(new File(app.getCacheDir(), "photo.jpg").toPath(), new byte[1536]);
        Device device = Device.open(CurrencySettingActivity.class, new Intent());
        assertTrue(device.texts().containsAll(Arrays.asList("app_version: 版本 1.0", "max_day: 7", "memory_number: 1.5K")));

        device.tap("system_notice_seek_bar");
        // The default "true" passed here means a switch that wrote nothing would read "true", so
        // only a stored "false" passes.
        assertEquals("false", SharedPreferencesUtil.getData(app, "OrderingMealsTableMessageState", "true"));
        device.tap("clear_memory_layout");
        device.tap("确定");
        assertTrue(device.texts().contains("memory_number: 0K"));
        // The check covers both the shown size and the cache directory itself, which must be left
        // empty.
        assertEquals(0, app.getCacheDir().list().length);

        device.tap("user_agreement");
        assertEquals(WebViewPageActivity.class, device.top().getClass());
        assertEquals("https://ordering.example/pages/agreement", loadedUrl(device, "x5_web_view"));
        assertTrue(device.texts().contains("title: 用户协议"));
    }

    /** A web page loads its URL; its openPage bridge opens the other web screen. */
    @Test
    public void webPageLoadsItsUrlAndOpensAnotherPage() {
        Device device = Device.open(WebViewPageActivity.class, new Intent()
                .putExtra("titleKey", "帮助中心").putExtra("urlKey", "http://ordering.example/helping"));
        assertEquals("http://ordering.example/helping", loadedUrl(device, "x5_web_view"));
        assertTrue(device.texts().contains("title: 帮助中心"));

        // The page would pass a JSON object with url and title, and the bridge must open
        // OtherWebActivity with them.
        device.js("openPage", "{\"url\":\"http://ordering.example/helping/1\",\"title\":\"预订说明\"}");
        assertEquals(OtherWebActivity.class, device.top().getClass());
        assertEquals("http://ordering.example/helping/1", loadedUrl(device, "x5_web_view"));
        assertTrue(device.texts().contains("title: 预订说明"));
    }

    /** The pay page gets the token; the androidPay bridge orders a VIP tier or an SMS packet, unpaid. */
    @Test
    public void membershipCentreOrdersThroughThePayBridge() {
        signIn();
        Device device = Device.open(MembershipCenterActivity.class, new Intent());
        String url = loadedUrl(device, "web_view");
        assertTrue(url.startsWith("https://app.example/pages/pay/index.html?token="));
        // Adding 6 skips the "token=" prefix, and the remaining token must resolve on the server
        // to the signed-in owner's phone.
        assertEquals(PHONE, store.actor(url.substring(url.indexOf("token=") + 6)).owner.phone);

        device.js("androidPay", "{\"pay_category\":\"vip\",\"vip_id\":\"2\",\"spec_id\":\"2\",\"pay_type\":\"alipay\"}");
        device.await();
        assertEquals("支付失败!", payAnswer(device));
        device.js("androidPay", "{\"pay_category\":\"sms\",\"note_id\":\"1\",\"pay_type\":\"alipay\"}");
        device.await();
        assertEquals("支付失败!", payAnswer(device));
        List<Records.Order> orders = store.orders(owner);
        // Both orders are created on the server although neither payment succeeds, in the order
        // they were placed (the VIP tier first).
        assertEquals(Arrays.asList("黄金会员 1个月", "短信包 100条"), Arrays.asList(orders.get(0).subject, orders.get(1).subject));
        assertEquals(MembershipCenterActivity.class, device.top().getClass());
        // No payment succeeded, so the screen must not broadcast the user refresh.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(intent -> "com.jalvalin.sms.REFRESH_USER_INFO".equals(intent.getAction())));
    }

    /** The SMS packet popup; the page's logout bridge clears the user and opens the login. */
    @Test
    public void membershipCentreShowsThePacketPopupAndLogsOut() {
        signIn();
        Device device = Device.open(MembershipCenterActivity.class, new Intent());
        device.tap("short_message_packet");
        assertTrue(device.find("pop_view_membership_bottom").isShown());
        assertEquals(5, device.rows("vip_price_list"));

        // A null argument makes Device.js call the bridge's no-argument logout method.
        device.js("logout", null);
        assertEquals(LoginActivity.class, device.top().getClass());
        assertEquals(1, device.activities().size());
        // The stored user must be emptied, which the "" default alone cannot fake because a stored
        // value would be returned instead.
        assertEquals("", SharedPreferencesUtil.getData(app, Constants.USER_INFO_KEY, ""));
    }

    /** 开通会员 opens recharge: tiers and prices; WeChat (not installed) prompts, Alipay answers unpaid. */
    @Test
    public void rechargeBuysWithWeChatOrAlipay() {
        signIn();
        Device device = Device.open(MembershipCenterActivity.class, new Intent());
        device.tap("buy_vip");
        assertEquals(RechargeActivity.class, device.top().getClass());
        assertTrue(device.texts().containsAll(Arrays.asList("黄金会员", "铂金会员", "钻石会员")));
        assertEquals(5, device.rows("vip_price_list"));

        device.tap("we_chat_pay");
        device.tap("buy_immediately");
        // WeChat is not installed on the host, so choosing it must raise a dialog with this
        // message instead of paying.
        assertTrue(device.texts().contains("md_content: 您的微信版本过低或未安装微信，暂不支持微信支付"));
        device.tap("我知道了");
        device.tap("ali_pay");
        device.tap("buy_immediately");
        assertEquals("支付失败!", payAnswer(device));
        assertEquals(RechargeActivity.class, device.top().getClass());
    }

    /** Waits for the toast that answers a payment (Alipay's SDK answers on its own thread). */
    private static String payAnswer(Device device) {
        // The loop makes up to 100 await rounds, stopping as soon as a toast exists, because the
        // answer can land after one await has already gone quiet.
        for (int i = 0; i < 100 && device.lastToast() == null; i++) {
            device.await();
        }
        String answer = device.lastToast();
        // Without this reset, the next payAnswer would find the old toast at once and return it.
        ShadowToast.reset();
        return answer;
    }

    /** The URL last loaded by the system web view inside the X5 view with this id. */
    private static String loadedUrl(Device device, String id) {
        return shadowOf(webView(device.find(id))).getLastLoadedUrl();
    }

    /**
     * Only the view itself or its direct children are searched, since the X5 view is expected to
     * hold the system WebView one level down.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
        }
        throw new IllegalStateException("no web view in " + view);
    }
}
