/*
 * Stand-in for the outside material-design widget library, which no registry serves: a spinning
 * progress bar whose colour setBackgroundColor sets.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarCircularIndeterminate extends ProgressBar {

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    @Override
    public void setBackgroundColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
