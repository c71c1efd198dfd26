/*
 * Pairs an action with a wait time and carries both across a Parcel: writeToParcel writes
 * targetAction and then waitTime, and the Parcel constructor reads them back in the same order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.properties.Delegates
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class DebounceData() : DataObject {

    private val tag: String = "DebounceData"

    lateinit var targetAction: ActionAbstract
    /**
     * Delegates.notNull gives no default, so reading waitTime before it is assigned throws
     * IllegalStateException. The Parcel constructor always assigns it.
     */
    var waitTime: Int by Delegates.notNull()

    open fun validate() {
        if (!this::targetAction.isInitialized) throw RuntimeException("Required response field targetAction of type DebounceData is missing")
        // Delegates.notNull throws IllegalStateException while waitTime is unset
        try {
            waitTime
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field waitTime of type DebounceData is missing")
        }
    }

    override fun toString(): String {
        return "DebounceData"
    }

    /**
     * Both fields must be set here, because an unset targetAction or waitTime throws instead of
     * writing. validate() is the way to check first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.targetAction)
        dest.writeInt(this.waitTime)
    }

    constructor(parcel: Parcel) : this() {
        this.targetAction = parcel.readParcelable2()
        this.waitTime = parcel.readInt()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DebounceData> = object : Parcelable.Creator<DebounceData> {
            override fun createFromParcel(source: Parcel) = DebounceData(source)
            override fun newArray(size: Int): Array<DebounceData?> = arrayOfNulls(size)
        }
    }
}
