/*
 * Holds the one exchange the game talks to. The constructor stores itself in the static instance,
 * so the last exchange made wins. getInstance makes a base exchange only when none exists yet, and
 * that base answers with defaults and logs.
 */
package com.solrodor.android;

import android.content.Context;
import android.util.Log;

/**
 * What the game asks of a channel's SDK. A channel's exchange registers itself when it is made;
 * until then getInstance gives a base one.
 */
public class CCSDKExchange {
    private static final String TAG = "CCSDKExchange";
    private static CCSDKExchange instance = null;
    private Context mActivityContext = null;

    public CCSDKExchange() {
        // A channel subclass runs this too, through its constructor, which replaces any base
        // instance handed out earlier.
        instance = this;
    }

    public static CCSDKExchange getInstance() {
        if (instance == null) {
            new CCSDKExchange();
        }
        return instance;
    }

    public int ActivityOnCreate(Context context) {
        // Kept for GetActivityContext, which gives null until this has been called.
        mActivityContext = context;
        return 0;
    }

    public Context GetActivityContext() {
        return mActivityContext;
    }

    public int OnSdkLoginSuccess(String strUserId) {
        return 0;
    }

    public void ReportUserData(String sKey, String sVal) {
        Log.i(TAG, "ReportUserData " + sKey + "=" + sVal);
    }

    /**
     * The channel's name: the package segment after "platform.", "" for the base.
     */
    public String GetStrNamePf() {
        // Example: a class named platform.jyou.android.Exchange gives "jyou"; a name without
        // "platform." gives "".
        String name = getClass().getName();
        int start = name.indexOf("platform.");
        if (start < 0) {
            return "";
        }
        start += "platform.".length();
        return name.substring(start, name.indexOf('.', start));
    }
}
