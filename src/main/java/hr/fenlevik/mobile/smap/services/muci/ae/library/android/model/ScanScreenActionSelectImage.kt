/*
 * Marks a scan-screen action that adds no data of its own. Its parcel layout, construction and
 * validation are exactly those of ScanScreenAction, and each override here only forwards to the
 * parent.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable

open class ScanScreenActionSelectImage : ScanScreenAction {

    private val className: String = "ScanScreenActionSelectImage"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "ScanScreenActionSelectImage"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanScreenActionSelectImage> = object : Parcelable.Creator<ScanScreenActionSelectImage> {
            // Rebuilds the action through the parcel constructor, which reads only the parent's
            // fields, matching what writeToParcel writes.
            override fun createFromParcel(source: Parcel): ScanScreenActionSelectImage = ScanScreenActionSelectImage(source)
            override fun newArray(size: Int): Array<ScanScreenActionSelectImage?> = arrayOfNulls(size)
        }
    }
}
