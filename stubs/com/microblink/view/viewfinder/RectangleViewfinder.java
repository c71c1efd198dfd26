// Stand-in for Microblink's rectangle viewfinder: dims everything outside the scan rectangle and
// marks its corners with hooks.
package com.microblink.view.viewfinder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RectangleViewfinder extends View {
    private final Paint overlayPaint = new Paint();
    private final Paint hookPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect scanRect;

    public RectangleViewfinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(0x99000000);
        hookPaint.setColor(Color.WHITE);
        hookPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setHookColor(int color) { hookPaint.setColor(color); }
    public void setOverlayColor(int color) { overlayPaint.setColor(color); }
    public void setScanRect(Rect rect) { scanRect = rect; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        if (scanRect == null) {
            return;
        }
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, scanRect.top, overlayPaint);
        canvas.drawRect(0, scanRect.bottom, w, h, overlayPaint);
        canvas.drawRect(0, scanRect.top, scanRect.left, scanRect.bottom, overlayPaint);
        canvas.drawRect(scanRect.right, scanRect.top, w, scanRect.bottom, overlayPaint);
        float hook = Math.min(scanRect.width(), scanRect.height()) / 8f;
        float l = scanRect.left, t = scanRect.top, r = scanRect.right, b = scanRect.bottom;
        canvas.drawLines(new float[]{l, t, l + hook, t, l, t, l, t + hook, r, t, r - hook, t, r, t, r, t + hook,
                l, b, l + hook, b, l, b, l, b - hook, r, b, r - hook, b, r, b, r, b - hook}, hookPaint);
    }
}
