/*
 * Carries a list of KeyValuePair entries and writes it to a Parcel as a count followed by each
 * element, after the ActionAbstract fields. The Parcel constructor reads the same layout back into
 * a mutable list, and validate rejects an instance whose list was never set.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class ActionSetValues : ActionAbstract {
    override val typeName = "ActionSetValues"
    lateinit var data: List<KeyValuePair>

    constructor()

    constructor(parcel: Parcel) : super(parcel) {

        // A negative count leaves data unassigned, so validate then throws. A count of 0 gives an
        // empty list, and a count of 2 reads two entries.
        val data_size = parcel.readInt()
        if (data_size >= 0) {
            data = mutableListOf()
            // The cast holds because data was just assigned a MutableList, even though the
            // declared type is a read-only List.
            for (i in 0 until data_size) {
                (data as MutableList<KeyValuePair>).add(parcel.readParcelable2())
            }
        }

    }

    override
    fun validate() {

        super.validate()

        if (!::data.isInitialized)
            throw RuntimeException("Required response field data of type ActionSetValues is missing")

    }

    override
    fun toString(): String = "ActionSetValues"

    override
    fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // The count comes first so the reader knows how many elements follow.
        dest.writeInt(data.size)
        for (element in data) {
            dest.writeParcelable(element)
        }

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionSetValues> {
            override fun createFromParcel(source: Parcel): ActionSetValues = ActionSetValues(source)
            override fun newArray(size: Int): Array<ActionSetValues?> = arrayOfNulls(size)
        }
    }
}
