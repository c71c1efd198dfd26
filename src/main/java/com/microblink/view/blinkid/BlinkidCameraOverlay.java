/*
 * Draws the scanning overlay: a viewfinder rectangle centered in the view, a scan line that sweeps
 * over it, instructions above it, an ad image below it and a flip-card frame inside it. The
 * constructor reads colors and the aspect ratio from attributes and inflates the child views.
 * onSizeChanged then derives the scan rect from the view size, and onLayout places the children
 * relative to it. The line animation needs the scan rect, so a start requested earlier is deferred
 * until onSizeChanged, and LineAnimation reads the rect, start position and line view through the
 * static accessors.
 */
package com.microblink.view.blinkid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import com.microblink.library.R;
import com.microblink.view.animation.interpolation.AccelerateDecelerateReverseInterpolator;
import com.microblink.view.viewfinder.RectangleViewfinder;

import androidx.core.content.ContextCompat;

/**
 * The default blinkid camera overlay.
 *
 * Initialize with context and optionally set up mb_overlayColor,
 * mb_hookColor and mb_viewfinderAspectRatio.
 *
 */
public class BlinkidCameraOverlay extends FrameLayout {

    public static final int AD_MARGIN_DP = 24;
    /**
     * Only one of widthFraction and heightFraction drives the scan rect size: a positive
     * widthFraction selects width-based sizing, otherwise heightFraction of the view height is
     * used.
     */
    private float widthFraction = 0.9f;
    private float heightFraction = 0.0f;

    /**
     * Top position of the scan line, recorded in onLayout and used by LineAnimation as the sweep
     * origin.
     */
    private float lineStartY = 0.0f;
    private float lineScale = 1.0f;
    private Rect scanRect;
    private Animation lineAnimation = new LineAnimation ( this );
    private Context context;
    private float aspectRatio;

    private ImageView scanLineImg;
    private ImageView adImg;
    private TextSwitcher scanInstructionsTv;
    private RectangleViewfinder viewfinder;
    private FrameLayout flipCardView;

    /**
     * Set when startLineAnimation runs before the scan rect exists; onSizeChanged consumes it.
     */
    private boolean startLinePending = false;

    public BlinkidCameraOverlay(Context context) {
        this(context, null);
    }

