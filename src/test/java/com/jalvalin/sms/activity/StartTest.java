package com.jalvalin.sms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jalvalin.sms.Constants;
import com.jalvalin.sms.JobTest;

import org.junit.Test;

import stubs.phone.Device;

/** J1: the start from the launcher. */
public class StartTest extends JobTest {

    @Test
    public void firstStartAsksPermissionsThenShowsTheGuideThenLogin() {
        shadowOf(app).denyPermissions(Constants.PERMISSIONS);
        Device device = Device.launch();
        assertEquals(MyPermissionActivity.class, device.top().getClass());
        device.answerPermissions(true);
        assertEquals(SplashActivity.class, device.top().getClass());
        device.sleep(2500);
        assertEquals(GuidePageActivity.class, device.top().getClass());
        device.page("guide_page", 2);
        device.tap("guide_page");
        assertEquals(LoginActivity.class, device.top().getClass());
    }

    @Test
    public void laterStartWithAStoredUserOpensTheBoard() {
        signIn();
        Device device = Device.launch();
        device.sleep(2500);
        device.await();
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("room_number: 101"));
    }
}
