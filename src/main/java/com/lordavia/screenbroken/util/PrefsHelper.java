/*
 * Reads and writes string and boolean values in the private "ScreenCrack" preferences file,
 * obtained through the application instance. The puts use commit, so each call blocks until the
 * value is stored. getString returns an empty string for a missing key.
 */
package com.lordavia.screenbroken.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.screenbroken.application.BaseApplication;

public class PrefsHelper {

    //保存string 用commit来写入
    public static void putString(String key, String content) {
        SharedPreferences pref = getPrefs();
        pref.edit().putString(key, content).commit();
    }

    //保存boolean
    public static void putBoolean(String key, boolean boo) {
        SharedPreferences pref = getPrefs();
        pref.edit().putBoolean(key, boo).commit();
    }

    //读取String
    public static String getString(String key) {
        SharedPreferences pref = getPrefs();
        return pref.getString(key, "");
    }

    //得到偏好
    public static SharedPreferences getPrefs() {
        Context app = BaseApplication.getInstance();
        return app.getApplicationContext().getSharedPreferences("ScreenCrack", Context.MODE_PRIVATE);
    }

}
