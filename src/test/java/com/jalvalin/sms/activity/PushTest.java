/*
 * Feeds push SDK intents straight into the intent service the app registered with the cloud push
 * service. It then inspects the notifications posted, the notification channel, the broadcasts
 * sent and the activity stack, through the simulated device and Robolectric shadows.
 * notification() builds the standard notification intent, and deliver() aims any intent at the
 * registered service. The tests therefore differ only in action, extras and app state: signed in,
 * app in front, or the sound preference off. The channel id "OrderingMealsTable" links the posted
 * notifications to the channel being looked up.
 */
package com.jalvalin.sms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jalvalin.sms.JobTest;
import com.jalvalin.sms.util.SharedPreferencesUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import stubs.phone.Device;

/** Push messages delivered to the service the app registered with the push SDK. */
public class PushTest extends JobTest {

    /**
     * JUnit creates a new test instance for each test method, so every test starts with its own
     * device and its own list of notifications.
     */
    private final Device device = new Device();

    /** A notification is posted with sound while the setting is on; opening it shows the board, then the messages. */
    @Test
    public void notificationIsPostedWithSoundAndOpensTheMessages() {
        signIn();
        deliver(notification());
        // The posted notification reads "title / summary", taken from the delivered intent's
        // extras.
        assertEquals(Arrays.asList("新预订 / 101 今晚18:00"), device.notifications());
        assertEquals("OrderingMealsTable", device.postedNotifications().get(0).getChannelId());
        NotificationChannel channel = channel();
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertNotNull(channel.getSound());

        // When the app is not in front, opening the notification starts the board with the message
        // screen on top of it.
        device.openNotification(1);
        device.await();
        assertEquals(Arrays.asList(MainActivity.class, MessageActivity.class),
                device.activities().stream().map(Object::getClass).collect(Collectors.toList()));
    }

    /** With the app in front, a notification asks the screens to refresh and opens the messages. */
    @Test
    public void notificationInFrontBroadcastsAndOpensTheMessages() {
        signIn();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Fakes a running task whose top activity is MainActivity, so the service sees the app as
        // in front. It then broadcasts OPEN_PAGE so open screens refresh.
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        deliver(notification());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.jalvalin.sms.OPEN_PAGE", sent.get(sent.size() - 1).getAction());

        device.openNotification(1);
        // Opening the notification while the app is in front goes straight to the message screen.
        assertEquals(MessageActivity.class, device.top().getClass());
    }

    /** With the sound setting off the channel is made silent and of least importance. */
    @Test
    public void notificationIsSilentWhenTheSettingIsOff() {
        // The preference is stored as the string "false" and no one signs in. This test checks
        // only the posting and the channel settings.
        SharedPreferencesUtil.saveDataSync(app, "OrderingMealsTableMessageState", "false");
        deliver(notification());
        assertEquals(Arrays.asList("新预订 / 101 今晚18:00"), device.notifications());
        assertEquals(NotificationManager.IMPORTANCE_MIN, channel().getImportance());
        assertNull(channel().getSound());
    }

    /** A custom message posts its own notification; an opened notification asks for the page. */
    @Test
    public void customMessagePostsAndOpenedNotificationBroadcasts() {
        signIn();
        // A custom message carries a CPushMessage, and its title and content become the
        // notification's text.
        deliver(new Intent(AliyunMessageIntentService.ACTION_MESSAGE)
                .putExtra(AliyunMessageIntentService.EXTRA_MESSAGE, new CPushMessage("短信余额", "剩余10条")));
        assertEquals(Arrays.asList("短信余额 / 剩余10条"), device.notifications());
        assertEquals("OrderingMealsTable", device.postedNotifications().get(0).getChannelId());
        device.openNotification(1);
        assertEquals(MessageActivity.class, device.top().getClass());

        // The same intent with the opened action is not posted again. Instead it is broadcast as
        // OPEN_PAGE, with the title and summary as extras.
        deliver(notification().setAction(AliyunMessageIntentService.ACTION_NOTIFICATION_OPENED));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent open = sent.get(sent.size() - 1);
        assertEquals("com.jalvalin.sms.OPEN_PAGE", open.getAction());
        assertEquals("新预订", open.getStringExtra("title"));
        assertEquals("101 今晚18:00", open.getStringExtra("summary"));
    }

    private static Intent notification() {
        // Both extras are shown joined as "新预订 / 101 今晚18:00" in the posted notification.
        return new Intent(AliyunMessageIntentService.ACTION_NOTIFICATION)
                .putExtra(AliyunMessageIntentService.EXTRA_TITLE, "新预订")
                .putExtra(AliyunMessageIntentService.EXTRA_SUMMARY, "101 今晚18:00");
    }

    private void deliver(Intent intent) {
        Class<? extends Service> service = PushServiceFactory.getCloudPushService().getPushIntentService();
        // setClass makes the intent explicit for whichever service class the app handed to the
        // push SDK, so delivery follows the app's own registration.
        device.deliver(service, intent.setClass(app, service));
    }

    private NotificationChannel channel() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the channel up by the same id that the posted notifications carry.
        return manager.getNotificationChannel("OrderingMealsTable");
    }
}
