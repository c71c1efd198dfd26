/*
 * Static helpers that turn the AppServices core and recognition parameters, DeviceSecurity checks,
 * the RegionSpec and a connected BLE reader into concrete capture settings. These settings cover
 * camera id and mode, timeouts, zoom, resolution and feature flags. No state is kept here, so
 * every call reads the AppServices singleton again. Configured numbers outside their accepted
 * range fall back to fixed defaults. The "FullAuth" and "Capture" scenarios override several
 * configured values. getDisplayCameraMode builds on getCameraMode, and getResolutionMode combines
 * isInfraredAllowed and isDeviceExcluded.
 */
package com.ralnevio.documentreader.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import device.DeviceSecurity;
import hardware.BleDeviceModels;
import app.illumination.CameraSelector;
import app.result.model.RegionSpec;
import valvono.processing.SecureString;
import document.side.Side;

import com.ralnevio.common.RegCameraFragment;
import com.ralnevio.common.ble.BLEWrapper;

public abstract class CaptureSettings {

    /**
     * getCameraMode uses this to compare a camera id with its reference id, so two -1 values count
     * as a match.
     */
    public static boolean isSameValue(int value1, int value2) {
        return value1 == value2;
    }

    /**
     * Passes -1 as the camera id, and the three-argument overload passes -1 as the reference, so
     * the ids always match. On a dedicated-camera or infrared device with a "Capture" spec, the
     * result is therefore "none". A "max" result is shown to the user as "id1".
     */
    public static String getDisplayCameraMode(RegionSpec regionSpec, boolean isIncludeMaxNone) {
        String cameraMode = getCameraMode(regionSpec, isIncludeMaxNone, -1);
        if ("max".equals(cameraMode))
            cameraMode = "id1";
        return cameraMode;
    }

    public static boolean isUnsupported() {
        return false;
    }

    /**
     * A configured id wins. Otherwise getNoCameraId returns -1, which is not 0, so the fallback is
     * camera 0.
     */
    public static int getDefaultCameraId() {
        Integer cameraId = AppServices.getInstance().getCoreParams().getDefaultCameraId();
        if (cameraId != null)
            return cameraId;
        return getNoCameraId() == 0 ? 1 : 0;
    }

    public static int getCameraType() {
        // The infrared check comes first, so a device that is both infrared and dedicated-camera
        // gets the CameraSelector id rather than 2.
        if (DeviceSecurity.isInfraredDevice())
            return CameraSelector.selectCameraId("infrared");
        if (DeviceSecurity.isDedicatedCameraDevice()) {
            return 2;
        }
        return -1;
    }

    public static boolean isSessionActive() {
        return AppServices.getInstance().getCoreParams().isSessionActive();
    }

    public static SecureString getDefaultListener() {
        return null;
    }

    /**
     * Always returns -1, and the result of getDefaultListener is discarded.
     */
    public static int getNoCameraId() {
        getDefaultListener();
        return -1;
    }

    public static int getCameraFacing(Activity activity, RegionSpec regionSpec) {
        // Two scenario sources are checked: the spec's own scenario, and the global recognition
        // scenario. Any of these conditions yields camera 0; otherwise the "cameraID" intent extra
        // is used, with -1 when it is absent.
        if (activity == null || regionSpec == null || regionSpec.scenario.equals("FullAuth") || (AppServices.getInstance().getRecognitionParams().getScenario().equals("Capture")
                && CaptureSettings.isInfraredAllowed() && DeviceSecurity.isDedicatedCameraDevice())) {
            return 0;
        } else {
            return activity.getIntent().getIntExtra("cameraID", -1);
        }
    }

    public static boolean isDeviceExcluded() {
        // True only when Build.MODEL is missing from the excluded-models list (or the list is
        // null) and the device reports high-resolution support. In that case getResolutionMode
        // picks mode 2.
        return !(AppServices.getInstance().getCoreParams().getExcludedModels() != null && AppServices.getInstance().getCoreParams().getExcludedModels().contains(Build.MODEL)) && DeviceSecurity.isHighResolutionSupported();
    }

