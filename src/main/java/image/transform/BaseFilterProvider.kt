/*
 * Providers turn one ImgFilter into a BitmapTransform. They compare by class plus schema type
 * name, so two instances of the same provider class count as one in sets and map keys.
 */
package image.transform

import android.view.View
import hr.telleza.services.ae.core.android.model.ImgFilter

// Providers are equal when they handle the same schema type.
abstract class BaseFilterProvider(val schemaTypeName: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseFilterProvider

        if (schemaTypeName != other.schemaTypeName) return false

        return true
    }

    override fun hashCode(): Int {
        return schemaTypeName.hashCode()
    }

    abstract fun createTransformation(imageFilter: ImgFilter, view: View?): BitmapTransform
}
