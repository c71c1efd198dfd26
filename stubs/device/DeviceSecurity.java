// Stand-in for the document-reader SDK's device checks: which special reader hardware this phone is (a
// plain phone is none of them), and the scene brightness from the camera's exposure.
package device;

import android.os.Build;

public final class DeviceSecurity {
    private DeviceSecurity() {
    }

    /** Phones with an infrared camera for document checks are named by their maker. */
    public static boolean isInfraredDevice() {
        return "Regula".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isDedicatedCameraDevice() {
        return isInfraredDevice();
    }

    public static boolean isHighResolutionSupported() {
        return Runtime.getRuntime().maxMemory() >= 256L * 1024 * 1024;
    }

    public static boolean needsRotationCorrection() {
        return isDedicatedCameraDevice();
    }

    /** Exposure value (EV100) from exposure time in ns, ISO and aperture; null when unknown. */
    public static Float getBrightnessValue(Float exposureTimeNs, Integer sensitivity, Float aperture) {
        if (exposureTimeNs == null || sensitivity == null || aperture == null
                || exposureTimeNs <= 0 || sensitivity <= 0 || aperture <= 0) {
            return null;
        }
        double seconds = exposureTimeNs / 1e9;
        return (float) (Math.log(aperture * aperture / seconds * 100.0 / sensitivity) / Math.log(2));
    }

    /** The maker's reader phones with a built-in UV/IR flash unit. */
    public static boolean isChameleonDevice() {
        return isInfraredDevice() && Build.MODEL != null && Build.MODEL.contains("7310");
    }

    public static boolean hasIrCamera() {
        return isInfraredDevice();
    }

    /** An emulator build. */
    public static boolean isFlagged() {
        return Build.FINGERPRINT != null && Build.FINGERPRINT.startsWith("generic");
    }

    /** A test harness drives the device. */
    public static boolean isRestricted() {
        return android.app.ActivityManager.isUserAMonkey();
    }

    /** Decodes a JPEG/PNG picture, or an NV21 frame of the given size. */
    public static android.graphics.Bitmap decodeBitmap(byte[] data, int width, int height) {
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null || width <= 0 || height <= 0) {
            return bitmap;
        }
        android.graphics.YuvImage yuv = new android.graphics.YuvImage(data, android.graphics.ImageFormat.NV21, width, height, null);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        yuv.compressToJpeg(new android.graphics.Rect(0, 0, width, height), 95, jpeg);
        byte[] bytes = jpeg.toByteArray();
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Turns an NV21 frame a quarter turn clockwise (width x height becomes height x width). */
    public static byte[] rotateImage(byte[] data, int width, int height) {
        byte[] out = new byte[data.length];
        int i = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                out[i++] = data[y * width + x];
            }
        }
        int frame = width * height;
        i = frame;
        for (int x = 0; x < width; x += 2) {
            for (int y = height / 2 - 1; y >= 0; y--) {
                out[i++] = data[frame + y * width + x];
                out[i++] = data[frame + y * width + x + 1];
            }
        }
        return out;
    }

    /** A point on the screen in the coordinates of a sensor turned by orientation degrees. */
    public static android.graphics.Point rotatePoint(android.graphics.Point point, int orientation, int viewHeight, int viewWidth) {
        switch ((orientation % 360 + 360) % 360) {
            case 90: return new android.graphics.Point(point.y, viewWidth - point.x);
            case 180: return new android.graphics.Point(viewWidth - point.x, viewHeight - point.y);
            case 270: return new android.graphics.Point(viewHeight - point.y, point.x);
            default: return point;
        }
    }

    /** An exposure time in ns as a shutter speed ("1/250 s" or "0.50 s"). */
    public static String formatDuration(long nanos) {
        if (nanos <= 0) {
            return "-";
        }
        double seconds = nanos / 1e9;
        return seconds >= 0.5 ? String.format(java.util.Locale.US, "%.2f s", seconds) : "1/" + Math.round(1 / seconds) + " s";
    }
}