    public static int getFilterMode() {
        int filterMode = AppServices.getInstance().getCoreParams().getFilterMode();
        // Accepted range is 0 to 4; for example, a configured 7 becomes 0.
        if (filterMode < 0 || filterMode > 4) {
            return 0;
        }
        return filterMode;
    }

    public static long getRfidTimeout(boolean isExternalRfidEnabledInRegion) {
        // Video modes 1 and 2, or external RFID being off in the region, disable the timeout by
        // returning 0.
        if (AppServices.getInstance().getCoreParams().getVideoMode() == 2 || AppServices.getInstance().getCoreParams().getVideoMode() == 1 || !isExternalRfidEnabledInRegion) {
            return 0;
        }
        long timeout = AppServices.getInstance().getCoreParams().getRfidTimeout();
        // Values outside 0 to 29 become 5; for example, 30 gives 5 and 12 stays 12.
        if (timeout < 0 || timeout >= 30) {
            timeout = 5;
        }
        return timeout;
    }

    public static long getRfidRetryTimeout(boolean isExternalRfidEnabledInRegion) {
        if (AppServices.getInstance().getCoreParams().getVideoMode() == 2 || AppServices.getInstance().getCoreParams().getVideoMode() == 1 || !isExternalRfidEnabledInRegion) {
            return 0;
        }
        long timeout = AppServices.getInstance().getCoreParams().getRfidRetryTimeout();
        // Same gating as getRfidTimeout, but the range is 0 to 59 and the fallback is 10.
        if (timeout < 0 || timeout >= 60) {
            timeout = 10;
        }
        return timeout;
    }

    public static boolean isCameraFrameHidden() {
        boolean isCameraFrameHidden = AppServices.getInstance().getCoreParams().isCameraFrameHidden();
        Boolean isDynamicPdfDocument = AppServices.getInstance().getRecognitionParams().dynamicPdfDocument;
        // Boolean.TRUE.equals treats a null flag as false.
        boolean isPdfDocument = Boolean.TRUE.equals(isDynamicPdfDocument);

        // The frame is always shown in "FullAuth" and for dynamic PDF documents, whatever the
        // configured value.
        if (AppServices.getInstance().getRecognitionParams().getScenario().equals("FullAuth") || isPdfDocument) {
            return false;
        }
        return isCameraFrameHidden;
    }

    public static boolean isInfraredAllowed() {
        return AppServices.getInstance().getCoreParams().isInfraredEnabled() || DeviceSecurity.isInfraredDevice();
    }

    public static boolean isRawInfraredCapture() {
        // The infrared-device check is negated, so raw capture needs the config flag itself, not
        // infrared hardware.
        return isFrameEnabled() && isInfraredAllowed() && !DeviceSecurity.isInfraredDevice();
    }

    public static void ignoreEvent(SecureString command) {
        //nothing
    }

    public static float getZoomLevel() {
        return AppServices.getInstance().getCoreParams().getZoomLevel();
    }

    public static float getZoomFor(int cameraType) {
        // Fixed zoom of 1.3 only for camera type 0 on an infrared device in "FullAuth"; everything
        // else uses the configured zoom.
        if (DeviceSecurity.isInfraredDevice() && AppServices.getInstance().getRecognitionParams().getScenario().equals("FullAuth") && cameraType == 0) {
            return 1.3f;
        }
        return CaptureSettings.getZoomLevel();
    }

    public static boolean isFrameEnabled() {
        return AppServices.getInstance().getCoreParams().isFrameEnabled();
    }

    public static boolean isAutoFocusEnabled() {
        return AppServices.getInstance().getCoreParams().isAutoFocusEnabled();
    }

    public static boolean isOptionEnabled() {
        return AppServices.getInstance().getCoreParams().isOptionEnabled();
    }

    public static boolean isAutoExposureEnabled() {
        boolean isAutoExpFlagEnabled = AppServices.getInstance().getCoreParams().isAutoExposureEnabled();


        return isAutoExpFlagEnabled;
    }

    public static boolean isSoundEnabled() {
        return AppServices.getInstance().getCoreParams().isSoundEnabled();
    }

    public static boolean isVibrationEnabled() {
        return AppServices.getInstance().getCoreParams().isVibrationEnabled();
    }

