/*
 * Stand-in for the outside material-design widget library, which no registry serves: the loading
 * dialog, a spinner beside its title.
 */
package com.gc.materialdesign.b;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class a_2 extends Dialog {

    public a_2(Context context, String title) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new ProgressBar(context));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        setContentView(layout);
    }
}
