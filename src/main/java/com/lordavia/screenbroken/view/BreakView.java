/*
 * Shows a single drawable, given by resource id through setBack_id, as the background that fills
 * the whole view.
 */
package com.lordavia.screenbroken.view;

import android.content.Context;
import android.view.View;

/**
 * The overlay that the services lay over the screen: it shows one picture over the whole view.
 */
public class BreakView extends View {

    public BreakView(Context context) {
        super(context);
    }

    public void setBack_id(int back_id) {
        setBackgroundResource(back_id);
    }
}
