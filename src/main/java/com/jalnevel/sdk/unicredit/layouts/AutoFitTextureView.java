/*
 * Sizes a TextureView to a chosen width-to-height ratio: setAspectRatio stores the ratio and
 * requests a layout, and onMeasure then enlarges one side of the given space so the ratio holds.
 */
package com.jalnevel.sdk.unicredit.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {
    public int ratioWidth = 0;
    public int ratioHeight = 0;

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(int width, int height) {
        // Zero is allowed, and it turns off ratio handling in onMeasure.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Picks whichever size covers the whole space, so one side may exceed the spec. For
            // ratio 3:4 in 1080x1200, 1200*3/4=900 is not above 1080, so the view measures
            // 1080x1440.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            } else {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            }
        }
    }
}
