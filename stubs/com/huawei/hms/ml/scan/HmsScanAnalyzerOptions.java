// Stand-in for Huawei HMS Scan Kit: decoding options.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    final int format;
    final boolean photoMode;

    private HmsScanAnalyzerOptions(int format, boolean photoMode) {
        this.format = format;
        this.photoMode = photoMode;
    }

    public int getFormat() {
        return format;
    }

    public static class Creator {
        private int format = HmsScanBase.ALL_SCAN_TYPE;
        private boolean photoMode;

        public Creator setHmsScanTypes(int format) {
            this.format = format;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(format, photoMode);
        }
    }
}
