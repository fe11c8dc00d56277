/*
 * Stand-in for the outside picture-menu library, which no registry serves: an entry of the menu.
 */
package com.mingle.b;

import android.graphics.drawable.Drawable;

public class a_2 {
    /** The title. */
    public String a;
    /** The icon. */
    public Drawable b;

    public a_2(String title, Drawable icon) {
        a = title;
        b = icon;
    }
}
