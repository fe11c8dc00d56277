/*
 * Stand-in for the outside material-design widget library, which no registry serves: a
 * rectangular button that shows its text.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonRectangle extends Button {

    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
