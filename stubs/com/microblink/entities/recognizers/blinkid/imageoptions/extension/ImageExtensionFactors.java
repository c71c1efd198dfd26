// Stand-in for Microblink's image widening: the fraction of the document size added on each side
// (up, right, down, left).
package com.microblink.entities.recognizers.blinkid.imageoptions.extension;

public class ImageExtensionFactors {
    private final float up;
    private final float right;
    private final float down;
    private final float left;

    public ImageExtensionFactors(float up, float right, float down, float left) {
        this.up = up;
        this.right = right;
        this.down = down;
        this.left = left;
    }

    public static ImageExtensionFactors createFromArray(float[] factors) {
        return factors == null || factors.length < 4 ? new ImageExtensionFactors(0, 0, 0, 0)
                : new ImageExtensionFactors(factors[0], factors[1], factors[2], factors[3]);
    }

    public float[] serializeToArray() {
        return new float[]{up, right, down, left};
    }
}
