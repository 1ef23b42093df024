/*
 * Logs a message at info level under one fixed tag, only while enabled is true.
 */
package cn.eltalor.hyjz.util;

import android.util.Log;

public class DebugLog {
    private static boolean enabled;

    public static void log(String msg) {
        if (enabled) {
            Log.i("hyyd_log", msg);
        }
    }
}
