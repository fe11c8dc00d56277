/*
 * Stand-in for the outside picture-menu library, which no registry serves: the dimmed background
 * behind the shown menu.
 */
package com.mingle.d;

import android.graphics.Color;
import android.view.View;

public class b_2 {
    private final float alpha;

    /** alpha: how dark the background gets, from 0 to 1. */
    public b_2(float alpha) {
        this.alpha = alpha;
    }

    void a(View background) {
        background.setBackgroundColor(Color.argb(Math.round(alpha * 255), 0, 0, 0));
    }
}
