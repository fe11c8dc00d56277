/*
 * Writes a bitmap as a quality-100 JPEG to CompressPic.jpg in the ScreenBroken folder, overwriting
 * any earlier file, and returns the absolute path. An IOException yields null. If compress returns
 * false, the path is still returned.
 */
package com.lordavia.screenbroken.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class  ImageSaver {
    public static String saveBitmapAsJpeg(Bitmap bitmap) {
        String output = null;
        try {
            File file = new File(ScreenBrokenFolder.getAppDir().getAbsolutePath(), "CompressPic.jpg");
            // Closed however the compression ends.
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.flush();
                }
            }
            output = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output;
    }
}
