// Stand-in for MPAndroidChart's Transformer: maps chart values to pixels inside the content rectangle and back.
package com.github.mikephil.charting.utils;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float mXMin = 0f;
    private float mDeltaX = 1f;
    private float mYMin = 0f;
    private float mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges shown in the content rectangle; the ranges must not be 0. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mDeltaX = Float.isNaN(deltaX) || deltaX == 0f ? 1f : deltaX;
        mYMin = yChartMin;
        mDeltaY = Float.isNaN(deltaY) || deltaY == 0f ? 1f : deltaY;
    }

    private float scaleX() {
        return mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX() / mDeltaX;
    }

    private float scaleY() {
        return mViewPortHandler.contentHeight() / mDeltaY;
    }

    /** Transforms x, y pairs of values into pixel positions, in place. */
    public void pointValuesToPixel(float[] pts) {
        float sx = scaleX();
        float sy = scaleY();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - mXMin) * sx;
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYMin) * sy;
        }
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    /** The values shown at the given pixel position. */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        double valueX = mXMin + (x - mViewPortHandler.contentLeft()) / scaleX();
        double valueY = mYMin + (mViewPortHandler.contentBottom() - y) / scaleY();
        return MPPointD.getInstance(valueX, valueY);
    }
}
