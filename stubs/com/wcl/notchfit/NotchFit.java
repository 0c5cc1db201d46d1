/*
 * Replacement for the NotchFit library (no registry here serves it), on the platform's own
 * display cutout API: the window is let into the cutout area, and the cutout is read from the
 * decor view's insets once it is attached.
 */
package com.wcl.notchfit;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;

public class NotchFit {

    public static void fit(final Activity activity, NotchScreenType type, final OnNotchCallBack callBack) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            public void run() {
                setCutoutMode(activity, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                Rect rect = cutout == null || cutout.getBoundingRects().isEmpty() ? new Rect() : cutout.getBoundingRects().get(0);
                callBack.onNotchReady(new NotchProperty(!rect.isEmpty(), rect.width(), rect.height(), Build.MANUFACTURER));
            }
        });
    }

    public static void fitUnUse(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                setCutoutMode(activity, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            }
        });
    }

    private static void setCutoutMode(Activity activity, int mode) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.layoutInDisplayCutoutMode = mode;
        activity.getWindow().setAttributes(params);
    }
}
