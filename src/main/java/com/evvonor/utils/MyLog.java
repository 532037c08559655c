/*
 * Debug logging with a source-line prefix; getLine returns its caller's line, because stack frame
 * 1 is the caller.
 */
package com.evvonor.utils;

import android.util.Log;

public class MyLog {

    public static void d(String tag, String msg, int line) {
        Log.d(tag, "line " + line + ": " + msg);
    }

    public static int getLine() {
        return new Throwable().getStackTrace()[1].getLineNumber();
    }
}
