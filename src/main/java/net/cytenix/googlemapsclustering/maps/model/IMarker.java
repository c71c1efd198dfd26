/*
 * Declares a placed marker's mutable state (alpha, tag, snippet, title, icon, z-index and
 * position) plus removal; position and tag may read back as null.
 */
package net.cytenix.googlemapsclustering.maps.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IMarker {

    public void setAlpha(float alpha);

    public void setTag(@NotNull Object tag);

    public void setSnippet(@Nullable String snippet);

    public void setTitle(@Nullable String title);

    public void setIcon(@NotNull BitmapDescriptor bitmapDescriptor);

    public void setZIndex(float zIndex);

    @Nullable
    public LatLng getPosition();

    public void setPosition(@NotNull LatLng position);

    @Nullable
    public Object getTag();

    public void remove();
}
