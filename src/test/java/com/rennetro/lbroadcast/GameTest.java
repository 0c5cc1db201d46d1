/*
 * Base for the Robolectric tests. Before each test it creates, starts and resumes a CCMirrorGame,
 * then drains the main looper so that work posted during launch has run. Messages to Unity and the
 * SDK's reports are read back from ShadowLog, which keeps log lines by tag; the helpers filter one
 * tag by a message prefix and strip that prefix.
 */
package com.rennetro.lbroadcast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launches the game as Android does; reads what reached Unity and the platform SDK. */
public abstract class GameTest {
    protected CCMirrorGame activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(CCMirrorGame.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each message as "Method payload", in the order Unity heard them. */
    protected static List<String> unity() {
        return logs("Unity", "UnitySendMessage CCMirror.");
    }

    /** The payload of the last message to method that Unity heard, null if none. */
    protected static String heard(String method) {
        // The trailing space keeps a method from also matching longer method names that begin with
        // it.
        List<String> found = logs("Unity", "UnitySendMessage CCMirror." + method + " ");
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /**
     * Returns the lines whose message starts with prefix, prefix removed, in log order; a tag with
     * no lines gives an empty list.
     */
    protected static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }
}
