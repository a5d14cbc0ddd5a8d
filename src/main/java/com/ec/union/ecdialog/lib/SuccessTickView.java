/*
 * View that draws a tick as two line strokes whose drawn length follows a progress value from 0 to
 * 1. The first 40% of progress draws the short stroke and the rest draws the long one.
 * startTickAnim resets progress and runs a 750 ms animation that updates it and requests a redraw
 * on every frame.
 */
package com.ec.union.ecdialog.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * The success mark: a tick whose short stroke, then long stroke, are drawn in by startTickAnim.
 */
public class SuccessTickView extends View {
    private static final float SHORT_PART = 0.4f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 1, so a view that never animates shows the whole tick.
     */
    private float progress = 1f;

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF2E7D32);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void startTickAnim() {
        progress = 0f;
        Animation tickAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                progress = interpolatedTime;
                invalidate();
            }
        };
        tickAnim.setDuration(750);
        startAnimation(tickAnim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Corner points are fractions of the current size, so the tick scales with the view.
        float ax = 0.25f * w, ay = 0.55f * h, bx = 0.42f * w, by = 0.72f * h, cx = 0.78f * w, cy = 0.32f * h;
        // Example: at progress 0.2, shortDone is 0.2 / 0.4 = 0.5, so the short stroke reaches
        // halfway; from 0.4 on it is capped at 1.
        float shortDone = Math.min(progress / SHORT_PART, 1f);
        canvas.drawLine(ax, ay, ax + (bx - ax) * shortDone, ay + (by - ay) * shortDone, paint);
        if (progress > SHORT_PART) {
            // At progress 0.7, longDone is 0.3 / 0.6 = 0.5, which draws half the long stroke from
            // the tick's bottom point.
            float longDone = (progress - SHORT_PART) / (1f - SHORT_PART);
            canvas.drawLine(bx, by, bx + (cx - bx) * longDone, by + (cy - by) * longDone, paint);
        }
    }
}
