/*
 * Adds a leading margin to the paragraph it covers and draws a filled round bullet in that margin,
 * on the first line of the span only. It sets the paint's fill style and colour for the bullet,
 * then puts both back so the text keeps its own settings. Hardware canvases draw a cached Path
 * that is 1.2 times larger. Software canvases draw a plain circle.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class BulletSpan implements LeadingMarginSpan {

    /**
     * Space between the bullet's edge and the text. It counts towards the margin width.
     */
    public final int gapWidth;
    public final int radius;
    public final boolean applyColor;
    public final int bulletColor;
    /**
     * Shared by all instances. It is rebuilt from the radius of each span drawn on a
     * hardware canvas.
     */
    public static Path circlePath;

    public BulletSpan(int rad, int gapWidth, int color) {
        this.gapWidth = gapWidth;
        this.radius = rad;
        this.applyColor = true;
        this.bulletColor = color;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The margin holds the bullet's diameter plus the gap, e.g. radius 4 and gap 10 give
        // 4*2+10 = 18 pixels.
        return 2 * radius + gapWidth;
    }

    @Override
    public void drawLeadingMargin(
            Canvas canvas,
            Paint paint,
            int x,
            int dir,
            int top,
            int baseline,
            int bottom,
            CharSequence text,
            int start,
            int end,
            boolean first,
            Layout layout
    ) {
        // Layout calls this once per line. Only the line where the span starts gets a bullet, so
        // wrapped lines of the same item stay blank.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style prevStyle = paint.getStyle();
            int prevColor = 0;
            if (applyColor) {
                prevColor = paint.getColor();
                paint.setColor(bulletColor);
            }

            paint.setStyle(Paint.Style.FILL);

            if (canvas.isHardwareAccelerated()) {
                if (circlePath == null) {
                    circlePath = new Path();
                }
                // The shared path is rewound so that a circle left over from an earlier span with
                // another radius is not drawn too.
                circlePath.rewind();
                circlePath.addCircle(0.0f, 0.0f, radius * 1.2f, Path.Direction.CW);

                canvas.save();
                // dir is the paragraph direction, so the bullet moves right of x for left-to-right
                // text and left of it for right-to-left text. With radius 5 the centre sits
                // 5*1.2+1 = 7 pixels in, vertically halfway between top and bottom.
                canvas.translate(x + dir * (radius * 1.2f + 1.f), (top + bottom) / 2.0f);
                canvas.drawPath(circlePath, paint);
                canvas.restore();
            } else {
                canvas.drawCircle(x + dir * (radius + 1), (top + bottom) / 2.0f, radius, paint);
            }
            // The colour and style are restored after drawing because the same Paint goes on to
            // draw the line's text.
            if (applyColor) {
                paint.setColor(prevColor);
            }
            paint.setStyle(prevStyle);
        }
    }
}