    public static boolean isGpsEnabled() {
        return AppServices.getInstance().getCoreParams().isGpsEnabled();
    }

    public static String getCameraMode(RegionSpec regionSpec, boolean isIncludeMaxNone, int cameraID) {
        return getCameraMode(regionSpec, isIncludeMaxNone, cameraID, -1);
    }

    /**
     * Returns "none" when the spec and its scenario are set and either isIncludeMaxNone is true,
     * or the scenario is "Capture"/"FullAuth" with matching ids on a dedicated-camera or infrared
     * device. Otherwise it starts from the configured mode, defaulting to "id1".
     */
    public static String getCameraMode(RegionSpec regionSpec, boolean isIncludeMaxNone, int cameraID, int referenceCameraID) {
        if (regionSpec != null &&
                regionSpec.scenario != null &&
                (isIncludeMaxNone ||
                        ((regionSpec.scenario.equals("Capture") || regionSpec.scenario.equals("FullAuth")) && isSameValue(cameraID, referenceCameraID) && (DeviceSecurity.isDedicatedCameraDevice() || DeviceSecurity.isInfraredDevice())))) {
            return "none";
        }
        String cameraMode = AppServices.getInstance().getCoreParams().getCameraMode() != null ?
                AppServices.getInstance().getCoreParams().getCameraMode() :
                "id1";

        // Only "id1" is refined. Document mode with infrared enabled becomes "document", and a
        // spec with zero width and height becomes "max".
        if ("id1".equals(cameraMode) && regionSpec != null) {

            if (regionSpec.documentMode && AppServices.getInstance().getCoreParams().isInfraredEnabled()) {
                cameraMode = "document";
            } else if (regionSpec.docWidth == 0.0 && regionSpec.docHeight == 0.0) {
                cameraMode = "max";
            }
        }
        // Any unknown configured string collapses to "id1"; for example, "foo" gives "id1".
        switch (cameraMode) {
            case "id1":
            case "max":
            case "none":
            case "document":
                return cameraMode;
            default:
                return "id1";
        }
    }

    public static boolean isAutoCaptureEnabled() {
        // Needs the config flag, a scenario other than "Capture", and a video mode other than 2.
        return AppServices.getInstance().getCoreParams().isAutoCaptureEnabled() &&
                (!AppServices.getInstance().getRecognitionParams().getScenario().equals("Capture")) &&
                AppServices.getInstance().getCoreParams().getVideoMode() != 2;
    }

    public static boolean isMultiCameraEnabled(Context context, RegionSpec spec, int cameraCount, RegCameraFragment fragment) {
        // In "FullAuth" only non-front cameras count, and at least two are required. For example,
        // 3 cameras with 2 front-facing leave 1, which gives false.
        if (spec.scenario.equals("FullAuth")) {
            int frontCameraCount = 0;
            for (int cameraId = 0; cameraId < cameraCount; cameraId++) {
                if (fragment.getCameraFacing(context, cameraId) == Side.FRONT) {
                    frontCameraCount++;
                }
            }

            if (cameraCount - frontCameraCount <= 1)
                return false;
        }
        if (cameraCount <= 1)
            return false;

        return AppServices.getInstance().getCoreParams().isMultiCameraEnabled();
    }

    public static int getNextCameraId(Context context, RegionSpec spec, int cameraCount, RegCameraFragment fragment) {
        // Cycles through ids 0 to cameraCount-1; for example, with 3 cameras, current id 2 wraps
        // to 0.
        int nextCameraId = fragment.getCameraId() + 1;
        if (nextCameraId >= cameraCount) {
            nextCameraId = 0;
        }
        // The loop ends only if at least one camera is not front-facing, which
        // isMultiCameraEnabled ensures by requiring two before switching is offered.
        if (spec.scenario.equals("FullAuth")) {
            // skip front cameras
            while (fragment.getCameraFacing(context, nextCameraId) == Side.FRONT) {
                if (++nextCameraId >= cameraCount) {
                    nextCameraId = 0;
                }
            }
        }
        return nextCameraId;
    }

