/*
 * Connects a Unity game on Android to the ElManager SDK. The activity passes each lifecycle
 * callback to jyouSdkExchange and ElManager. Static entry points called by the game post numbered
 * codes, and OnActivityMessage switches on those codes to make SDK calls. SDK results return
 * through the sdkInterface callbacks, which write the shared static fields (token, user id, init
 * flag) and report to Unity with SendMessageToUnity. The static getters read the same fields, so
 * what they return depends on which callbacks have already run.
 */
package platform.jyou.android;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.el.sdk.bean.CpuserDao;
import com.el.sdk.bean.SDKpayBean;
import com.el.sdk.bean.SdkRoleBean;
import com.el.sdk.interfaces.SDKDockingInterface;
import com.el.sdk.management.ElManager;
import com.el.sdk.utils.Util;
import com.solrodor.android.CCMirrorActivity;
import com.solrodor.android.CCMirrorBridge;
import com.solrodor.android.CCMirrorUtil;

public class jyouMirrorActivity extends CCMirrorActivity {

    private static final String TAG = "jyou_sdk";

    /**
     * Message codes. Each static Sdk* method posts one of these through
     * CCMirrorBridge.DoActiveSendMessage, and OnActivityMessage switches on the same value, so
     * each code must stay unique and match in both places.
     */
    public static final int ACTIVITY_MESSAGE_SDK_INIT              = 201;
    public static final int ACTIVITY_MESSAGE_SDK_REQUEST_PERMISSION= 202;
    public static final int ACTIVITY_MESSAGE_SDK_LOGIN             = 203; // 登陆游戏
    public static final int ACTIVITY_MESSAGE_SDK_LOGIN_AUTH        = 204; // 验证登陆
    public static final int ACTIVITY_MESSAGE_SDK_RELOGIN           = 205; // 重新登陆
    public static final int ACTIVITY_MESSAGE_SDK_RESET_RELOGIN     = 206;
    public static final int ACTIVITY_MESSAGE_SDK_LOGOUT            = 207; // 注销登陆
    public static final int ACTIVITY_MESSAGE_SDK_PAY               = 208;
    public static final int ACTIVITY_MESSAGE_SDK_BIND              = 209;
    public static final int ACTIVITY_MESSAGE_SDK_SWITCH            = 210;
    public static final int ACTIVITY_MESSAGE_SDK_CHECK_INIT        = 211;
    public static final int ACTIVITY_MESSAGE_SDK_OPEN_GM           = 212;
    public static final int ACTIVITY_MESSAGE_SDK_ROLE_COLLECT      = 213; // 角色信息录入
    public static final int ACTIVITY_MESSAGE_SDK_SHOW_FAQORGM      = 214; // 展示客服或者Gm
    public static final int ACTIVITY_MESSAGE_SDK_SUBDETAILS        = 215; // 提交审核
    public static final int ACTIVITY_MESSAGE_SDK_REWERDEDVIDEO     = 216; //激励视频
    public static final int ACTIVITY_MESSAGE_SDK_MINIGAME          = 217; // 开放小游戏
    public static final int ACTIVITY_MESSAGE_SDK_LOGOUTUSER        = 218; //注销账号
    public static final int ACTIVITY_MESSAGE_SDK_ANALYSIS          = 219; // 数据统计
    public static final int ACTIVITY_MESSAGE_SDK_CLICK_BACK_EXIT   = 220; // 安卓退出点击返回键

    /**
     * State shared by the static entry points and the activity instance, where an empty string
     * means not set. g_sUserId also serves as the login flag read by IsSdkLogined, and the logout
     * callback clears g_sToken and g_sUserId together.
     */
    public static String g_sGameId     = "";
    public static String g_sAppId      = "";
    public static String g_sDeployId   = "";   // 部署Id deployId
    public static String g_sSwitch     = ""; // 是否处于账号切换中
    public static String g_sPackageId  = "";
    public static String g_sPfChannelId= ""; // pf pfChannelId
    public static String g_sToken      = "";
    public static String g_sUserId     = "";
    public static String g_sUdid       = "";
    public static String g_sAdid       = ""; // 广告Id
    /**
     * Set true only by a successful init callback and never reset in this class. Both OnSdkInit
     * and OnSdkCheckInit report it to Unity.
     */
    public static boolean g_isSDKInit  = false;

