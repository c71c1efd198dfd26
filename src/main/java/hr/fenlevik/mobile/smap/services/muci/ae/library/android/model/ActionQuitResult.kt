/*
 * Quit action that adds an optional list of key/value pairs and a required integer result code to
 * what ActionQuit parcels. The Parcel constructor reads the list and then the code, in the same
 * order that writeToParcel writes them, after the parent's fields. validate turns an unset result
 * code into a RuntimeException that names the field.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readRequiredParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionQuit
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlin.properties.Delegates

/**
 * Quit action carrying a result code and values
 */
open class ActionQuitResult : ActionQuit {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionQuitResult> = object : Parcelable.Creator<ActionQuitResult> {
            override fun createFromParcel(source: Parcel): ActionQuitResult = ActionQuitResult(source)
            override fun newArray(size: Int): Array<ActionQuitResult?> = arrayOfNulls(size)
        }
    }

    private val className = "ActionQuitResult"

    /**
     * List of key/value pairs
     */
    var keyValuePairs: List<KeyValuePair>? = null

    /**
     * Result code
     */
    var resultCode: Int by Delegates.notNull()

    constructor()

    constructor(parcel: Parcel) : super(parcel) {
        val keyValuePairsSize = parcel.readInt()
        if (keyValuePairsSize >= 0) {
            val keyValuePairs = ArrayList<KeyValuePair>()
            for (i in 0 until keyValuePairsSize) {
                keyValuePairs.add(parcel.readRequiredParcelable())
            }
            this.keyValuePairs = keyValuePairs
        }
        resultCode = parcel.readInt()
    }

    override fun validate() {
        super.validate()
        try {
            // Reading the property is the check itself, and the value is discarded.
            resultCode
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field resultCode of type ActionQuitResult is missing")
        }
    }

    override val typeName: String get() = className

    override fun toString() = className

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // -1 encodes a null list, and otherwise the size comes before the elements; for example,
        // two pairs write 2 and then both pairs.
        if (keyValuePairs == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(keyValuePairs!!.size)
            keyValuePairs!!.forEach { p -> dest.writeParcelable(p) }
        }
        dest.writeInt(resultCode)
    }

}
