/*
 * Starts the app from its launcher entry and follows the first-run path, the later run with a
 * stored user, and the refused permission case. It also covers the drag gesture that closes
 * screens. Device.launch resolves the launcher activity, and sleep advances the main looper's
 * clock so that delayed screen changes take place.
 */
package com.jalvalin.sms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalvalin.sms.Constants;
import com.jalvalin.sms.JobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubs.phone.Device;

/** The start from the launcher, the permission screen, and drag to close. */
public class StartTest extends JobTest {

    @Test
    public void firstStartAsksPermissionsThenShowsTheGuideThenLogin() {
        // Denying every permission the app needs makes the launcher path stop at the permission
        // screen first.
        shadowOf(app).denyPermissions(Constants.PERMISSIONS);
        Device device = Device.launch();
        assertEquals(MyPermissionActivity.class, device.top().getClass());
        device.answerPermissions(true);
        assertEquals(SplashActivity.class, device.top().getClass());
        // The clock advances 2500 ms in 50 ms steps, which lets the splash screen's delayed move
        // to the guide run.
        device.sleep(2500);
        assertEquals(GuidePageActivity.class, device.top().getClass());
        // Pages are counted from 0, so 2 is the third guide page, where a tap must lead to login.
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

    /** A refusal offers the settings screen; back twice leaves the permission screen. */
    @Test
    public void refusedPermissionsOfferTheSettingsScreenAndBackTwiceExits() {
        shadowOf(app).denyPermissions(Constants.PERMISSIONS);
        Device device = Device.launch();
        Activity permissions = device.top();
        assertEquals(MyPermissionActivity.class, permissions.getClass());
        device.back();
        // The first back only warns with a toast, and the screen must stay open.
        assertFalse(permissions.isFinishing());
        assertEquals("再按一次退出程序", device.lastToast());
        device.back();
        assertTrue(permissions.isDestroyed());

        ShadowActivity.PermissionsRequest asked = shadowOf(device.top()).getLastRequestedPermission();
        device.answerPermissions(false);
        // The same request object shows that a refusal makes the app raise no new permission
        // request; it offers settings instead.
        assertSame(asked, shadowOf(device.top()).getLastRequestedPermission());
        device.tap("去设置");
        Intent settings = device.lastOutsideIntent();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent must target this app's details page, built from a package URI with
        // no fragment.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
    }

    /** A drag from the left edge closes a marked screen, not the board. */
    @Test
    public void dragClosesMarkedScreensOnly() {
        signIn();
        Device device = Device.open(MainActivity.class, new Intent());
        device.await();
        device.drag();
        // The board ignores the drag and stays in front.
        assertEquals(MainActivity.class, device.top().getClass());
        device.tap("setting");
        assertEquals(AdministratorsSettingActivity.class, device.top().getClass());
        device.drag();
        assertEquals(MainActivity.class, device.top().getClass());
        // The drag closed the settings screen, so only the board remains on the stack.
        assertEquals(1, device.activities().size());
    }
}
