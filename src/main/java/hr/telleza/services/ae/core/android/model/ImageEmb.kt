/*
 * Describes an image whose content is carried inline as the data string, on top of the ImageInfo
 * filters and title. The parcel holds the parent fields first and then data, and validate throws a
 * RuntimeException if data was never assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

open class ImageEmb : ImageInfo {
    private val typeName = "ImageEmb"
    override val type get() = typeName

    lateinit var data: String

    override fun validate() {
        super.validate()

        // The isInitialized check is needed because reading an unset lateinit property would throw
        // UninitializedPropertyAccessException without this field-specific message.
        if (!::data.isInitialized)
            throw RuntimeException("Required response field data of type ImageEmb is missing")
    }

    override fun toString() = typeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(data)
    }

    internal constructor() : super()

    internal constructor(parcel: Parcel) : super(parcel) {
        data = parcel.readStringOrDefault()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImageEmb> = object : Parcelable.Creator<ImageEmb> {
            override fun createFromParcel(source: Parcel) = ImageEmb(source)
            override fun newArray(size: Int) = arrayOfNulls<ImageEmb>(size)
        }
    }
}
