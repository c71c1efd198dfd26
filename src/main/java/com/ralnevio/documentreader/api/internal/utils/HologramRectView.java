/*
 * Draws rounded rectangles, given as fractions of the view, on top of the view, and fades the view
 * in when the first non-empty set arrives. setDocLivenessRects converts each rect to pixels using
 * the view's current size, so the view must already be laid out. onDraw paints only rects whose
 * Paint has a shader, with a corner radius of 10 dp.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.result.model.FloatRect;

public class HologramRectView extends View {


    public ValueAnimator animator;
    public float roundRadius;
    /**
     * Replaced as a whole on each non-empty update; while it is null or empty, nothing is drawn.
     */
    public List<PaintedRect> rects;

    public HologramRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateRoundRadius();
    }

    private float getRound() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    public final void fadeIn() {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1.0f);
        fadeAnim.setDuration(250);
        fadeAnim.start();
    }

    // Converts a normalized rect (y measured from the bottom) to view pixels.
    public final RectF toRectF(FloatRect rect){
        int width = getWidth();
        int height = getHeight();
        // Example: a 1000 by 2000 view and a rect with x 0.1, y 0.8, width 0.5, height 0.2 give
        // left 100, right 600, top 400 and bottom 0, so the returned top is greater than its
        // bottom.
        int left = (int) (width * rect.x);
        int right = (int) (left + rect.width * width);
        int top = (int) (height * (1 - rect.y));
        int bottom = (int) (top - rect.height * height);
        return new RectF(left, top, right, bottom);
    }


    public void updateRoundRadius(){
        roundRadius = getRound();
    }

    public void cancelAnimator(){
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rects == null || rects.size() == 0){
            return;
        }
        for (PaintedRect paintedRect : rects) {
            // Paints created by setDocLivenessRects have no shader, so each rect stays invisible
            // until a shader is set on its paint.
            if (paintedRect != null && paintedRect.getPaint() != null && paintedRect.getPaint().getShader() != null) {
                RectF rectf = paintedRect.getRect();
                canvas.drawRoundRect(rectf, roundRadius, roundRadius, paintedRect.getPaint());
            }
        }
    }

    public void setDocLivenessRects(List<FloatRect> liveness) {
        // Null or empty input keeps the previous rects. The fade-in runs only when going from no
        // rects to some.
        if (liveness != null && liveness.size() != 0) {
            if (rects == null || rects.size() == 0)
                fadeIn();
            rects = new ArrayList<>();
            for (FloatRect rect : liveness) {
                RectF rectf = toRectF(rect);
                Paint paint = new Paint();
                rects.add(new PaintedRect(rectf, paint));
            }
        }
    }

    public static class PaintedRect {
        public final Paint paint;
        public final RectF rect;

        public PaintedRect(RectF rect, Paint paint) {
            this.rect = rect;
            this.paint = paint;
        }

        public Paint getPaint() {
            return paint;
        }

        public RectF getRect() {
            return rect;
        }
    }
}
