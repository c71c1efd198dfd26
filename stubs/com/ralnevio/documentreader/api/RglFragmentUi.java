// Stand-in for the document-reader SDK's capture-screen UI fragment (its UI layer is not served):
// a plain overlay with the two hint lines, the capture-screen buttons (each reports its view id
// to the host's onViewClicked), a status line and the battery icon of a Bluetooth torch. The
// looks the host sets (colours, sizes, images) go onto those views; the document frame is the
// centred area the frame settings give.
package com.ralnevio.documentreader.api;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.result.model.DocumentType;
import app.result.model.RegionSpec;

public class RglFragmentUi extends Fragment {
    /** What the capture screen hears from its UI. */
    public interface UiCallback {
        void onTouch(MotionEvent motionEvent);

        void onViewClicked(int viewId);

        void onUiReady();

        void onAnimationStateChanged(boolean paused);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView topHint;
    private TextView bottomHint;
    private TextView status;
    private TextView debug;
    private ImageView batteryView;
    private ImageView hintImage;
    private ProgressBar loading;
    private ImageButton captureButton;
    private ImageButton closeButton;
    private ImageButton flashButton;
    private ImageButton frameButton;
    private ImageButton switchCameraButton;
    private ImageButton skipButton;
    private ImageButton torchButton;
    private View pagePanel;
    private RegionSpec scenario;
    private Boolean showCaptureHint;
    private String frameMode = "none";
    private boolean frameVisible;
    private boolean torchConnected;
    private int frameColor;
    private int frameBorderWidth;
    private int frameOffsetWidth;
    private int frameVerticalOffset;
    private int frameLineLength;
    private float frameCornerRadius;
    private Paint.Cap frameLineCap;
    private double portraitRatio;
    private double landscapeRatio;
    private double statusPosition;
    private int maskColor;
    private float maskAlpha;
    private int sensorOrientation;
    private int previewWidth;
    private int previewHeight;
    private ImageView.ScaleType previewMode;
    private Drawable border;
    private Drawable multipageImage;

    private UiCallback callback() {
        return getActivity() instanceof UiCallback ? (UiCallback) getActivity() : null;
    }

