/*
 * Drives the account screens through a Device against the booking server JobTest starts, checking
 * what the screens show and what the server's store and the preferences hold. Each test opens a
 * screen, types into and taps views by id, calls await so pending requests finish, then asserts on
 * the top activity, toasts, texts and stored data. SMS codes are read back from the server with
 * lastSmsCode.
 */
package com.jalvalin.sms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.jalvalin.sms.Constants;
import com.jalvalin.sms.JobTest;
import com.jalvalin.sms.bean.User;
import com.jalvalin.sms.util.SharedPreferencesUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.phone.Device;
import stubs.server.AccountStore;

/** The account jobs, and the 401 rule every screen follows. */
public class AccountTest extends JobTest {
    /**
     * An unregistered number: the new account in registration and the target of the phone change.
     */
    private static final String NEW_PHONE = "13900000009";

    /** Sign in. */
    @Test
    public void signInStoresTheUserAndOpensTheBoard() {
        store.createAccount(PHONE, PASSWORD);
        // Only an account and a restaurant exist and nothing is stored, so the login screen must
        // fetch and store everything itself.
        restaurant = store.addRestaurant(store.actorByPhone(PHONE), "老王饭店", "02088886666", "440000", "440100", "440104", "中山路1号");
        Device device = Device.open(LoginActivity.class, new Intent());
        device.type("account", PHONE);
        device.type("password", PASSWORD);
        device.tap("login");
        device.await();
        assertEquals(MainActivity.class, device.top().getClass());
        // The stored token resolves on the server to the account that logged in.
        assertEquals(PHONE, store.actor(storedUser().getToken()).owner.phone);
        // The chosen restaurant is stored as JSON, so finding its id shows the account's
        // restaurant was chosen.
        assertTrue(stored(Constants.CHECK_RESTAURANT_KEY).contains(restaurant.id));
    }

    /** An empty account or password is asked for; a wrong password gets the server's message. */
    @Test
    public void signInAsksForEmptyFieldsAndShowsTheServersRefusal() {
        store.createAccount(PHONE, PASSWORD);
        Device device = Device.open(LoginActivity.class, new Intent());
        // Empty fields are refused before any request, so the toast is checked without await.
        device.tap("login");
        assertEquals("请输入用户名", device.lastToast());
        device.type("account", PHONE);
        device.tap("login");
        assertEquals("请输入密码", device.lastToast());
        device.type("password", "wrong1");
        device.tap("login");
        device.await();
        assertEquals("账号或密码错误", device.lastToast());
        // Lets 700 ms pass so any delayed navigation would have happened; login must still be on
        // top with no user stored.
        device.sleep(700);
        assertEquals(LoginActivity.class, device.top().getClass());
        assertTrue(device.find("login").isShown());
        assertEquals("", stored(Constants.USER_INFO_KEY));
    }

    /** Register; a wrong code and mismatched passwords are refused on the way. */
    @Test
    public void registerLeadsToTheFirstRestaurantGuide() {
        Device device = Device.open(LoginActivity.class, new Intent());
        device.tap("register");
        device.type("register_phone", NEW_PHONE);
        device.tap("next");
        device.await();
        device.type("verification_code", wrong(server.lastSmsCode(NEW_PHONE)));
        device.tap("next");
        device.await();
        assertEquals("验证码错误", device.lastToast());
        assertEquals(RegisterInputVerificationCodeActivity.class, device.top().getClass());
        enterCode(device, NEW_PHONE);
        device.type("password", "pw1234");
        device.type("repeat_password", "pw9999");
        device.tap("complete");
        device.await();
        assertEquals("两次密码不一致！", device.lastToast());
        // Mismatched passwords must not create the account: the server still knows no such phone.
        assertThrows(AccountStore.Failure.class, () -> store.actorByPhone(NEW_PHONE));
        device.type("repeat_password", "pw1234");
        device.tap("complete");
        device.await();
        // After registering, the guide for a first restaurant is the only open screen.
        assertEquals(Collections.singletonList(GuideRestaurantAddActivity.class), screens(device));
        assertEquals(NEW_PHONE, store.login(NEW_PHONE, "pw1234", "device").phone);
    }

    /** Forgot password. */
    @Test
    public void forgottenPasswordIsReplaced() {
        store.createAccount(PHONE, PASSWORD);
        Device device = Device.open(LoginActivity.class, new Intent());
        device.tap("forget_password");
        device.type("phone", PHONE);
        device.tap("next");
        device.await();
        enterCode(device, PHONE);
        device.type("password", "new123");
        device.type("repeat_password", "new123");
        device.tap("complete");
        device.await();
        assertEquals(Collections.singletonList(LoginActivity.class), screens(device));
        assertEquals(PHONE, store.login(PHONE, "new123", "device").phone);
        // The old password must now be refused.
        assertThrows(AccountStore.Failure.class, () -> store.login(PHONE, PASSWORD, "device"));
    }

