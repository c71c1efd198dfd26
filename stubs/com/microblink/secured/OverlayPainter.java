// Stand-in for Microblink's overlay painter interface: draws a detected area.
package com.microblink.secured;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.microblink.geometry.Quadrilateral;

public interface OverlayPainter {
    void drawQuad(Quadrilateral quad, Canvas canvas);

    Paint getPaint();
}