    @Override
    protected void InitSplashInfo() {
        super.InitSplashInfo();
        // Replaces the base class splash setup with a single image and one matching type entry.
        mSplashNameList = new String[]{
                "jyou_res/jyou_splash.png"
        };
        mSplashTypeList = new int[]{
                1,
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化其它SDK
        jyouSdkExchange.getGpInstance().ActivityOnCreate(this);
        ElManager.getInstance().onCreate(this);

        // SDKinit is invoked from the ACTIVITY_MESSAGE_SDK_INIT case of OnActivityMessage, not
        // here.
        SendActivityMessage(ACTIVITY_MESSAGE_SDK_INIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        jyouSdkExchange.getGpInstance().ActivityOnDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        jyouSdkExchange.getGpInstance().ActivityOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        jyouSdkExchange.getGpInstance().ActivityOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        jyouSdkExchange.getGpInstance().ActivityOnStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        jyouSdkExchange.getGpInstance().ActivityOnRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        jyouSdkExchange.getGpInstance().ActivityOnStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jyouSdkExchange.getGpInstance().ActivityOnNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        jyouSdkExchange.getGpInstance().ActivityOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // getInstance and getGpInstance return the same singleton, so this reaches the same object
        // as the other lifecycle hooks.
        jyouSdkExchange.getInstance().ActivityOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        jyouSdkExchange.getInstance().ActivityOnConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The exchange hook runs before super.onBackPressed, which by default finishes the
        // activity.
        jyouSdkExchange.getGpInstance().ActivityOnBackPressed();
        super.onBackPressed();
    }


    // 初始化
    SDKDockingInterface sdkInterface = new SDKDockingInterface() {
        @Override
        public void sdk_initOnSuccess(int state) {
            // 此处为初始化回调
            if (state == 0) {
                Log.e("elang_init", state + "---初始化成功");
                g_isSDKInit = true;
            } else {
                Log.e(TAG, state + "----sdk初始化失败");
            }
            // Permissions are requested and Unity is notified whatever the init outcome, so the
            // game learns the result only from the first argument of OnSdkInit, for example
            // "false" after a failed init.
            RequestPermission();

            CCMirrorActivity.SendMessageToUnity("OnSdkInit",String.valueOf(g_isSDKInit), g_sDeployId, g_sPackageId);
        }

        @Override
        public void sdk_loginOnSuccess(CpuserDao cpUser) {

            // 此处为登录成功回调
            g_sUserId = cpUser.getUid();
            g_sToken = cpUser.getToken();

            Log.d(TAG,"loginSuccess");

            OnSdkLoginEnd(true);
        }

        @Override
        public void sdk_loginoutOnsuccess(int x) {
            // 此处为登出回调
            if (x == 0){
                Log.d(TAG, "out loginSuccess");
            }
            else {
                Log.d(TAG, "switch loginFaile");
            }
            OnSdkLogoutSuccess();
        }

        @Override
        public void sdk_payOnsuccess(int state,String orderid,String monery) {
            // 此出处为支付结果返回，state 支付状态，  monery 支付金额， orderid 订单编号
            if (state == 0){
                Log.d(TAG,"recharge success");
                OnSdkPayEnd(true);
            }
            else {
                Log.d(TAG,"recharge failure");
                OnSdkPayEnd(false);
            }
        }

        @Override
        public void sdk_releOnsuccess(int x) {
        }

    };

    /**
     * Calls the base DoRequestPermissionTime with an empty argument. It runs from the init
     * callback after every init outcome.
     */
    protected void RequestPermission()
    {
        DoRequestPermissionTime("");
    }

    @Override
    protected void OnActivityMessage(Message msg) {

        super.OnActivityMessage(msg);

        // Handles the codes posted by the static entry points. Unknown codes hit default and are
        // ignored, and cases holding only a break accept their code and do nothing.
        switch (msg.what) {
            case ACTIVITY_MESSAGE_SDK_INIT:
            {
                Log.d(TAG, "开始初始化sdk");
                ElManager.getInstance().SDKinit(this,false,sdkInterface);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_REQUEST_PERMISSION:
            {
                OnRequestPermission(msg);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_LOGIN:
            {
                ElManager.getInstance().SDKlogin(this);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_LOGIN_AUTH:
            {
                break;
            }
            case ACTIVITY_MESSAGE_SDK_RELOGIN:
            {
                // Clears the user id and switch marker without calling the SDK, so IsSdkLogined
                // reports false until the next login callback. RESET_RELOGIN below does the same
                // and also logs out through ElManager.
                g_sUserId = "";
                g_sSwitch = "";
                break;
            }
            case ACTIVITY_MESSAGE_SDK_RESET_RELOGIN:
            {
                g_sUserId = "";
                g_sSwitch = "";
                ElManager.getInstance().SDKloguot(this);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_LOGOUT:
            {

                ElManager.getInstance().SDKloguot(this);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_PAY:
            {

                // msg.obj is the raw argument string given to SdkPay, and ArgsDecode splits it
                // into fields in a fixed order.
                String[] args_list = CCMirrorUtil.ArgsDecode((String)msg.obj);

                // Needs 13 fields, indices 0 to 12. With only 12, the method returns before
                // building a payment, and nothing is sent back to Unity.
                if (args_list.length < 13)
                {
                    Log.e(TAG, "login args not enough" + msg.obj);
                    return;
                }

                // Field order: 0 cp order id, 1 product id, 2 name, 3 description, 4 game params,
                // 5 server id, 6 server name, 7 role id, 8 role name, 9 role level, 10 price, 11
                // product count, 12 vip level. Fields past index 12 are ignored.
                String v_sCpOrderId     = args_list[0];
                String v_sProductId     = args_list[1];
                String v_sProductName   = args_list[2];
                String v_sProductDesc   = args_list[3];

                String v_sGameParams    = args_list[4];
                String v_sServerId      = args_list[5];
                String v_sServerName    = args_list[6];
                String v_sRoleId        = args_list[7];
                String v_sRoleName      = args_list[8];
                String v_sRoleLevel     = args_list[9];
                String v_sPrice         = args_list[10];
                String v_sProductNum    = args_list[11];
                String v_sVipLevel      = args_list[12];

                //elang 支付
                SDKpayBean payBean =new SDKpayBean();
                // Every value is passed as an unparsed string, so the price reaches setMoney
                // exactly as the game sent it; "6.00" stays "6.00".
                payBean.setServer_id(v_sServerId);
                payBean.setMoney(v_sPrice);
                payBean.setSname(v_sServerName);
                payBean.setRole_id(v_sRoleId);
                payBean.setRole_name(v_sRoleName);
                payBean.setProduct_dest(v_sProductDesc);
                payBean.setProduct_id(v_sProductId);
                payBean.setProduct_name(v_sProductName);
                payBean.setProduct_num(v_sProductNum);
                payBean.setCp_order_no(v_sCpOrderId);
                payBean.setRole_level(v_sRoleLevel);
                payBean.setVip_level(v_sVipLevel);
                payBean.setCp_ext(v_sGameParams);

                // The pay result Unity receives comes from sdk_payOnsuccess, not from this call.
                ElManager.getInstance().SDKpay(this, payBean);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_BIND:
            {
                break;
            }
            case ACTIVITY_MESSAGE_SDK_SWITCH:
            {
                // An account switch is handled as a logout through ElManager; g_sSwitch is not
                // changed here.
                ElManager.getInstance().SDKloguot(this);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_CHECK_INIT:
            {
                // Sends the same three values as OnSdkInit, under a different Unity message name.
                SendMessageToUnity("OnSdkCheckInit",String.valueOf(g_isSDKInit), g_sDeployId, g_sPackageId);
                break;
            }
            case ACTIVITY_MESSAGE_SDK_OPEN_GM:
            {
                break;
            }
            case ACTIVITY_MESSAGE_SDK_ROLE_COLLECT:
            {
                // The arg arrives unchanged from SdkCallStatic, so index 0 holds the function name
                // "SdkRoleCollect" and the data starts at index 1.
                String[] args_list = CCMirrorUtil.ArgsDecode((String)msg.obj);
                // Needs indices 0 to 9: name, type, server id, server name, role id, role name,
                // role level, vip level, party name, power.
                if (args_list.length < 10)
                {
                    Log.e(TAG, "ROLE_COLLECT args lack" + msg.obj);
                    return;
                }

                try {
                    // 第一个参数为调用的函数名
                    String v_sType = args_list[1];
                    String v_sServerId = args_list[2];
                    String v_sServerName = args_list[3];
                    String v_sRoleId = args_list[4];
                    String v_sRoleName = args_list[5];
                    String v_sRoleLevel = args_list[6];
                    String v_sVipLevel = args_list[7];

                    String v_sPartyName = args_list[8];
                    String v_sPower = args_list[9];

                    // A null or empty type skips the upload without any log.
                    if (v_sType != null && !v_sType.equals("")) {

                        SdkRoleBean roleBean = new SdkRoleBean();
                        // Type, role level, power and vip level go through Integer.parseInt. A
                        // value such as "12a" or "" throws NumberFormatException before
                        // SDKupRoleInfo, so that upload is dropped after the stack trace prints.
                        roleBean.setType(Integer.parseInt(v_sType)); // 数据类型
                        roleBean.setRole_id(v_sRoleId); // 角色ID
                        roleBean.setRole_level(Integer.parseInt(v_sRoleLevel)); // 角色等级
                        roleBean.setServer_id(v_sServerId); // 服务器ID
                        roleBean.setRole_name(v_sRoleName);// 角色昵称
                        roleBean.setSname(v_sServerName); // 服务器名

                        roleBean.setParty_name(v_sPartyName);   // 角色帮派名
                        roleBean.setPower(Integer.parseInt(v_sPower)); // 角色战斗力
                        // Seconds since the epoch, cast to int. For example, 1,700,000,000,000 ms
                        // becomes 1,700,000,000, which is below the int limit of 2,147,483,647.
                        roleBean.setLast_login_time((int) (System.currentTimeMillis() / 1000)); // 最后上线时间,单位为秒
                        roleBean.setVip_level(Integer.parseInt(v_sVipLevel)); // VIP等级

                        ElManager.getInstance().SDKupRoleInfo(this, roleBean);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            }

            case ACTIVITY_MESSAGE_SDK_SHOW_FAQORGM:
            {
                break;
            }

            case ACTIVITY_MESSAGE_SDK_SUBDETAILS:
            {
                break;
            }
            case ACTIVITY_MESSAGE_SDK_REWERDEDVIDEO:
            {
                break;
            }
            case ACTIVITY_MESSAGE_SDK_MINIGAME:
            {
                break;
            }
            case ACTIVITY_MESSAGE_SDK_LOGOUTUSER:
            {
                break;
            }

            case ACTIVITY_MESSAGE_SDK_ANALYSIS:
            {
                break;
            }

            case ACTIVITY_MESSAGE_SDK_CLICK_BACK_EXIT:
            {
                // Exit on back is delegated to ElManager.SDKexit. This path is separate from the
                // activity's own onBackPressed.
                ElManager.getInstance().SDKexit(this);
                break;
            }

            default:
                break;
        }
    }

    /**
     * On success, the exchange receives the token first, then Unity gets OnSdkLoginSuccess with
     * the token followed by the user id. The failure branch sends OnSdkLoginFailed with "ok".
     */
    private void OnSdkLoginEnd(boolean isSuccess) {
        if (!isSuccess) {
            SendMessageToUnity("OnSdkLoginFailed","ok");
            return;
        }
        jyouSdkExchange.getGpInstance().OnSdkLoginSuccess(g_sToken);
        SendMessageToUnity("OnSdkLoginSuccess",g_sToken, g_sUserId);
    }

    /**
     * Clears both login fields before notifying Unity, so IsSdkLogined already returns false when
     * the game handles OnSdkLogoutSuccess.
     */
    private void OnSdkLogoutSuccess(){
        // 游戏注销登录回调
        g_sToken = "";
        g_sUserId = "";
        SendMessageToUnity("OnSdkLogoutSuccess","ok");
    }

    /**
     * Both outcomes report the current g_sUserId, which is empty if no login callback has run.
     * Only success also notifies the exchange.
     */
    private void OnSdkPayEnd(boolean isSuccess) {
        if (!isSuccess) {
            SendMessageToUnity("OnSdkPayFailed", g_sUserId);
            return;
        }
        jyouSdkExchange.getGpInstance().OnSdkPaySuccess(g_sUserId);

        SendMessageToUnity("OnSdkPaySuccess", g_sUserId);
    }

    /**
     * Static entry points for the game. Each one only posts its code and raw argument string for
     * OnActivityMessage to handle, and none returns a result.
     */
    public static void SdkLogin(String arg) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_LOGIN,arg);
    }
    public static void SdkRequestPermission(String arg) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_REQUEST_PERMISSION,arg);
    }
    public static void SdkClickBackExit(String arg) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_CLICK_BACK_EXIT,arg);
    }
    public static void SdkLoginAuth(String arg){
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_LOGIN_AUTH,arg);
    }
    public static void SdkRelogin(String arg) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_RELOGIN,arg);
    }
    public static void SdkResetRelogin(String arg){
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_RESET_RELOGIN,arg);
    }
    public static void SdkLogout(String arg) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_LOGOUT,arg);
    }

    public static void SdkBindAccount(String arg){
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_BIND,arg);
    }

    public static void SdkSwitchAccount(String arg){
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_SWITCH,arg);
    }

    public static void SdkCheckSdkInit(String arg){
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_CHECK_INIT,arg);
    }

    public static void SdkOpenGm(String arg){
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_OPEN_GM,arg);
    }

    public static void SdkPay(String arg) {
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_PAY,arg);
    }

    public static void SdkSubDetails(String arg) { CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_SUBDETAILS,arg); }

    public static void SdkRewardedVideo(String arg){
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_REWERDEDVIDEO,arg);
    }

    public static void SdkMiniGameShow(String arg){
        CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_MINIGAME,arg);
    }

    public static void SdkLogoutUser(String arg){ CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_LOGOUTUSER,arg);}


    public static String SdkBeforeInitGetPackageId(String arg){
        return g_sPackageId;
    }

    /**
     * The argument is ignored. Returns true once sdk_loginOnSuccess has stored a non-empty uid,
     * and false again after logout or a relogin message clears g_sUserId.
     */
    public static boolean IsSdkLogined(String arg) {
        return !g_sUserId.isEmpty();
    }

    public static String GetUdid(String arg) {
        return g_sUdid;
    }


    /**
     * Looks up the "e_sdk_game_id" metadata through Util.getMetadata on every call and caches it
     * in g_sGameId. Returns "" when no application context is available or the value is empty.
     */
    public static String SDKGetGameId(String arg) {

        Context context = CCMirrorUtil.GetApplicationContext();
        if (null == context) {
            Log.e(TAG,"SDKGetGameId context not find");
            return "";
        }
        g_sGameId = Util.getMetadata(context,"e_sdk_game_id");
        if (g_sGameId.isEmpty()) {
            Log.e(TAG,"SDKGetGameId e_sdk_game_id not find");
            return "";
        }

        return g_sGameId;
    }

    /**
     * Same lookup as SDKGetGameId but for "e_sdk_app_key", stored in g_sAppId.
     */
    public static String SDKGetAppKey(String arg) {

        Context context = CCMirrorUtil.GetApplicationContext();
        if (null == context) {
            Log.e(TAG,"SDKGetAppKey context not find");
            return "";
        }
        g_sAppId = Util.getMetadata(context,"e_sdk_app_key");
        if (g_sAppId.isEmpty()) {
            Log.e(TAG,"SDKGetAppKey e_sdk_app_key not find");
            return "";
        }


        return g_sAppId;
    }

    /**
     * Returns "" when the decoded list is empty; otherwise passes the raw, undecoded arg to the
     * base class.
     */
    public static String SdkStringCallStatic(String arg){
        String[] args_list = CCMirrorUtil.ArgsDecode(arg);

        if (args_list.length < 1){
            return "";
        }

        return CCMirrorActivity.SdkStringCallStatic(arg);
    }

    /**
     * Same guard as SdkStringCallStatic, with 0 as the empty result.
     */
    public static int SdkIntCallStatic(String arg){

        String[] args_list = CCMirrorUtil.ArgsDecode(arg);

        if (args_list.length < 1){
            return 0;
        }

        return CCMirrorActivity.SdkIntCallStatic(arg);
    }

    /**
     * Same guard again, returning false for an empty list.
     */
    public static boolean SdkBoolCallStatic(String arg){

        String[] args_list = CCMirrorUtil.ArgsDecode(arg);

        if (args_list.length < 1){
            return false;
        }

        return CCMirrorActivity.SdkBoolCallStatic(arg);
    }

    /**
     * Routes on args_list[0]. The four names in the switch are handled here, and any other name
     * goes to the base class with the whole arg.
     */
    public static void SdkCallStatic(String arg){

        String[] args_list = CCMirrorUtil.ArgsDecode(arg);

        if (args_list.length < 1){
            return;
        }

        String function_name = args_list[0];
        boolean handled = true;
        switch (function_name) {
            case "SdkRoleCollect": {
                // The full arg, function name included, is posted, which is why the ROLE_COLLECT
                // case reads its data from index 1.
                CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_ROLE_COLLECT, arg);
                break;
            }

            case "SdkSwitchFinish": {
                // Clears the switch marker directly on the calling thread, with no message posted.
                g_sSwitch = "";
                break;
            }
            case "SdkAnalysis":{

                CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_ANALYSIS, arg);
                break;
            }


            case "SdkShowAIGMorFAQ": {
                CCMirrorBridge.DoActiveSendMessage(ACTIVITY_MESSAGE_SDK_SHOW_FAQORGM, arg);
                break;
            }

            // Unknown names leave handled false, so the base CCMirrorActivity.SdkCallStatic
            // receives them.
            default: {
                handled = false;
            }
        }

        if (handled) {
            return;
        }

        CCMirrorActivity.SdkCallStatic(arg);

    }

}
