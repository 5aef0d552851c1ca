/*
 * Reads the debuggable flag from the application's info, so the answer depends on how the build
 * was made, not on any state at run time.
 */
package com.brabevel.creativity.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    /** True in a debuggable build. */
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
