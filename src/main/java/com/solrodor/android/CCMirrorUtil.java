/*
 * Small static helpers for the bridge: splitting the argument strings that
 * CCMirrorActivity.SendMessageToUnity joins, reading device fields from Build, checking a
 * permission and restarting the app.
 */
package com.solrodor.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.regex.Pattern;

public class CCMirrorUtil {

    /**
     * Splits on the literal "|,", keeping empty fields: "a|,|,b" gives "a", "", "b". Null or ""
     * gives an empty array.
     */
    public static String[] ArgsDecode(String args) {
        if (args == null || args.isEmpty()) {
            return new String[0];
        }
        // Pattern.quote is needed because split takes a regex, in which "|" means alternation; the
        // -1 limit keeps trailing empty fields, so "a|," gives "a" and "".
        return args.split(Pattern.quote("|,"), -1);
    }

    public static Context GetApplicationContext() {
        return CCMirrorBridge.GetAppContext();
    }

    public static String GetDeviceModel() {
        return Build.MODEL;
    }

    public static String GetDeviceBrand() {
        return Build.BRAND;
    }

    public static String GetDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the launch activity as a new task, then ends this process.
     */
    public static void RestartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TASK drops the old task's activities so the relaunch starts on a fresh stack, and
        // NEW_TASK lets a context that is not an activity start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The process is killed right after startActivity, so the relaunched activity runs in a
        // new process and all static fields start over.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
