/*
 * Stand-in for a phone running the app: boots it under Robolectric from the manifest's launcher
 * activity and lets a person use it with typed commands, one per line, on standard input (see
 * HELP). The booking server's address comes from the setting booking.url (system property, or
 * BOOKING_URL in the environment; default http://127.0.0.1:8787/api/); when nothing answers there,
 * the stand-in booking server is started on that port in this process.
 */
package stubs.phone;

import android.content.Intent;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.jalvalin.sms.api.Url;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.BookingServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    private static final String HELP = "commands: screen | tap ID | type ID TEXT | item ID N | page ID N | back"
            + " | allow | deny | wait | sleep MS | shot FILE.png | js METHOD [ARG] | push TITLE SUMMARY"
            + " | message TITLE CONTENT | open N | drag | pull ID | help | quit";

    public static void main(String[] args) throws Exception {
        String address = System.getProperty("booking.url", System.getenv("BOOKING_URL"));
        if (address == null) {
            address = "http://127.0.0.1:8787/api/";
        }
        System.setProperty("booking.url", address);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        URL url = new URL(address);
        if (!answers(url)) {
            BookingServer.start(url.getPort());
            System.out.println("booking server started at " + address);
        }
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static boolean answers(URL url) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The session: the app runs in this Robolectric sandbox while commands are read. */
    @Test
    public void use() throws Exception {
        Url.baseUrl = System.getProperty("booking.url");
        Device device = Device.launch();
        System.out.println(HELP);
        System.out.println("> " + name(device));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                return;
            }
            try {
                run(device, line.split(" +", 3));
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.println("> " + name(device));
        }
    }

    private static String name(Device device) {
        return device.top() == null ? "(no screen: the app has ended)" : device.top().getClass().getSimpleName();
    }

    private static void run(Device device, String[] word) throws Exception {
        switch (word[0]) {
            case "screen":
                screen(device);
                break;
            case "tap":
                device.tap(word[1]);
                break;
            case "type":
                device.type(word[1], word.length > 2 ? word[2] : "");
                break;
            case "item":
                device.item(word[1], Integer.parseInt(word[2]));
                break;
            case "page":
                device.page(word[1], Integer.parseInt(word[2]));
                break;
            case "back":
                device.back();
                break;
            case "allow":
            case "deny":
                device.answerPermissions(word[0].equals("allow"));
                break;
            case "wait":
                device.await();
                break;
            case "sleep":
                device.sleep(Long.parseLong(word[1]));
                break;
            case "shot":
                device.shot(new File(word[1]));
                System.out.println("saved " + new File(word[1]).getAbsolutePath());
                break;
            case "js":
                Object result = device.js(word[1], word.length > 2 ? word[2] : null);
                if (result != null) {
                    System.out.println(result);
                }
                break;
            case "push":
            case "message":
                push(device, word[0].equals("push"), word[1], word.length > 2 ? word[2] : "");
                break;
            case "open":
                device.openNotification(Integer.parseInt(word[1]));
                break;
            case "drag":
                device.drag();
                break;
            case "pull":
                device.pull(word[1]);
                break;
            default:
                System.out.println(HELP);
        }
    }

    /** What the push channel delivers to the service the app registered with the push SDK. */
    private static void push(Device device, boolean notification, String title, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushServiceFactory.getCloudPushService().getPushIntentService());
        if (notification) {
            intent.setAction(AliyunMessageIntentService.ACTION_NOTIFICATION)
                    .putExtra(AliyunMessageIntentService.EXTRA_TITLE, title)
                    .putExtra(AliyunMessageIntentService.EXTRA_SUMMARY, text);
        } else {
            intent.setAction(AliyunMessageIntentService.ACTION_MESSAGE)
                    .putExtra(AliyunMessageIntentService.EXTRA_MESSAGE, new CPushMessage(title, text));
        }
        // The intent is built here and handed straight to the app's registered push service inside
        // this process, so no message travels through Aliyun's push cloud as it does on a real
        // phone.
        device.deliver(PushServiceFactory.getCloudPushService().getPushIntentService(), intent);
    }

    private static void screen(Device device) {
        System.out.println("screen: " + name(device));
        for (String text : device.texts()) {
            System.out.println("  " + text);
        }
        if (device.windows().size() > 1) {
            System.out.println("open dialog or popup: " + (device.windows().size() - 1));
        }
        System.out.println("toast: " + device.lastToast());
        if (device.lastOutsideIntent() != null) {
            System.out.println("sent outside the app: " + device.lastOutsideIntent());
        }
        for (String notification : device.notifications()) {
            System.out.println("notification: " + notification);
        }
    }
}
