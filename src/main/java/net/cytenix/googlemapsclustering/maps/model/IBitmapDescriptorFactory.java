/*
 * Declares creation of BitmapDescriptor icons from a Bitmap, which may be null, or from an int
 * resource id.
 */
package net.cytenix.googlemapsclustering.maps.model;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IBitmapDescriptorFactory {

    @NotNull
    public BitmapDescriptor fromBitmap(@Nullable Bitmap bitmap);

    @NotNull
    public BitmapDescriptor fromResource(int resource);
}
