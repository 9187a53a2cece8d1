package com.jalvalin.sms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvalin.sms.api.Url;
import com.jalvalin.sms.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.phone.Device;
import stubs.server.AccountStore;
import stubs.server.BookingServer;
import stubs.server.BookingStore;
import stubs.server.Records;

/**
 * Base of the job tests: the stand-in booking server runs in this JVM on a free port and the app
 * is pointed at it; the runtime permissions are granted (the permission screen has its own test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "abc123";

    protected final Application app = RuntimeEnvironment.getApplication();
    protected BookingServer server;
    protected BookingStore store;
    protected AccountStore.Actor owner;
    protected Records.Restaurant restaurant;
    protected Records.Category hall;
    protected Records.Room room101;

    @Before
    public void startServer() {
        server = BookingServer.start(0);
        store = server.store();
        Url.baseUrl = server.baseUrl();
        shadowOf(app).grantPermissions(Constants.PERMISSIONS);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * An owner with restaurant 老王饭店, category 大厅 and room 101, signed in the way LoginActivity
     * leaves the app: the server's user stored, its first restaurant chosen, the guide seen.
     */
    protected void signIn() {
        store.createAccount(PHONE, PASSWORD);
        owner = store.actorByPhone(PHONE);
        restaurant = store.addRestaurant(owner, "老王饭店", "02088886666", "440000", "440100", "440104", "中山路1号");
        hall = store.addCategory(owner, restaurant.id, "大厅");
        room101 = store.addRoom(owner, restaurant.id, hall.id, "101");
        Records.UserInfo user = store.login(PHONE, PASSWORD, "device");
        SharedPreferencesUtil.saveDataSync(app, Constants.IS_FIRST_USE, false);
        SharedPreferencesUtil.saveDataSync(app, Constants.USER_INFO_KEY, new Gson().toJson(user));
        SharedPreferencesUtil.saveDataSync(app, Constants.CHECK_RESTAURANT_KEY, new Gson().toJson(user.restaurants.get(0)));
    }

    /** Scrolls a list to that row and lets the rows it brings into view load. */
    protected static void scroll(Device device, String list, int position) {
        ((RecyclerView) device.find(list)).scrollToPosition(position);
        device.layout();
        device.await();
    }

    /** With the server gone, the page that a scroll to the list's end asks for fails: the footer must show the failure. */
    protected void assertNextPageFailsWithARetry(Device device, String list) {
        server.stop();
        scroll(device, list, device.rows(list) - 1);
        assertTrue(device.texts().toString(), device.texts().stream().anyMatch(text -> text.startsWith("加载失败")));
    }
}
