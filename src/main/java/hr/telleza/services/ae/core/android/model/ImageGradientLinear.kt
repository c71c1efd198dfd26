/*
 * Describes a linear gradient image as a list of color strings and an integer direction, after the
 * ImageInfo filters and title. The parcel layout is the parent fields, then the color count, each
 * color, and finally direction, and the constructor reads them back in that same order. validate
 * turns a missing colors list or an unset direction into a RuntimeException.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import kotlin.properties.Delegates

open class ImageGradientLinear : ImageInfo {
    private val typeName = "ImageGradientLinear"
    override val type get() = typeName

    lateinit var colors: List<String>
    /**
     * Delegates.notNull makes direction a non-null Int with no default value, so an unset
     * direction can be detected in validate.
     */
    var direction by Delegates.notNull<Int>()

    override fun validate() {
        super.validate()

        if (!::colors.isInitialized)
            throw RuntimeException("Required response field colors of type ImageGradientLinear is missing")
        // reading an unset delegated property throws IllegalStateException
        try {
            direction
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field direction of type ImageGradientLinear is missing")
        }
    }

    override fun toString() = typeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Both colors and direction must be set before writing, because colors.size on an
        // uninitialized lateinit and a read of an unset direction both throw.
        dest.writeInt(colors.size)
        colors.forEach { dest.writeString(it) }
        dest.writeInt(direction)
    }

    internal constructor() : super()

    internal constructor(parcel: Parcel) : super(parcel) {
        val size = parcel.readInt()
        // A negative count leaves colors uninitialized, and validate would then report it as
        // missing.
        if (size >= 0) {
            colors = ArrayList()
            for (i in 0 until size) {
                (colors as MutableList<String>).add(parcel.readStringOrDefault())
            }
        }
        direction = parcel.readInt()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageGradientLinear> = object : Parcelable.Creator<ImageGradientLinear> {
            override fun createFromParcel(source: Parcel) = ImageGradientLinear(source)
            override fun newArray(size: Int) = arrayOfNulls<ImageGradientLinear>(size)
        }
    }
}
