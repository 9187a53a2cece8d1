/*
 * Stand-in for the phone that hosts the app: Robolectric is the host here. Device starts the
 * launcher activity from the manifest the way a phone does, keeps the stack of open screens
 * (starting the ones the app asks for, handing results back to their callers, honouring CLEAR_TOP,
 * SINGLE_TOP and CLEAR_TASK), reports that stack as the app's running task, and lets a person
 * (Phone) or a test tap, type, pick rows, go back, answer the permission prompt, open a
 * notification, let time pass and read the screen.
 */
package stubs.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import rxhttp.wrapper.param.RxHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Device {

    /** One open screen: its controller, who started it and with which request code. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /** The last intent the app sent outside itself (a dial, the settings screen). */
    private Intent lastOutsideIntent;
    /** The permission request answered last: its prompt has gone. */
    private ShadowActivity.PermissionsRequest answered;

    /** Starts the manifest's MAIN/LAUNCHER activity and lets it settle. */
    public static Device launch() {
        Device device = new Device();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(device.app.getPackageName());
        ResolveInfo launcher = device.app.getPackageManager().resolveActivity(main, 0);
        device.open(main.setClassName(device.app, launcher.activityInfo.name), null, -1);
        device.settle();
        return device;
    }

    /** Opens one screen as its caller would, with the caller's extras, and lets it settle. */
    public static Device open(Class<? extends Activity> screen, Intent extras) {
        Device device = new Device();
        device.open(new Intent(extras).setClass(device.app, screen), null, -1);
        device.settle();
        return device;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (Screen screen : stack) {
            list.add(screen.activity());
        }
        return list;
    }

    public Intent lastOutsideIntent() {
        return lastOutsideIntent;
    }

    // ---- time and replies ----

    /** Runs what is due on the main thread and follows the screens the app opened or closed. */
    public void settle() {
        for (int round = 0; round < 100; round++) {
            ShadowLooper.idleMainLooper();
            if (!followStarts() && !followFinishes()) {
                break;
            }
        }
        reportTask();
    }

    /** The running tasks the system reports: the app's, with the screen in front on top; none once it has ended. */
    private void reportTask() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!stack.isEmpty()) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = stack.get(0).activity().getComponentName();
            task.topActivity = top().getComponentName();
            task.numActivities = stack.size();
            tasks.add(task);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** Lets the given time pass on the phone's clock (timers, animations, delayed posts). */
    public void sleep(long millis) {
        for (long passed = 0; passed < millis; passed += 50) {
            ShadowLooper.idleMainLooper(Math.min(50, millis - passed), java.util.concurrent.TimeUnit.MILLISECONDS);
            settle();
        }
    }

    /** Waits until every request has been answered and its answer handled on the main thread. */
    public void await() {
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            settle();
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            boolean busy = requestsRunning() || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        settle();
    }

    /**
     * A request counts from its subscription (on the main thread) until its answer is posted to
     * the main thread, so one whose io thread has not started yet is not missed.
     */
    private static boolean requestsRunning() {
        return RxHttp.callsInFlight() > 0;
    }

    // ---- the activity stack ----

    private boolean followStarts() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            changed = true;
            Intent intent = started.intent;
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                open(intent, top(), started.requestCode);
            } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                lastOutsideIntent = intent;
            }
        }
        shadowOf(app).clearNextStartedActivities();
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Activity caller, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen screen : new ArrayList<>(stack)) {
                screen.activity().finish();
            }
            followFinishes();
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int found = -1;
            for (int i = stack.size() - 1; i >= 0 && found < 0; i--) {
                if (stack.get(i).activity().getClass() == type && !stack.get(i).activity().isFinishing()) {
                    found = i;
                }
            }
            if (found >= 0) {
                for (int i = stack.size() - 1; i > found; i--) {
                    stack.get(i).activity().finish();
                }
                if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    followFinishes();
                    stack.get(found).controller.newIntent(intent);
                    return;
                }
                stack.get(found).activity().finish();
                followFinishes();
            }
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.stopped) {
            below.controller.pause();
        }
        stack.add(new Screen(Robolectric.buildActivity(type, intent), caller, requestCode));
        stack.get(stack.size() - 1).controller.setup();
        if (below != null && !below.stopped && !below.activity().isDestroyed()) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    private boolean followFinishes() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (!screen.activity().isFinishing() && !screen.activity().isDestroyed()) {
                continue;
            }
            changed = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (!screen.stopped) {
                screen.controller.pause();
            }
            deliverResult(screen);
            if (wasTop && !stack.isEmpty()) {
                Screen next = stack.get(stack.size() - 1);
                if (!next.activity().isFinishing()) {
                    if (next.stopped) {
                        next.controller.restart();
                        next.stopped = false;
                    }
                    next.controller.resume();
                }
            }
            if (!screen.activity().isDestroyed()) {
                if (!screen.stopped) {
                    screen.controller.stop();
                }
                screen.controller.destroy();
            }
        }
        return changed;
    }

    private void deliverResult(Screen screen) {
        if (screen.caller == null || screen.requestCode < 0 || screen.caller.isDestroyed()) {
            return;
        }
        ShadowActivity finished = shadowOf(screen.activity());
        shadowOf(screen.caller).callOnActivityResult(screen.requestCode, finished.getResultCode(), finished.getResultIntent());
    }

    // ---- what is on the screen ----

    /** The windows in front: the top activity's and every dialog or popup shown over it. */
    public List<View> windows() {
        List<View> windows = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return windows;
        }
        View decor = top.getWindow().getDecorView();
        boolean above = false;
        for (View root : rootViews()) {
            above |= root == decor;
            if (above && root.isShown() || root == decor) {
                windows.add(root);
            }
        }
        if (windows.isEmpty()) {
            windows.add(decor);
        }
        return windows;
    }

    @SuppressWarnings("unchecked")
    private static List<View> rootViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown view with this id name (or, failing that, this text), front window first. */
    public View find(String name) {
        List<View> windows = windows();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = windows.size() - 1; i >= 0; i--) {
                View view = find(windows.get(i), name, pass == 1);
                if (view != null) {
                    return view;
                }
            }
        }
        throw new IllegalArgumentException("nothing named " + name + " on the screen");
    }

    private View find(View view, String name, boolean byText) {
        if (!view.isShown()) {
            return null;
        }
        if (byText ? view instanceof TextView && name.contentEquals(((TextView) view).getText())
                : name.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name, byText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The texts shown in the front windows, each with its id name. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            collectTexts(window, texts);
        }
        return texts;
    }

    private void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || view.getWidth() > 0 && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                String name = idName(view);
                texts.add((name == null ? "" : name + ": ") + shown + (view instanceof EditText ? " [input]" : ""));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** The text of the last toast, whatever view it shows. */
    public String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return allText(toast.getView());
    }

    private static String allText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(allText(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Title and text of every notification posted. */
    public List<String> notifications() {
        List<String> list = new ArrayList<>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            Object title = notification.extras.get(Notification.EXTRA_TITLE);
            Object text = notification.extras.get(Notification.EXTRA_TEXT);
            list.add(title + " / " + text);
        }
        return list;
    }

    public List<Notification> postedNotifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    // ---- what a person does ----

    /** Taps the nth notification (from 1, as notifications() lists them): its content intent is sent. */
    public void openNotification(int n) {
        try {
            postedNotifications().get(n - 1).contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Taps a control; a ViewPager means its current page. */
    public void tap(String name) {
        View view = find(name);
        if (view instanceof ViewPager) {
            view = currentPage((ViewPager) view);
        }
        view.performClick();
        settle();
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            try {
                Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
                position.setAccessible(true);
                if (position.getInt(child.getLayoutParams()) == pager.getCurrentItem()) {
                    return child;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("the pager shows no page");
    }

    /** Types into an EditText, or into the EditText inside that view. */
    public void type(String name, String text) {
        View view = find(name);
        EditText edit = first(view, EditText.class);
        edit.requestFocus();
        edit.setText(text);
        settle();
    }

    /** The first view of that type in the tree, depth first. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps row n of a RecyclerView. */
    public void item(String name, int n) {
        RecyclerView recycler = (RecyclerView) find(name);
        recycler.scrollToPosition(n);
        layout(recycler);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(n);
        if (holder == null) {
            throw new IllegalArgumentException(name + " has no row " + n);
        }
        holder.itemView.performClick();
        settle();
    }

    private void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        settle();
    }

    /** The number of rows a RecyclerView holds. */
    public int rows(String name) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) find(name)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public void page(String name, int n) {
        ((ViewPager) find(name)).setCurrentItem(n, false);
        settle();
    }

    /** The back key, to the front window first (a popup or dialog), then to the activity. */
    public void back() {
        List<View> windows = windows();
        View front = windows.get(windows.size() - 1);
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Answers the runtime permission prompt that the front activity raised. */
    public void answerPermissions(boolean allow) {
        Activity top = top();
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null || request == answered) {
            throw new IllegalStateException("no permission was asked for");
        }
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
        }
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
        // The system prompt covered the screen; the screen resumes when it goes.
        Screen front = stack.get(stack.size() - 1);
        if (front.activity() == top && !top.isFinishing()) {
            front.controller.pause().resume();
        }
        settle();
    }

    /** Calls the method of the object that the screen added to its web view as "AndroidWebView". */
    public Object js(String method, String argument) {
        WebView web = first(top().getWindow().getDecorView(), WebView.class);
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidWebView");
        try {
            Object result;
            // The page reaches the bridge's public methods whatever the access of its class.
            if (argument == null) {
                Method m = bridge.getClass().getMethod(method);
                m.setAccessible(true);
                result = m.invoke(bridge);
            } else {
                Method m = bridge.getClass().getMethod(method, String.class);
                m.setAccessible(true);
                result = m.invoke(bridge, argument);
            }
            settle();
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands a service what the push channel would deliver: it is created, handles the intent, and ends. */
    public void deliver(Class<? extends Service> service, Intent intent) {
        Service instance = Robolectric.buildService(service, intent).create().get();
        try {
            Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(instance, intent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        instance.onDestroy();
        settle();
    }

    /** A drag from the left edge across most of the screen. */
    public void drag() {
        View decor = top().getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        long down = SystemClock.uptimeMillis();
        float y = Math.max(decor.getHeight(), 800) / 2f;
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int step = 1; step <= 6; step++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, 2 + width * 0.1f * step, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, width * 0.6f, y, 0));
        settle();
    }

    /** A pull down from the top of the named view (a pull-to-refresh), then time for its spinner to settle. */
    public void pull(String name) {
        View view = find(name);
        long down = SystemClock.uptimeMillis();
        float x = Math.max(view.getWidth(), 2) / 2f;
        float distance = Math.max(view.getHeight(), 800) * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 2, 0));
        for (int step = 1; step <= 8; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, 2 + distance * step / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 160, MotionEvent.ACTION_UP, x, 2 + distance, 0));
        sleep(500);
        // A view's animation ends on a drawn frame, and no frames are drawn here: the spinner's
        // (the layout's image) is ended by hand.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof ImageView) {
                try {
                    Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(child);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        settle();
    }

    /** A picture of the front windows, drawn into a PNG file. */
    public void shot(File file) throws IOException {
        List<View> windows = windows();
        View base = windows.get(0);
        int width = Math.max(base.getWidth(), 1);
        int height = Math.max(base.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Dialogs shown and still showing, newest last. */
    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** Lets the activity in front run its layout pass (rows of lists appear). */
    public void layout() {
        layout(top().getWindow().getDecorView());
    }
}
