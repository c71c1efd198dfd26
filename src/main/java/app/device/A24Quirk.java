/*
 * Device quirk for Samsung A24 devices that recovers a JPEG from the first camera plane.
 * readImageBytes copies the plane's buffer. If hasScanMarker can walk the marker segments to a
 * start-of-scan, it keeps the bytes from the beginning; otherwise it cuts from the next FF D8 that
 * findStartOfImage finds.
 */
package app.device;

import android.os.Build;

import androidx.camera.core.ImageProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.camera.FrameData;

public final class A24Quirk implements FrameData {

    public static final Set<String> A24_MODELS = new HashSet<String>(Arrays.asList("A24"));

    public static boolean isSamsungA24() {
        // The brand is compared ignoring case and the device name is upper-cased, so a device
        // named a24 in any case matches.
        return "Samsung".equalsIgnoreCase(Build.BRAND)
                && A24_MODELS.contains(Build.DEVICE.toUpperCase(Locale.US));
    }

    public static boolean isA24() {
        return isSamsungA24();
    }

    // Walks the JPEG segments from offset 2 and reports whether a start-of-scan marker (FF DA) is reached.
    public final boolean hasScanMarker(byte[] buffer) {
        int offset = 2;

        do {
            // Four bytes are needed for the marker plus its length, so a start-of-scan within the
            // last three bytes is reported as absent.
            if (offset + 4 > buffer.length) {
                return false;
            }
            if (buffer[offset] != (byte) 0xFF) {
                return false;
            }
            if (buffer[offset] == (byte) 0xFF && buffer[offset + 1] == (byte) 0xDA) {
                return true;
            }
            // The big-endian length counts its own two bytes, so the jump adds two more for the
            // marker: FF E0 00 10 at offset 2 moves to 20. Each step advances at least two bytes,
            // so the loop ends.
            int segmentLength = ((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
            offset += 2 + segmentLength;
        } while (true);
    }

    // Returns the offset of the next start-of-image marker (FF D8) from offset 2, or -1.
    public final int findStartOfImage(byte[] buffer) {
        int offset = 2;

        while (true) {
            if (offset + 1 >= buffer.length) {
                return -1;
            }
            if (buffer[offset] == (byte) 0xFF && buffer[offset + 1] == (byte) 0xD8) {
                return offset;
            }
            offset++;
        }
    }

    public byte[] readImageBytes(ImageProxy imageProxy) {
        ImageProxy.PlaneProxy plane = imageProxy.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        byte[] bytes = new byte[buffer.capacity()];

        ((Buffer) buffer).rewind();

        buffer.get(bytes);

        if (hasScanMarker(bytes)) {
            return Arrays.copyOfRange(bytes, 0, buffer.limit());
        }

        int start = findStartOfImage(bytes);

        return start != -1 ? Arrays.copyOfRange(bytes, start, buffer.limit()) : bytes;
    }
}