    /** Profile. */
    @Test
    public void profileShowsLevelMaskedPhoneAndNickname() {
        Device device = openProfile();
        assertEquals(PersonalInformationActivity.class, device.top().getClass());
        // The phone keeps its first three and last four digits, and the nickname starts as the
        // phone number.
        assertTrue(device.texts().containsAll(Arrays.asList(
                "user_level: 普通会员", "login_account: 138****0001", "nickname: " + PHONE)));
    }

    /** Change nickname. */
    @Test
    public void changedNicknameShowsOnTheProfileAndOnTheServer() {
        Device device = openProfile();
        device.tap("nickname");
        device.type("text", "老王");
        device.tap("save");
        device.await();
        assertEquals(PersonalInformationActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("nickname: 老王"));
        assertEquals("老王", store.actorByPhone(PHONE).owner.nickname);
    }

    /** Change password. */
    @Test
    public void changedPasswordSignsOut() {
        Device device = openProfile();
        device.tap("change_password_layout");
        device.tap("next_step");
        device.await();
        enterCode(device, PHONE);
        device.type("old_password", PASSWORD);
        device.type("password", "new123");
        device.type("repeat_password", "new123");
        device.tap("save");
        device.await();
        assertEquals(Collections.singletonList(LoginActivity.class), screens(device));
        assertEquals(PHONE, store.login(PHONE, "new123", "device").phone);
    }

    /** Change phone. */
    @Test
    public void changedPhoneSignsOut() {
        Device device = openProfile();
        device.tap("change_phone_number");
        device.tap("next_step");
        device.await();
        enterCode(device, PHONE);
        device.type("phone_number", NEW_PHONE);
        device.tap("next_step");
        device.await();
        enterCode(device, NEW_PHONE);
        assertEquals(Collections.singletonList(LoginActivity.class), screens(device));
        // The same owner id answers to the new phone, so the phone was changed and no second
        // account made.
        assertEquals(owner.owner.id, store.actorByPhone(NEW_PHONE).owner.id);
    }

    /** Leaving the code screen during its countdown stops the countdown. */
    @Test
    public void leavingTheCodeScreenStopsItsCountdown() throws InterruptedException {
        Device device = openProfile();
        device.tap("change_phone_number");
        device.tap("next_step");
        device.await();
        assertEquals(ChangePhoneOneInputVerificationCodeActivity.class, device.top().getClass());
        device.back();
        // Both real time and device time pass after leaving, giving a countdown left running the
        // chance to act; the previous step must still be on top.
        Thread.sleep(1500);
        device.sleep(100);
        assertEquals(ChangePhoneStepOneActivity.class, device.top().getClass());
    }

    /** Log out. */
    @Test
    public void logoutEndsTheSession() {
        Device device = openProfile();
        String token = storedUser().getToken();
        device.tap("logout");
        // The confirmation dialog's button is found by its text.
        device.tap("确定");
        device.await();
        assertEquals(Collections.singletonList(LoginActivity.class), screens(device));
        assertEquals("", stored(Constants.USER_INFO_KEY));
        // The server must refuse the old token with 401, so logout also ended the server session.
        assertEquals(401, assertThrows(AccountStore.Failure.class, () -> store.actor(token)).code);
    }

    /** A request answered 401 signs out: stored user and restaurant removed, only the login screen left. */
    @Test
    public void refusedTokenLeadsToLogin() {
        Device device = openProfile();
        device.tap("nickname");
        // The session ends on the server while the nickname editor is open, so the save request is
        // answered 401.
        store.logout(store.actor(storedUser().getToken()));
        device.type("text", "老王");
        device.tap("save");
        device.await();
        assertEquals(Collections.singletonList(LoginActivity.class), screens(device));
        assertEquals("", stored(Constants.USER_INFO_KEY));
        assertEquals("", stored(Constants.CHECK_RESTAURANT_KEY));
    }

    /** The signed-in owner's profile, opened from the administrator settings. */
    private Device openProfile() {
        signIn();
        Device device = Device.open(AdministratorsSettingActivity.class, new Intent());
        device.tap("user_info");
        return device;
    }

    private void enterCode(Device device, String phone) {
        device.type("verification_code", server.lastSmsCode(phone));
        device.tap("next");
        device.await();
    }

    private static String wrong(String code) {
        // Flips the sixth character between 0 and 1, e.g. 123456 becomes 123450 and 123450 becomes
        // 123451; the code needs at least six characters.
        return code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
    }

    private String stored(String key) {
        // The "" default makes an absent or removed key read as "".
        return (String) SharedPreferencesUtil.getData(app, key, "");
    }

    private User storedUser() {
        return new Gson().fromJson(stored(Constants.USER_INFO_KEY), User.class);
    }

    private static List<Class<?>> screens(Device device) {
        List<Class<?>> list = new ArrayList<>();
        // Class of every open activity, so a list of one class means all other screens were
        // closed.
        for (Activity activity : device.activities()) {
            list.add(activity.getClass());
        }
        return list;
    }
}
