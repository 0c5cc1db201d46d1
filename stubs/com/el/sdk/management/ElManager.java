/*
 * Stand-in for the game platform SDK (sign-in, billing and roles), not the real service: init
 * succeeds, login signs in a guest whose uid is kept for this install, pay answers unpaid unless a
 * test's own call sets payAnswersPaid, and every other call is logged (tag "ElManager").
 */
package com.el.sdk.management;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import com.el.sdk.bean.CpuserDao;
import com.el.sdk.bean.SDKpayBean;
import com.el.sdk.bean.SdkRoleBean;
import com.el.sdk.interfaces.SDKDockingInterface;

import java.util.UUID;

public class ElManager {
    private static final String TAG = "ElManager";
    private static final ElManager instance = new ElManager();

    /** Only a test sets this: a stand-in for billing takes no money and answers unpaid. */
    public static boolean payAnswersPaid = false;

    private SDKDockingInterface mCallback;

    public static ElManager getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void SDKinit(Activity activity, boolean landscape, SDKDockingInterface callback) {
        Log.i(TAG, "SDKinit");
        mCallback = callback;
        mCallback.sdk_initOnSuccess(0);
    }

    public void SDKlogin(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("el_sdk", Activity.MODE_PRIVATE);
        String uid = prefs.getString("uid", "");
        if (uid.isEmpty()) {
            uid = "guest_" + UUID.randomUUID().toString().substring(0, 8);
            prefs.edit().putString("uid", uid).apply();
        }
        Log.i(TAG, "SDKlogin " + uid);
        mCallback.sdk_loginOnSuccess(new CpuserDao(uid, UUID.randomUUID().toString()));
    }

    public void SDKloguot(Activity activity) {
        Log.i(TAG, "SDKloguot");
        mCallback.sdk_loginoutOnsuccess(0);
    }

    public void SDKpay(Activity activity, SDKpayBean bean) {
        Log.i(TAG, "SDKpay " + bean.cp_order_no + " " + bean.product_id + " " + bean.money + " " + bean.role_id + " " + bean.cp_ext);
        mCallback.sdk_payOnsuccess(payAnswersPaid ? 0 : 1, bean.cp_order_no, bean.money);
    }

    public void SDKupRoleInfo(Activity activity, SdkRoleBean role) {
        Log.i(TAG, "SDKupRoleInfo " + role.type + " " + role.server_id + " " + role.sname + " " + role.role_id + " " + role.role_name
                + " " + role.role_level + " " + role.vip_level + " " + role.party_name + " " + role.power + " " + role.last_login_time);
    }

    public void SDKexit(Activity activity) {
        Log.i(TAG, "SDKexit");
        activity.finish();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + newConfig.orientation);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent.getAction());
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }
}
