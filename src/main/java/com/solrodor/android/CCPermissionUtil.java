/*
 * Wraps Android runtime permission checks and requests for an activity, using each permission's
 * index in mutiPermission as its request code and CODE_MULTI_PERMISSION for batch requests.
 * Callers start with requestPermission, requestMultiPermissions or
 * requestMultiPermissionsOnUiThread, then pass the activity's onRequestPermissionsResult arguments
 * to requestPermissionsResult, which reports success through PermissionGrant. Dialog text is one
 * string of up to three parts split on "|||": the message, the positive button label and the
 * negative button label. The static keepMessage, stored by requestMultiPermissions, is the text
 * reused by the settings prompt shown after a denial. Below API 23, requestPermission and both
 * batch methods return without requesting or reporting anything.
 */
package com.solrodor.android;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCPermissionUtil {
    private static final String TAG = CCPermissionUtil.class.getSimpleName();
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String PERMISSION_CHANGE_WIFI_STATE = "android.permission.CHANGE_WIFI_STATE";
    public static final String PERMISSION_SCHEDULE_EXACT_ALARM = "android.permission.SCHEDULE_EXACT_ALARM";

    /**
     * Values 1 to 3 equal the indices of the matching permissions in mutiPermission, so they agree
     * with the codes GetRequestCode produces.
     */
    public static final int CODE_READ_PHONE_STATE = 1;
    public static final int CODE_READ_EXTERNAL_STORAGE = 2;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 3;
    /**
     * Lies above the last index of mutiPermission (8), so a batch result never collides with a
     * single-permission code.
     */
    public static final int CODE_MULTI_PERMISSION = 999;

    /**
     * Denial-prompt text shared across calls; requestMultiPermissions overwrites it, and an empty
     * or "false" value makes openSettingActivity show nothing.
     */
    public static String keepMessage = "";
    /**
     * A permission's index here is its request code, so reordering or inserting entries changes
     * the codes both sent and matched in requestPermissionsResult.
     */
    public final static String[] mutiPermission =
            {   PERMISSION_CAMERA,
                    PERMISSION_READ_PHONE_STATE,
                    PERMISSION_READ_EXTERNAL_STORAGE,
                    PERMISSION_WRITE_EXTERNAL_STORAGE,
                    PERMISSION_ACCESS_COARSE_LOCATION,
                    PERMISSION_ACCESS_FINE_LOCATION,
                    PERMISSION_RECORD_AUDIO,
                    PERMISSION_CHANGE_WIFI_STATE,
                    PERMISSION_SCHEDULE_EXACT_ALARM
            };

    /**
     * 返回一个与请求码 {@code requestCode} 关联的权限，
     * 如果未找到，则返回 {@code null}。
     */
    public static String GetPermissionName(int requestCode)
    {
        if (requestCode < 0 || requestCode >= mutiPermission.length)
        {
            return null;
        }
        return mutiPermission[requestCode];
    }

    /**
     * 返回与权限 {@code permissionName} 关联的请求码，
     * 如果未找到，则返回 {@code -1}。
     */
    public static int GetPermissionCode(final String permissionName)
    {
        // Linear scan with equals; a null name matches no entry and yields -1.
        for (int i = 0; i < mutiPermission.length; ++i)
        {
            if (mutiPermission[i].equals(permissionName))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * The code to request {@code permissionName} under: its own, or CODE_MULTI_PERMISSION for an
     * unlisted name, since the platform refuses a negative request code.
     */
    private static int GetRequestCode(final String permissionName)
    {
        int requestCode = GetPermissionCode(permissionName);
        return requestCode < 0 ? CODE_MULTI_PERMISSION : requestCode;
    }

    /**
     * Asks for one permission: shows a rationale dialog when the platform advises one, otherwise
     * requests directly. If the permission is already held, grant is notified at once with its
     * index, which is -1 for a name not in mutiPermission. showMsg uses the "|||" format.
     */
    public static void requestPermission(final Activity context, final String permission, final String showMsg, PermissionGrant grant){
        if (context == null) {
            return;
        }
        Log.i(TAG, "requestPermission :" + permission);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 只有在运行时权限需求的系统才有检查和请求处理
            return;
        }
        int checkSelfPermission;
        // A RuntimeException from the check ends the call with a toast and no request.
        try {
            //返回应用的"本来package"的授权状态,permission：app需要授予的权限名
            checkSelfPermission = context.checkSelfPermission(permission);
        } catch (RuntimeException e) {
            Toast.makeText(context, "please open this permission", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "RuntimeException:" + e.getMessage());
            return;
        }
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Activity.checkSelfPermission != PackageManager.PERMISSION_GRANTED");

            //也可通过PackageManager.checkPermission(permission, packageName)检查是否有权限
            boolean rationale = context.shouldShowRequestPermissionRationale(permission);
            // When true, the request is sent only if the user taps the rationale dialog's positive
            // button.
            if (rationale) {
                //应向用户解释,为什么需要这个权限
                Log.i(TAG, "requestPermission shouldShowRequestPermissionRationale");

                shouldShowRationale(context, permission, showMsg);
            } else {
                Log.d(TAG, "requestCameraPermission else");
                //requestPermissions()的回调onRequestPermissionsResult()
                context.requestPermissions(new String[]{permission}, GetRequestCode(permission));
            }
        } else {
            Log.d(TAG, "Activity.checkSelfPermission ==== PackageManager.PERMISSION_GRANTED");
            Toast.makeText(context, "opened:" + permission, Toast.LENGTH_SHORT).show();
            // grant is used only in this branch, so it is touched only when the permission is
            // already held.
            grant.onPermissionGranted(GetPermissionCode(permission));
        }
    }

    /**
     * grantResults is parallel to permissions. Empty arrays mean the request was cancelled, and
     * nothing is reported.
     */
    private static void requestMultiResult(Activity activity, String[] permissions, int[] grantResults,PermissionGrant grant) {
        // The loop below assumes permissions and grantResults have the same length.
        if (activity == null || grantResults.length == 0) {
            return;
        }
        Map<String, Integer> perms = new HashMap<>();
        List<String> notGranted = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permissions[i]);
            }
        }
        // Any single denial leads to the settings prompt built from keepMessage instead of a
        // partial success. Example: camera granted and audio denied reports nothing to grant.
        if (notGranted.size() == 0) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            openSettingActivity(activity,keepMessage);
        }
    }

    /**
     * Stores message in keepMessage for the denial prompt, then requests in one batch every listed
     * permission not yet held, with no rationale dialog; if all are held, grant fires immediately
     * with CODE_MULTI_PERMISSION.
     */
    public static void requestMultiPermissions(final Activity context, String[] permissions,String message,PermissionGrant grant){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M)return;
        keepMessage = message;
        ArrayList<String> mPermissionList = new ArrayList<>();
        //检查权限
        ArrayList<String> noAllow = new ArrayList<>();
        /**未授权的权限**/
        getNoGrantedPermission(context,permissions,mPermissionList,noAllow);
        // Permissions without a rationale flag go first, then those with one, and the request
        // array keeps that order.
        if (mPermissionList.size() > 0 || noAllow.size() > 0) {
            //有权限没有通过，需要申请
            for (int i = 0; i < noAllow.size(); i++) {
                mPermissionList.add(noAllow.get(i));
            }
            context.requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), CODE_MULTI_PERMISSION);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        }
    }

    /**
     * Same batching as requestMultiPermissions, but first shows a dialog built from message and
     * sends the request only from its positive button; keepMessage is left as it was. With no
     * positive label in message, the dialog has no button that requests.
     */
    public static void requestMultiPermissionsOnUiThread(final Activity activity,final String[] permissions,final String message,final PermissionGrant grant){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M)return;
        ArrayList<String> mPermissionList = new ArrayList<>();
        //检查权限
        final ArrayList<String> noAllow = new ArrayList<>();
        /**未授权的权限**/
        getNoGrantedPermission(activity,permissions,mPermissionList,noAllow);
        if (mPermissionList.size() > 0 || noAllow.size() > 0) {
            //有权限没有通过，需要申请
            for (int i = 0; i < noAllow.size(); i++) {
                mPermissionList.add(noAllow.get(i));
            }
            // Final alias so the anonymous listener can capture the list.
            final List<String>permissionsList = mPermissionList;
            // Example: "Need access|||Allow|||Later" gives message "Need access" and labels
            // "Allow" and "Later"; a message without "|||" yields one part and both labels empty.
            String[] splitArr = message.split("\\|\\|\\|");
            String showMsg = splitArr[0];      // "msg"
            String OK = splitArr.length>1?splitArr[1]:"";
            String No = splitArr.length>2?splitArr[2]:"";
            showMessageOKCancel(activity,showMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The request runs when the user taps, so exceptions are caught and printed
                    // here and never reach the caller.
                    try {
                        activity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), CODE_MULTI_PERMISSION);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            },OK,No);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        }
    }

    /**
     * Splits message the same way as the batch dialog and, on the positive button, requests the
     * single permission under its own code.
     */
    private static void shouldShowRationale(final Activity activity,final String permission,final String message){
        String[] splitArr = message.split("\\|\\|\\|");
        String msg = splitArr[0];      // "msg"
        String OK = splitArr.length>1?splitArr[1]:"";
        String No = splitArr.length>2?splitArr[2]:"";
        showMessageOKCancel(activity,msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Repeats the version guard because requestPermissions exists only from API 23.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                activity.requestPermissions(new String[]{permission}, GetRequestCode(permission));

                Log.d(TAG, "showMessageOKCancel requestPermissions:" + permission);
            };
        },OK,No);
    }
    /**
     * Buttons are added only for non-empty labels; the negative one has no listener, so it just
     * dismisses. With both labels empty the dialog shows only the message.
     */
    public static void showMessageOKCancel(final Activity context, String message, DialogInterface.OnClickListener okListener,String okmsg,String no) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message);
        if (okmsg!=null&&okmsg.length()>0){
            builder.setPositiveButton(okmsg, okListener);
        }
        if (no!=null&&no.length()>0){
            builder.setNegativeButton(no, null);
        }
        builder.create()
                .show();
    }
    /**
     * 请求精确闹钟权限
     * @param context
     */
    public static void requestExactAlarmPermission(Activity context){
        // 如果需要的话，请求 SCHEDULE_EXACT_ALARM 权限以便设置闹钟，但应确保应用具有该权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // canScheduleExactAlarms exists from API 31, hence the S guard above.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                // Opens the system screen where the user can allow exact alarms; the outcome is
                // not reported back to this class.
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 检查和请求权限
     * @param context
     */
    public static void checkAndRequestPermissions(Activity context) {
        // A RuntimeException from the check ends the call with nothing requested.
        int checkSelfPermission;
        try {
            // 检查是否具有 SCHEDULE_EXACT_ALARM 权限
            checkSelfPermission = context.checkSelfPermission(PERMISSION_SCHEDULE_EXACT_ALARM);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            // 请求 SCHEDULE_EXACT_ALARM 权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestExactAlarmPermission(context);
            } else {
                // 对于 Android 12 以下的版本
                // 获取权限对应的请求码
                int requestCode = GetPermissionCode(PERMISSION_SCHEDULE_EXACT_ALARM);
                // 请求权限
                context.requestPermissions(new String[]{PERMISSION_SCHEDULE_EXACT_ALARM}, requestCode);

            }
        }
    }

    /**
     * Dispatches by request code: CODE_MULTI_PERMISSION goes to the batch handler, codes 0 to 8
     * are single requests, and any other code is only logged.
     */
    public static void requestPermissionsResult(final Activity context, final int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        if (context == null) {
            return;
        }
        //针对回调信息，检查状态确定用户权限情况
        //permissions：权限名， grantResults：授权结果,和权限名一一对应
        if(requestCode == CODE_MULTI_PERMISSION){
            requestMultiResult(context, permissions, grantResults,grant);
        }else if (requestCode >= 0 && requestCode < mutiPermission.length) {
            // Success needs exactly one result and it granted; an empty array, as on cancellation,
            // takes the denial branch and may show the settings prompt.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户授权了
                grant.onPermissionGranted(requestCode);
            } else {
                //用户拒绝授权
                //如按钮：跳到 【app在设置中】的授权界面
                openSettingActivity(context, keepMessage);
            }
        } else {
            // Covers codes from neither the batch path nor mutiPermission.
            Log.w(TAG, "requestPermissionsResult illegal requestCode:" + requestCode);
        }
    }
    /**
     * Shows the denial dialog; its positive button opens this app's details page in system
     * settings, where permissions can be changed by hand.
     */
    public static void openSettingActivity(final Activity activity, String message) {
        if(message.equals("")||message.equals("false")){
            return;
        }
        String[] splitArr = message.split("\\|\\|\\|");
        String msg = splitArr[0];      // "msg"
        String OK = splitArr.length>1?splitArr[1]:"";
        String No = splitArr.length>2?splitArr[2]:"";
        showMessageOKCancel(activity,msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try{
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package: URI with this app's own package name selects its details page.
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                }catch ( Exception e){
                    e.printStackTrace();
                }
            }
        },OK,No );
    }

    /**
     * 找出尚未授予的权限
     * @param context
     * @param permissions
     * @param noGrantePermissions
     * @param noAllowPermissions
     */
    public static void getNoGrantedPermission(Activity context, String[] permissions, ArrayList<String> noGrantePermissions, ArrayList<String> noAllowPermissions){
        // Below API 23 both lists are left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return ;
        }
        // Each permission not yet held goes to noAllowPermissions when the platform advises a
        // rationale, otherwise to noGrantePermissions; held ones are dropped. Both lists are
        // appended to, not cleared.
        for (String permission : permissions) {
            int checkSelfPermission;
            try {
                checkSelfPermission = context.checkSelfPermission(permission);
            }catch (RuntimeException e){
                e.printStackTrace();
                // A RuntimeException stops the scan, leaving only the entries gathered so far.
                return ;
            }
            //没有权限
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                boolean rationale = context.shouldShowRequestPermissionRationale(permission);
                if (rationale)
                {
                    //添加权限,请求弹窗
                    noAllowPermissions.add(permission);
                }
                else {
                    noGrantePermissions.add(permission);
                }
            }
        }
    }

    /**
     * Success callback: receives a permission's index (-1 for an unlisted name from
     * requestPermission) or CODE_MULTI_PERMISSION for batches; denials never reach it.
     */
    interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }
}
