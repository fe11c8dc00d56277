/*
 * Shows a bottom-sheet exit dialog in one of two modes. If the user hasn't commented and a Google
 * channel check is true, its two buttons either open the rating flow or exit. Otherwise it becomes
 * a single exit button. In that case rateLayout is reused to hold a native ad from
 * UnifiedAdManager, which can arrive at once or later through a callback. onStart sizes and
 * anchors the window after the view exists.
 */
package com.lordavia.screenbroken.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lordavia.adsdk.core.BaseNativeAdService;
import com.lordavia.common.rate.AppRater;
import com.lordavia.screenbroken.application.BaseApplication;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.preferences.PrefKeys;
import com.lordavia.screenbroken.service.UnifiedAdManager;

public class ExitDialogFragment extends DialogFragment {

    /**
     * Holds the rating prompt or, in the exit-only mode, the native ad view.
     */
    LinearLayout rateLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_bottom_exit, container, false);
        final Button btnSure = (Button) v.findViewById(R.id.btn_sure);
        final Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        rateLayout = (LinearLayout) v.findViewById(R.id.rate_prompt_layout);

        final SharedPreferences prefs = getActivity().getSharedPreferences(PrefKeys.PREF_NAME, Activity.MODE_PRIVATE);
        boolean isCommented = prefs.getBoolean(PrefKeys.KEY_IS_COMMENTED, false);

        // BaseApplication's Google checks are false as written, so the exit-only branch runs.
        if (!isCommented && (BaseApplication.isGoogleFree() || BaseApplication.isGooglePro())) {

            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens rating and closes the sheet but leaves the activity running.
                    AppRater.rateApp(getActivity());
                    dismiss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    getActivity().finish();
                }
            });

        } else {
            // Hidden until an ad view arrives, either returned at once below or delivered to the
            // callback.
            rateLayout.setVisibility(View.GONE);
            btnSure.setVisibility(View.GONE);
            btnCancel.setText(R.string.sure_exit_app);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    getActivity().finish();
                }
            });
            UnifiedAdManager unifiedAdManager = UnifiedAdManager.getInstance();
            // The callback attaches the view only while the fragment is still attached, replacing
            // any earlier child, and returns whether it used the view.
            View exitAdView = unifiedAdManager.getAdView(UnifiedAdManager.adSlotExit, new BaseNativeAdService.AdViewCallback() {
                @Override
                public boolean onAdViewLoaded(View adView) {
                    boolean result = false;
                    if (!isDetached()) {
                        rateLayout.removeAllViews();
                        rateLayout.addView(adView);
                        rateLayout.setVisibility(View.VISIBLE);
                        result = true;
                    }
                    return result;
                }

                @Override
                public void onAdFailed() {
                    Log.d("testad", "exitADFailed");
                }
            });
            // A non-null return is an ad available now; it is added without clearing the layout
            // first.
            if (exitAdView != null) {
                rateLayout.setVisibility(View.VISIBLE);
                rateLayout.addView(exitAdView);
            }

        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        //大小自适应
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown as an embedded view, so window setup is
        // skipped then.
        if (dialog != null) {
            Window window = dialog.getWindow();

            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Full width and content height, anchored at the bottom, so it looks like a sheet; an
            // outside tap dismisses it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            dialog.setCanceledOnTouchOutside(true);
        }
    }


    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyle;
    }
}
