// Stand-in for Microblink's image builder (its native core is not served): a native image can only
// be read with the core, so none is built (null).
package com.microblink.image;

public final class ImageBuilder {
    private ImageBuilder() {
    }

    public static Image buildImageFromNativeContext(long nativeContext, boolean owned, Object owner) {
        return null;
    }
}
