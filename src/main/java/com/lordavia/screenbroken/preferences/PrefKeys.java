/*
 * String constants naming the shared-preferences file and its keys, which BaseActivity and
 * ExitDialogFragment read; the fields are public static and not final, so any code can reassign
 * them.
 */
package com.lordavia.screenbroken.preferences;

public class PrefKeys {
    public static String PREF_NAME = "PRE_DEFAULT";

    public static String KEY_IS_COMMENTED = "KEY_IS_COMMENTED";
    public static String KEY_FIRST_START = "KEY_FIRST_START";
    public static String KEY_REMAIN_NO_COMMENT_COUNT = "KEY_REMAIN_NO_COMMENT_COUNT";
    public static String KEY_SHOW_PAGE_SWITCH_AD = "KEY_SHOW_PAGE_SWITCH_AD";
    public static String KEY_DEFAULT_AUDIOFILE_DIRECTORY = "KEY_DEFAULT_AUDIOFILE_DIRECTORY";
    public static String KEY_LAST_QUERY_INVENTORY = "KEY_LAST_QUERY_INVENTORY";
}
