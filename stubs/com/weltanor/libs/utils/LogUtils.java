// Weltanor library stand-in.
package com.weltanor.libs.utils;

public class LogUtils {
    public static boolean debug;
}
