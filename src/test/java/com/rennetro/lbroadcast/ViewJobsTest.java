/*
 * The web view checks run through webView(), which also asserts that at most one web view sits
 * over the game. Notch, splash and notification checks read the window attributes, the game view's
 * children, and the alarm and notification shadows after idle().
 */
package com.rennetro.lbroadcast;

import static com.solrodor.android.CCMirrorBridge.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.solrodor.android.CCMirrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** Web view, notch, splash and local notifications. */
@RunWith(RobolectricTestRunner.class)
public class ViewJobsTest extends GameTest {

    private WebView webView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view holds either the game view alone or the game view with one web view
        // last. The assertion fails if a second child is anything but a web view, or if a third
        // child appears.
        View last = content.getChildAt(content.getChildCount() - 1);
        assertEquals(content.getChildCount() == 2, last instanceof WebView);
        return last instanceof WebView ? (WebView) last : null;
    }

    @Test
    public void webViewCallsWorkOnOneWebViewOverTheGame() {
        // These calls come before any web view exists and must be harmless. The second
        // WebViewCreate must not add a second web view; webView() checks the child count.
        WebViewLoadUrl("https://example.com/");
        WebViewSetVisibility(false);
        WebViewDestroy();
        WebViewCreate();
        WebViewCreate();
        WebViewLoadUrl("https://example.com/");
        WebViewSetMargins(10, 20, 30, 40);
        WebViewSetVisibility(false);
        idle();
        WebView view = webView();
        assertEquals("https://example.com/", shadowOf(view).getLastLoadedUrl());
        // Passing false to WebViewSetVisibility must give GONE rather than INVISIBLE.
        assertEquals(View.GONE, view.getVisibility());
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals("10 20 30 40", margins.leftMargin + " " + margins.topMargin + " " + margins.rightMargin + " " + margins.bottomMargin);
        WebViewDestroy();
        idle();
        assertNull(webView());
    }

    @Test
    public void notchFitTellsUnityAndHidesTheSystemBars() {
        // An unknown type name must still fit the notch and answer Unity, which is why two
        // identical messages are expected. Robolectric reports no cutout, so the answer is false,
        // 0, 0 and the manufacturer.
        for (String type : new String[]{"FULL_SCREEN", "NO_SUCH_TYPE"}) {
            NotchFit(type);
            idle();
        }
        assertEquals(2, logs("Unity", "UnitySendMessage CCMirror.OnNotchFit false|,0|,0|," + Build.MANUFACTURER).size());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        NotchFitUnUse();
        idle();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void notchMessagesReachTheSame() {
        OnNotchFit("FULL_SCREEN");
        idle();
        assertEquals("false|,0|,0|," + Build.MANUFACTURER, heard("OnNotchFit"));
        OnNotchFitUnUse();
        idle();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void splashShowsOverTheGameThenGoes() {
        ViewGroup game = activity.mUnityPlayer;
        // Only 1 shows the splash; 2 adds nothing to the game view.
        DoShowSplash(2);
        idle();
        assertEquals(0, game.getChildCount());
        DoShowSplash(1);
        idle();
        assertTrue(((ImageView) game.getChildAt(0)).getDrawable().getIntrinsicWidth() > 0);
        // The splash is removed once SPLASH_SHOW_TIME milliseconds of looper time have passed.
        ShadowLooper.idleMainLooper(CCMirrorActivity.SPLASH_SHOW_TIME, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, game.getChildCount());
    }

    @Test
    public void localNotificationsAreScheduledPostedAndRemoved() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        long now = System.currentTimeMillis();
        SetLocalNotification(7, "Title", "Body", 60);
        SetRepeatLocalNotification(8, "Daily", "Again", 3600, 86400);
        // peekNextScheduledAlarm returns the earliest alarm, which is the 60-second one rather
        // than the one at 3600 seconds.
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        // Adding 500 rounds the delay to the nearest second, absorbing the time spent between
        // reading now and the call.
        assertEquals(60, (first.triggerAtTime - now + 500) / 1000);
        // The repeat interval is given in seconds and scheduled in milliseconds: 86400 × 1000 =
        // 86400000.
        assertEquals(86400000, alarms.getScheduledAlarms().get(1).interval);
        RemoveLocalNotification(8);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Firing the alarm must post notification id 7 with the title and body given when it was
        // set.
        alarms.fireAlarm(first);
        idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(7);
        assertEquals("Title Body", posted.extras.getString(Notification.EXTRA_TITLE) + " " + posted.extras.getString(Notification.EXTRA_TEXT));
        RemoveAllLocalNotifications();
        assertEquals(0, shadowOf(manager).size());
    }
}
