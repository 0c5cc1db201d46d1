/*
 * Checks the bridge's static device, app, network, media, asset and store calls on a game launched
 * by GameTest. Each test first sets the system's answer through a Robolectric shadow (memory info,
 * Wi-Fi, connectivity, telephony, permissions, package manager), then compares the returned value
 * or what reached Unity. The photo save answers Unity through the main looper, so its test idles
 * before reading; the video copy runs off the UI thread, so its test polls. Static imports of
 * CCMirrorBridge let each call appear by its bare name.
 */
package com.rennetro.lbroadcast;

import static com.solrodor.android.CCMirrorBridge.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.solrodor.android.CCPermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.UUID;

/** Device, app, network, media, asset and store calls. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest extends GameTest {
    /**
     * A long, so products such as 2048 * MB stay long; 2048 * 1048576 is 2^31, which would
     * overflow an int.
     */
    private static final long MB = 1024 * 1024;

    @Test
    public void deviceCallsDescribeTheDevice() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 2048 * MB;
        memory.availMem = 1536 * MB;
        memory.threshold = 128 * MB;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Memory figures come back in MB, comma-separated: 2048 * MB total, 1536 * MB available
        // and 128 * MB threshold read as "2048,1536,128", followed by a last field of 0.
        assertEquals("2048,1536,128,0", GetMemoryStatus());
        // Device info joins model, brand and manufacturer with the "|," separator.
        assertEquals(Build.MODEL + "|," + Build.BRAND + "|," + Build.MANUFACTURER, GetDeviceInfo());
        // Only the form is checked, a plain decimal number, since the value depends on the disk of
        // the machine running the test.
        assertTrue(GetDiskSpaceFreeSize(activity.getCacheDir().getPath()).matches("\\d+"));
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        // The display rect uses a single "|", not the "|," argument separator.
        assertEquals(display.widthPixels + "|" + display.heightPixels, GetDeviceDisplayRect());
        // Language and country run together, with no separator, for the default locale.
        assertEquals("enUS", GetPreferredLanguage());
        assertEquals(Build.VERSION.SDK_INT, GetCurrentApiVersion());
        // Only the form is checked: a random version 4 UUID.
        assertEquals(4, UUID.fromString(GetUUID()).version());
        assertEquals(activity.getCacheDir().getAbsolutePath(), GetTempDirectory());
        assertEquals(activity.getWindow().getDecorView().getHeight(), GetUnityPlayerViewHeight());
    }

    @Test
    public void diskSpaceOfABadPathIsEmpty() {
        // A missing path gives "" instead of a number; HostShadows.FileSystem throws for it, as
        // StatFs does on a device.
        assertEquals("", GetDiskSpaceFreeSize("/no/such/folder"));
    }

    @Test
    public void appCallsDescribeTheApp() {
        // Compared as one array so a failure shows all five values together.
        assertArrayEquals(new Object[]{"1.0.0", 20, "com.rennetro.lbroadcast", "lbroadcast", "jyou"},
                new Object[]{GetVersionName(), GetVersionCode(), GetPackageName(), GetAppName(), GetPfTitle()});
        ReportUserData("level", "10");
        // The base exchange only logs "key=value", so the test reads that log line back.
        assertEquals("[level=10]", logs("CCSDKExchange", "ReportUserData ").toString());
    }

    @Test
    public void networkCallsReadTheConnection() {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("12:34:56:78:9a:bc");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("12:34:56:78:9a:bc", GetMacAddress());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_ETHERNET};
        for (int i = 0; i < types.length; i++) {
            // Each connected type in turn: Wi-Fi, mobile and ethernet map to 1, 2 and 3, hence i +
            // 1.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, true));
            assertEquals(i + 1, GetNetworkState());
        }
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // No active network maps to 0.
        assertEquals(0, GetNetworkState());
    }

    @Test
    public void imeiNeedsReadPhoneState() {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // The device id is set but not returned until READ_PHONE_STATE is granted.
        assertEquals("", GetImei());
        shadowOf(activity.getApplication()).grantPermissions(CCPermissionUtil.PERMISSION_READ_PHONE_STATE);
        assertEquals("356938035643809", GetImei());
    }

    @Test
    public void savePngToPhotoCopiesThePictureAndTellsUnity() throws Exception {
        File png = new File(activity.getCacheDir(), "shot.png");
        try (InputStream in = activity.getAssets().open("jyou_res/jyou_splash.png")) {
            Files.copy(in, png.toPath());
        }
        SavePngToPhoto(png.getPath(), "/Pictures/shot.png", "");
        // The answer reaches Unity only after the main looper runs, hence idle before reading it.
        idle();
        assertEquals("true", heard("OnSavePngToPhoto"));
        // The destination is taken relative to external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/shot.png").length() > 0);
        SavePngToPhoto("/no/such.png", "/Pictures/none.png", "");
        idle();
        // A missing source still answers Unity, with "false".
        assertEquals("false", heard("OnSavePngToPhoto"));
    }

    @Test
    public void saveVideoFileCopiesIntoDcimOffTheUiThread() throws Exception {
        File video = new File(activity.getCacheDir(), "clip.mp4");
        // 20 MB, so the copy is still running when SaveVideoFile returns.
        Files.write(video.toPath(), new byte[(int) (20 * MB)]);
        SaveVideoFile(video.getPath(), "/Camera/clip.mp4", "Saved");
        // A missing source is also accepted without error; the last assertion shows it leaves no
        // file behind.
        SaveVideoFile("/no/such.mp4", "/Camera/none.mp4", "");
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File copy = new File(dcim, "Camera/clip.mp4");
        assertTrue(copy.length() < video.length()); // back before the copy is done
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
        // the toast posted when the copy ends can show.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // The third argument is the toast text shown when the copy is done.
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(video.length(), copy.length());
        assertFalse(new File(dcim, "Camera/none.mp4").exists());
    }

    @Test
    public void assetAndStoreCalls() {
        assertTrue(IsAssetFileExist("jyou_res/jyou_splash.png"));
        assertFalse(IsAssetFileExist("jyou_res/none.png"));
        // Nothing resolves the market intent yet, so opening the store fails.
        assertFalse(OpenAppStore("", ""));
        Uri market = Uri.parse("market://details?id=com.rennetro.lbroadcast");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        // Registering an activity for the market details URI makes the intent resolve, so the
        // second attempt starts it with that URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), store);
        assertTrue(OpenAppStore("", ""));
        assertEquals(market, shadowOf(activity).getNextStartedActivity().getData());
    }
}
