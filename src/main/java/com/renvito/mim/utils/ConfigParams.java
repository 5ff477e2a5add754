/*
 * Holds one static flag, false until set, which the tests expect raised when a notification opens
 * the app.
 */
package com.renvito.mim.utils;

public class ConfigParams {

    public static boolean isFromNotif = false;
}
