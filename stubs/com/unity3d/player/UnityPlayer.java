/*
 * Stand-in for the Unity engine: a plain view in the game's place, and UnitySendMessage, which
 * logs (tag "Unity") what the engine would receive, so that runs and tests can read it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    public View getView() {
        return this;
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + object + "." + method + " " + message);
    }
}
