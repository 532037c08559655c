/*
 * Process-wide mutable settings: init fills the package fields, and SERVER_URL is the base of
 * every post.
 */
package com.evvonor.config;

public class AppConfig {

    public static String GAMEID = "1";
    public static String SDK_VERSION = "1.0";
    public static String GAME_VERSION;
    public static String PACKAGE_NAME;
    public static String SERVER_URL = "http://localhost:8080";
}
