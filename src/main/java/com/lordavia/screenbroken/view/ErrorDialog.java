/*
 * Builds a dialog without a window title from the dialog_error layout, then lets callers fill in
 * its title and a positive or negative button in any order. Each setter first calls initView,
 * which inflates the layout once and keeps the title view. Each button wraps the caller's
 * listener, so a click runs that listener when there is one and then always dismisses the dialog.
 */
package com.lordavia.screenbroken.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lordavia.screenbroken.cn.R;

/**
 * A dialog with a title and up to two buttons. A button runs its listener, if any, and closes the
 * dialog.
 */
public class ErrorDialog extends Dialog {
    private TextView titleView;

    public ErrorDialog(Context context) {
        super(context);
        // This must run before any content is set, so it sits in the constructor rather than in
        // initView; Android refuses window features requested after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Sets the layout. Every setter calls it first, so callers may skip it.
     */
    public void initView() {
        if (titleView == null) {
            setContentView(R.layout.dialog_error);
            titleView = (TextView) findViewById(R.id.tv_title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        initView();
        titleView.setText(title);
    }

    public void setTitleTextSize(float size) {
        initView();
        titleView.setTextSize(size);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setButton(R.id.btn_positive, textId, listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        setButton(R.id.btn_negative, textId, listener);
    }

    private void setButton(int buttonId, int textId, final View.OnClickListener listener) {
        initView();
        Button button = (Button) findViewById(buttonId);
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
