// Stand-in for the document-reader SDK's crop polygon (its UI layer is not served): four corner
// handles the user drags (CornerTouchListener), four edge handles that move two corners at once
// (EdgeTouchListener), and the outline between the corners drawn with paint. Points are keyed
// 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right.
package com.ralnevio.documentreader.api.internal.utils.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import calvetia.CornerTouchListener;
import calvetia.EdgeTouchListener;

public class PolygonView extends FrameLayout {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ImageView[] corners = new ImageView[4];
    private float scaleX = 1f;
    private float scaleY = 1f;

    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 4; i++) {
            corners[i] = handle(context);
            corners[i].setOnTouchListener(new CornerTouchListener(this));
        }
        // edges: top (0-1), left (0-2), right (1-3), bottom (2-3)
        int[][] edges = {{0, 1}, {0, 2}, {1, 3}, {2, 3}};
        for (int[] edge : edges) {
            handle(context).setOnTouchListener(new EdgeTouchListener(this, paint, corners[edge[0]], corners[edge[1]]));
        }
    }

    private ImageView handle(Context context) {
        ImageView view = new ImageView(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        dot.setSize(size, size);
        view.setImageDrawable(dot);
        addView(view, new LayoutParams(size, size));
        return view;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** The corners in view coordinates (the centre of each handle). */
    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> points = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            points.put(i, new PointF(corners[i].getX() + corners[i].getWidth() / 2f, corners[i].getY() + corners[i].getHeight() / 2f));
        }
        return points;
    }

    public void setPoints(Map<Integer, PointF> points) {
        if (points == null || points.size() != 4) {
            return;
        }
        int half = corners[0].getLayoutParams().width / 2;
        for (int i = 0; i < 4; i++) {
            PointF point = points.get(i);
            if (point != null) {
                corners[i].setX(point.x - half);
                corners[i].setY(point.y - half);
            }
        }
        invalidate();
    }

    /** Four points that make a quadrilateral whose corners keep their places (left/right, top/bottom). */
    public boolean isValid(Map<Integer, PointF> points) {
        if (points == null || points.size() != 4) {
            return false;
        }
        PointF tl = points.get(0), tr = points.get(1), bl = points.get(2), br = points.get(3);
        if (tl == null || tr == null || bl == null || br == null) {
            return false;
        }
        return tl.x < tr.x && bl.x < br.x && tl.y < bl.y && tr.y < br.y;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Map<Integer, PointF> p = getPoints();
        canvas.drawLine(p.get(0).x, p.get(0).y, p.get(1).x, p.get(1).y, paint);
        canvas.drawLine(p.get(0).x, p.get(0).y, p.get(2).x, p.get(2).y, paint);
        canvas.drawLine(p.get(1).x, p.get(1).y, p.get(3).x, p.get(3).y, paint);
        canvas.drawLine(p.get(2).x, p.get(2).y, p.get(3).x, p.get(3).y, paint);
        super.dispatchDraw(canvas);
    }
}