    public static boolean isAllowedWithFlag(boolean flag) {
        return flag && AppServices.getInstance().getCoreParams().isFlagAllowed();
    }

    public static int getPreviewHeight(RegionSpec spec) {
        // A configured preview size overrides the spec's own size.
        Integer previewHeight = AppServices.getInstance().getCoreParams().getPreviewHeight();
        if (previewHeight != null) {
            return previewHeight;
        }
        return spec.previewHeight;
    }

    public static int getPreviewWidth(RegionSpec spec) {
        Integer previewWidth = AppServices.getInstance().getCoreParams().getPreviewWidth();
        if (previewWidth != null) {
            return previewWidth;
        }
        return spec.previewWidth;
    }

    public static boolean isLivenessEnabled() {
        return AppServices.getInstance().getCoreParams().isLivenessEnabled();
    }

    public static boolean isRotatedOrientation(int orientation) {
        // Orientations 1 and 2 are the rotated ones; DrawRectangleView uses the same convention.
        return orientation == 1 || orientation == 2;
    }

    public static boolean isRfidSkippable(boolean isExternalRfidEnabledInRegion) {
        // Only with external RFID in video mode 0 does the config flag decide; every other case is
        // skippable.
        if (isExternalRfidEnabledInRegion) {
            if (AppServices.getInstance().getCoreParams().getVideoMode() == 0) {
                return AppServices.getInstance().getCoreParams().isRfidSkippable();
            }
            return true;
        }
        return true;
    }

    public static boolean isBleSupportedModel(BLEWrapper bleWrapper) {
        if (bleWrapper == null || !bleWrapper.isConnected()) {
            return false;
        }

        String model = bleWrapper.getModelNumber();
        // A disconnected reader or a missing model string counts as unsupported.
        if (model == null){
            return false;
        }

        return model.contains(BleDeviceModels.SUPPORTED_MODEL);
    }

    public static boolean isHardwareRevisionSupported(BLEWrapper bleWrapper) {
        if (bleWrapper == null || !bleWrapper.isConnected()) {
            return false;
        }

        String model = bleWrapper.getModelNumber();
        // Models other than the revision-limited one, or an unknown model, are accepted with no
        // revision check.
        if (model == null || !model.contains(BleDeviceModels.REVISION_LIMITED_MODEL)){
            return true;
        }

        try {
            // For the limited model, revision "12" passes and "9" fails. A non-numeric or null
            // revision throws NumberFormatException, which is logged and accepted.
            int hardwareRevision = Integer.parseInt(bleWrapper.getHardwareRevision());
            if (hardwareRevision >= 10)
                return true;
        } catch (NumberFormatException ex) {
            AppServices.getInstance().logger.logMessage("Cannot parse hardware revision: " + ex.getMessage());
            return true;
        }

        return false;
    }

    public static int getVideoMode(RegionSpec regionSpec) {
        // When the spec does not opt into the core video mode, mode 2 is used.
        return regionSpec.useCoreVideoMode ? AppServices.getInstance().getCoreParams().getVideoMode() : 2;
    }

    public static int getResolutionMode(int width, int height) {
        // Frames larger than 2560 wide or 1920 high always use mode 2; for example, 3000x2000
        // gives 2.
        if (width > 2560 || height > 1920) {
            return 2;
        }
        // "FullAuth", or "Capture" with infrared allowed, ignores the configured mode: 2 on
        // dedicated-camera devices, otherwise 1.
        if (AppServices.getInstance().getRecognitionParams().getScenario().equals("FullAuth") || (AppServices.getInstance().getRecognitionParams().getScenario().equals("Capture") && isInfraredAllowed())) {
            if (DeviceSecurity.isDedicatedCameraDevice()) {
                return 2;
            }
            return 1;
        }

        // Configured modes 0 and 2 become 2 only when isDeviceExcluded is true; all other cases
        // give 1.
        if (AppServices.getInstance().getCoreParams().getResolutionMode() == 0 || AppServices.getInstance().getCoreParams().getResolutionMode() == 2) {
            if (isDeviceExcluded()) {
                return 2;
            }
            return 1;
        }
        return 1;
    }
}