    public BlinkidCameraOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlinkidCameraOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlinkidCameraOverlay, defStyle, 0);

        int hookColor = readColor(a, R.styleable.BlinkidCameraOverlay_mb_hookColor, R.color.mb_hook_color);
        int overlayColor = a.getColor(R.styleable.BlinkidCameraOverlay_mb_overlayColor,
                ContextCompat.getColor(this.context, R.color.mb_overlay_camera_translucent));
        int scanLineColor = a.getColor(R.styleable.BlinkidCameraOverlay_mb_scanLineColor,
                ContextCompat.getColor(this.context, R.color.mb_icon_scan_line));
        int flipCardColor = a.getColor(R.styleable.BlinkidCameraOverlay_mb_flipCardColor,
                ContextCompat.getColor(this.context, R.color.mb_background_flip_card));

        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(R.dimen.mb_aspect_ratio_card_id1, typedValue, true);
        // The attribute wins; otherwise the float of the mb_aspect_ratio_card_id1 dimension is
        // used, read as width divided by height.
        aspectRatio = a.getFloat(R.styleable.BlinkidCameraOverlay_mb_viewfinderAspectRatio, typedValue.getFloat());
        a.recycle();

        // inflate the layout
        inflate(context, R.layout.mb_camera_overlay_blinkid, this);

        scanLineImg = (ImageView)findViewById(R.id.scanLineImg);
        Drawable scanLineDrawable = scanLineImg.getDrawable();
        // mutate gives this view its own drawable state so the multiply tint does not spread to
        // other users of the same drawable.
        scanLineDrawable.mutate().setColorFilter(scanLineColor, PorterDuff.Mode.MULTIPLY);

        adImg = (ImageView)findViewById(R.id.mbAdImg);
        scanInstructionsTv = (TextSwitcher)findViewById(R.id.scanInstructionsTv);
        viewfinder = (RectangleViewfinder)findViewById(R.id.cameraOverlay);
        flipCardView = (FrameLayout)findViewById(R.id.flipCardView);

        viewfinder.setHookColor(hookColor);

        viewfinder.setOverlayColor(overlayColor);

        findViewById(R.id.flipCardView).setBackgroundColor(flipCardColor);
    }

    private int readColor(TypedArray a, int attribute, int defaultAttribute) {
        return a.getColor(attribute,
                ContextCompat.getColor(context, defaultAttribute));
    }

    /**
     * Static accessors let LineAnimation read private state of an overlay.
     */
    public static Rect getScanRect(BlinkidCameraOverlay overlay) {
        return overlay.scanRect;
    }

    public static float getLineStartY(BlinkidCameraOverlay overlay) {
        return overlay.lineStartY;
    }

    public static ImageView getScanLineImg(BlinkidCameraOverlay overlay) {
        return overlay.scanLineImg;
    }

    /**
     * Stops the sweep and hides the line; startLineAnimation makes it visible again.
     */
    public void cancelLineAnimation(){
        lineAnimation.cancel();
        scanLineImg.setVisibility(View.INVISIBLE);
    }

    public FrameLayout getFlipCardView() {
        return flipCardView;
    }

    public TextSwitcher getScanInstructionsTv() {
        return scanInstructionsTv;
    }

    @Override
    public void onLayout (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // if there's no scan rect set, then we are not initialized yet
        if(scanRect == null) {
            return;
        }

        // Centers the line on the top edge of the scan rect, which onSizeChanged keeps vertically
        // centered in the view.
        float startY = getHeight() / 2.0f - scanRect.height() / 2.0f - scanLineImg.getHeight()/2.0f;
        scanLineImg.setY(startY);
        lineStartY = scanLineImg.getY();

        // The instructions end exactly at the top edge of the rect.
        float instrY = getHeight() / 2.0f - scanRect.height() / 2.0f - scanInstructionsTv.getHeight();
        scanInstructionsTv.setY(instrY);

        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AD_MARGIN_DP, getResources().getDisplayMetrics());
        float adY = getHeight() / 2.0f + scanRect.height() / 2.0f + margin;
        adImg.setY(adY);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float scanWidth, scanHeight;


        if(widthFraction > 0.0f){
            scanWidth = w * widthFraction;
            scanHeight = scanWidth / aspectRatio;
        } else {
            scanHeight = h * heightFraction;
            // Vertical mode: h=1600 gives scanHeight 1120 and, with aspectRatio 1.5, scanWidth
            // about 746.
            scanWidth = scanHeight / aspectRatio;
        }

        // Example: w=1000, h=1600, widthFraction 0.9 and aspectRatio 1.5 give a 900x600 rect at
        // left 50, top 500, right 950, bottom 1100.
        int hssRectLeft = (int) ((w - scanWidth) / 2.0f);
        int hssRectTop = (int) ((h - scanHeight) / 2.0f);
        int hssRectRight = (int) (hssRectLeft + scanWidth);
        int hssRectBottom = (int) (hssRectTop + scanHeight);

        scanRect = new Rect(hssRectLeft, hssRectTop, hssRectRight, hssRectBottom);
        viewfinder.setScanRect(scanRect);

        ViewGroup.LayoutParams currentParams = flipCardView.getLayoutParams();
        LayoutParams params = new LayoutParams(currentParams);
        // The flip card is 90% of the scan width, keeps the same aspect ratio and is centered.
        params.width = (int) (scanWidth*0.9f);
        params.height = (int) (params.width/aspectRatio);
        params.gravity = Gravity.CENTER;
        flipCardView.setLayoutParams(params);

        // Runs a deferred start now that scanRect is known.
        if ( startLinePending ){
            startLineAnimation();
            startLinePending = false;
        }

        scanLineImg.setScaleX(lineScale);
        scanLineImg.setScaleY(lineScale);
    }

    public void setIsForVerticalCard(boolean vertical){
        if ( vertical ){
            widthFraction = 0.0f;
            heightFraction = 0.7f;
            lineScale = 0.6f;
        } else {
            widthFraction = 0.9f;
            heightFraction = 0.0f;
            lineScale = 1.0f;
        }
        // Recomputes the rect at the current size at once instead of waiting for a size change;
        // the zeroed fraction makes the other branch apply.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
        viewfinder.invalidate();
    }

    public void setMicroblinkAdVisibility(int visibility ){
        adImg.setVisibility (visibility);
    }

    /**
     * Starts the animation of the scan line. If the scan rect is not set, this
     * function delays the animation startup until the view size is known.
     */
    public void startLineAnimation(){

        if ( scanRect == null ){
            startLinePending = true;
            return;
        }

        // A started animation is cancelled and replaced by a new instance before the sweep is
        // restarted.
        if (lineAnimation.hasStarted()) {
            lineAnimation.cancel();
            lineAnimation = new LineAnimation(this);
        }
        scanLineImg.setVisibility(View.VISIBLE);
        float heightInDp = scanRect.height()/context.getResources().getDisplayMetrics().density;
        final float SPEED_DP_PER_MS = 4.167f;
        final float LINE_ANIMATION_DELTA_MS = 1250f;
        // Duration grows with rect height in dp: 600 px at density 2 is 300 dp, so 4.167 * 300 +
        // 1250 gives 2500 ms per cycle, repeated without end.
        long animationDuration = (long) ((SPEED_DP_PER_MS * heightInDp) + LINE_ANIMATION_DELTA_MS);
        lineAnimation.setDuration(animationDuration);
        lineAnimation.setInterpolator(new AccelerateDecelerateReverseInterpolator());
        lineAnimation.setRepeatCount(Animation.INFINITE);
        scanLineImg.startAnimation(lineAnimation);
    }
}
