/*
 * Carries a group element's two optional actions across an Android Parcel. They are written and
 * read after the parent's fields, first before second. Each action goes through the nullable
 * helpers, so either may be absent without breaking the layout.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable

open class AEGroupSegmentedScan: AEGroupAbstract {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AEGroupSegmentedScan> = object : Parcelable.Creator<AEGroupSegmentedScan> {
            override fun createFromParcel(source: Parcel) = AEGroupSegmentedScan(source)
            override fun newArray(size: Int): Array<AEGroupSegmentedScan?> = arrayOfNulls(size)
        }
    }

    override val typeName: String = "AEGroupSegmentedScan"

    /**
     * Both actions are optional; null is a valid state and is kept through the parcel.
     */
    var firstAction: ActionAbstract? = null
    var secondAction: ActionAbstract? = null

    constructor() : super()

    constructor(parcel: Parcel): super(parcel) {
        firstAction = readNullableParcelable<ActionAbstract>(parcel)
        secondAction = readNullableParcelable<ActionAbstract>(parcel)
    }

    override fun validate() {
        // Adds no checks of its own, because neither action is required.
        super.validate()
    }

    override fun toString(): String = "AEGroupSegmentedScan"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        writeNullableParcelable(dest, firstAction)
        writeNullableParcelable(dest, secondAction)
    }
}
