/*
 * Drives the permission, dialog, toast, restart and back-press paths through the bridge and the
 * jyou channel's activity. Outcomes are read from Robolectric's records of requested permissions,
 * started activities, dialogs and toasts, and from what reached Unity. Each test starts from
 * GameTest's launch, so the startup permission batch has already been requested and is still
 * unanswered.
 */
package com.rennetro.lbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.solrodor.android.CCMirrorBridge;
import com.solrodor.android.CCPermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import platform.jyou.android.jyouMirrorActivity;

/** Permissions, dialogs, toasts and exit. */
@RunWith(RobolectricTestRunner.class)
public class DialogJobsTest extends GameTest {
    private static final String PHONE = CCPermissionUtil.PERMISSION_READ_PHONE_STATE;

    /**
     * Presses OK on the newest dialog, then idles so the work its click posts has run before the
     * test looks.
     */
    private static AlertDialog clickOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void startupAsksForTheMissingPermissionsAndExactAlarms() {
        // Launch asks for the whole mutiPermission list in one request, then opens the exact-alarm
        // settings screen.
        assertEquals(CCPermissionUtil.mutiPermission.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).getNextStartedActivity().getAction());
        // A grant under the batch code reaches Unity as that code in text, "999".
        activity.onRequestPermissionsResult(CCPermissionUtil.CODE_MULTI_PERMISSION, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("999", heard("OnPermissionGranted"));
    }

    @Test
    public void singleRequestAsksForThePermissionOfItsCode() {
        // Code 1 picks READ_PHONE_STATE; the rest is the dialog spec, a message and button labels
        // split by "|||".
        jyouMirrorActivity.SdkRequestPermission("1|,Need the phone|||OK|||Later");
        idle();
        assertEquals(PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(1, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("1", heard("OnPermissionGranted"));
    }

    @Test
    public void singleRequestExplainsFirstWhereTheSystemSaysSo() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PHONE, true);
        jyouMirrorActivity.SdkRequestPermission("1|,Need the phone|||OK|||Later");
        idle();
        // With the rationale flag set, the dialog comes first: the newest request is still the
        // startup batch, and the phone permission is asked only after OK.
        assertEquals(CCPermissionUtil.CODE_MULTI_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("Need the phone", shadowOf(clickOk()).getMessage());
        assertEquals(PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void deniedOpensTheSettingsDialogOfTheKeptMessage() {
        // keepMessage is the dialog spec used when a permission is denied; with a real message, a
        // denial opens a settings dialog.
        CCPermissionUtil.keepMessage = "Allow it in settings|||Settings|||No";
        activity.onRequestPermissionsResult(1, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Allow it in settings", shadowOf(clickOk()).getMessage());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // OK opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.rennetro.lbroadcast", settings.getDataString());
    }

    @Test
    public void deniedWithoutAMessageOrWithAnUnknownCodeShowsNothing() {
        // An empty message and "false" both mean no dialog on denial.
        for (String message : new String[]{"", "false"}) {
            CCPermissionUtil.keepMessage = message;
            activity.onRequestPermissionsResult(CCPermissionUtil.CODE_MULTI_PERMISSION, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        }
        CCPermissionUtil.keepMessage = "Allow it|||Settings";
        // An unknown request code is ignored even when granted: no dialog and nothing sent to
        // Unity.
        activity.onRequestPermissionsResult(50, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(heard("OnPermissionGranted"));
    }

    @Test
    public void anUnlistedPermissionIsAskedUnderTheBatchCodeAndACancelGrantsNothing() {
        CCPermissionUtil.requestPermission(activity, Manifest.permission.BODY_SENSORS, "", activity);
        // The startup batch is still open, so Android cancels this request at once: empty arrays.
        assertEquals(CCPermissionUtil.CODE_MULTI_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(heard("OnPermissionGranted"));
    }

    @Test
    public void checkPermissionAnswersFromWhatIsGranted() {
        shadowOf(activity.getApplication()).grantPermissions(CCPermissionUtil.PERMISSION_CAMERA);
        // Code 0 is the camera and code 1 phone state; 42 is past the list and answers false
        // instead of throwing.
        assertTrue(CCMirrorBridge.CheckPermissionCode(0));
        assertTrue(CCMirrorBridge.CheckPermission(CCPermissionUtil.PERMISSION_CAMERA));
        assertFalse(CCMirrorBridge.CheckPermissionCode(1));
        assertFalse(CCMirrorBridge.CheckPermissionCode(42));
    }

    @Test
    public void messageWndCannotBeCancelledAndItsOkRestartsTheApp() {
        // The dialog cannot be dismissed, and its OK relaunches the launch activity as a new task
        // and kills the process.
        CCMirrorBridge.MessageWnd("Please restart", "Update");
        idle();
        assertFalse(shadowOf(clickOk()).isCancelable());
        // Read from the application's shadow, which is where the relaunch is recorded.
        Intent restart = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(CCMirrorGame.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void messageBoxAndShowToastShowToasts() {
        // An empty text shows no toast.
        CCMirrorBridge.ShowToast("");
        assertEquals(0, ShadowToast.shownToastCount());
        CCMirrorBridge.ShowToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        CCMirrorBridge.MessageBox("text", "title", true);
        idle();
        // With its flag true, MessageBox shows a toast with the title in brackets before the text,
        // once the looper has run.
        assertEquals("[title]text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backPressedMessageRunsTheActivitysBackHandling() {
        // The activity is finishing only after idle, because the back handling runs from the main
        // looper.
        CCMirrorBridge.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }
}
