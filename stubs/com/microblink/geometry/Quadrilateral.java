// Stand-in for Microblink's quadrilateral: four corners of a detected area.
package com.microblink.geometry;

public class Quadrilateral {
    private final Point upperLeft;
    private final Point upperRight;
    private final Point lowerLeft;
    private final Point lowerRight;

    public Quadrilateral(Point upperLeft, Point upperRight, Point lowerLeft, Point lowerRight) {
        this.upperLeft = upperLeft;
        this.upperRight = upperRight;
        this.lowerLeft = lowerLeft;
        this.lowerRight = lowerRight;
    }

    public Point getUpperLeft() { return upperLeft; }
    public Point getUpperRight() { return upperRight; }
    public Point getLowerLeft() { return lowerLeft; }
    public Point getLowerRight() { return lowerRight; }

    /** The same area with its corners in place: upper-left is the smallest x and y, lower-right the largest. */
    public Quadrilateral getSortedQuad() {
        Point[] p = {upperLeft, upperRight, lowerLeft, lowerRight};
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Point point : p) {
            minX = Math.min(minX, point.getX());
            minY = Math.min(minY, point.getY());
            maxX = Math.max(maxX, point.getX());
            maxY = Math.max(maxY, point.getY());
        }
        return new Quadrilateral(new Point(minX, minY), new Point(maxX, minY), new Point(minX, maxY), new Point(maxX, maxY));
    }
}
