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
 * Shows the overlay on every start command, in place of the one shown before, and removes it in
 * onDestroy; there is no shake detection here.
 */
public class MyService_Touch extends Service {

    private BreakView touchView;

    public MyService_Touch() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("MyService_touch", "onBind: ");
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("MyService_touch", "onCreate: ");

        // 初始化窗口
        initWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Falls back to b0 when the intent carries no bg_id.
        int bg_id = intent.getIntExtra("bg_id", R.drawable.b0);
        Log.d("MyService_touch", "-===" + bg_id);

        // A later start replaces the overlay that an earlier one laid.
        if (touchView != null) {
            removeTouchView();
        }
        //加载breakview
        createTouchView(bg_id);
        addTouchView();

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // 删除窗口
        removeTouchView();
        super.onDestroy();
    }

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * 初始化窗口类参数
     */
    private void initWindow() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Service.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // 总是出现在应用程序窗口之上。
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        // 设置图片格式，效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;

        // 设置对齐的方法,layoutParams.x和y是相对于gravity的偏移
        layoutParams.gravity = Gravity.CENTER;
        // 设置窗体宽高
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置window flags
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    /**
     * 创建裂开的view
     *
     * @param back_id 裂开的背景图片
     */
    private void createTouchView(int back_id) {
        touchView = new BreakView(this);
        touchView.setBack_id(back_id);
    }

    private void addTouchView() {
        windowManager.addView(touchView, layoutParams);
    }

    private void removeTouchView() {
        windowManager.removeView(touchView);
    }
}
