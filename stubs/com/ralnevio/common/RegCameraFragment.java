// Stand-in for the document-reader SDK's camera fragment (its camera layer is not served). It
// keeps the settings the capture screen gives it and reports what Android's camera service says
// about the chosen camera; no camera is opened, so no frames arrive and the frame values
// (exposure, ISO, ...) are unknown (null).
package com.ralnevio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.nio.ByteBuffer;

import document.side.Side;

public class RegCameraFragment extends Fragment {
    /** Called when the shutter fires. */
    public interface ShutterListener {
        void onShutter();
    }

    /** Receives the taken picture. */
    public interface PictureListener {
        void onPicture(Bitmap picture);
    }

    /** Receives the result of a focus request. */
    public interface FocusListener {
        void onFocus(boolean success);
    }

    protected Integer sensorSensitivity;
    protected Float frameDuration;
    protected Float exposureTime;
    protected Float aperture;
    protected int previewHeight;
    protected int previewWidth;
    protected float zoom = 1;
    protected int focusMode;
    protected boolean flashOn;
    protected boolean externalTorch;
    protected boolean capturing;
    protected boolean settingsLocked;
    protected boolean opened;

    public int getCameraId() {
        return getArguments() == null ? 0 : getArguments().getInt("cameraID", 0);
    }

    public Integer getSensorSensitivity() { return sensorSensitivity; }
    public Integer getIso() { return sensorSensitivity; }
    public void setIso(Integer iso) { sensorSensitivity = iso; }
    public Float getFrameDuration() { return frameDuration; }
    public Float getExposureTime() { return exposureTime; }
    public void setExposureTime(long timeNs) { exposureTime = (float) timeNs; }
    public Float getAperture() { return aperture; }

    public void setPreviewSize(int height, int width) {
        previewHeight = height;
        previewWidth = width;
    }

    public int getFrameWidth() { return previewWidth; }
    public int getFrameHeight() { return previewHeight; }
    public int getPictureWidth() { return previewWidth; }
    public int getPictureHeight() { return previewHeight; }
    public int getViewWidth() { return getView() == null ? 0 : getView().getWidth(); }
    public int getViewHeight() { return getView() == null ? 0 : getView().getHeight(); }
    public ImageView.ScaleType getScaleType() { return ImageView.ScaleType.CENTER_CROP; }
    /** Frames come as NV21 preview data, not as pictures. */
    public boolean isBitmapFrame() { return false; }
    public int getImageFormat() { return ImageFormat.NV21; }
    public ByteBuffer wrapFrame(byte[] data) { return ByteBuffer.wrap(data); }

    public void setInitialZoom(float zoom) { this.zoom = zoom; }
    public void setZoom(float zoom) { this.zoom = zoom; }
    public float getZoom() { return zoom; }
    public void setFocusMode(int mode) { focusMode = mode; }
    public void resetFocusMode() { focusMode = 0; }
    public boolean isFocusSupported() { return false; }
    public boolean isFocusing() { return false; }
    public void cancelAutoFocus() { }

    /** Without a running camera nothing can be focused: the request fails at once. */
    public void focusAt(Point point, FocusListener listener) {
        listener.onFocus(false);
    }

    public boolean hasFlash() {
        CameraCharacteristics characteristics = characteristics(getContext(), getCameraId());
        Boolean flash = characteristics == null ? null : characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        return flash != null && flash;
    }

    public boolean isFlashOn() { return flashOn; }
    public void setFlashOn(boolean on) { flashOn = on && hasFlash(); }
    public void setExternalTorch(boolean torch) { externalTorch = torch; }
    public void setCapturing(boolean capturing) { this.capturing = capturing; }
    public void setSettingsLocked(boolean locked, boolean exposureToo) { settingsLocked = locked; }
    public boolean getCameraMode() { return opened; }
    public boolean isCameraOpened() { return opened; }
    public boolean isPreviewRunning() { return opened; }
    public boolean isExposureStable() { return false; }
    public void resumePreview() { }
    public void stopCamera() { opened = false; }

    public void switchCamera(int cameraId) {
        if (getArguments() != null) {
            getArguments().putInt("cameraID", cameraId);
        }
    }

    /** Without a running camera no picture is taken. */
    public void takePicture(ShutterListener shutter, PictureListener picture) {
    }

    public Side getCameraFacing() {
        return getCameraFacing(getContext(), getCameraId());
    }

    public Side getCameraFacing(Context context, int id) {
        CameraCharacteristics characteristics = characteristics(context, id);
        Integer facing = characteristics == null ? null : characteristics.get(CameraCharacteristics.LENS_FACING);
        return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT ? Side.FRONT : Side.BACK;
    }

    public int getSensorOrientation() {
        CameraCharacteristics characteristics = characteristics(getContext(), getCameraId());
        Integer orientation = characteristics == null ? null : characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return orientation == null ? 0 : orientation;
    }

    private static CameraCharacteristics characteristics(Context context, int id) {
        if (context == null) {
            return null;
        }
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] ids = manager.getCameraIdList();
            return id >= 0 && id < ids.length ? manager.getCameraCharacteristics(ids[id]) : null;
        } catch (CameraAccessException | RuntimeException e) {
            return null;
        }
    }
}
