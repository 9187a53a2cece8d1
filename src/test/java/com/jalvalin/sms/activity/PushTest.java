package com.jalvalin.sms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jalvalin.sms.JobTest;
import com.jalvalin.sms.util.SharedPreferencesUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubs.phone.Device;

/** J29: push messages delivered to the service the app registered with the push SDK. */
public class PushTest extends JobTest {

    private final Device device = new Device();

    /** J29: a notification is posted with its title and text, with sound while the setting is on. */
    @Test
    public void notificationIsPostedWithSound() {
        deliver(notification());
        assertEquals(Arrays.asList("新预订 / 101 今晚18:00"), device.notifications());
        Notification posted = device.postedNotifications().get(0);
        assertEquals("OrderingMealsTable", posted.getChannelId());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("messagePageKey", false));
        NotificationChannel channel = channel();
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertNotNull(channel.getSound());
    }

    /** J29: with the sound setting off the channel is made silent and of least importance. */
    @Test
    public void notificationIsSilentWhenTheSettingIsOff() {
        SharedPreferencesUtil.saveDataSync(app, "OrderingMealsTableMessageState", "false");
        deliver(notification());
        assertEquals(Arrays.asList("新预订 / 101 今晚18:00"), device.notifications());
        assertEquals(NotificationManager.IMPORTANCE_MIN, channel().getImportance());
        assertNull(channel().getSound());
    }

    /** J29: a custom message posts its own notification; an opened notification asks for the page. */
    @Test
    public void customMessagePostsAndOpenedNotificationBroadcasts() {
        deliver(new Intent(AliyunMessageIntentService.ACTION_MESSAGE)
                .putExtra(AliyunMessageIntentService.EXTRA_MESSAGE, new CPushMessage("短信余额", "剩余10条")));
        assertEquals(Arrays.asList("短信余额 / 剩余10条"), device.notifications());

        deliver(notification().setAction(AliyunMessageIntentService.ACTION_NOTIFICATION_OPENED));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent open = sent.get(sent.size() - 1);
        assertEquals("com.jalvalin.sms.OPEN_PAGE", open.getAction());
        assertEquals("新预订", open.getStringExtra("title"));
        assertEquals("101 今晚18:00", open.getStringExtra("summary"));
    }

    private static Intent notification() {
        return new Intent(AliyunMessageIntentService.ACTION_NOTIFICATION)
                .putExtra(AliyunMessageIntentService.EXTRA_TITLE, "新预订")
                .putExtra(AliyunMessageIntentService.EXTRA_SUMMARY, "101 今晚18:00");
    }

    private void deliver(Intent intent) {
        Class<? extends Service> service = PushServiceFactory.getCloudPushService().getPushIntentService();
        device.deliver(service, intent.setClass(app, service));
    }

    private NotificationChannel channel() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getNotificationChannel("OrderingMealsTable");
    }
}
