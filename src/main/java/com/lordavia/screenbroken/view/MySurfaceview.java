/*
 * Records every touch-down as a point plus an effect index, and redraws all recorded points on
 * each draw, each with its effect bitmap centred on the point. onTouchEvent appends to three
 * parallel vectors and invalidates; onDraw walks them by a shared index. The getters hand out
 * those same vectors, so callers read, and could change, the live record.
 */
package com.lordavia.screenbroken.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordavia.screenbroken.cn.R;

import java.util.Vector;

/**
 * Touch surface over the photo: each tap records its point and an effect, and the effect shows
 * centred on that point. Effect 0 is effect_4, 1 is effect_3 and 2 is effect_6; taps take them in
 * turn.
 */
public class MySurfaceview extends View {
    /**
     * The three vectors always grow together, so entry i of each describes tap i.
     */
    private final Vector<Float> xs = new Vector<>();
    private final Vector<Float> ys = new Vector<>();
    private final Vector<Integer> pics = new Vector<>();
    private final Bitmap[] effects;

    public MySurfaceview(Context context, AttributeSet attrs) {
        super(context, attrs);
        effects = new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.effect_4),
                BitmapFactory.decodeResource(getResources(), R.drawable.effect_3),
                BitmapFactory.decodeResource(getResources(), R.drawable.effect_6)};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            xs.add(event.getX());
            ys.add(event.getY());
            // The effect cycles with the tap count: the fourth tap sees a size of 3 and gets 3 % 3
            // = 0.
            pics.add(pics.size() % effects.length);
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < xs.size(); i++) {
            Bitmap effect = effects[pics.get(i)];
            // Half sizes use integer division, so a bitmap 41 pixels wide, tapped at x 100, is
            // drawn from x 100 - 20 = 80.
            canvas.drawBitmap(effect, xs.get(i) - effect.getWidth() / 2, ys.get(i) - effect.getHeight() / 2, null);
        }
    }

    public Vector<Float> getXs() {
        return xs;
    }

    public Vector<Float> getYs() {
        return ys;
    }

    public Vector<Integer> getPics() {
        return pics;
    }
}
