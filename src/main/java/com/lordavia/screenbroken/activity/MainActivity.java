/*
 * Home screen of the crack effect: whenever it becomes visible it stops MyService and
 * MyService_Touch, and it asks for permissions, wires four buttons, builds a menu on selectLayout
 * and loads a bottom banner ad. The normal and touch buttons set useNormalBreak and then call
 * menuHelper.a() unless menuHelper.c() is true. The menu item callback reads that flag to start
 * NormalBreakActivity or TouchActivity with the item id as "selectid", then finishes this screen.
 * The banner view follows the activity through pause, resume and destroy. The back key goes to the
 * menu helper first and otherwise opens an exit dialog.
 */
package com.lordavia.screenbroken.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.permission.util.PermissionUtils;
import com.mingle.d.e;
import com.lordavia.adsdk.core.BannerAdView;
import com.lordavia.adsdk.core.BaseBannerAdService;
import com.lordavia.screenbroken.application.BaseApplication;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.dialog.ExitDialogFragment;
import com.lordavia.screenbroken.service.BannerAdManager;
import com.lordavia.screenbroken.service.MyService;
import com.lordavia.screenbroken.service.MyService_Touch;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private e menuHelper;
    /**
     * Set by the two break buttons before the menu opens and read by the menu item callback; it
     * starts as true, so the normal screen is chosen if the menu fires without a button press.
     */
    private boolean useNormalBreak = true;
    private TextView touchBreakButton;
    private TextView normalBreakButton;
    private PopupWindow exitDialog;
    private RelativeLayout selectLayout;
    private TextView sendBreakButton;
    private LinearLayout topAdLayout;
    private LinearLayout bottomAdLayout;
    private BannerAdView bannerAdView;
    private TextView settingButton;

    @Override
    protected void onStart() {
        // Both services are stopped before the screen shows, so coming back here ends any crack
        // effect still running.
        stopService(new Intent(this, MyService.class));
        stopService(new Intent(this, MyService_Touch.class));
        super.onStart();
    }

    private void initViews()
    {
        normalBreakButton = (TextView) findViewById(R.id.rl_normalbroke);
        touchBreakButton = (TextView) findViewById(R.id.rl_touchbroke);
        sendBreakButton = (TextView)findViewById(R.id.rl_sendbroke);
        settingButton = (TextView) findViewById(R.id.rl_setting);
        selectLayout = (RelativeLayout) findViewById(R.id.rl_select);
        topAdLayout=(LinearLayout)findViewById(R.id.lv_ads_top);
        bottomAdLayout=(LinearLayout)findViewById(R.id.lv_ads_bottom);
    }

    private void setClickListeners(){
        normalBreakButton.setOnClickListener(this);
        touchBreakButton.setOnClickListener(this);
        sendBreakButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout is drawn under a transparent status bar; older versions
        // only get the translucent status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_main);
        if (!PermissionUtils.hasPermission(MainActivity.this)) {
            PermissionUtils.requestPermission(MainActivity.this);
        }
        // The toast shows whenever the check still fails after the request call has returned.
        if (!PermissionUtils.hasPermission(MainActivity.this)) {
            Toast.makeText(this, R.string.refusealert, Toast.LENGTH_LONG).show();
        }
        // initViews must run before setClickListeners, initMenu and initBannerAd, which use the
        // view fields it fills.
        initViews();
        setClickListeners();
        initMenu();
        initBannerAd();
    }

    @Override
    protected void onPause() {
        // bannerAdView stays null when the manager could not create a view, so each lifecycle call
        // is guarded.
        if (bannerAdView != null) bannerAdView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) bannerAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAdView != null) bannerAdView.resume();
    }

    private void initBannerAd() {
        // When isXiaomi() is true, the BANNER size object takes its width and height from the
        // ad_view dimensions before the view is created.
        BaseBannerAdService.AdSize adSize = BaseBannerAdService.AdSize.BANNER;
        if (BaseApplication.isXiaomi()) {
            adSize.setWidth(getResources().getDimensionPixelSize(R.dimen.ad_view_width));
            adSize.setHeight(getResources().getDimensionPixelSize(R.dimen.ad_view_height));
        }
        bannerAdView = BannerAdManager.getInstance().createBannerAdView(this,adSize,"YOUR_BANNER_AD_ID");
        // The bottom container is made visible only when a view exists, and loadAd is called after
        // the view has been attached.
        if (bannerAdView != null) {
            bottomAdLayout.setVisibility(View.VISIBLE);
            bottomAdLayout.addView(bannerAdView);
            bannerAdView.loadAd();
        }

        if ("com.lordavia.screenbroken.cn".equals("com.lordavia.screenbroken.pro")) {
            topAdLayout.setVisibility(View.GONE);
            bottomAdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The normal and touch cases differ only in the flag they set; both call menuHelper.a()
        // only when menuHelper.c() returns false, and an exception from the helper is dropped, so
        // the click then does nothing more.
        switch(view.getId()){
            case R.id.rl_normalbroke:
                if (!PermissionUtils.hasPermission(MainActivity.this)) {
                    PermissionUtils.requestPermission(MainActivity.this);
                }
                useNormalBreak = true;
                try {
                    if (!menuHelper.c())
                        menuHelper.a();
                } catch (Exception e) {

                }
                break;
            case R.id.rl_touchbroke:
                if (!PermissionUtils.hasPermission(MainActivity.this)) {
                    PermissionUtils.requestPermission(MainActivity.this);
                }
                useNormalBreak = false;
                try {
                    if (!menuHelper.c())
                        menuHelper.a();
                } catch (Exception e) {

                }
                break;
            case R.id.rl_sendbroke:
                // requestPermissions does not wait for the user's answer, so SendbrokeActivity
                // starts whether or not storage access is granted.
                checkStoragePermission();
                Intent intent = new Intent(MainActivity.this, SendbrokeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_setting:
                Intent mintent = new Intent(MainActivity.this, MoreActivity.class);
                startActivity(mintent);
                break;
            // suretoexit and btn_sureexit both dismiss and finish, while cancleexit only
            // dismisses.
            case R.id.suretoexit:
                exitDialog.dismiss();
                finish();
                break;
            case R.id.cancleexit:
                exitDialog.dismiss();
                break;
            case R.id.btn_sureexit:
                exitDialog.dismiss();
                finish();
                break;
        }
    }

    /**
     * 初始化菜单
     */
    private void initMenu() {
        // The helper is bound to selectLayout and passed R.menu.menu_sweet and two further objects
        // before its item listener is set.
        menuHelper = new e(selectLayout);
        menuHelper.a(R.menu.menu_sweet);
        menuHelper.a(new com.mingle.d.f());
        menuHelper.a(new com.mingle.d.b_2(.5f));
        menuHelper.a(new e.a_2() {
            @Override
            public boolean a(int itemId, com.mingle.b.a_2 item) {
                Log.d("test", item.a + "===" + itemId);
                Intent intent;
                // itemId is forwarded as "selectid"; NormalBreakActivity uses it as an index into
                // its 12 backgrounds, so an id outside 0 to 11 makes that screen throw when it
                // pauses. Finishing here means this screen is created again on return, and its
                // onStart then stops the services.
                if (useNormalBreak) {
                    intent = new Intent(MainActivity.this, NormalBreakActivity.class);
                } else {
                    intent = new Intent(MainActivity.this, TouchActivity.class);
                }
                intent.putExtra("selectid", itemId);
                startActivity(intent);
                finish();
                return true;
            }
        });
    }

    /**
     * 检查存储权限，未授权时申请相机和存储权限（6.0）
     */
    public void checkStoragePermission() {

        // A request is made only when the permission is missing and
        // shouldShowRequestPermissionRationale is false, as before any request or after a denial
        // with "don't ask again"; after a plain denial nothing is requested. Camera is requested
        // together with storage, under request code 1.
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While menuHelper.c() is true, any key, not only back, goes to menuHelper.b() and is
        // consumed; if b() throws, handling falls through to the back key check.
        if (menuHelper.c()) {
            try {
                menuHelper.b();
                return true;
            } catch (Exception e) {
            }
        }


        // Back otherwise opens the exit dialog instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        // A new fragment is created on each back press and shown with the platform fragment
        // manager under tag "exit".
        ExitDialogFragment exitDialog = new ExitDialogFragment();
        exitDialog.show(getFragmentManager(), "exit");
    }
}
