/*
 * Circular progress view that draws an arc starting at 12 o'clock. setProgress converts a
 * percentage to degrees and either jumps down to the new angle or animates up to it. onDraw reads
 * the current size and redraws the arc with a round-capped stroke in progressColor.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class CircularProgressBar extends View {

    public Paint progressPaint = new Paint();
    public int progressColor = Color.WHITE;
    public int viewWidth;
    public int viewHeight;
    /**
     * Holds the sweep in degrees, not the percentage; setProgress and the animator write it and
     * drawProgressArc reads it.
     */
    public float progress;

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }


    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final float getAngle(int progress) {
        float maxAngle = 360f;
        // Each percent is 3.6 degrees; for example, 50 gives 180.
        return (maxAngle / 100) * progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateSize();

        drawProgressArc(canvas);
    }

    public final void drawProgressArc(Canvas canvas) {
        int width = Math.min(viewWidth, viewHeight);
        // The bounds are inset by 13 at the top-left, and the 13-pixel stroke is centred on the
        // oval edge.
        int diameter = width - 26;

        int tapPadding = 13;

        RectF outerBounds = new RectF(tapPadding/*left*/, tapPadding/*top*/, diameter/*right*/, diameter/*bottom*/);

        // init paint
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(tapPadding);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);

        // Starts at -90 degrees (top) and sweeps clockwise by the stored angle.
        canvas.drawArc(outerBounds, -90, progress, false, progressPaint);
    }

    public final void updateSize() {
        // Size is read on every draw, so layout changes need no separate hook.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void setProgress(int progress){
        // A value of 0 is drawn as 99 percent (356.4 degrees), nearly a full ring, rather than an
        // empty one.
        float angleToDraw = getAngle(progress == 0 ? 99 : progress);

        // Decreases are applied at once. Increases animate over 200 ms with deceleration from the
        // current angle, each step invalidating the view.
        if (this.progress > angleToDraw) {
            this.progress = angleToDraw;
            invalidate();
        } else {
            ValueAnimator animator = ValueAnimator.ofFloat(this.progress, angleToDraw);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(200);

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    CircularProgressBar.this.progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }
}
