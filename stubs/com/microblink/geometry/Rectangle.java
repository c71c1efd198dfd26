// Stand-in for Microblink's rectangle: x, y, width and height as fractions of a view.
package com.microblink.geometry;

public class Rectangle {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
