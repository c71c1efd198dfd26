/*
 * Describes a back-stack navigation: an optional list of string entries and a flag for clearing
 * the stack, carried through a Parcel. Entries are written as a count plus one string each, then
 * the flag, and the Parcel constructor reads the same sequence.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBoolean
import app.parcel.readStringOrDefault
import app.parcel.writeBoolean
import hr.telleza.android.kommons.stub.DataObject

open class BackStackNavigate : DataObject {

    open val typeName = "BackStackNavigate"

    var backStack: List<String>? = null

    var clearStack: Boolean = false

    constructor()

    open fun validate() {}

    override fun toString() = "BackStackNavigate"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // a size of -1 marks a null list
        dest.writeInt(backStack?.size?:-1)
        backStack?.forEach { b -> dest.writeString(b) }
        writeBoolean(dest, clearStack)
    }

    /**
     * Sets both fields directly from the given values instead of reading them from a Parcel.
     */
    constructor(backStack: List<String>?, clearStack: Boolean) {
        this.backStack = backStack
        this.clearStack = clearStack
    }

    constructor(parcel: Parcel) : this() {
        val backStackSize = parcel.readInt()
        // A negative count leaves backStack null, matching the -1 written for a null list; a count
        // of 3 reads exactly three strings.
        if (backStackSize >= 0) {
            backStack = ArrayList<String>()
            for (i in 0 until backStackSize) {
                (backStack as MutableList<String>).add(readStringOrDefault(parcel))
            }
        }
        // The flag sits after all entries, so it is read only once the count-driven loop has
        // consumed every string.
        clearStack = readBoolean(parcel)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<BackStackNavigate> {
            override fun createFromParcel(parcel: Parcel) = BackStackNavigate(parcel)
            override fun newArray(size: Int) = arrayOfNulls<BackStackNavigate>(size)
        }

    }

}
