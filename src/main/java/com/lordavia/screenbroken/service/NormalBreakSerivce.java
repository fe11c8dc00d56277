/*
 * Keeps the overlay up for the service's whole lifetime. onCreate builds a BreakView with the
 * fixed b0 picture and adds it as a full-screen, non-touchable system overlay anchored top-left,
 * and onDestroy removes it. Start commands change nothing, so callers cannot choose the picture,
 * and the view is attached once per service instance.
 */
package com.lordavia.screenbroken.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.view.BreakView;

/**
 * 创建时即把裂开图片添加到窗口的服务类。
 */
public class NormalBreakSerivce extends Service {

    private BreakView breakView;

    public NormalBreakSerivce() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        //初始化屏幕参数
        initWindow();
        //创建view
        createView();
        // initWindow and createView must both run first, because this call needs windowManager,
        // layoutParams and breakView.
        windowManager.addView(breakView, layoutParams);
        Log.d("test", "addview");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Pairs with onCreate's addView, so the view is attached whenever this runs.
        windowManager.removeView(breakView);
        super.onDestroy();
    }

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * 初始化布局参数
     */
    private void initWindow() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Service.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // 总是出现在应用程序窗口之上。
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        // 设置图片格式，效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;

        // 设置显示的模式
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        // 设置对齐的方法
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 设置窗体宽高
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * 创建呈现裂开图片的view
     */
    private void createView() {
        breakView = new BreakView(this);
        breakView.setBack_id(R.drawable.b0);
    }
}
