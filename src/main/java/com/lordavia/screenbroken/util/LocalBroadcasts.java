/*
 * Builds broadcast action names by prefixing the app's package name, and sends intents through
 * LocalBroadcastManager, so only receivers in this process get them. The constants are computed
 * when the class is initialized, so BaseApplication's context must exist before the class is first
 * used.
 */
package com.lordavia.screenbroken.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lordavia.screenbroken.application.BaseApplication;

public class LocalBroadcasts {
    public static final String packageName = BaseApplication.getAppContext().getPackageName();
    public static final String commentedAction = packageName + ".COMMENTED";
    public static final String deleteVideoAction = packageName + ".DELETE_VIDEO";
    public static final String removeAdAction = packageName + ".ACTION_REMOVE_AD";
    public static final String refreshImagesAction = packageName + ".REFRESH_IMAGES";

    public static void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(intent);
    }

    public static void sendCommentedBroadcast() {
        Intent intent = new Intent();
        intent.setAction(commentedAction);
        sendBroadcast(intent);
    }
}
