/*
 * Paints a fixed icon of eight filled shapes into a caller-given box on an Android canvas: four
 * quadrilaterals near the corners and four rectangles at the middle of each edge. The first draw
 * call allocates the paints, paths and matrices. Every call then resets and rebuilds them from
 * constants, so nothing drawn depends on the previous call. The artwork is laid out in a 572 by
 * 571 unit space and stretched separately on each axis to fill the box.
 */
package com.microblink.secured;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

public class IconDrawer {

    private static final float[] mappedPoints = { 0.0f, 0.0f,
	    0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };
    private Matrix baseMatrix;
    private Matrix bottomBarMatrix;
    private Path bottomBarPath;
    private Matrix bottomLeftDiamondMatrix;
    private Path bottomLeftDiamondPath;
    private Matrix bottomRightDiamondMatrix;
    private Path bottomRightDiamondPath;
    private Matrix canvasMatrix;
    private Paint fillPaint;
    private Matrix leftBarMatrix;
    private Path leftBarPath;
    private Matrix rightBarMatrix;
    private Path rightBarPath;
    private Matrix savedInverseMatrix;
    private Matrix savedMatrix;
    private Matrix shapeMatrix;
    private Matrix topBarMatrix;
    private Path topBarPath;
    private Matrix topLeftDiamondMatrix;
    private Path topLeftDiamondPath;
    private Matrix topRightDiamondMatrix;
    private Path topRightDiamondPath;

    private Typeface typeface;
    private Paint textPaint;
    /**
     * Set on the first draw; until then every Paint, Path and Matrix field above is null.
     */
    private boolean initialized;

