/*
 * Repeats PrefKeys' file name and page-switch-ad key with identical strings.
 */
package com.lordavia.screenbroken.preferences;

public final class SharedDefaults {
    public static String PREF_NAME = "PRE_DEFAULT";

    public static String KEY_SHOW_PAGE_SWITCH_AD = "KEY_SHOW_PAGE_SWITCH_AD";

}
