/*
 * Returns the "ScreenBroken" directory at the root of external storage, creating that single
 * directory with mkdir when it is absent.
 */
package com.lordavia.screenbroken.util;

import android.os.Environment;

import java.io.File;

public class ScreenBrokenFolder {

    public static File getAppDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "ScreenBroken");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

}
