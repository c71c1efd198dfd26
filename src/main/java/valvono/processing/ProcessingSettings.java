/*
 * Mutable set of processing and capture options, with defaults in the field initializers, read
 * through getters and changed through setters or SettingsBuilder. toBuilder copies the current
 * values into a fresh instance. The builder's with-methods edit that copy, and apply copies it
 * back onto the original, so the source does not change until apply runs. Enabling the Bluetooth
 * device flag first checks by reflection that the device manager class can be loaded, and throws
 * when it cannot. A second block of capture fields has getters but no setters.
 */
package valvono.processing;

import com.ralnevio.documentreader.api.AppServices;

import java.util.ArrayList;
import java.util.List;

public class ProcessingSettings {
    public boolean btDeviceEnabled;
    public String sessionTag = "Acme 0000";
    public String processName;
    public boolean checkBlur = true;
    public boolean checkBrightness = true;
    public boolean checkMoire = true;
    public boolean checkGlare;
    public boolean checkFocus;
    public boolean checkColorness;
    public boolean checkOcclusion = true;
    public boolean extendedOcr;
    public boolean checkPhotoCopy = false;
    public long pollIntervalMs = 5;
    public long timeoutMs = 10;
    public boolean autoRotate;
    public boolean checkPhotoEmbedding;
    public boolean debugMode = false;
    public int rotationAngle = 0;
    /**
     * Null means unset; setSizeRange assigns minSize and maxSize together, and either may be null.
     */
    public Integer minSize = null;
    public Integer maxSize = null;
    public float threshold = 0;
    public int processingMode = 1;
    public boolean checkIrb;
    public boolean checkAxial;
    public boolean checkBarcode;
    public boolean checkUv;
    public float scale = 1;
    /**
     * Raw List. setPageList stores the caller's list itself, so a builder's copy and its source
     * share one list instance.
     */
    public List pageList = new ArrayList<>();
    /**
     * Null until setSessionId is called; copyFrom copies it only when it is non-null.
     */
    public Integer sessionId;
    /**
     * Stored as an int although the setter and getter use Integer. Passing null to setRetryLimit
     * throws NullPointerException on unboxing, and getRetryLimit never returns null.
     */
    public int retryLimit;
    public boolean checkTexture;
    public int sessionTimeout = 0;

