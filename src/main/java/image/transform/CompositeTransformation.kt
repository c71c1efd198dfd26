/*
 * Chains transformations in collection order, feeding each one the previous result, for bitmaps
 * and drawables alike.
 */
package image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

class CompositeTransformation(private val transformations: Collection<BitmapTransform>) : BitmapTransform {

    override fun applyToBitmap(context: Context, source: Bitmap?): Bitmap? {
        var previous: Bitmap? = source
        // A null result is passed on as the next input, and every transformation in these files
        // returns null for a null bitmap, so one null ends the chain with null.
        transformations.forEach { transformation ->
            val next = transformation.applyToBitmap(context, previous)
            // Recycle intermediate bitmaps, never the caller's source
            if (previous != source && previous != next && previous != null) {
                // Example: A turns s into b1, B turns b1 into b2; b1 is recycled and s is kept,
                // and a step that returns its own input does not lose it.
                previous.recycle()
            }
            previous = next
        }

        return previous
    }

    override fun applyToDrawable(context: Context, source: Drawable): Drawable {
        var previous: Drawable = source
        transformations.forEach { transformation ->
            val next = transformation.applyToDrawable(context, previous)

            previous = next
        }

        return previous
    }

    /**
     * Equality follows the collection's own equals, so a List and a Set with the same items
     * differ, and items compare by their own equals.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CompositeTransformation) {
            transformations == other.transformations
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return transformations.hashCode()
    }
}
