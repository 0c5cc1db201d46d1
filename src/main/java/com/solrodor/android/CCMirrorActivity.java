/*
 * Hosts the Unity player as the whole content view and moves work from other threads onto the main
 * looper: SendActivityMessage posts an id, with an optional payload, to mHandler, which hands it
 * to OnActivityMessage on the UI thread. onCreate must run before anything else, because it
 * registers the application and activity with CCMirrorBridge, creates mUnityPlayer, records the
 * real screen size in the static fields and then calls InitSplashInfo, which a subclass overrides
 * to fill the two parallel splash arrays. Permission results go from onRequestPermissionsResult to
 * CCPermissionUtil, which calls back onPermissionGranted, and that forwards the request code to
 * Unity.
 */
package com.solrodor.android;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base activity of the game: holds the Unity player, runs the activity messages that the static
 * entry points send, and asks for the permissions.
 */
public class CCMirrorActivity extends Activity implements CCPermissionUtil.PermissionGrant {
    private static final String TAG = "CCMirrorActivity";
    // Every message to Unity goes to this game object.
    public static final String UNITY_GAME_OBJECT = "CCMirror";
    /**
     * Milliseconds each splash stays up, passed as the delay to postDelayed in ShowSplash.
     */
    public static final int SPLASH_SHOW_TIME = 2000;

    /**
     * Real display size in pixels, system bars included, as getRealMetrics reports it; both stay 0
     * until onCreate has run.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public UnityPlayer mUnityPlayer;
    /**
     * Parallel arrays read by the same index in ShowSplash: entry i of mSplashNameList is an asset
     * path and entry i of mSplashTypeList its type, so the type array must be at least as long as
     * the name array.
     */
    protected String[] mSplashNameList;
    protected int[] mSplashTypeList;

    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread;
     * ShowSplash also schedules its delayed steps here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            OnActivityMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before the player is created, so the bridge already holds both contexts by the time
        // Unity code runs.
        CCMirrorBridge.InitApplication(getApplicationContext());
        CCMirrorBridge.InitActivity(this);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Called last so an override can rely on mUnityPlayer and the screen size being set; the
        // base gives empty lists, so ShowSplash then shows nothing.
        InitSplashInfo();
    }

    protected void InitSplashInfo() {
        mSplashNameList = new String[0];
        mSplashTypeList = new int[0];
    }

    /**
     * msg.obj is null here, so this form suits only ids that ignore obj, such as 11 and 14; id 15
     * unboxes obj and needs the two-argument form.
     */
    public void SendActivityMessage(int nMessageId) {
        mHandler.sendEmptyMessage(nMessageId);
    }

    public void SendActivityMessage(int nMessageId, Object obj) {
        mHandler.obtainMessage(nMessageId, obj).sendToTarget();
    }

    /**
     * Ids not listed fall to default and are dropped; the method is protected, so a subclass can
     * override it to handle more ids.
     */
    protected void OnActivityMessage(Message msg) {
        switch (msg.what) {
            case 11: // back pressed
                onBackPressed();
                break;
            case 13: // notch fit
                CCMirrorBridge.NotchFit((String) msg.obj);
                break;
            case 14: // notch fit unuse
                CCMirrorBridge.NotchFitUnUse();
                break;
            case 15: // show splash
                // Starts the chain at index 0 for the splash type carried in obj.
                ShowSplash((Integer) msg.obj, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Shows, one after another, the splashes from index on whose type is splashType, each for
     * SPLASH_SHOW_TIME over the game.
     */
    protected void ShowSplash(final int splashType, int index) {
        // The loop stops at the first matching entry: it shows that one and returns, and the
        // delayed runnable resumes the search at i + 1, so splashes of one type appear one at a
        // time. Example: types {1, 2, 1} with splashType 1 show index 0, then index 2 after 2000
        // ms, and 2000 ms later the loop finds nothing more and the chain ends.
        for (int i = index; i < mSplashNameList.length; i++) {
            if (mSplashTypeList[i] != splashType) {
                continue;
            }
            final ImageView view = new ImageView(this);
            // A missing asset is only logged; the empty ImageView is still added and kept for the
            // full time, so the chain goes on.
            try (InputStream in = getAssets().open(mSplashNameList[i])) {
                view.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                Log.e(TAG, "splash not found " + mSplashNameList[i]);
            }
            mUnityPlayer.addView(view);
            // Copied into a final local because the anonymous Runnable can only capture
            // effectively final values, and i keeps changing.
            final int next = i + 1;
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // Runs on the main looper, so the old view is removed and the next one added
                    // in the same pass.
                    mUnityPlayer.removeView(view);
                    ShowSplash(splashType, next);
                }
            }, SPLASH_SHOW_TIME);
            return;
        }
    }

    public static void SendMessageToUnity(String method, String... args) {
        // Arguments are joined with the "|," separator that CCMirrorUtil.ArgsDecode splits on; no
        // arguments give an empty string.
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, method, TextUtils.join("|,", args));
    }

    /**
     * Posted to the UI thread because decor view flags may only be changed there; the sticky
     * immersive flag hides the bars again after the user swipes them in.
     */
    public void setViewSystemUiVisibility() {
        runOnUiThread(new Runnable() {
            public void run() {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }

    // The base knows no function names; a channel's activity handles its own before these.
    public static void SdkCallStatic(String arg) {
        Log.w(TAG, "SdkCallStatic unhandled " + arg);
    }

    /**
     * Each typed variant answers with its type's empty value ("", 0, false), so a caller always
     * gets a value.
     */
    public static String SdkStringCallStatic(String arg) {
        Log.w(TAG, "SdkStringCallStatic unhandled " + arg);
        return "";
    }

    public static int SdkIntCallStatic(String arg) {
        Log.w(TAG, "SdkIntCallStatic unhandled " + arg);
        return 0;
    }

    public static boolean SdkBoolCallStatic(String arg) {
        Log.w(TAG, "SdkBoolCallStatic unhandled " + arg);
        return false;
    }

    protected void DoRequestPermissionTime(String message) {
        // Asks for the whole mutiPermission list, with message as the explanation; the answers
        // arrive in onRequestPermissionsResult.
        CCPermissionUtil.requestMultiPermissions(this, CCPermissionUtil.mutiPermission, message, this);
        CCPermissionUtil.checkAndRequestPermissions(this);
    }

    /**
     * msg.obj is "code|,dialog": the mutiPermission index and the rationale dialog spec.
     */
    protected void OnRequestPermission(Message msg) {
        // Example: "1|,Need the phone|||OK|||Later" gives code "1" and the dialog spec. Fewer than
        // two fields is logged and ignored, and a code that is not a number makes parseInt throw
        // NumberFormatException.
        String[] args_list = CCMirrorUtil.ArgsDecode((String) msg.obj);
        if (args_list.length < 2) {
            Log.e(TAG, "request permission args lack" + msg.obj);
            return;
        }
        CCPermissionUtil.requestPermission(this, CCPermissionUtil.GetPermissionName(Integer.parseInt(args_list[0])), args_list[1], this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is passed as the grant listener, so a grant comes back through
        // onPermissionGranted.
        CCPermissionUtil.requestPermissionsResult(this, requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Unity hears the request code as text.
        SendMessageToUnity("OnPermissionGranted", String.valueOf(requestCode));
    }
}
