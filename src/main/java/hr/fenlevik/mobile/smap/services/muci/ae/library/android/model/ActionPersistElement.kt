/*
 * Carries an optional list of KeyValuePair entries as an action and moves it across a Parcel. The
 * ActionAbstract part is handled first by super, then writeToParcel and the Parcel constructor
 * handle the list in the same order. CREATOR rebuilds instances through that constructor.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.parcel.readParcelableValue
import app.parcel.writeParcelableValue

open class ActionPersistElement : ActionAbstract {
    override val typeName: String = "ActionPersistElement"
    /**
     * Null and empty are distinct here: null is written as size -1, while an empty list is written
     * as size 0 followed by no elements.
     */
    var pairs: List<KeyValuePair>? = null
    @Suppress("UNCHECKED_CAST")
    constructor() : super()

    override fun validate() {
        super.validate()
    }


    override fun toString() = "ActionPersistElement"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // a size of -1 marks a missing list
        dest.writeInt(pairs?.size ?: -1)
        pairs?.forEach { dest.writeParcelableValue(it) }
    }

    constructor(parcel: Parcel) : super(parcel) {
        val pairsSize = parcel.readInt()
        // Any negative size restores null, so a list written as -1 comes back as null rather than
        // as an empty list.
        pairs = if (pairsSize < 0) {
            null
        } else {
            val pairsList = ArrayList<KeyValuePair>()
            repeat(pairsSize) {
                pairsList.add(parcel.readParcelableValue())
            }
            pairsList
        }

    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionPersistElement> {
            override fun createFromParcel(source: Parcel): ActionPersistElement {
                return ActionPersistElement(source)
            }

            override fun newArray(size: Int): Array<ActionPersistElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
