/*
 * Stand-in for the outside screenshot library, which no registry serves: captures a view and saves
 * a bitmap in the public Pictures folder.
 */
package screenshot.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenshotUtil {
    private static final ScreenshotUtil instance = new ScreenshotUtil();

    public static ScreenshotUtil getInstance() {
        return instance;
    }

    /** Returns a bitmap that can be drawn on, of what the view shows. */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as Pictures/prefix + ddMMyyyy_HHmm + .jpg; returns the file, or null on failure. */
    public File saveBitmap(Context context, Bitmap bitmap, String prefix) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File file = new File(folder, prefix + new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
