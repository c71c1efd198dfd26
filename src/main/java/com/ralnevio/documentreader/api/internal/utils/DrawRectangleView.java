/*
 * Capture-frame overlay that strokes a rounded rectangle or separate corner marks around the
 * region given to showFrame. It can also draw a custom drawable and an inflated logo inside that
 * region, and it dims everything outside it. showFrame sets the geometry and clipping rectangle,
 * restores the frame colour and may schedule hideFrame on the main thread after fadeAfter
 * milliseconds. The stroke colour comes from drawingColorFilter rather than the paint colour, so
 * hideFrame only needs to swap in a transparent filter. The dimming strength comes from the
 * overridden setAlpha. Orientations 1 and 2 are drawn rotated by RotationAngles.toAngle.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import document.side.RotationAngles;
import app.ui4.DimenRes;

import com.ralnevio.documentreader.api.AppServices;
import com.ralnevio.documentreader.api.LayoutIds;

public class DrawRectangleView extends View {

    /**
     * Recreated by every setAlpha call; its colour filter makes it paint black at the requested
     * alpha.
     */
    public Paint dimPaint;
    public final Paint strokePaint;
    public final Paint clipPaint;

    /**
     * Applied to strokePaint in onDraw and set by setDrawingColor, so it decides the frame colour.
     */
    public ColorFilter drawingColorFilter;

    public int strokeWidth;
    public int frameHeight;
    public int frameWidth;
    public float cornerRadius;

    public int cameraFrameLineLength;
    public int framePadding;

    /**
     * Values 1 and 2 mean rotated: the frame ratio is inverted and the drawable and logo are
     * placed on swapped axes.
     */
    public int orientation;

    public Path path = new Path();

    public int frameX;
    public int frameY;
    public int sizeW;
    public int sizeH;

    public int frameWidthOffset;
    public double framePositionMultiplier;
    public double docFrameRatio;
    public int fadeAfter;

    public boolean showLogo;

    public static final int SHAPE_ROUNDED_RECT = 0;
    public static final int SHAPE_SEPARATE_CORNERS = 1;
    public int shapeType;

    /**
     * Starts empty so onDraw and getClippingRect have a value before the first showFrame.
     */
    public Rect clippingRect;
    public RectF clippingRectF;

    /**
     * Bound to the main looper so the delayed hideFrame runs on the UI thread, where invalidate is
     * allowed.
     */
    public final Handler handler;
    /**
     * Keeping one instance lets showFrame cancel the pending hide with removeCallbacks.
     */
    public final Runnable hideRunnable = this::hideFrame;

    public Drawable customDrawable;

    /**
     * Kept apart from the filter so hideFrame can go transparent and later showFrame calls can
     * restore the colour.
     */
    private int frameColor;

    public DrawRectangleView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setDrawingColor(Color.WHITE);
        // Starts with no dimming outside the frame.
        setAlpha(0.0f);
        strokeWidth = 10;

        handler = new Handler(Looper.getMainLooper());

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        clipPaint = new Paint();
        clipPaint.setColor(Color.TRANSPARENT);

        shapeType = SHAPE_ROUNDED_RECT;

        cameraFrameLineLength = (int) ctx.getResources().getDimension(DimenRes.cameraFrameLineLength);
        framePadding = (int) ctx.getResources().getDimension(DimenRes.framePadding);

        clippingRect = new Rect();
        clippingRectF = new RectF(clippingRect);

        setCornerRadius(10);
    }

    /**
     * Builds four L-shaped corner marks as separate subpaths, each arm cornerLength long, with no
     * lines between corners.
     */
    public final Path createCornerPath(int left, int top, int right, int bottom, int cornerLength) {
        Path mPath = new Path();

        mPath.moveTo(left, top + cornerLength);
        mPath.lineTo(left, top);
        mPath.lineTo(left + cornerLength, top);

        mPath.moveTo(right - cornerLength, top);
        mPath.lineTo(right, top);
        mPath.lineTo(right, top + cornerLength);

        mPath.moveTo(left, bottom - cornerLength);
        mPath.lineTo(left, bottom);
        mPath.lineTo(left + cornerLength, bottom);

        mPath.moveTo(right - cornerLength, bottom);
        mPath.lineTo(right, bottom);
        mPath.lineTo(right, bottom - cornerLength);

        return mPath;
    }

    public final void drawCustomDrawable(Canvas canvas) {
        if (canvas == null || customDrawable == null) {
            return;
        }

        // Fits the drawable inside the frame and keeps its aspect ratio. For example, a 400x200
        // unrotated frame (ratio 2) and a 100x100 drawable (ratio 1) give 200x200 bounds, centred
        // 100 pixels in from frameX.
        try {
            double frameRatio;
            // When rotated, the ratio is inverted because the drawable is laid out before the
            // canvas is turned.
            if (orientation == 1 || orientation == 2) {
                frameRatio = (double) frameHeight / frameWidth;
            } else {
                frameRatio = (double) frameWidth / frameHeight;
            }
            double customDrawableRatio = (double) customDrawable.getMinimumWidth() / (double) customDrawable.getMinimumHeight();
            int scaledHeight;
            int scaledWidth;
            if (frameRatio > customDrawableRatio) {
                if (orientation == 1 || orientation == 2) {
                    scaledWidth = frameWidth;
                    scaledHeight = (int) (scaledWidth * customDrawableRatio);
                } else {
                    scaledHeight = frameHeight;
                    scaledWidth = (int) (scaledHeight * customDrawableRatio);
                }
            } else {
                if (orientation == 1 || orientation == 2) {
                    scaledHeight = frameHeight;
                    scaledWidth = (int) (scaledHeight / customDrawableRatio);
                } else {
                    scaledWidth = frameWidth;
                    scaledHeight = (int) (scaledWidth / customDrawableRatio);
                }
            }

            switch (orientation) {
                case 1:
                    customDrawable.setBounds((frameWidth - scaledHeight) / 2 + frameY, (frameHeight - scaledWidth) / 2 - frameX, (frameWidth - scaledHeight) / 2 + frameY + scaledHeight, (frameHeight - scaledWidth) / 2 + scaledWidth - frameX);
                    break;
                case 2:
                    customDrawable.setBounds((frameWidth - scaledHeight) / 2 - frameY, (frameHeight - scaledWidth) / 2 + frameX, (frameWidth - scaledHeight) / 2 - frameY + scaledHeight, (frameHeight - scaledWidth) / 2 + scaledWidth + frameX);
                    break;
                default:
                    customDrawable.setBounds(frameX + (frameWidth - scaledWidth) / 2, frameY + (frameHeight - scaledHeight) / 2, frameX + (frameWidth - scaledWidth) / 2 + scaledWidth, frameY + (frameHeight - scaledHeight) / 2 + scaledHeight);
                    break;
            }

            canvas.save();
            // Rotates around half the frame size, not including frameX and frameY.
            canvas.rotate(RotationAngles.toAngle(orientation), this.frameWidth / 2, this.frameHeight / 2);
            customDrawable.draw(canvas);

            canvas.restore();
        } catch (Exception e) {
            AppServices.getInstance().logger.logException(e);
        }
    }

    public void setFrameWidthOffset(int frameWidthOffset) {
        this.frameWidthOffset = frameWidthOffset;
    }

    public void setDocFrameRatio(double docFrameRatio) {
        this.docFrameRatio = docFrameRatio;
    }

    public void setFadeAfter(int ms) {
        fadeAfter = ms;
    }

    public void setFramePositionMultiplier(double multiplier) {
        framePositionMultiplier = multiplier;
    }

    public void showFrame(int frameX, int frameY, int frameWidth, int frameHeight, boolean needHide) {
        float regFrameOffset = getResources().getDimension(DimenRes.frameOffset);

        // The stroke is centred on the frame line, so insetting by half a stroke keeps it inside
        // the given area. For example, x 0 with stroke 10 and no offset gives frameX 5.
        this.frameX = (int) (frameX + strokeWidth / 2 + regFrameOffset);
        this.frameY = (int) (frameY + strokeWidth / 2 + regFrameOffset);
        this.frameWidth = (int) (frameWidth - strokeWidth - regFrameOffset * 2);
        this.frameHeight = (int) (frameHeight - strokeWidth / 2 - regFrameOffset * 2);
        // The clip rectangle goes back out by half a stroke so the dimmed area starts at the outer
        // edge of the stroke.
        clippingRect = new Rect(
                this.frameX - strokeWidth / 2,
                this.frameY - strokeWidth / 2,
                this.frameX + this.frameWidth + strokeWidth / 2,
                this.frameY + this.frameHeight + strokeWidth / 2
        );
        clippingRectF = new RectF(clippingRect);
        // Restores the colour that hideFrame saved, so the frame becomes visible again.
        setDrawingColor(frameColor);

        // Cancels any earlier pending hide so it cannot hide this newer frame too early.
        handler.removeCallbacks(hideRunnable);

        if (needHide) {
            handler.postDelayed(hideRunnable, fadeAfter);
        }

        invalidate();
    }

    /**
     * setDrawingColor also overwrites frameColor, so the old colour is saved and put back for the
     * next showFrame.
     */
    public final void hideFrame() {
        int color = frameColor;
        setDrawingColor(Color.TRANSPARENT);
        frameColor = color;
        invalidate();
    }

    @Override
    public void setAlpha(float alpha) {
        this.dimPaint = new Paint();
        float[] mat = {
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 1, 0};
        // Index 18 scales the source alpha. With the paint's default opaque black, 0.5 gives a
        // half-transparent black tint.
        mat[18] = alpha;
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(mat);
        dimPaint.setColorFilter(filter);
    }

    public void setCameraFrameLineCap(Paint.Cap cap) {
        strokePaint.setStrokeCap(cap);
    }

    public void setCameraFrameLineLength(int lengthPx) {
        cameraFrameLineLength = lengthPx;
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
    }

    public void setCustomDrawable(Drawable drawable) {
        customDrawable = drawable;
    }

    public void setDrawingColor(int color) {
        frameColor = color;
        // Every source channel is ignored, so each output channel is only the constant column
        // built from the colour bytes. Any stroke drawn through this filter takes that colour.
        float[] mat = {
                0, 0, 0, 0, (color & 0x00ff0000) / 0x0000ffff,
                0, 0, 0, 0, (color & 0x0000ff00) / 0x000000ff,
                0, 0, 0, 0, (float) (color & 0x000000ff),
                0, 0, 0, 0, (float) ((color >> 24) & 0xff)};
        drawingColorFilter = new ColorMatrixColorFilter(mat);
    }

    public void setFrameSize(int width, int height)
    {
        sizeW = width;
        sizeH = height;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public final void drawLogo(Canvas canvas) {
        if (canvas == null || !showLogo) {
            return;
        }

        // The logo is inflated and measured again on every draw, with mode 0 (unspecified) so it
        // takes its natural size.
        View logo = LayoutInflater.from(getContext()).inflate(LayoutIds.logo, null);
        logo.measure(
                View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, 0),
                View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        logo.layout(0, 0, logo.getMeasuredWidth(), logo.getMeasuredHeight());

        canvas.save();
        // Moves to the frame's bottom-right corner, inset by padding, stroke and half the corner
        // radius. For rotated orientations the measured width and height trade places because the
        // canvas is turned after the move.
        switch (orientation) {
            case 1:
                canvas.translate(frameX + logo.getMeasuredHeight() + framePadding + strokeWidth, frameY + frameHeight - logo.getMeasuredWidth() - framePadding - this.cornerRadius / 2f - strokeWidth);
                break;
            case 2:
                canvas.translate(frameX + frameWidth - logo.getMeasuredHeight() - framePadding - strokeWidth, frameY + logo.getMeasuredWidth() + framePadding + this.cornerRadius / 2f + strokeWidth);
                break;
            default:
                canvas.translate(frameX + frameWidth - logo.getMeasuredWidth() - framePadding - this.cornerRadius / 2f - strokeWidth, frameY + frameHeight - logo.getMeasuredHeight() - framePadding - strokeWidth);
                break;
        }
        canvas.rotate(RotationAngles.toAngle(orientation));
        logo.draw(canvas);
        canvas.restore();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
    }

    public Rect getClippingRect() {
        return clippingRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paint settings are applied before the null check, so they are ready for the next draw
        // even if this one returns early.
        strokePaint.setColorFilter(drawingColorFilter);
        strokePaint.setStrokeWidth(strokeWidth);
        if (canvas == null) {
            return;
        }

        // Content is drawn first and the frame stroke goes on top of it.
        drawCustomDrawable(canvas);
        drawLogo(canvas);

        path.reset();
        int left = frameX;
        int top = frameY;
        switch (shapeType)
        {
            case SHAPE_ROUNDED_RECT:
                //draw frame with rounded corners
                canvas.drawRoundRect(left, top, left + frameWidth, top + frameHeight, cornerRadius, cornerRadius, strokePaint);
                break;
            case SHAPE_SEPARATE_CORNERS:
                //draw lines and corners separately
                int len = cameraFrameLineLength;
                // A non-positive line length draws no frame at all in this shape.
                if (len <= 0) {
                    break;
                }
                if (cornerRadius <= 0) { //no rounded corners, draw straight corner lines
                    canvas.drawPath(createCornerPath(left, top, left + frameWidth, top + frameHeight, len), strokePaint);
                    break;
                }
                // Straight segments run from where each arc ends out to the line length; when the
                // radius reaches the length, only the arcs are drawn.
                if (len > cornerRadius) //no draw lines if corner radius too large
                {
                    //top left
                    canvas.drawLine(left + cornerRadius, top, left + len, top, strokePaint);
                    canvas.drawLine(left, top + cornerRadius, left, top + cameraFrameLineLength, strokePaint);
                    //bottom left
                    canvas.drawLine(left + cornerRadius, top + frameHeight, left + len, top + frameHeight, strokePaint);
                    canvas.drawLine(left, top + frameHeight - cornerRadius, left, top + frameHeight - cameraFrameLineLength, strokePaint);
                    //top right
                    canvas.drawLine(left + frameWidth - len, top, left + frameWidth - cornerRadius, top, strokePaint);
                    canvas.drawLine(left + frameWidth, top + cornerRadius, left + frameWidth, top + cameraFrameLineLength, strokePaint);
                    //bottom right
                    canvas.drawLine(left + frameWidth - len, top + frameHeight, left + frameWidth - cornerRadius, top + frameHeight, strokePaint);
                    canvas.drawLine(left + frameWidth, top + frameHeight - cameraFrameLineLength, left + frameWidth, top + frameHeight - cornerRadius, strokePaint);
                }
                //top left corner
                canvas.drawArc(left, top, left + cornerRadius * 2, top + cornerRadius * 2, 180, 90, false, strokePaint);
                //bottom left corner
                canvas.drawArc(left, top + frameHeight - cornerRadius * 2, left + cornerRadius * 2, top + frameHeight, 90, 90, false, strokePaint);
                //top right corner
                canvas.drawArc(left + frameWidth - cornerRadius * 2, top, left + frameWidth, top + cornerRadius * 2, 270, 90, false, strokePaint);
                //bottom right corner
                canvas.drawArc(left + frameWidth - cornerRadius * 2, top + frameHeight - cornerRadius * 2, left + frameWidth, top + frameHeight, 0, 90, false, strokePaint);
                break;
        }

        // For a positive radius this equals radius plus half the stroke; for example, radius 10
        // and stroke 10 give 15, matching the stroke's outer curve.
        float corners = Math.max(cornerRadius * (strokeWidth / cornerRadius / 2 + 1), cornerRadius);
        path.addRoundRect(clippingRectF, corners, corners, Path.Direction.CW);
        // With the inverse fill type the path covers everything outside the rounded rectangle.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        canvas.drawPath(path, clipPaint);
        // Clipping to that outside region means the next drawPaint dims only the area around the
        // frame.
        canvas.clipPath(path);
        canvas.drawPaint(dimPaint);
    }
}
