/*
 * Exposes static device, app and platform services for a Unity player and reports results back as
 * delimited strings, as Unity messages through CCMirrorActivity.SendMessageToUnity, or as numeric
 * activity messages through DoActiveSendMessage. Two static fields hold the shared state: the
 * application context set by InitApplication and the activity set by InitActivity. Methods that
 * use the context need InitApplication first, and methods that use the activity need InitActivity
 * first. Many methods return a fixed default or do nothing while the needed field is still null.
 * Dialogs and toasts are posted to the main thread, and the video copy runs on a worker thread.
 */
package com.solrodor.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CCMirrorBridge {
    /**
     * Set by InitApplication and read by the context-based queries such as package, memory and
     * permission lookups.
     */
    protected static Context mAppContext = null;
    /**
     * Set by InitActivity. Several methods cast it to CCMirrorActivity, so the activity passed in
     * must be that type.
     */
    protected static Activity mActivity = null;
    /**
     * Filled only in InitActivity and zero until then, so a GetMemoryStatus call made earlier
     * takes the older /proc/meminfo branch.
     */
    public static int mCurrentApiVersion;
    /**
     * When true, DebugWait pauses five seconds at application start and at exit.
     */
    public static boolean mIsDebug = false;
    /**
     * Action set on every notification intent. The cancel in RemoveLocalNotification matches a
     * scheduled alarm only because it rebuilds the intent with this same action, receiver class
     * and request code.
     */
    protected static String NOTIFICATION_ACTION = "com.solrodor.android.notification";

    public static Context GetAppContext() {
        return mAppContext;
    }

    public static Activity GetActivity() {
        return mActivity;
    }

    /**
     * Forwards a bare message id to the current activity. When no activity has been registered,
     * the message is dropped without notice.
     */
    public static void DoActiveSendMessage(int nMessageId) {
        if (mActivity != null) {
            CCMirrorActivity activity = (CCMirrorActivity) mActivity;
            activity.SendActivityMessage(nMessageId);
        }
    }

    /**
     * Carries a payload with the id, for example the notch data string or a splash type that is
     * autoboxed to an Integer.
     */
    public static void DoActiveSendMessage(int nMessageId, Object obj) {
        if (mActivity != null) {
            CCMirrorActivity activity = (CCMirrorActivity) mActivity;
            activity.SendActivityMessage(nMessageId, obj);
        }
    }

    /**
     * The debug pause runs before the context is stored, so nothing in the bridge can use the
     * context during that wait.
     */
    public static void InitApplication(Context appContext) {
        DebugWait();
        mAppContext = appContext;
    }

    /**
     * Records the API level once, and later branches read this cached value instead of Build.
     */
    public static void InitActivity(Activity activity) {
        mActivity = activity;
        mCurrentApiVersion = Build.VERSION.SDK_INT;
        Log.i("CCMirrorBridge", "curApiVersion=" + mCurrentApiVersion);
    }

    /**
     * Returns the app's private cache directory and needs InitApplication to have run first.
     */
    public static String GetTempDirectory() {
        return mAppContext.getCacheDir().getAbsolutePath();
    }

    /**
     * Shows a modal dialog that cannot be cancelled, so it closes only through its "ok" button,
     * and that button restarts the app through CCMirrorUtil.RestartApp. Dialogs must be built on
     * the UI thread, so the work is posted there.
     */
    public static void MessageWnd(String strText, String strTitle) {
        if (mActivity == null) {
            return;
        }
        // Copies the text and keeps the activity in final locals, so the posted runnable uses
        // these values even if mActivity changes before it runs.
        final String stext = new String(strText);
        final String szTitle = new String(strTitle);
        final Activity activity = mActivity;
        Runnable runnable = new Runnable() {
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(szTitle)
                        .setMessage(stext)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialg, int i) {
                                CCMirrorUtil.RestartApp(GetAppContext());
                            }
                        }).setCancelable(false).show();
            }
        };
        mActivity.runOnUiThread(runnable);
    }

    /**
     * Builds the toast text as the title in brackets followed by the body. For example, title
     * "Net" and body "lost" give "[Net]lost".
     */
    public static void MessageBox(String strText, String strTitle, boolean bFadeOut) {
        final String szMessageBody = new String(strText);
        final String szMessageTitle = new String(strTitle);
        final String szMsg = "[" + szMessageTitle + "]" + szMessageBody;
        if (bFadeOut) {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public void run() {
                    // Toast needs a Looper on the thread that creates it, so it is made on the
                    // main looper, whatever thread calls.
                    Toast.makeText(mAppContext, szMsg, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public void run() {
                    Toast.makeText(mAppContext, szMsg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
    /**
     * Tells the activity that back was pressed, using message id 11.
     */
    public static void onBackPressed()
    {
        // activity message: back pressed
        DoActiveSendMessage(11);
    }
    /**
     * Blocks the calling thread only in debug mode. An interruption ends the wait early and is
     * swallowed.
     */
    public static void DebugWait()
    {
        if (mIsDebug) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {

            }
        }
    }

    /**
     * System.exit normally does not return, so the process kill below runs only if exit fails to
     * end the process.
     */
    public static void Exit() {
        Log.i("CCMirrorBridge", "exit=0");
        DebugWait();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns a new random UUID string on each call, so values are not stable across calls or
     * launches.
     */
    public static String GetUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Passes the key and value on to the CCSDKExchange singleton.
     */
    public static void ReportUserData(String sKey, String sVal) {
        CCSDKExchange.getInstance().ReportUserData(sKey, sVal);
    }

    public static String GetPfTitle() {
        return CCSDKExchange.getInstance().GetStrNamePf();
    }

    /**
     * Returns "total,available,threshold,used" in whole MiB, with each value truncated toward
     * zero. Available memory, the low-memory threshold and total memory come in bytes and are
     * divided by 1,048,576. For example, an availMem of 1,572,864,000 bytes gives 1500. The used
     * figure is this process's total PSS, which arrives in KiB and is divided by 1024.
     */
    public static String GetMemoryStatus() {
        ActivityManager manager = (ActivityManager) mAppContext.getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(mi);


        double fresize = mi.availMem / (1024.0 * 1024.0);
        double fthreshold = mi.threshold / (1024.0 * 1024.0);
        double fsumsize = 0.0;
        double fused = 0.0;

        Debug.MemoryInfo[] memoryInfoArray;
        int pid = 0;

        // MemoryInfo.totalMem exists only from Jelly Bean on, so older devices read the first line
        // of /proc/meminfo instead.
        if (mCurrentApiVersion < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                FileReader localFileReader = new FileReader("/proc/meminfo");
                BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
                String readLine = localBufferedReader.readLine();
                localBufferedReader.close();
                localFileReader.close();
                // Takes the text between ':' and 'k' and parses it as KiB. For example, "MemTotal:
                // 2048000 kB" gives 2048000, and dividing by 1024 gives 2000 MiB.
                Integer initial_memory = Integer.parseInt(readLine.substring(readLine.indexOf(':') + 1, readLine.indexOf('k')).trim());
                fsumsize = (float) (initial_memory / 1024.0);
            } catch (IOException e) {
                // When the file cannot be read, the total is reported as 0.
                fsumsize = 0.0;
            }

            // Finds this app's pid by comparing process names with the package name, ignoring
            // case. If no process matches, pid stays 0.
            for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
                if (appProcess.processName.compareToIgnoreCase(mAppContext.getPackageName()) == 0) {
                    pid = appProcess.pid;
                    break;
                }
            }
            memoryInfoArray = manager.getProcessMemoryInfo(new int[]{pid});
            fused = (memoryInfoArray[0].getTotalPss() / 1024.0);
        } else {
            fsumsize = mi.totalMem / (1024.0 * 1024.0);

            ActivityManager.RunningAppProcessInfo currentAP = new ActivityManager.RunningAppProcessInfo();
            // getMyMemoryState fills in the calling process's own info, so this branch needs no
            // search for the pid.
            ActivityManager.getMyMemoryState(currentAP);

            pid = currentAP.pid;
            memoryInfoArray = manager.getProcessMemoryInfo(new int[]{pid});
            fused = (memoryInfoArray[0].getTotalPss() / 1024.0);
        }
        return String.format("%d,%d,%d,%d", (int)fsumsize, (int)fresize, (int)fthreshold, (int)fused);
    }

    /**
     * Reports free space for the given path in whole MiB, truncated, as a decimal string. Any
     * failure, including a bad path, gives an empty string, so callers must read "" as unknown.
     */
    public static String GetDiskSpaceFreeSize(String path) {
        try {
            StatFs statFs = new StatFs(path);
            long availableMB = statFs.getAvailableBytes() / (1024 * 1024);
            return String.format("%d", availableMB);
        } catch (Throwable th) {
            return "";
        }
    }

    public static String GetDeviceInfo() {
        String sModel = CCMirrorUtil.GetDeviceModel();
        String sBrand = CCMirrorUtil.GetDeviceBrand();
        String sManufacturer = CCMirrorUtil.GetDeviceManufacturer();

        // the model is only reported when model, brand and manufacturer are all known
        if (sModel == null || sBrand == null || sManufacturer == null)
            sModel = "";

        // Produces "model|,brand|,manufacturer". String.format prints a null argument as the text
        // "null", so a null brand or manufacturer shows up that way.
        return String.format("%s|,%s|,%s", sModel, sBrand, sManufacturer);
    }

    /**
     * The web view methods below each delegate one step to the CCWebViewUtil singleton.
     */
    public static void WebViewDestroy() {
        CCWebViewUtil.getInstance().destroyWebView();
    }

    public static void WebViewCreate() {
        CCWebViewUtil.getInstance().createWebView(null, null);
    }

    public static void WebViewSetVisibility(boolean isShow) {
        CCWebViewUtil.getInstance().setWebViewVisibility(isShow);
    }

    public static void WebViewSetMargins(int left, int top, int right, int bottom) {
        CCWebViewUtil.getInstance().setWebViewMargins(left, top, right, bottom);
    }

    public static void WebViewLoadUrl(String url) {
        CCWebViewUtil.getInstance().loadUrl(url);
    }

    /**
     * Looks up the enum constant by exact, case-sensitive name. An unknown name, or a null that
     * makes valueOf throw, falls back to FULL_SCREEN.
     */
    public static void NotchFit(String strNotchScreenType) {
        NotchScreenType type;
        try {
            type = NotchScreenType.valueOf(strNotchScreenType);
        } catch (Exception ex) {
            type = NotchScreenType.FULL_SCREEN;
        }

        Log.i("CCMirrorBridge", "NotchScreenType=" + type.name());
        // When the library reports notch properties, they go to Unity as "OnNotchFit" with the
        // enabled flag, width, height and manufacturer, all as strings.
        NotchFit.fit(mActivity, type, new OnNotchCallBack() {
            @Override
            public void onNotchReady(NotchProperty notchProperty) {
                CCMirrorActivity.SendMessageToUnity("OnNotchFit", Boolean.toString(notchProperty.isNotchEnable())
                        , Integer.toString(notchProperty.getNotchWidth()), Integer.toString(notchProperty.getNotchHeight()), notchProperty.getManufacturer());
            }
        });

        // This call is made right after the fit request and does not depend on the callback.
        CCMirrorActivity mirrorActivity = (CCMirrorActivity) CCMirrorBridge.GetActivity();
        mirrorActivity.setViewSystemUiVisibility();
    }

    public static void NotchFitUnUse() {
        NotchFit.fitUnUse(mActivity);
    }

    /**
     * Forwards notch data to the activity as message 13.
     */
    public static void OnNotchFit(String data) {
        // activity message: notch fit
        CCMirrorBridge.DoActiveSendMessage(13, data);
    }

    /**
     * Sends activity message 14 with no payload.
     */
    public static void OnNotchFitUnUse() {
        // activity message: notch fit unuse
        CCMirrorBridge.DoActiveSendMessage(14);
    }

    /**
     * Returns a fixed fallback string when no activity is registered.
     */
    public static String GetMacAddress() {
        if (mActivity != null) {
            return CCNetUtil.GetMacAddress(mActivity);
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Returns 0 when no activity is registered. Any other value comes from CCNetUtil.
     */
    public static int GetNetworkState() {
        if (mActivity != null) {
            return CCNetUtil.GetNetworkState(mActivity);
        }
        return 0;
    }

    /**
     * Sends the splash type to the activity as message 15.
     */
    public static void DoShowSplash(int splashType) {
        // activity message: show splash
        CCMirrorBridge.DoActiveSendMessage(15, splashType);
    }

    /**
     * Formats the screen size that CCMirrorActivity holds in static fields as "width|height", for
     * example "1080|2340".
     */
    public static String GetDeviceDisplayRect() {
        return String.format("%s|%s", CCMirrorActivity.screenWidth, CCMirrorActivity.screenHeight);
    }

    /**
     * Returns null rather than an empty string when no activity is registered.
     */
    public static String GetImei() {
        if (mActivity != null) {
            return CCNetUtil.GetImei(mActivity);
        }
        return null;
    }

    /**
     * Unlike MessageBox, this creates the toast on the calling thread, so the caller must be on a
     * thread with a Looper, normally the UI thread.
     */
    public static void ShowToast(String msg) {
        if (msg != null && !msg.isEmpty()) {
            Activity activity = GetActivity();
            if (activity != null) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns "" when there is no context or the package lookup fails.
     */
    public static String GetVersionName() {
        String versionName = "";
        if (mAppContext == null)
            return versionName;
        try {
            PackageInfo pi = mAppContext.getApplicationContext().getPackageManager().getPackageInfo(mAppContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    /**
     * Returns 0 on any failure. A null context causes an exception that is caught here, so it also
     * yields 0.
     */
    public static int GetVersionCode() {
        try {
            PackageInfo packInfo = mAppContext.getPackageManager().getPackageInfo(mAppContext.getPackageName(), 0);
            return packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns "" before InitApplication or when the lookup fails.
     */
    public static String GetPackageName() {
        String packageName = "";
        if (mAppContext == null)
            return packageName;
        try {
            PackageInfo pi = mAppContext.getApplicationContext().getPackageManager().getPackageInfo(mAppContext.getPackageName(), 0);
            packageName = pi.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return packageName;
    }

    /**
     * Resolves the label through its resource id and returns null on any failure. This includes a
     * label given as a plain string, where labelRes is 0 and the lookup throws.
     */
    public static String GetAppName() {
        try {
            PackageManager pm = mAppContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mAppContext.getPackageName(), 0);
            int labelRid = pi.applicationInfo.labelRes;

            return mAppContext.getResources().getString(labelRid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Schedules one broadcast to CCNotificationReceiver after the given number of seconds, using
     * wall-clock time and waking the device. idx is the PendingIntent request code. Scheduling
     * again with the same idx updates the extras and replaces the earlier alarm instead of adding
     * a second one.
     */
    public static void SetLocalNotification(int idx, String sTitle, String sMsg, int time) {
        Activity context = GetActivity();
        if (context == null) {
            return;
        }
        Log.i("Unity", "SetLocalNotification " + idx + "|" + sTitle + " |" + sMsg + "|" + time);
        AlarmManager alarmManager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, CCNotificationReceiver.class);
        intent.setAction(NOTIFICATION_ACTION);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("title", sTitle);
        intent.putExtra("msg", sMsg);
        intent.putExtra("idx", idx);
        // Widening to long before multiplying keeps large delays from overflowing int. For
        // example, 3,000,000 s gives 3,000,000,000 ms.
        long TimeSpan = ((long) time) * 1000;

        PendingIntent pendingIntent = null;
        // From Android 12 on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, idx, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, idx, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Asks for exact delivery on M and later. Older versions use set, whose timing the system
        // may batch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TimeSpan, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TimeSpan, pendingIntent);
        }
    }

    /**
     * The first broadcast comes after time seconds and then repeats every repeattime seconds. For
     * example, 60 and 86400 mean one minute from now and then daily. On M and later the repeats
     * are inexact, so the system may shift them.
     */
    public static void SetRepeatLocalNotification(int idx, String sTitle, String sMsg, int time, int repeattime) {
        Activity context = GetActivity();
        if (context == null) {
            return;
        }
        Log.i("Unity", "SetRepeatLocalNotification " + idx + "|" + sTitle + " |" + sMsg + "|" + time + "|" + repeattime);
        AlarmManager alarmManager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, CCNotificationReceiver.class);
        intent.setAction(NOTIFICATION_ACTION);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("title", sTitle);
        intent.putExtra("msg", sMsg);
        intent.putExtra("idx", idx);
        long TimeSpan = ((long) time) * 1000;
        // Widened to long for the same overflow reason as the first delay.
        long RepeatTimeSpan = ((long) repeattime) * 1000;

        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, idx, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, idx, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TimeSpan, RepeatTimeSpan, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TimeSpan, RepeatTimeSpan, pendingIntent);
        }
    }

    /**
     * PendingIntent matching ignores extras, so an intent with only the class and action, plus the
     * same idx, finds and cancels the alarm set for that idx.
     */
    public static void RemoveLocalNotification(int idx) {
        Activity context = GetActivity();
        if (context == null) {
            return;
        }
        Log.i("Unity", "RemoveLocalNotification ");
        AlarmManager alarmManager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, CCNotificationReceiver.class);
        intent.setAction(NOTIFICATION_ACTION);

        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, idx, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, idx, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        alarmManager.cancel(pendingIntent);
    }

    /**
     * Clears notifications this app has already posted. Alarms still scheduled through
     * AlarmManager are not cancelled here and will still fire.
     */
    public static void RemoveAllLocalNotifications() {
        Context context = GetAppContext();
        if (context == null) {
            return;
        }
        Log.i("Unity", "RemoveAllLocalNotifications ");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * Maps a numeric code to a permission name through CCPermissionUtil. Returns false when there
     * is no context or the code has no name.
     */
    public static boolean CheckPermissionCode(int permissioncode) {
        Context context = GetAppContext();
        if (context == null) {
            return false;
        }

        String permission = CCPermissionUtil.GetPermissionName(permissioncode);
        if (permission == null)
            return false;

        return CCMirrorUtil.checkPermission(context, permission);
    }

    /**
     * Checks a permission given by name and returns false before InitApplication.
     */
    public static boolean CheckPermission(String permission) {
        Context context = GetAppContext();
        if (context == null) {
            return false;
        }
        return CCMirrorUtil.checkPermission(context, permission);
    }

    /**
     * Decodes the source image, writes it as PNG to external storage plus destPath, asks the media
     * scanner to index it, and reports "true" or "false" to Unity as "OnSavePngToPhoto". All of
     * this runs on the UI thread.
     */
    public static void SavePngToPhoto(final String scrPath, final String destPath, final String showStr) {
        final Activity act = GetActivity();
        if (act == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            public void run() {
                boolean isSuccess = false;

                Bitmap image = null;
                FileOutputStream output = null;
                try {
                    // decodeFile returns null for a missing or unreadable file. The compress call
                    // below then throws, and the exception ends up as a failure.
                    image = BitmapFactory.decodeFile(scrPath);
                    // destPath is appended with no separator, so it must begin with "/", for
                    // example "/Pictures/shot.png".
                    File destFile = new File(Environment.getExternalStorageDirectory() + destPath);
                    File path = new File(destFile.getParent());
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    output = new FileOutputStream(destFile);
                    // Quality is ignored for PNG because the format is lossless.
                    image.compress(Bitmap.CompressFormat.PNG, 100, output);
                    output.flush();
                    isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                }
                // The stream is closed in its own try, so a failed close also marks the save as
                // failed.
                try {
                    if (output != null) {
                        output.close();
                        output = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                }
                // Frees the bitmap's pixel memory right away instead of waiting for garbage
                // collection.
                if (image != null) {
                    image.recycle();
                    image = null;
                }

                // The scan request is sent whether or not the save succeeded.
                act.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + Environment.getExternalStorageDirectory() + destPath)));

                if (isSuccess) {
                    if (showStr != null && !showStr.isEmpty()) {
                        Toast.makeText(act, showStr, Toast.LENGTH_SHORT).show();
                    }
                }

                // Unity always receives the result, including after a failure.
                CCMirrorActivity.SendMessageToUnity("OnSavePngToPhoto", String.valueOf(isSuccess));
            }
        };

        act.runOnUiThread(runnable);
    }

    /**
     * Returns the height of the window area visible to the Unity view. Any exception, such as a
     * missing activity or player, gives 0.
     */
    public static int GetUnityPlayerViewHeight() {
        try {
            Rect prcAppRect = new Rect();
            CCMirrorActivity mirrorActivity = (CCMirrorActivity) CCMirrorBridge.GetActivity();
            mirrorActivity.mUnityPlayer.getView().getWindowVisibleDisplayFrame(prcAppRect);
            return prcAppRect.height();
        }
        catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Tests whether an asset exists by opening it and closing it at once. The path is relative to
     * the assets root.
     */
    public static boolean IsAssetFileExist(String path) {
        CCMirrorActivity mirrorActivity = (CCMirrorActivity) CCMirrorBridge.GetActivity();
        if (mirrorActivity == null) {
            return false;
        }

        AssetManager am = mirrorActivity.getResources().getAssets();
        try {
            InputStream inputStream = am.open(path);
            inputStream.close();
        }
        catch (IOException ex) {
            return false;
        }
    return true;
    }

    /**
     * Opens the store page for packageName, or for this app when packageName is null or empty. A
     * non-empty googleplayPackageName limits which app may handle the link. Returns false when
     * nothing can handle the URI or the launch throws.
     */
    public static boolean OpenAppStore(String packageName, String googleplayPackageName) {
        if (mActivity == null)
            return false;

        Uri uri = Uri.parse(String.format("market://details?id=%s"
                , ((packageName == null || packageName.length() == 0) ? mAppContext.getPackageName() : packageName)));

        if (!IsIntentSafe(mActivity, uri))
            return false;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The activity is started from a static helper, so NEW_TASK is added.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (googleplayPackageName != null && googleplayPackageName.length() > 0)
                intent.setPackage(googleplayPackageName);
            mActivity.startActivity(intent);
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when at least one installed activity can handle ACTION_VIEW for the URI, which
     * avoids a launch with no handler.
     */
    public static boolean IsIntentSafe(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        return activities.size() > 0;
    }

    /**
     * Joins language and country with no separator. For example, "en" and "US" give "enUS", and an
     * empty country leaves just "en".
     */
    public static String GetPreferredLanguage() {
        return (Locale.getDefault().getLanguage() + Locale.getDefault().getCountry());
    }

    /**
     * Returns 0 until InitActivity has run.
     */
    public static int GetCurrentApiVersion() {
        return mCurrentApiVersion;
    }

    /**
     * Copies a file byte for byte into the public DCIM directory plus destPath, then asks the
     * media scanner to index it. On success it shows showStr if that string is not empty. An empty
     * path or an unusable source ends the copy silently, with no toast.
     */
    public static void SaveVideoFile(final String srcPath, final String destPath, final String showStr) {
        final Activity act = GetActivity();
        if (act == null) {
            return;
        }

        Runnable runnable = new Runnable() {
            public void run() {
                if (srcPath == null || srcPath.isEmpty()) {
                    return;
                }
                if (destPath == null || destPath.isEmpty()) {
                    return;
                }

                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
                if (dir == null || dir.isEmpty()) {
                    return;
                }

                boolean isSuccess = false;
                File src = new File(srcPath);
                // destPath is appended directly to the DCIM path, so it must begin with "/".
                File dest = new File(dir + destPath);

                InputStream fis = null;
                FileOutputStream fos = null;
                try {
                    // These early returns happen before any stream is opened, so there is nothing
                    // to clean up.
                    if (!src.exists()) {
                        return;
                    }
                    if (!src.isFile()) {
                        return;
                    }
                    if (!src.canRead()) {
                        return;
                    }
                    // Any existing file is deleted first, so the copy replaces it instead of
                    // writing over part of it.
                    if (dest.exists()) {
                        dest.delete();
                    }
                    File path = new File(dest.getParent());
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    fis = new FileInputStream(srcPath);
                    fos = new FileOutputStream(dest);
                    byte[] buf = new byte[1024];
                    // read returns the number of bytes read, or -1 at the end of the file. Writing
                    // exactly i bytes keeps the last short chunk from carrying leftover buffer
                    // data.
                    for (int i=0; (i = fis.read(buf)) != -1;) {
                        fos.write(buf, 0, i);
                    }
                    fos.flush();
                    // The input stream is closed again in the cleanup block. A second close of a
                    // FileInputStream has no effect.
                    fis.close();
                    isSuccess = true;
                } catch(Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                }
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    // After a failure the partial destination file is removed, so no truncated
                    // video stays behind.
                    if (!isSuccess && dest.exists()) {
                        dest.delete();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                }
                // This scan request names the DCIM directory, not the copied file.
                act.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + dir)));
                if (isSuccess) {
                    if (showStr != null && !showStr.isEmpty()) {
                        // This code runs on the worker thread, so the toast is posted to the UI
                        // thread.
                        act.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(act, showStr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        };

        // The copy runs on a thread of its own, so a large file does not hold up the UI thread.
        new Thread(runnable).start();
    }

}
