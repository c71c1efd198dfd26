/*
 * Transformation applied either to a Bitmap or to a Drawable, with a Context available to each.
 */
package image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface BitmapTransform {
    Bitmap applyToBitmap(Context context, Bitmap bitmap);
    Drawable applyToDrawable(Context context, Drawable drawable);
}
