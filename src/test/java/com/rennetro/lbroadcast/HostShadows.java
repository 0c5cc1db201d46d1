/*
 * Two Robolectric shadows that make device calls answer as on a phone. MemoryInfo overrides
 * ActivityManager.getProcessMemoryInfo to give one empty Debug.MemoryInfo for each requested pid.
 * FileSystem replaces StatFs, so free space comes from the test machine's own disk and a missing
 * path throws.
 */
package com.rennetro.lbroadcast;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.StatFs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;

/**
 * Where Robolectric, playing the host, answers unlike the system: these answer as it does.
 */
public class HostShadows {

    /** One Debug.MemoryInfo a pid, where Robolectric gives none. */
    @Implements(ActivityManager.class)
    public static class MemoryInfo extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // Same length as pids, so a caller that indexes the result by pid position always
            // finds an entry.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
            }
            return infos;
        }
    }

    /** The file system's real free space, and IllegalArgumentException for a missing path. */
    @Implements(StatFs.class)
    public static class FileSystem {
        private File path;

        @Implementation
        protected void __constructor__(String path) {
            // __constructor__ is Robolectric's hook for the shadowed constructor; throwing here
            // makes new StatFs fail for a missing path, which DeviceJobsTest sees as "".
            this.path = new File(path);
            if (!this.path.exists()) {
                throw new IllegalArgumentException("Invalid path: " + path);
            }
        }

        @Implementation
        protected long getAvailableBytes() {
            // getUsableSpace counts only the space this process may write, the same measure StatFs
            // gives as available bytes.
            return path.getUsableSpace();
        }
    }
}
