/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.ad.core;

import android.content.Context;
import android.widget.FrameLayout;

/** A native ad's media view; the stand-in never makes one. */
public class AdMediaView extends FrameLayout {
    public AdMediaView(Context context) {
        super(context);
    }

    public void setLordaviaMediaViewListener(MediaViewListener listener) {
    }

    public interface MediaViewListener {
    }
}
