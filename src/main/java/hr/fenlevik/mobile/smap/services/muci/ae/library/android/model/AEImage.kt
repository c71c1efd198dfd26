/*
 * Carries an image element's required ImageInfo and a rotation value across an Android Parcel.
 * Both are written and read after the parent's fields, image first. validate rejects an element
 * whose image was never set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class AEImage: AdaptiveElement {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AEImage> = object : Parcelable.Creator<AEImage> {
            override fun createFromParcel(source: Parcel) = AEImage(source)
            override fun newArray(size: Int): Array<AEImage?> = arrayOfNulls(size)
        }
    }

    override val typeName: String = "AEImage"

    /**
     * Unset after the no-arg constructor until assigned; writeToParcel throws on an unset image.
     */
    lateinit var image: ImageInfo
    /**
     * Defaults to 0 and is carried as a plain int with no range check here.
     */
    var rotation: Int = 0

    constructor() : super()

    constructor(parcel: Parcel): super(parcel) {
        image = readParcelable2(parcel)
        rotation = parcel.readInt()
    }

    override fun validate() {
        super.validate()
        if (!::image.isInitialized) throw RuntimeException("Required response field image of type AEImage is missing")
    }

    override fun toString(): String = "AEImage"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        writeParcelable(dest, image)
        dest.writeInt(rotation)
    }
}
