/*
 * Records that the user has rated the app, announces that locally, then opens the app's store
 * page, falling back to a web page when no installed app can handle the market link.
 */
package com.lordavia.common.rate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lordavia.screenbroken.preferences.PrefKeys;
import com.lordavia.screenbroken.util.LocalBroadcasts;

/**
 * 应用评分类，打开应用市场详情页
 */
public class AppRater
{

    private static void openStoreLink(Context context, String storeLink, String rateableAppID) {
        String rateStoreLink = "market://details?id=" + rateableAppID;
        Intent rateStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(rateStoreLink));
        //check if the related app exists, if not fall back to browser
        if (rateStoreIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(rateStoreIntent);
        } else {
            String webUrl = "https://play.google.com/store/apps/details?id=";
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl + rateableAppID)));
        }
    }

    public static void rateApp(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PrefKeys.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        // The flag is saved and the broadcast sent before the store opens, so listeners see the
        // rated state even if the user leaves the store without rating.
        ed.putBoolean(PrefKeys.KEY_IS_COMMENTED, true);
        ed.apply();
        LocalBroadcasts.sendCommentedBroadcast();
        openStoreLink(context, "market://details?id=", context.getPackageName());
    }
}
