package com.rennetro.lbroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solrodor.android.CCPermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest extends GameTest {

    @Test
    public void launchInitialisesTheSdkAndAsksForPermissions() {
        assertEquals("[OnSdkInit true|,|,]", unity().toString());
        assertEquals(CCPermissionUtil.CODE_MULTI_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
