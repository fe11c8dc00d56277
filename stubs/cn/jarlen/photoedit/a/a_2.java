/*
 * Stand-in for the outside photo-editing library, which no registry serves: reads a picture file
 * fitted to a container's size.
 */
package cn.jarlen.photoedit.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

public class a_2 {

    public a_2(Context context) {
    }

    /** Returns the picture at path scaled to fit the container, or null if it can't be read. */
    public Bitmap a(String path, View container) {
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null || container.getWidth() == 0 || container.getHeight() == 0) {
            return picture;
        }
        float scale = Math.min((float) container.getWidth() / picture.getWidth(),
                (float) container.getHeight() / picture.getHeight());
        return Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                Math.max(1, Math.round(picture.getHeight() * scale)), true);
    }
}
