/*
 * Opens store pages. If the Play Store app (com.android.vending) can handle the market URI, the
 * intent targets it directly; otherwise an equivalent https play.google.com URL goes to whatever
 * app handles it. markCommentedAndOpenMarket stores the commented flag before opening this app's
 * own page.
 */
package com.lordavia.screenbroken.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lordavia.screenbroken.preferences.PrefKeys;

import java.util.List;

public class MarketUtils {
    /**
     * 跳转到市场页面
     */
    public static final void openMarketUrl(Context context, String marketPath, String targetPage) {
        String url = marketPath + targetPage;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        // The loop stops at the first resolved activity from the store package.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : list) {
            String packageName = info.activityInfo.packageName;
            if (packageName.equals("com.android.vending")) {
                // 使用系统 Google Play
                intent.setPackage("com.android.vending");
                context.startActivity(intent);
                return;
            }
        }
        // Any path containing "search" maps to the publisher search page, with targetPage as the
        // publisher name; any other path maps to the details page.
        if (marketPath.contains("search")) {
            url = "https://play.google.com/store/search?q=pub:" + targetPage;
        } else {
            url = "https://play.google.com/store/apps/details?id=" + targetPage;
        }

        // If no app handles the URL, startActivity throws ActivityNotFoundException to the caller.
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    public static void markCommentedAndOpenMarket(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PrefKeys.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PrefKeys.KEY_IS_COMMENTED, true);
        // commit writes synchronously, so the flag is stored before the store opens.
        editor.commit();
        openMarketUrl(activity, "market://details?id=", activity.getPackageName());
    }

    /**
     * 跳转到付费版页面
     */
    public static void openProVersionPage(Context context) {
        openMarketUrl(context, "market://details?id=", "com.lordavia.screenbroken.pro");
    }

    /**
     * 打开开发者搜索页面
     */
    public static void openSearchPage(Context context) {
        String developerName = "Example Apps";
        openMarketUrl(context, "market://search?q=pub:", developerName);
    }
}
