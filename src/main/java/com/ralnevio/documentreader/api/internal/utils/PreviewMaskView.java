/*
 * Dims everything outside a rounded rectangle, such as over a camera preview. setRadius must come
 * before setRect, which builds an inverse path covering the area outside the rect. onDraw clips to
 * that path and fills it with maskPaint, whose color filter turns every pixel into the mask color
 * at the set alpha.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PreviewMaskView extends View {
    public final Paint maskPaint = new Paint();
    public final Paint clearPaint = new Paint();
    public float[] radii;
    public Path maskPath;

    public float maskAlpha;
    public int maskRed;
    public int maskGreen;
    public int maskBlue;

    public PreviewMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskPath == null) {
            return;
        }
        canvas.drawPath(maskPath, clearPaint);
        canvas.clipPath(maskPath);
        canvas.drawPaint(maskPaint);
    }

    public void setBackgroundMaskAlpha(float alpha) {
        this.maskAlpha = alpha;
        // Each output RGB channel is the fixed mask component, and the output alpha is alpha times
        // the source alpha. With the paint's default opaque color, alpha 0.5 gives half opacity.
        // It uses the current RGB, so set the color first.
        float[] matrix = {
                0f, 0f, 0f, 0f, maskRed,
                0f, 0f, 0f, 0f, maskGreen,
                0f, 0f, 0f, 0f, maskBlue,
                0f, 0f, 0f, alpha, 0f
        };
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        maskPaint.setColorFilter(filter);
    }

    public void setBackgroundMaskColor(int color) {
        this.maskRed = Color.red(color);
        this.maskBlue = Color.blue(color);
        this.maskGreen = Color.green(color);
        // The alpha comes from the top byte. An opaque color keeps the previously set alpha, while
        // any other is adopted; for example, a top byte of 0x80 gives 128/255, about 0.5.
        float maskAlpha = ((color >> 24) & 0xff) / 255f;
        if (maskAlpha != 1f) {
            this.maskAlpha = maskAlpha;
        } else {
            maskAlpha = this.maskAlpha;
        }
        float[] matrix = {
                0f, 0f, 0f, 0f, maskRed,
                0f, 0f, 0f, 0f, maskGreen,
                0f, 0f, 0f, 0f, maskBlue,
                0f, 0f, 0f, maskAlpha, 0f
        };
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        maskPaint.setColorFilter(filter);
    }

    public void setRadius(float[] radii){
        this.radii = radii;
    }

    public void setRect(Rect rect){
        // A null rect, or no radii set yet, keeps the previous path.
        if (rect == null || radii == null){
            return;
        }
        maskPath = new Path();
        clearPaint.setColor(Color.TRANSPARENT);
        // The inverse fill makes the path cover everything outside the rect, so clipping to it
        // leaves the rect's interior undimmed.
        maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        maskPath.addRoundRect(new RectF(rect), radii, Path.Direction.CW);
    }

}
