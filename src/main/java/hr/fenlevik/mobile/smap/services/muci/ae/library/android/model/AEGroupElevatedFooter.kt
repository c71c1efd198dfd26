/*
 * Adds one optional footerElement to the group base and carries it through a Parcel after the
 * superclass's data. The footer may be null, so it is read and written through the nullable
 * helpers, and validate adds no check for it.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.jvm.JvmField
import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable

open class AEGroupElevatedFooter : AEGroupAbstract {
    override val typeName: String
        get() = "AEGroupElevatedFooter"

    var footerElement: AdaptiveElement? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Must be the last read, because writeToParcel writes footerElement after
        // super.writeToParcel.
        footerElement = parcel.readNullableParcelable()
    }

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "AEGroupElevatedFooter"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(footerElement)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEGroupElevatedFooter> {
            override fun createFromParcel(source: Parcel): AEGroupElevatedFooter {
                return AEGroupElevatedFooter(source)
            }

            override fun newArray(size: Int): Array<AEGroupElevatedFooter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