    /**
     * Does nothing; every default comes from the field initializers above.
     */
    public ProcessingSettings() {

    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setCheckBlur(boolean checkBlur) {
        this.checkBlur = checkBlur;
    }

    public void setCheckBrightness(boolean checkBrightness) {
        this.checkBrightness = checkBrightness;
    }

    public void setCheckMoire(boolean checkMoire) {
        this.checkMoire = checkMoire;
    }

    public void setCheckGlare(boolean checkGlare) {
        this.checkGlare = checkGlare;
    }

    public void setCheckFocus(boolean checkFocus) {
        this.checkFocus = checkFocus;
    }

    public void setPollIntervalMs(long pollIntervalMs) {
        this.pollIntervalMs = pollIntervalMs;
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setExtendedOcr(boolean extendedOcr) {
        this.extendedOcr = extendedOcr;
    }

    // Enabling requires the BTDevice API on the classpath; throws if it is missing.
    public void setBtDeviceEnabled(boolean btDeviceEnabled) {
        if(btDeviceEnabled){
            try {
                // Class.forName loads the class only to prove it is present; the returned Class is
                // discarded.
                Class.forName("com.ralnevio.btdevice.RegulaBleManager");
                this.btDeviceEnabled = true;
            } catch (ClassNotFoundException localException)
            {
                // The missing class surfaces as an unchecked NullPointerException, and
                // btDeviceEnabled keeps its previous value. Disabling never probes the classpath.
                throw new NullPointerException("BTDevice API is absent. You should include BTDevice API to your project for working with Mobile Authenticator functionality in your project.");
            }
        } else this.btDeviceEnabled = false;
    }

    public void setCheckIrb(boolean checkIrb) {
        this.checkIrb = checkIrb;
    }

    public void setCheckOcclusion(boolean checkOcclusion) {
        this.checkOcclusion = checkOcclusion;
    }

    public void setCheckColorness(boolean checkColorness) {
        this.checkColorness = checkColorness;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setCheckPhotoCopy(boolean checkPhotoCopy) {
        this.checkPhotoCopy = checkPhotoCopy;
    }

    public void setSizeRange(Integer minSize, Integer maxSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    public void setCheckBarcode(boolean checkBarcode) {
        this.checkBarcode = checkBarcode;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setProcessingMode(int processingMode) {
        this.processingMode = processingMode;
    }

    public void setPageList(List pageList) {
        this.pageList = pageList;
    }

    public void setCheckAxial(boolean checkAxial) {
        this.checkAxial = checkAxial;
    }

    public void setCheckUv(boolean checkUv) {
        this.checkUv = checkUv;
    }

    public void setCheckPhotoEmbedding(boolean checkPhotoEmbedding) {
        this.checkPhotoEmbedding = checkPhotoEmbedding;
    }

    /**
     * Unboxes its argument, so a null argument throws NullPointerException before any assignment.
     */
    public void setRetryLimit(Integer retryLimit) {
        this.retryLimit = retryLimit;
    }

    public void setCheckTexture(boolean checkTexture) {
        this.checkTexture = checkTexture;
    }

    public boolean isCheckTexture (){
        return checkTexture;
    }

    public void setSessionTimeout(int sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    /**
     * Each call creates a new builder with its own copy, so edits made through one builder are
     * invisible to another until apply.
     */
    public SettingsBuilder toBuilder(){
        return new SettingsBuilder(this);
    }

    public boolean isCheckBlur() {
        return checkBlur;
    }

    public boolean isCheckMoire() {
        return checkMoire;
    }

    public boolean isCheckBrightness() {
        return checkBrightness;
    }

    public boolean isCheckOcclusion() {
        return checkOcclusion;
    }

    public boolean isBtDeviceEnabled() {
        return btDeviceEnabled;
    }

    public boolean isCheckIrb() {
        return checkIrb;
    }

    public boolean isCheckBarcode() {
        return checkBarcode;
    }

    public int getProcessingMode() {
        return processingMode;
    }

    /**
     * Runs the same class probe as setBtDeviceEnabled but returns the outcome instead of throwing.
     * It reflects the classpath, not the stored btDeviceEnabled flag.
     */
    public boolean isBtDeviceAvailable() {
        try {
            Class.forName("com.ralnevio.btdevice.RegulaBleManager");
            return true;
        }catch (ClassNotFoundException e){
            return false;
        }
    }

    public boolean isCheckAxial() {
        return checkAxial;
    }

    public boolean isCheckUv() {
        return checkUv;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public List getPageList() {
        return pageList;
    }

    public float getScale() {
        return scale;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public Integer getMinSize() {
        return minSize;
    }

    public Integer getMaxSize() {
        return maxSize;
    }

    public float getThreshold() {
        return threshold;
    }

    public boolean isExtendedOcr() {
        return extendedOcr;
    }

    /**
     * Autoboxes the int field, so this is never null; the null check in copyFrom therefore never
     * fails.
     */
    public Integer getRetryLimit() {
        return retryLimit;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isCheckColorness() {
        return checkColorness;
    }

    public boolean isCheckPhotoCopy() {
        return checkPhotoCopy;
    }

    public long getPollIntervalMs() {
        return pollIntervalMs;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public boolean isCheckGlare() {
        return checkGlare;
    }

    public boolean isCheckFocus() {
        return checkFocus;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }

    public boolean isCheckPhotoEmbedding() {
        return checkPhotoEmbedding;
    }

    /**
     * May be null when setSessionId was never called.
     */
    public Integer getSessionId() {
        return sessionId;
    }

    // Edits a copy of the source settings; apply() writes the copy back.
    public static class SettingsBuilder {
        /**
         * The settings object passed in; only apply writes to it.
         */
        public final ProcessingSettings source;
        /**
         * Working copy that the with-methods change; it starts equal to source.
         */
        public final ProcessingSettings built;

        public SettingsBuilder(ProcessingSettings source) {
            this.source = source;
            this.built = new ProcessingSettings();
            // Copying here makes built start equal to source, so calling apply without any edits
            // writes the same values back.
            this.copyFrom(built, source);
        }

        public void apply() {
            // Reuses copyFrom with the roles swapped. It may be called again later, and each call
            // pushes the current built values onto source.
            this.copyFrom(source, built);
        }

        /**
         * Copies through the setters rather than by assigning fields, so setBtDeviceEnabled's
         * classpath probe runs on every copy. None of the capture fields in the second block, such
         * as defaultCameraId or zoomLevel, are copied, so builder round-trips leave them as they
         * were on the destination.
         */
        public final void copyFrom(ProcessingSettings dst, ProcessingSettings src) {
            dst.setCheckGlare(src.checkGlare);
            dst.setSessionTag(src.sessionTag);
            dst.setProcessName(src.processName);
            dst.setCheckColorness(src.checkColorness);
            dst.setSessionTimeout(src.sessionTimeout);
            dst.setAutoRotate(src.autoRotate);
            dst.setCheckPhotoEmbedding(src.checkPhotoEmbedding);
            dst.setCheckFocus(src.checkFocus);
            dst.setPollIntervalMs(src.pollIntervalMs);
            dst.setTimeoutMs(src.timeoutMs);
            dst.setCheckBlur(src.checkBlur);
            dst.setCheckMoire(src.checkMoire);
            dst.setCheckBrightness(src.checkBrightness);
            dst.setCheckOcclusion(src.checkOcclusion);
            dst.setExtendedOcr(src.extendedOcr);
            // Catching here lets the remaining fields still be copied when the device library is
            // absent. In that case dst keeps its earlier btDeviceEnabled value.
            try {
                dst.setBtDeviceEnabled(src.btDeviceEnabled);
            } catch (Exception e){
                AppServices.getInstance().logger.e(e);
            }

            dst.setCheckIrb(src.checkIrb);
            dst.setRotationAngle(src.rotationAngle);
            dst.setCheckPhotoCopy(src.checkPhotoCopy);
            dst.setSizeRange(src.minSize, src.maxSize);
            dst.setCheckBarcode(src.checkBarcode);
            dst.setScale(src.scale);
            // A null sessionId is skipped because setSessionId takes an int and unboxing null
            // would throw; dst keeps its own id.
            if(src.getSessionId() != null)
                dst.setSessionId(src.getSessionId());
            dst.setThreshold(src.threshold);
            dst.setProcessingMode(src.processingMode);
            // Copies the reference, not the list, so pages added through either object's list are
            // seen by both.
            dst.setPageList(src.pageList);
            dst.setCheckAxial(src.checkAxial);
            dst.setCheckTexture(src.checkTexture);
            dst.setCheckUv(src.checkUv);
            // Only a positive limit is copied. With the default 0 on src, dst keeps its own value:
            // source 3 with built 0 still leaves source at 3 after apply.
            if (src.getRetryLimit() != null && src.getRetryLimit() > 0)
                dst.setRetryLimit(src.getRetryLimit());

            dst.setDebugMode(src.debugMode);
        }

        /**
         * Like every with-method below, this changes only built and returns the builder for
         * chaining; source stays unchanged until apply.
         */
        public SettingsBuilder withSessionTimeout(int sessionTimeout) {
            this.built.setSessionTimeout(sessionTimeout);
            return this;
        }

        public SettingsBuilder withCheckUv(boolean checkUv) {
            this.built.setCheckUv(checkUv);
            return this;
        }

        public SettingsBuilder withCheckMoire(boolean checkMoire) {
            this.built.setCheckMoire(checkMoire);
            return this;
        }

        public SettingsBuilder withCheckFocus(boolean checkFocus) {
            this.built.setCheckFocus(checkFocus);
            return this;
        }

        public SettingsBuilder withCheckGlare(boolean checkGlare) {
            this.built.setCheckGlare(checkGlare);
            return this;
        }

        public SettingsBuilder withCheckIrb(boolean checkIrb) {
            this.built.setCheckIrb(checkIrb);
            return this;
        }

        public SettingsBuilder withCheckBrightness(boolean checkBrightness) {
            this.built.setCheckBrightness(checkBrightness);
            return this;
        }

        public SettingsBuilder withPollIntervalMs(long pollIntervalMs) {
            this.built.setPollIntervalMs(pollIntervalMs);
            return this;
        }

        public SettingsBuilder withCheckOcclusion(boolean checkOcclusion) {
            this.built.setCheckOcclusion(checkOcclusion);
            return this;
        }

        public SettingsBuilder withCheckTexture(boolean checkTexture) {
            this.built.setCheckTexture(checkTexture);
            return this;
        }
    }

    // Capture settings that CaptureSettings reads; null or unset means the reader's own choice.
    public Integer defaultCameraId;
    public boolean sessionActive;
    public List<String> excludedModels;
    public int filterMode;
    public int videoMode;
    public long rfidTimeout;
    public long rfidRetryTimeout;
    public boolean cameraFrameHidden;
    public boolean infraredEnabled;
    public float zoomLevel = 1;
    /**
     * Unlike the other flags in this block, frameEnabled, autoFocusEnabled and autoExposureEnabled
     * default to true, and zoomLevel defaults to 1.
     */
    public boolean frameEnabled = true;
    public boolean autoFocusEnabled = true;
    public boolean optionEnabled;
    public boolean autoExposureEnabled = true;
    public boolean soundEnabled;
    public boolean vibrationEnabled;
    public boolean gpsEnabled;
    public String cameraMode;
    public boolean autoCaptureEnabled;
    public boolean multiCameraEnabled;
    public boolean flagAllowed;
    public boolean livenessEnabled;
    public boolean rfidSkippable;
    public boolean sessionPersistent;
    public Integer previewHeight;
    public Integer previewWidth;
    public int resolutionMode;

    /**
     * These getters have no matching setters; the fields are public and are assigned directly.
     */
    public Integer getDefaultCameraId() { return defaultCameraId; }
    public boolean isSessionActive() { return sessionActive; }
    public List<String> getExcludedModels() { return excludedModels; }
    public int getFilterMode() { return filterMode; }
    public int getVideoMode() { return videoMode; }
    public long getRfidTimeout() { return rfidTimeout; }
    public long getRfidRetryTimeout() { return rfidRetryTimeout; }
    public boolean isCameraFrameHidden() { return cameraFrameHidden; }
    public boolean isInfraredEnabled() { return infraredEnabled; }
    public float getZoomLevel() { return zoomLevel; }
    public boolean isFrameEnabled() { return frameEnabled; }
    public boolean isAutoFocusEnabled() { return autoFocusEnabled; }
    public boolean isOptionEnabled() { return optionEnabled; }
    public boolean isAutoExposureEnabled() { return autoExposureEnabled; }
    public boolean isSoundEnabled() { return soundEnabled; }
    public boolean isVibrationEnabled() { return vibrationEnabled; }
    public boolean isGpsEnabled() { return gpsEnabled; }
    public String getCameraMode() { return cameraMode; }
    public boolean isAutoCaptureEnabled() { return autoCaptureEnabled; }
    public boolean isMultiCameraEnabled() { return multiCameraEnabled; }
    public boolean isFlagAllowed() { return flagAllowed; }
    public boolean isLivenessEnabled() { return livenessEnabled; }
    public boolean isRfidSkippable() { return rfidSkippable; }
    public boolean isSessionPersistent() { return sessionPersistent; }
    public Integer getPreviewHeight() { return previewHeight; }
    public Integer getPreviewWidth() { return previewWidth; }
    public int getResolutionMode() { return resolutionMode; }
}
