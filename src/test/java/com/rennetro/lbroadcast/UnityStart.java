/*
 * Each line of the calls file becomes one reflective static call, and step() follows every call.
 * step() settles the main looper, fires due alarms and runs report(). report() prints only what is
 * new since it last ran; the counters and last-seen values in the fields mark where the previous
 * report stopped. describe() flattens the content view tree into one line, so a change on screen
 * shows as a new "on screen" line.
 */
package com.rennetro.lbroadcast;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solrodor.android.CCMirrorBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.jyou.android.jyouMirrorActivity;

/**
 * The start: launches CCMirrorGame under Robolectric, then plays Unity's part from the calls file
 * given as -Dcalls (a line: a static method of jyouMirrorActivity or CCMirrorBridge, then its
 * arguments, all separated by tabs; # lines are skipped), and prints what each call caused.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {
    private CCMirrorGame activity;
    /**
     * These count the log items, toasts, dialogs and notifications already printed; report()
     * continues from each count instead of starting over.
     */
    private int logs, toasts, dialogs, notifications;
    /**
     * This is the last permission request printed. It is compared by identity, so the same request
     * is not printed twice.
     */
    private ShadowActivity.PermissionsRequest permissions;
    /**
     * These hold the last printed screen description and finishing state; report() prints either
     * one only when it changes.
     */
    private String views = "";
    private boolean finishing;

    @Test
    public void play() throws Exception {
        ActivityController<CCMirrorGame> controller = Robolectric.buildActivity(CCMirrorGame.class).setup();
        activity = controller.get();
        step("start");
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // A limit of -1 keeps trailing empty arguments. For example, "SdkLogin\t" yields two
            // parts and therefore one empty String argument.
            String[] parts = line.split("\t", -1);
            Method method = find(parts[0], parts.length - 1);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < args.length; i++) {
                String value = parts[i + 1];
                // Each argument is converted to its parameter's type. An int goes through
                // Integer.valueOf, which throws on a value such as "12a" and ends the run. A
                // boolean is true only for "true" in any case. Anything else is passed as a
                // String, so "SetLocalNotification\t7\tTitle\tBody\t60" passes 7, "Title", "Body",
                // 60.
                args[i] = types[i] == int.class ? Integer.valueOf(value) : types[i] == boolean.class ? Boolean.valueOf(value) : value;
            }
            String title = "> " + line.replace('\t', ' ');
            try {
                // The receiver is null because find() only returns static methods.
                Object result = method.invoke(null, args);
                step(title + (method.getReturnType() == void.class ? "" : "\n= " + result));
            } catch (InvocationTargetException e) {
                // An exception thrown inside the called method is printed and the run goes on;
                // lookup and conversion errors are not caught here.
                step(title + "\n! " + e.getCause());
            }
        }
        // Shutting the activity down before the last step lets the output show what pause, stop
        // and destroy cause.
        controller.pause().stop().destroy();
        step("end");
    }

    /**
     * jyouMirrorActivity is searched first, so it wins when both classes have a method of that
     * name and count. getMethods also yields public static methods inherited from superclasses.
     */
    private static Method find(String name, int count) throws NoSuchMethodException {
        for (Class<?> type : new Class<?>[]{jyouMirrorActivity.class, CCMirrorBridge.class}) {
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == count && Modifier.isStatic(method.getModifiers())) {
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(name + " with " + count + " arguments");
    }

    /** Runs the main looper until idle, fires the alarms that are due, prints what came of it. */
    private void step(String title) throws Exception {
        System.out.println(title);
        Thread.sleep(100); // copies of SaveVideoFile run on threads of their own
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // These are whole seconds from now, rounded toward zero by integer division; a due
            // alarm shows as zero or less.
            System.out.println("  alarm at +" + (alarm.triggerAtTime - System.currentTimeMillis()) / 1000 + "s every " + alarm.interval / 1000 + "s");
            if (alarm.triggerAtTime <= System.currentTimeMillis()) {
                alarms.fireAlarm(alarm);
            }
        }
        // The looper is idled again so that work posted by a fired alarm runs before report().
        shadowOf(Looper.getMainLooper()).idle();
        report();
        // runToEndOfTasks also runs delayed tasks by moving the looper clock forward, such as a
        // splash removal. report() runs a second time to print their effects separately.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        report();
    }

    private void report() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            ShadowLog.LogItem item = items.get(logs);
            // Only INFO and above are printed, so VERBOSE and DEBUG lines are skipped but still
            // counted.
            if (item.type >= Log.INFO) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            AlertDialog dialog = (AlertDialog) shown.get(dialogs);
            System.out.println("  dialog: " + shadowOf(dialog).getMessage() + " cancelable=" + shadowOf(dialog).isCancelable());
        }
        List<Intent> started = new ArrayList<>();
        // The drain loop reads started activities newest first, and inserting each at index 0
        // reverses that order, so they are printed in the order they were started.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, intent); // the latest comes first
        }
        for (Intent intent : started) {
            System.out.println("  started activity: " + intent);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != permissions) {
            permissions = request;
            System.out.println("  permissions asked (" + request.requestCode + "): " + Arrays.toString(request.requestedPermissions));
        }
        List<Notification> posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The counter is lowered to the current list size when notifications were removed. For
        // example, if 3 were printed and all were then cancelled, the next one posted is printed
        // from index 0.
        for (notifications = Math.min(notifications, posted.size()); notifications < posted.size(); notifications++) {
            Notification notification = posted.get(notifications);
            System.out.println("  notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + " / " + notification.extras.getString(Notification.EXTRA_TEXT));
        }
        if (activity.isFinishing() != finishing) {
            finishing = activity.isFinishing();
            System.out.println("  activity finishing: " + finishing);
        }
        StringBuilder now = new StringBuilder();
        // This describes everything under android.R.id.content, meaning the game view and any
        // views laid over it.
        describe(activity.findViewById(android.R.id.content), now);
        if (!now.toString().equals(views)) {
            views = now.toString();
            System.out.println("  on screen:" + views);
        }
    }

    /** The views over the game: each child's class, visibility, margins and, for a web view, URL. */
    private static void describe(ViewGroup group, StringBuilder out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            // Each child adds a space and its simple class name. "(hidden)" covers both INVISIBLE
            // and GONE. Nested groups appear inside braces, so a group holding an image view
            // followed by a hidden web view reads " UnityPlayer { ImageView }
            // WebView(hidden)[0,0,0,0] url".
            out.append(' ').append(view.getClass().getSimpleName()).append(view.getVisibility() == View.VISIBLE ? "" : "(hidden)");
            if (view instanceof WebView) {
                // The cast requires the web view's layout params to carry margins.
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                out.append(String.format("[%d,%d,%d,%d] ", margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin))
                        .append(shadowOf((WebView) view).getLastLoadedUrl());
            } else if (view instanceof ViewGroup) {
                out.append(" {");
                describe((ViewGroup) view, out);
                out.append(" }");
            }
        }
    }
}
