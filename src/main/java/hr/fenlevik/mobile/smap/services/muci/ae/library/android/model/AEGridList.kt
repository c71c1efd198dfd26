/*
 * Extends the list element with a column count, defaulting to 2, that goes through a Parcel after
 * all of the superclass's fields.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class AEGridList : AEList {
    override val typeName: String
        get() = "AEGridList"

    var columns: Int = 2

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Read last because writeToParcel writes it after super.writeToParcel, and the two orders
        // must stay aligned.
        columns = parcel.readInt()
    }

    /**
     * Only the superclass checks run, and columns is not range-checked, so 0 or a negative value
     * passes.
     */
    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "AEGridList"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(columns)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEGridList> {
            override fun createFromParcel(source: Parcel): AEGridList {
                return AEGridList(source)
            }

            override fun newArray(size: Int): Array<AEGridList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
