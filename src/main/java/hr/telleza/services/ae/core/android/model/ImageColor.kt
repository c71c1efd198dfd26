/*
 * Describes an image given as a single color string in hexValue, on top of the common ImageInfo
 * filters and title. The parent fields are written and read first and hexValue last, so both sides
 * stay aligned. validate throws a RuntimeException when hexValue was never set.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class ImageColor : ImageInfo {
    private val typeName = "ImageColor"
    /**
     * This overrides the ImageInfo name, so code holding an ImageInfo reference can tell that it
     * is a color image.
     */
    override val type get() = typeName

    lateinit var hexValue: String

    override fun validate() {
        super.validate()

        if (!::hexValue.isInitialized)
            throw RuntimeException("Required response field hexValue of type ImageColor is missing")
    }

    override fun toString() = typeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(hexValue)
    }

    internal constructor() : super()

    internal constructor(parcel: Parcel) : super(parcel) {
        hexValue = parcel.readStringOrDefault()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageColor> = object : Parcelable.Creator<ImageColor> {
            override fun createFromParcel(source: Parcel) = ImageColor(source)
            override fun newArray(size: Int) = arrayOfNulls<ImageColor>(size)
        }
    }
}