    /**
     * Draws with the top-left at (offsetX, offsetY) and the given width and height in current
     * canvas units. Each canvas.save is matched by a restore, so the caller's canvas matrix is
     * left as it was found.
     */
    public void draw(Canvas canvas, int offsetX, int offsetY, int width,
	    int height) {
	// Only the first call allocates; later calls reuse these objects and reset them before use.
	if (!this.initialized) {
	    this.initialized = true;
	    this.baseMatrix = new Matrix();
	    this.textPaint = new Paint();
	    this.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
	    this.canvasMatrix = new Matrix();
	    this.fillPaint = new Paint();
	    this.topLeftDiamondPath = new Path();
	    this.topLeftDiamondMatrix = new Matrix();
	    this.leftBarPath = new Path();
	    this.leftBarMatrix = new Matrix();
	    this.topRightDiamondPath = new Path();
	    this.topRightDiamondMatrix = new Matrix();
	    this.topBarPath = new Path();
	    this.topBarMatrix = new Matrix();
	    this.rightBarPath = new Path();
	    this.rightBarMatrix = new Matrix();
	    this.bottomRightDiamondPath = new Path();
	    this.bottomRightDiamondMatrix = new Matrix();
	    this.bottomLeftDiamondPath = new Path();
	    this.bottomLeftDiamondMatrix = new Matrix();
	    this.bottomBarPath = new Path();
	    this.bottomBarMatrix = new Matrix();
	    this.savedInverseMatrix = new Matrix();
	}

	canvas.save(); // Save0

	canvas.translate(offsetX, offsetY); // BBox
	// Example: width 286 gives scaleX 0.5, so the 572-unit-wide artwork spans 286 units. A width
	// or height of zero collapses the icon so nothing visible is drawn.
	float scaleX = width / 572f;
	float scaleY = height / 571f;
	canvas.scale(scaleX, scaleY);

	this.baseMatrix.reset();
	// This shift moves the artwork's extreme edges near the origin. The left bar's x 9.792 becomes
	// 0.792 and the top bar's y 5.92 becomes 0.055. The right bar's 580.088 becomes 571.088 and
	// the bottom bar's 576.361 becomes 570.496, so the shapes fit the 572 by 571 space.
	this.baseMatrix.preTranslate(-9f, -5.865f);

	// textPaint is a template that fillPaint copies below. The later setTypeface replaces
	// Typeface.DEFAULT with the sans-serif face created on first use.
	this.textPaint.reset();
	this.textPaint.setFlags(385);
	this.textPaint.setStyle(Paint.Style.FILL);
	this.textPaint.setTypeface(Typeface.DEFAULT);
	this.textPaint.setColor(0xff000000);
	this.textPaint.setTextSize(16f);
	this.textPaint.setTypeface(typeface);
	this.textPaint.setStrikeThruText(false);
	this.textPaint.setUnderlineText(false);

	this.canvasMatrix.reset();
	canvas.concat(this.canvasMatrix);

	// Captures the canvas matrix after translate and scale but before the base shift; it is
	// inverted near the end of the method.
	this.savedMatrix = canvas.getMatrix();

	canvas.save(); // Save1

	this.fillPaint.reset();
	// fillPaint takes every setting of textPaint and changes only the color. All eight shapes
	// therefore share the FILL style and the opaque color 0xff48B2E8.
	this.fillPaint.set(textPaint);
	this.fillPaint.setColor(0xff48B2E8);

	// Applied inside Save1, so the shift reaches all eight shapes and is undone by the Save1
	// restore.
	canvas.concat(baseMatrix);

	this.shapeMatrix = canvas.getMatrix();

	// Each shape is drawn inside its own save/restore pair; adding or removing a shape must keep
	// the pairs balanced.
	canvas.save(); // Save2

	// The path is a reused field, so it must be reset first; otherwise this outline would be
	// appended to the one from the previous call.
	this.topLeftDiamondPath.reset();
	this.topLeftDiamondPath.moveTo(21.384f, 42.529003f);
	this.topLeftDiamondPath.lineTo(84.832f, 105.976006f);
	this.topLeftDiamondPath.lineTo(109.22201f, 81.586006f);
	this.topLeftDiamondPath.lineTo(45.766003f, 18.139f);
	this.topLeftDiamondPath.close();
	this.topLeftDiamondPath
	.setFillType(Path.FillType.WINDING);

	this.topLeftDiamondMatrix.reset();
	this.shapeMatrix.invert(topLeftDiamondMatrix);
	this.topLeftDiamondMatrix.preConcat(this.shapeMatrix);

	this.topLeftDiamondMatrix
	.mapPoints(mappedPoints);

	canvas.drawPath(topLeftDiamondPath, this.fillPaint);

	canvas.restore(); // Save2

	canvas.save(); // Save3

	// Rectangle from x 9.792 to 99.53 and y 274.056 to 308.547, roughly 90 by 34.5 units, lying
	// horizontally.
	this.leftBarPath.reset();
	this.leftBarPath.moveTo(9.792001f, 308.54703f);
	this.leftBarPath.lineTo(99.53f, 308.54703f);
	this.leftBarPath.lineTo(99.53f, 274.056f);
	this.leftBarPath.lineTo(9.792001f, 274.056f);
	this.leftBarPath.close();
	this.leftBarPath
	.setFillType(Path.FillType.WINDING);

	this.leftBarMatrix.reset();
	this.shapeMatrix.invert(this.leftBarMatrix);
	this.leftBarMatrix.preConcat(this.shapeMatrix);

	this.leftBarMatrix.mapPoints(mappedPoints);

	canvas.drawPath(leftBarPath, this.fillPaint);

	canvas.restore(); // Save3

	canvas.save(); // Save4

	this.topRightDiamondPath.reset();
	// Mirrors the top-left quadrilateral across about x = 294.4; for example 21.384 pairs with
	// 567.401 and 45.766 with 543.011.
	this.topRightDiamondPath.moveTo(543.01105f, 17.506f);
	this.topRightDiamondPath.lineTo(479.56403f, 80.954f);
	this.topRightDiamondPath.lineTo(503.946f, 105.344f);
	this.topRightDiamondPath.lineTo(567.401f, 41.896004f);
	this.topRightDiamondPath.close();
	this.topRightDiamondPath
	.setFillType(Path.FillType.WINDING);

	this.topRightDiamondMatrix.reset();
	this.shapeMatrix.invert(this.topRightDiamondMatrix);
	this.topRightDiamondMatrix.preConcat(this.shapeMatrix);

	this.topRightDiamondMatrix.mapPoints(mappedPoints);

	canvas.drawPath(topRightDiamondPath, this.fillPaint);

	canvas.restore(); // Save4

	canvas.save(); // Save5

	this.topBarPath.reset();
	// Vertical rectangle 34.5 units wide and about 89.7 tall, whose top edge at y 5.92 is the
	// artwork's highest point.
	this.topBarPath.moveTo(276.98602f, 95.659004f);
	this.topBarPath.lineTo(311.484f, 95.659004f);
	this.topBarPath.lineTo(311.484f, 5.92f);
	this.topBarPath.lineTo(276.98602f, 5.92f);
	this.topBarPath.close();
	this.topBarPath
	.setFillType(Path.FillType.WINDING);

	this.topBarMatrix.reset();
	this.shapeMatrix.invert(this.topBarMatrix);
	this.topBarMatrix.preConcat(this.shapeMatrix);

	this.topBarMatrix.mapPoints(mappedPoints);

	canvas.drawPath(topBarPath, this.fillPaint);

	canvas.restore(); // Save5

	canvas.save(); // Save6

	this.rightBarPath.reset();
	// Horizontal rectangle whose right edge at x 580.088 is the artwork's largest x.
	this.rightBarPath.moveTo(490.35703f, 307.76602f);
	this.rightBarPath.lineTo(580.088f, 307.76602f);
	this.rightBarPath.lineTo(580.088f, 273.27502f);
	this.rightBarPath.lineTo(490.35703f, 273.27502f);
	this.rightBarPath.close();
	this.rightBarPath
	.setFillType(Path.FillType.WINDING);

	this.rightBarMatrix.reset();
	this.shapeMatrix.invert(this.rightBarMatrix);
	this.rightBarMatrix.preConcat(this.shapeMatrix);

	this.rightBarMatrix.mapPoints(mappedPoints);

	canvas.drawPath(rightBarPath, this.fillPaint);

	canvas.restore(); // Save6

	canvas.save(); // Save7

	this.bottomRightDiamondPath.reset();
	// Mirror of the top-right quadrilateral across about y = 582, the bottom edge of the artwork.
	this.bottomRightDiamondPath.moveTo(567.40405f, 539.762f);
	this.bottomRightDiamondPath.lineTo(503.94803f, 476.31503f);
	this.bottomRightDiamondPath.lineTo(479.566f, 500.696f);
	this.bottomRightDiamondPath.lineTo(543.01404f, 564.15204f);
	this.bottomRightDiamondPath.close();
	this.bottomRightDiamondPath
	.setFillType(Path.FillType.WINDING);

	this.bottomRightDiamondMatrix.reset();
	this.shapeMatrix.invert(this.bottomRightDiamondMatrix);
	this.bottomRightDiamondMatrix.preConcat(this.shapeMatrix);

	this.bottomRightDiamondMatrix
	.mapPoints(mappedPoints);

	canvas.drawPath(bottomRightDiamondPath, this.fillPaint);

	canvas.restore(); // Save7

	canvas.save(); // Save8

	this.bottomLeftDiamondPath.reset();
	// Mirror of the top-left quadrilateral across the same horizontal line as the bottom-right
	// one.
	this.bottomLeftDiamondPath.moveTo(45.769f, 564.784f);
	this.bottomLeftDiamondPath.lineTo(109.225006f, 501.329f);
	this.bottomLeftDiamondPath.lineTo(84.83501f, 476.94702f);
	this.bottomLeftDiamondPath.lineTo(21.388f, 540.395f);
	this.bottomLeftDiamondPath.close();
	this.bottomLeftDiamondPath
	.setFillType(Path.FillType.WINDING);

	this.bottomLeftDiamondMatrix.reset();
	this.shapeMatrix.invert(this.bottomLeftDiamondMatrix);
	this.bottomLeftDiamondMatrix.preConcat(this.shapeMatrix);

	this.bottomLeftDiamondMatrix
	.mapPoints(mappedPoints);

	canvas.drawPath(this.bottomLeftDiamondPath, this.fillPaint);

	canvas.restore(); // Save8

	canvas.save(); // Save9

	this.bottomBarPath.reset();
	// Vertical rectangle whose bottom edge at y 576.361 is the artwork's largest y.
	this.bottomBarPath.moveTo(277.30002f, 576.361f);
	this.bottomBarPath.lineTo(311.798f, 576.361f);
	this.bottomBarPath.lineTo(311.798f, 486.62997f);
	this.bottomBarPath.lineTo(277.30002f, 486.62997f);
	this.bottomBarPath.close();
	this.bottomBarPath
	.setFillType(Path.FillType.WINDING);

	this.bottomBarMatrix.reset();
	this.shapeMatrix.invert(this.bottomBarMatrix);
	this.bottomBarMatrix.preConcat(this.shapeMatrix);

	this.bottomBarMatrix.mapPoints(mappedPoints);

	canvas.drawPath(bottomBarPath, this.fillPaint);

	canvas.restore(); // Save9

	this.savedInverseMatrix.reset();
	this.savedMatrix.invert(this.savedInverseMatrix);
	this.savedInverseMatrix.preConcat(this.shapeMatrix);

	this.savedInverseMatrix.mapPoints(mappedPoints);

	// Removes the base shift applied at Save1.
	canvas.restore(); // Save1

	// Removes the translate and scale, returning the canvas to the caller's state.
	canvas.restore(); // Save0
    }

}
