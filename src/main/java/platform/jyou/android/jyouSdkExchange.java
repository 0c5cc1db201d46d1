/*
 * Holds one shared jyouSdkExchange that the activity calls from each lifecycle hook. Most hooks
 * forward the event to ElManager, passing the result of GetActivityContext cast to Activity. Every
 * int hook returns 0. The resume, back-press and pay-success hooks make no SDK call.
 */
package platform.jyou.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.el.sdk.management.ElManager;
import com.solrodor.android.CCSDKExchange;

public class jyouSdkExchange extends CCSDKExchange {

    /**
     * Created eagerly when the class loads; getGpInstance and getInstance both return this one
     * object.
     */
    private static jyouSdkExchange instance = new jyouSdkExchange();

    public static jyouSdkExchange getGpInstance() {
        return instance;
    }
    public static jyouSdkExchange getInstance() {
        return instance;
    }

    public void initApplication(Application base) {

    }

    /**
     * Only delegates to the base class. The activity calls ElManager.onCreate itself right after
     * this returns.
     */
    @Override
    public int ActivityOnCreate(Context context)
    {
        super.ActivityOnCreate(context);
        return  0;
    }

    public int ActivityOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The cast throws ClassCastException if GetActivityContext returns a Context that is not
        // an Activity. The same cast appears in each forwarding hook below.
        ElManager.getInstance().onActivityResult((Activity) GetActivityContext(), requestCode, resultCode, data);
        return  0;
    }

    public int ActivityOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        ElManager.getInstance().onRequestPermissionsResult((Activity) GetActivityContext(), requestCode , permissions, grantResults);

        return 0;
    }

    public int ActivityOnConfigurationChanged(Configuration newConfig)
    {
        ElManager.getInstance().onConfigurationChanged((Activity) GetActivityContext(), newConfig);
        return  0;
    }

    public int ActivityOnNewIntent(Intent intent)
    {
        ElManager.getInstance().onNewIntent((Activity) GetActivityContext(), intent);
        return  0;
    }

    public int ActivityOnResume()
    {
        return  0;
    }

    public int ActivityOnStart()
    {
        ElManager.getInstance().onStart((Activity) GetActivityContext());
        return  0;
    }

    public int ActivityOnRestart()
    {
        ElManager.getInstance().onRestart((Activity) GetActivityContext());
        return  0;
    }

    public int ActivityOnPause()
    {
        ElManager.getInstance().onPause((Activity) GetActivityContext());
        return  0;
    }

    public int ActivityOnStop()
    {
        ElManager.getInstance().onStop((Activity) GetActivityContext());
        return  0;
    }

    public int ActivityOnDestroy()
    {
        ElManager.getInstance().onDestroy((Activity) GetActivityContext());
        return  0;
    }

    /**
     * The activity passes the login token here, not a user id, despite the parameter name.
     */
    @Override
    public int OnSdkLoginSuccess(String strUserId) {
        super.OnSdkLoginSuccess(strUserId);
        return 0;
    }

    public int OnSdkPaySuccess(String strUserId) {
        return 0;
    }

    public int ActivityOnBackPressed() {

        return 0;
    }
}
