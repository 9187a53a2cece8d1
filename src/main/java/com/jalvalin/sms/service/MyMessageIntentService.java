/*
 * Turns Aliyun push callbacks into system notifications on the "OrderingMealsTable" channel.
 * onNotification acts only on Android 8 and later. It adds sound and vibration when the
 * "OrderingMealsTableMessageState" preference is "true", and it picks the tap target from
 * isAppAlive: MainActivity when the app is not in front, otherwise MessageActivity after an
 * OPEN_PAGE broadcast. onMessage goes through buildNotification, which uses a custom layout plus
 * the intents from buildClickContent and buildDeleteContent. Both paths call createChannel just
 * before posting, and the other callbacks mostly log.
 */
package com.jalvalin.sms.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jalvalin.sms.R;
import com.jalvalin.sms.activity.MainActivity;
import com.jalvalin.sms.activity.MessageActivity;
import com.jalvalin.sms.api.APIConstants;
import com.jalvalin.sms.util.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MyMessageIntentService extends AliyunMessageIntentService {
    private static final String TAG = "MyMessageIntentService";
    /**
     * Per-instance counter added to the time-based id in onNotification. It grows by one before
     * each post there, and buildNotification does not use it.
     */
    private int messageNumber = 0;

    /**
     * 收到推送通知
     */
    @Override
    protected void onNotification(Context context, String title,
            String summary, Map<String, String> extraMap) {
        Log.i("阿里推送", "收到一条推送消息 ： " + title + ", content:" + summary);
        // Below Android 8 this callback only logs and posts nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 运行在8.0以上的设备弹出通知消息
            //进行判断，是否在APP运行的情况下 对不同页面进行提醒
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(title).setContentText(summary).setTicker(summary).setAutoCancel(true);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            // A missing preference counts as "true" through the default, so sound and vibration
            // stay on until the setting is turned off.
            if("true".equals(SharedPreferencesUtil.getData(getApplicationContext(), "OrderingMealsTableMessageState","true"))) {
             builder.setChannelId("OrderingMealsTable");//构造一个NotificationCompat.Builder对象时，传递一个Channel ID
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                // Off and on times in milliseconds: wait 300, vibrate 100, wait 300, vibrate 100.
                builder.setVibrate(new long[]{300, 100, 300, 100});
            }else{
                builder.setChannelId("OrderingMealsTable");//构造一个NotificationCompat.Builder对象时，传递一个Channel ID
            }

            // Only a result of 1 (this package's task in front) counts as foreground, so 2
            // (background task) and 0 (no task) both take this branch.
            if(isAppAlive(context, "com.jalvalin.sms") != 1){
                /* app不在前台 */
                Intent in = new Intent(this,MainActivity.class);
                in.putExtra("messagePageKey", true);
                // The request code is the time in milliseconds modulo 100, so it runs from 0 to
                // 99. Posts at ...1234 and ...5634 ms both get 34, so they share one
                // PendingIntent, and FLAG_UPDATE_CURRENT gives it the later intent's extras.
                builder.setContentIntent(PendingIntent.getActivity(this,(int)(System.currentTimeMillis()%100),in,PendingIntent.FLAG_UPDATE_CURRENT));
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // Runs on every post because the builder already names this channel, and the
                // channel must exist when notify is called.
                createChannel(notificationManager);
                messageNumber++;
                // Id is the time in millis plus the counter, so each post keeps its own
                // notification.
                notificationManager.notify((int) System.currentTimeMillis() + messageNumber, builder.build());
            }else {
                /* app位于前台 通知也要展示 */
                Intent intent = new Intent();
                // Lets a receiver registered for this action in the running app react at once;
                // unlike onNotificationOpened, this intent carries no title or summary.
                intent.setAction("com.jalvalin.sms.OPEN_PAGE");
                context.sendBroadcast(intent);
                Intent in = new Intent(this,MessageActivity.class);
                builder.setContentIntent(PendingIntent.getActivity(this,(int)(System.currentTimeMillis()%100),in,PendingIntent.FLAG_UPDATE_CURRENT));
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                createChannel(notificationManager);
                messageNumber++;
                notificationManager.notify((int) System.currentTimeMillis() + messageNumber, builder.build());
            }

        }
    }

    /**
     * 收到推送消息时显示自定义通知
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i("阿里推送", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:"
                + cPushMessage.getContent());
        // This path has no API-level gate, so messages are shown on every Android version.
        buildNotification(context, cPushMessage);
    }

    // 处理点击通知
    @Override
    protected void onNotificationOpened(Context context, String title, String summary,
            String extraMap) {
        Log.i("阿里推送", "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
        // Sent for every opened notification; receivers get the "title" and "summary" extras,
        // while extraMap is only logged.
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("summary", summary);
        intent.setAction("com.jalvalin.sms.OPEN_PAGE");
        context.sendBroadcast(intent);
    }

    /**
     * Only logs; nothing else happens for a click without an action.
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context,
            String title, String summary, String extraMap) {
        Log.i("阿里推送", "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary
                + " : " + extraMap);

    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i("阿里推送", "onNotificationRemoved ： " + messageId);

    }

    // app在前台展示通知
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // The body only logs, and no notification is posted from this callback.
        Log.i("阿里推送", "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }

    /**
     * Creates the "OrderingMealsTable" channel: loud while the sound setting is on, else silent and
     * of least importance. Once a channel exists, recreating it with the same id does not change
     * its importance or sound, so flipping the preference later may not take effect on the channel.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void createChannel(NotificationManager notificationManager) {
        NotificationChannel notificationChannel;
        // Reads the same preference with the same "true" default as onNotification, so the
        // channel's first creation matches the builder settings chosen there.
        if("true".equals(SharedPreferencesUtil.getData(getApplicationContext(), "OrderingMealsTableMessageState","true"))) {
            notificationChannel = new NotificationChannel("OrderingMealsTable", "订餐表", NotificationManager.IMPORTANCE_HIGH);
        }else{
            notificationChannel = new NotificationChannel("OrderingMealsTable", "订餐表", NotificationManager.IMPORTANCE_MIN);
            // Null sound and attributes remove the channel's default sound, so posts on the quiet
            // channel play nothing.
            notificationChannel.setSound(null,null);
        }
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Fills the custom layout with icon, title, content and post time, ensures the channel exists
     * on Android 8 and later, builds for that channel, then attaches click and delete intents
     * before posting.
     */
    public void buildNotification(Context context, CPushMessage cPushMessage) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.view_custom_notification);
        remoteViews.setImageViewResource(R.id.custom_icon, R.mipmap.ic_launcher);
        remoteViews.setTextViewText(R.id.tv_custom_title, cPushMessage.getTitle());
        remoteViews.setTextViewText(R.id.tv_custom_content, cPushMessage.getContent());
        // Local 24-hour time of this call, for example 14:05, not the time the message was sent.
        remoteViews.setTextViewText(R.id.tv_custom_time, new SimpleDateFormat("HH:mm").format(new Date()));
        // The channel of onNotification's posts; without one Android 8 and later drop the post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(manager);
        }
        // The priority only matters below Android 8, where there are no channels.
        Notification notification = new NotificationCompat
                .Builder(context, "OrderingMealsTable")
                .setContent(remoteViews)
                .setContentTitle(cPushMessage.getTitle())
                .setContentText(cPushMessage.getContent())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .build();
        notification.contentIntent = buildClickContent(context, cPushMessage);
        notification.deleteIntent = buildDeleteContent(context, cPushMessage);
        // The id is the message object's hashCode, so a later message with an equal hash replaces
        // the shown notification instead of adding one.
        manager.notify(cPushMessage.hashCode(), notification);

    }

    /**
     * Opens the messages, as a notification in front does. Fixed request code 1001 with
     * FLAG_UPDATE_CURRENT means every click intent shares one PendingIntent and carries the
     * latest message.
     */
    public PendingIntent buildClickContent(Context context, CPushMessage cPushMessage) {
        Intent intent = new Intent(context, MessageActivity.class);
        // The receiver must read the message back under this exact key, space included.
        intent.putExtra("message key", cPushMessage);
        return PendingIntent.getActivity(context, APIConstants.OPEN_NOTIFICATION_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Comes back to this service, which ignores its action. Uses 1002 so the delete intent stays
     * separate from the click intent.
     */
    public PendingIntent buildDeleteContent(Context context, CPushMessage cPushMessage) {
        Intent intent = new Intent(context, MyMessageIntentService.class);
        intent.setAction("your notification click action");
        intent.putExtra("message key", cPushMessage);
        // Uses getService because the target is this service; with FLAG_UPDATE_CURRENT the one
        // delete intent always carries the latest message.
        return PendingIntent.getService(context, APIConstants.CLOSE_NOTIFICATION_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    /**
     * 判断App是位于前台还是后台
     * @param context 上下文
     * @param packageName 包名
     * @return 1--前台；2--后台；0--杀死进程
     */

    public static int isAppAlive(Context context, String packageName){
        // Asks for up to 20 tasks, most recent first, and compares the package of each task's top
        // activity.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Empty when the app has no task (a push woke the process): that counts as not running.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(20);
          /* 位于前台 */
        if(!runningTaskInfo.isEmpty() && runningTaskInfo.get(0).topActivity.getPackageName().equals(packageName)){
            // Index 0 is the front task, so a match there means foreground; the isEmpty check
            // keeps get(0) from throwing when no task is listed.
            return 1;
        }else {
            for (ActivityManager.RunningTaskInfo taskInfo:runningTaskInfo){
                /* 位于后台 */
                if(taskInfo.topActivity.getPackageName().equals(packageName)){
                    // A later task of the package means the app is alive but behind another one;
                    // if nothing matches, the loop falls through to 0.
                    return 2;
                }
            }
            /* 运行线程里不存在 */
            return 0;
        }
    }
}
