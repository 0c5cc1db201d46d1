/*
 * Plays Unity's part against jyouMirrorActivity's static SDK entry points and checks two outputs:
 * the ElManager log lines each call causes, and the messages sent back to Unity. Each test makes
 * its calls and calls idle() before reading anything, because the SDK answers through callbacks.
 * The static fields g_sToken, g_sUserId and g_sSwitch, and ElManager.payAnswersPaid, outlive a
 * single test. A test that changes any of them must either rely on login() to set them again or
 * reset them itself.
 */
package com.rennetro.lbroadcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.jyou.android.jyouMirrorActivity.*;

import android.content.Intent;
import android.content.res.Configuration;

import com.el.sdk.management.ElManager;
import com.solrodor.android.CCMirrorUtil;
import com.solrodor.android.CCPermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import platform.jyou.android.jyouMirrorActivity;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest extends GameTest {
    /**
     * The order has thirteen fields joined by "|,". The pay test expects field 0 (o1) as the order
     * number, field 1 (p1) as the product id, field 10 (6.00) as the money, field 7 (r1) as the
     * role id and field 4 (ext) as the extra data.
     */
    private static final String ORDER = "o1|,p1|,Gems|,60 gems|,ext|,s1|,Server 1|,r1|,Hero|,10|,6.00|,1|,2";

    /**
     * ElManager answers SdkLogin with a fresh random token and the guest uid kept for this
     * install, so a nonempty token is expected after login.
     */
    private static void login() {
        SdkLogin("");
        idle();
    }

    /**
     * ElManager's SDKinit always reports success (state 0), so launch alone must already have
     * produced the init message and one permission request.
     */
    @Test
    public void launchInitialisesTheSdkAndAsksForPermissions() {
        assertEquals("[OnSdkInit true|,|,]", unity().toString());
        assertEquals(CCPermissionUtil.CODE_MULTI_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void loginHandsTokenAndUidToUnity() {
        login();
        assertFalse(g_sToken.isEmpty());
        assertEquals(g_sToken + "|," + g_sUserId, heard("OnSdkLoginSuccess"));
        assertTrue(IsSdkLogined(""));
    }

    /**
     * The three calls run in one test and ShadowLog is not cleared between them. The logout count
     * therefore grows by one each round, and the call name labels which one failed.
     */
    @Test
    public void logoutSwitchAndResetReloginLogOutOfTheSdk() throws Exception {
        int logouts = 0;
        for (String call : new String[]{"SdkLogout", "SdkSwitchAccount", "SdkResetRelogin"}) {
            login();
            // The names are looked up by reflection, so each must stay a public static method
            // taking one String.
            jyouMirrorActivity.class.getMethod(call, String.class).invoke(null, "");
            idle();
            assertEquals(call, ++logouts, logs("Unity", "UnitySendMessage CCMirror.OnSdkLogoutSuccess ok").size());
            assertEquals("", g_sToken + g_sUserId);
        }
    }

    /**
     * Relogin clears g_sUserId but keeps the token, and sends no logout message to Unity.
     */
    @Test
    public void reloginClearsOnlyTheUserId() {
        login();
        SdkRelogin("");
        idle();
        assertFalse(IsSdkLogined(""));
        assertFalse(g_sToken.isEmpty());
        assertEquals(null, heard("OnSdkLogoutSuccess"));
    }

    @Test
    public void payFillsTheOrderAndHearsTheSdksAnswer() {
        login();
        SdkPay(ORDER);
        idle();
        // The expected line follows from ORDER: o1, p1, 6.00, r1 and ext are fields 0, 1, 10, 7
        // and 4.
        assertEquals("[o1 p1 6.00 r1 ext]", logs("ElManager", "SDKpay ").toString());
        // ElManager answers state 1 unless payAnswersPaid is set, which must reach Unity as
        // OnSdkPayFailed carrying the uid.
        assertEquals(g_sUserId, heard("OnSdkPayFailed"));
        ElManager.payAnswersPaid = true;
        try {
            SdkPay(ORDER);
            idle();
            assertEquals(g_sUserId, heard("OnSdkPaySuccess"));
        } finally {
            ElManager.payAnswersPaid = false;
        }
    }

    @Test
    public void payWithFewerThanThirteenFieldsReachesNoSdk() {
        // Cutting at the last "|," drops the final field ("2"), leaving twelve fields.
        SdkPay(ORDER.substring(0, ORDER.lastIndexOf("|,")));
        idle();
        assertTrue(logs("ElManager", "SDKpay").isEmpty());
    }

    @Test
    public void roleCollectUploadsTheRole() {
        // The expected log order is type, server_id, sname, role_id, role_name, role_level,
        // vip_level, party_name, power. The test checks only this prefix because the last logged
        // value, last_login_time, is not among the fields the call passes.
        SdkCallStatic("SdkRoleCollect|,1|,s1|,Server 1|,r1|,Hero|,10|,2|,Guild|,500");
        idle();
        assertTrue(logs("ElManager", "SDKupRoleInfo ").get(0).startsWith("1 s1 Server 1 r1 Hero 10 2 Guild 500 "));
    }

    @Test
    public void roleCollectWithoutTypeOrWithABadNumberOrFewFieldsUploadsNothing() {
        SdkCallStatic("SdkRoleCollect|,|,s1|,Server 1|,r1|,Hero|,10|,2|,Guild|,500");
        SdkCallStatic("SdkRoleCollect|,1|,s1|,Server 1|,r1|,Hero|,12a|,2|,Guild|,500");
        SdkCallStatic("SdkRoleCollect|,1|,s1|,Server 1|,r1|,Hero|,10|,2|,Guild");
        idle();
        assertTrue(logs("ElManager", "SDKupRoleInfo").isEmpty());
    }

    @Test
    public void checkInitAnswersTheInitState() {
        SdkCheckSdkInit("");
        idle();
        assertEquals("true|,|,", heard("OnSdkCheckInit"));
    }

    @Test
    public void clickBackExitExitsThroughTheSdk() {
        SdkClickBackExit("");
        idle();
        assertEquals(1, logs("ElManager", "SDKexit").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameIdAndAppKeyComeFromTheManifest() {
        assertEquals("1001", SDKGetGameId(""));
        assertEquals("sample_app_key", SDKGetAppKey(""));
    }

    @Test
    public void callStaticHandlesItsOwnNamesAndHandsTheRestToTheBase() {
        g_sSwitch = "1";
        SdkCallStatic("SdkSwitchFinish");
        assertEquals("", g_sSwitch);
        SdkCallStatic("Other|,x");
        assertEquals("", SdkStringCallStatic("Other"));
        assertEquals(0, SdkIntCallStatic("Other"));
        assertFalse(SdkBoolCallStatic("Other"));
        SdkCallStatic("");
        SdkStringCallStatic(null);
        SdkIntCallStatic("");
        SdkBoolCallStatic("");
        assertEquals(Arrays.asList("CallStatic unhandled Other|,x", "StringCallStatic unhandled Other",
                "IntCallStatic unhandled Other", "BoolCallStatic unhandled Other"), logs("CCMirrorActivity", "Sdk"));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // A second activity is built here, and the log is reset after its setup, so only the
        // callbacks below are counted.
        ActivityController<CCMirrorGame> controller = Robolectric.buildActivity(CCMirrorGame.class).setup();
        idle();
        ShadowLog.reset();
        controller.newIntent(new Intent("again"));
        shadowOf(controller.get()).callOnActivityResult(7, 1, null);
        controller.get().onRequestPermissionsResult(3, new String[0], new int[0]);
        // The configuration is copied from the current one so that only the orientation differs.
        // ORIENTATION_LANDSCAPE is 2, which is the value the expected "onConfigurationChanged 2"
        // line shows.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.pause().stop().restart().pause().stop().destroy();
        // restart() must reach ElManager as onRestart followed by onStart.
        assertEquals("[onNewIntent again, onActivityResult 7 1, onRequestPermissionsResult 3, onConfigurationChanged 2, onPause,"
                + " onStop, onRestart, onStart, onPause, onStop, onDestroy]", logs("ElManager", "").toString());
    }

    @Test
    public void argsDecodeSplitsOnTheSeparatorKeepingEmptyFields() {
        // Only the two-character pair "|," separates fields, and trailing empty fields are kept. A
        // lone "|" or "," stays inside a field, and both "" and null decode to an empty array.
        assertArrayEquals(new String[]{"a", "", "b", ""}, CCMirrorUtil.ArgsDecode("a|,|,b|,"));
        assertArrayEquals(new String[]{"a|b,c"}, CCMirrorUtil.ArgsDecode("a|b,c"));
        assertEquals(0, CCMirrorUtil.ArgsDecode("").length + CCMirrorUtil.ArgsDecode(null).length);
    }
}
