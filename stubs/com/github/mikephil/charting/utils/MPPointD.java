// Stand-in for MPAndroidChart's MPPointD: a point in double precision (no pooling here).
package com.github.mikephil.charting.utils;

public class MPPointD {

    public double x;
    public double y;

    private MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }

    /** The library pools points; this stand-in does not, so there is nothing to give back. */
    public static void recycleInstance(MPPointD instance) {
    }
}
