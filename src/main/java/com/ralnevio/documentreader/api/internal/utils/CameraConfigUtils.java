/*
 * Builds the ScanConfig used for document scanning from the camera fragment's current state, and
 * maps an on-screen frame rect into that config's frame bounds. createCameraConfig fills in the
 * size, light mode, exposure readings, brightness and a rotation angle. scaleRectToPreview then
 * writes frameLeft, frameRight, frameTop and frameBottom on the same config and clamps them
 * against its width and height, so the config must already carry its size.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Rect;

import com.ralnevio.common.RegCameraFragment;

import device.DeviceSecurity;

import docreader.request.ScanConfig;

import document.side.RotationAngles;
import document.side.Side;

public abstract class CameraConfigUtils {
    public static ScanConfig createCameraConfig(RegCameraFragment fragment, int width, int height, int cameraLightMode, int surfaceRotation, int light) {
        ScanConfig config = new ScanConfig(width, height, cameraLightMode);

        Integer sensorSensitivity = fragment.getSensorSensitivity();
        Float framePeriod = fragment.getFrameDuration();
        Float exposureTime = fragment.getExposureTime();

        // Missing camera readings become -1 so the config always holds a number, but the
        // brightness call below still gets the raw, possibly null, values.
        config.sensorSensitivity = sensorSensitivity != null ? sensorSensitivity : -1;
        config.frameDuration = framePeriod != null ? framePeriod : -1.0;
        config.exposureTime = exposureTime != null ? exposureTime : -1.0;

        config.brightnessValue = DeviceSecurity.getBrightnessValue(exposureTime, sensorSensitivity, fragment.getAperture());

        // In Java, % keeps the sign, so the front-camera angle falls between -359 and 359. The
        // back branch is not reduced: if toAngle gives 90 and the sensor orientation is 90, it
        // yields -180.
        if (fragment.getCameraFacing() == Side.FRONT) {
            config.rotation = (RotationAngles.toAngle(surfaceRotation) - fragment.getSensorOrientation()) % 360;
        } else {
            config.rotation = -fragment.getSensorOrientation() - RotationAngles.toAngle(surfaceRotation);
        }

        config.light = light;

        // On devices that need correction, three angles are folded: -270 becomes 90, 270 becomes
        // -90 and -180 becomes 0. Every other value passes through unchanged.
        if (DeviceSecurity.needsRotationCorrection()) {
            if (config.rotation == -270) {
                config.rotation = 90;
            } else if (config.rotation == 270) {
                config.rotation = -90;
            } else if (config.rotation == -180) {
                config.rotation = 0;
            }
        }

        return config;
    }

    public static void scaleRectToPreview(ScanConfig config, Rect previewRect, int optimalPreviewHeight, int optimalPreviewWidth, int cW, int cH) {
        float scaleH;
        float scaleW;
        scaleW = (float) optimalPreviewWidth / cW;
        scaleH = (float) optimalPreviewHeight / cH;

        // The axes are swapped: the preview rect's top and bottom, scaled by the height ratio,
        // become the frame's left and right. Its left and right, scaled by the width ratio, become
        // top and bottom. For example, optimalPreviewHeight 1080 with cH 2160 gives scaleH 0.5, so
        // a top of 200 becomes frameLeft 100.
        config.frameLeft = (int) (previewRect.top * scaleH);
        config.frameRight = (int) (previewRect.bottom * scaleH);
        config.frameTop = (int) (previewRect.left * scaleW);
        config.frameBottom = (int) (previewRect.right * scaleW);

        // Only the outer edges are clamped: left and top are raised to 0, while right and bottom
        // are capped at width and height.
        if (config.frameLeft < 0) {
            config.frameLeft = 0;
        }
        if (config.frameRight > config.width) {
            config.frameRight = config.width;
        }
        if (config.frameTop < 0) {
            config.frameTop = 0;
        }
        if (config.frameBottom > config.height) {
            config.frameBottom = config.height;
        }
    }
}