    private ImageButton button(FrameLayout root, int id, int gravity) {
        ImageButton button = new ImageButton(requireContext());
        button.setId(id);
        button.setOnClickListener(v -> {
            if (callback() != null) {
                callback().onViewClicked(v.getId());
            }
        });
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    private TextView text(FrameLayout root, int gravity) {
        TextView view = new TextView(requireContext());
        view.setGravity(Gravity.CENTER);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        root.setOnTouchListener((v, event) -> {
            if (callback() != null) {
                callback().onTouch(event);
            }
            return true;
        });
        topHint = text(root, Gravity.TOP);
        bottomHint = text(root, Gravity.BOTTOM);
        status = text(root, Gravity.CENTER);
        debug = text(root, Gravity.CENTER_VERTICAL);
        debug.setVisibility(View.GONE);
        hintImage = new ImageView(requireContext());
        hintImage.setVisibility(View.GONE);
        root.addView(hintImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading = new ProgressBar(requireContext());
        loading.setVisibility(View.GONE);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        captureButton = button(root, ViewIds.captureButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        closeButton = button(root, ViewIds.closeButton, Gravity.TOP | Gravity.START);
        flashButton = button(root, ViewIds.flashButton, Gravity.TOP | Gravity.END);
        frameButton = button(root, ViewIds.frameButton, Gravity.BOTTOM | Gravity.START);
        switchCameraButton = button(root, ViewIds.switchCameraButton, Gravity.BOTTOM | Gravity.END);
        skipButton = button(root, ViewIds.skipButton, Gravity.CENTER_VERTICAL | Gravity.END);
        torchButton = button(root, View.generateViewId(), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        skipButton.setVisibility(View.GONE);
        torchButton.setVisibility(View.GONE);
        LinearLayout panel = new LinearLayout(requireContext());
        panel.setVisibility(View.GONE);
        batteryView = new ImageView(requireContext());
        panel.addView(batteryView);
        pagePanel = panel;
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (callback() != null) {
            callback().onUiReady();
        }
    }

    private static void visible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void image(ImageButton button, Drawable image) {
        if (button != null) {
            button.setImageDrawable(image);
        }
    }

    private TextView hint(boolean top) {
        return top ? topHint : bottomHint;
    }

    public ImageView getBatteryView() { return batteryView; }

    /** The document frame: centred in this view, as wide as the offset allows, with the ratio of the orientation. */
    public Rect getFrameRect() {
        View view = getView();
        int width = view == null ? (getArguments() == null ? 0 : getArguments().getInt("Width")) : view.getWidth();
        int height = view == null ? (getArguments() == null ? 0 : getArguments().getInt("Height")) : view.getHeight();
        int frameWidth = width - 2 * width * frameOffsetWidth / 100;
        double ratio = width < height ? portraitRatio : landscapeRatio;
        int frameHeight = ratio > 0 ? (int) (frameWidth / ratio) : frameWidth * 2 / 3;
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2 + frameVerticalOffset;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    public void setScenario(RegionSpec scenario) { this.scenario = scenario; }
    public void setShowCaptureHint(Boolean show) { showCaptureHint = show; }
    public void setPreviewParams(int sensorOrientation, int width, int height) {
        this.sensorOrientation = sensorOrientation;
        previewWidth = width;
        previewHeight = height;
    }
    public void setPreviewMode(ImageView.ScaleType mode) { previewMode = mode; }

    public void setTopHint(String text) { if (topHint != null) topHint.setText(text); }
    public void setBottomHint(String text) { if (bottomHint != null) bottomHint.setText(text); }
    public void setHintVisibility(boolean top, int visibility) { if (hint(top) != null) hint(top).setVisibility(visibility); }
    public void setHintTextColor(boolean top, int color) { if (hint(top) != null) hint(top).setTextColor(color); }
    public void setHintTextSize(boolean top, int size) { if (hint(top) != null) hint(top).setTextSize(size); }
    public void setHintTypeface(boolean top, Typeface typeface) { if (hint(top) != null) hint(top).setTypeface(typeface); }
    public void setHintBackground(boolean top, Drawable background) { if (hint(top) != null) hint(top).setBackground(background); }
    public void setHintBackgroundVisible(boolean visible) {
        if (!visible) {
            setHintBackground(true, null);
            setHintBackground(false, null);
        }
    }

    public void setStatusTextColor(int color) { if (status != null) status.setTextColor(color); }
    public void setStatusTextSize(int size) { if (status != null) status.setTextSize(size); }
    public void setStatusBackgroundColor(int color) { if (status != null) status.setBackgroundColor(color); }
    public void setStatusPosition(double position) { statusPosition = position; }
    public void setDebugMessageVisible(boolean visible) { visible(debug, visible); }
    public void showDebugMessage(String text) {
        if (debug != null) {
            debug.setText(text);
            debug.setVisibility(View.VISIBLE);
        }
    }

    public void setCaptureButtonImage(Drawable image) { image(captureButton, image); }
    public void setCloseButtonImage(Drawable image) { image(closeButton, image); }
    public void setFlashButtonImage(Drawable image) { image(flashButton, image); }
    public void setFrameButtonImage(Drawable image) { image(frameButton, image); }
    public void setSwitchCameraImage(Drawable image) { image(switchCameraButton, image); }
    public void setSkipButtonImage(Drawable image) { image(skipButton, image); }
    public void setTorchButtonImage(Drawable image) { image(torchButton, image); }
    public void setMultipageImage(Drawable image) { multipageImage = image; }
    public void setCaptureButtonVisible(boolean visible) { visible(captureButton, visible); }
    public void setCloseButtonVisible(boolean visible) { visible(closeButton, visible); }
    public void setFlashButtonVisible(boolean visible) { visible(flashButton, visible); }
    public void setSwitchCameraButtonVisible(boolean visible) { visible(switchCameraButton, visible); }
    public void setSkipButtonVisible(boolean visible) { visible(skipButton, visible); }
    public void setTorchButtonVisible(boolean visible) { visible(torchButton, visible); }
    public void setPageButtonVisible(boolean visible) { visible(frameButton, visible); }
    public void setPagePanelVisible(boolean visible) { visible(pagePanel, visible); }
    public void setProcessingIndicatorVisible(boolean visible) { visible(loading, visible && loading.getVisibility() == View.VISIBLE); }
    public void setTiltIndicatorVisible(boolean visible) { visible(hintImage, visible); }
    public void setControlsVisible(boolean visible) {
        setCaptureButtonVisible(visible);
        setFlashButtonVisible(visible);
        setSwitchCameraButtonVisible(visible);
        setPageButtonVisible(visible);
    }
    public void setTorchConnected(boolean connected) { torchConnected = connected; visible(pagePanel, connected); }
    public void showLoading(boolean show) { visible(loading, show); }
    public void toggleFlash() { if (flashButton != null) flashButton.setSelected(!flashButton.isSelected()); }

    public void setFrameVisible(boolean visible) { frameVisible = visible; }
    public void updateFrame(String mode, int color) { frameMode = mode; frameColor = color; }
    public void setFrameBorderColor(int color, int width, boolean animate) { frameColor = color; frameBorderWidth = width; }
    public void setFrameBorderWidth(int width) { frameBorderWidth = width; }
    public void setFrameCornerRadius(float radius) { frameCornerRadius = radius; }
    public void setFrameLineCap(Paint.Cap cap) { frameLineCap = cap; }
    public void setFrameLineLength(int length) { frameLineLength = length; }
    public void setFrameOffsetWidth(int offset) { frameOffsetWidth = offset; }
    public void setFrameVerticalOffset(int offset) { frameVerticalOffset = offset; }
    public void setPortraitRatio(double ratio) { portraitRatio = ratio; }
    public void setLandscapeRatio(double ratio) { landscapeRatio = ratio; }
    public void setMaskColor(int color) { maskColor = color; }
    public void setMaskAlpha(float alpha) { maskAlpha = alpha; }
    public void setBorder(Drawable drawable, int width, int color) { border = drawable; frameBorderWidth = width; frameColor = color; }

    /** Shows an image for duration ms after delay ms; the host hears when it starts and ends. */
    private void showImage(Drawable image, long duration, long delay) {
        handler.postDelayed(() -> {
            if (hintImage == null) {
                return;
            }
            hintImage.setImageDrawable(image);
            hintImage.setVisibility(View.VISIBLE);
            if (callback() != null) callback().onAnimationStateChanged(false);
            handler.postDelayed(() -> {
                hintImage.setVisibility(View.GONE);
                if (callback() != null) callback().onAnimationStateChanged(true);
            }, duration);
        }, delay);
    }

    public boolean showHelpImage(Drawable image, long duration, long delay) {
        if (image == null) {
            return false;
        }
        showImage(image, duration, delay);
        return true;
    }

    public void showDocumentHint(int code, Drawable image, long duration, long delay, int size) { showImage(image, duration, delay); }
    public void hideDocumentHint() { visible(hintImage, false); }
    public void showNextPageAnimation(Drawable first, long firstDuration, long firstDelay, Drawable second, long secondDuration, long secondDelay, int[] pageTypes) {
        showImage(first, firstDuration, firstDelay);
        showImage(second, secondDuration, firstDelay + firstDuration + secondDelay);
    }
    public void showExtraHint() { if (Boolean.TRUE.equals(showCaptureHint)) visible(bottomHint, true); }
    public void showDocumentType(DocumentType type) { if (status != null && type != null) status.setText(String.valueOf(type.name)); }
    public void startCaptureAnimation() { if (getView() != null) getView().animate().alpha(0.5f).withEndAction(() -> getView().setAlpha(1f)).start(); }
}
