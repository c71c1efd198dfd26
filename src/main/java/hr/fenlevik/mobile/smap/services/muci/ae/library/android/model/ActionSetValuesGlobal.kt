/*
 * Action that sets a list of key/value pairs in a global space. It carries them across a Parcel as
 * a count followed by each pair, written after ActionAbstract's fields. data is a required
 * lateinit list, and validate throws when it was never assigned.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readRequiredParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair

/**
 * Sets values in global space
 */
open class ActionSetValuesGlobal : ActionAbstract {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionSetValuesGlobal> = object : Parcelable.Creator<ActionSetValuesGlobal> {
            override fun createFromParcel(source: Parcel): ActionSetValuesGlobal = ActionSetValuesGlobal(source)
            override fun newArray(size: Int): Array<ActionSetValuesGlobal?> = arrayOfNulls(size)
        }
    }

    private val className = "ActionSetValuesGlobal"

    /**
     * List of key/value pairs
     */
    lateinit var data: List<KeyValuePair>

    constructor()

    constructor(parcel: Parcel) : super(parcel) {
        // A negative count leaves data unassigned, so validate then reports it missing, while 0
        // gives an empty list that passes validation.
        val dataSize = parcel.readInt()
        if (dataSize >= 0) {
            val data = ArrayList<KeyValuePair>()
            for (i in 0 until dataSize) {
                data.add(parcel.readRequiredParcelable())
            }
            this.data = data
        }
    }

    override fun validate() {
        super.validate()
        if (!::data.isInitialized) {
            throw RuntimeException("Required response field data of type ActionSetValuesGlobal is missing")
        }
    }

    override val typeName: String get() = className

    override fun toString() = className

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The real size is written each time, so a reader sees 0 or more; for example, three pairs
        // write 3 followed by the three pairs.
        dest.writeInt(data.size)
        data.forEach { p -> dest.writeParcelable(p) }
    }

}
