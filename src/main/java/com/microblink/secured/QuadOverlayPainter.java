/*
 * Draws a quadrilateral as a white, round-capped, rounded-rectangle outline on a canvas. The
 * constructor builds one reusable stroke paint whose width grows with screen density. drawQuad has
 * the host, which must also be a QuadProcessor, transform the quad, then sorts its corners before
 * stroking.
 */
package com.microblink.secured;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.microblink.geometry.Quadrilateral;

public class QuadOverlayPainter implements OverlayPainter {

    private OverlayHost host;
    private Paint strokePaint;

    public QuadOverlayPainter(OverlayHost host, Context context) {
        this.host = host;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);
        // screen density divided by 50, rounded up
        strokePaint.setStrokeWidth((context.getResources().getDisplayMetrics().densityDpi + 49) / 50);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public OverlayHost getHost() {
        return host;
    }

    @Override
    public void drawQuad(Quadrilateral quad, Canvas canvas) {
        // A host that is not a QuadProcessor makes this cast throw ClassCastException.
        quad = ((QuadProcessor) getHost()).transformQuad(quad).getSortedQuad();
        // Only two corners are used, so a skewed quad is drawn as the axis-aligned box from
        // upper-left to lower-right.
        RectF rectF = new RectF(quad.getUpperLeft().getX(), quad.getUpperLeft().getY(), quad.getLowerRight().getX(), quad.getLowerRight().getY());
        canvas.drawRoundRect(rectF, 30f, 30f, strokePaint);
    }

    @Override
    public Paint getPaint() {
        return strokePaint;
    }



}
