/*
 * Carries a required trigger string and an optional list of key/value pairs, and validate rejects
 * an instance whose trigger was never set. The parcel holds the trigger first, then the pair count
 * (-1 for null), then each pair. The Parcel constructor reads them back in that order, and the
 * action and state subclasses reuse this layout unchanged.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.KeyValuePair

open class TrackData : DataObject {
    /**
     * Returned by toString. Subclasses override it, so toString names the concrete type.
     */
    open val typeName = "TrackData"
    /**
     * lateinit, so reading it before setTrigger throws. writeToParcel reads it through getTrigger,
     * so it must be set before writing too.
     */
    private lateinit var trigger: String
    private var keyValuePairs: List<KeyValuePair>? = null
    open fun validate() {
        if (!this::trigger.isInitialized) {
            throw RuntimeException("Required response field trigger of type TrackData is missing")
        }
    }

    fun getKeyValuePairs(): List<KeyValuePair>? {
        return keyValuePairs
    }

    fun getTrigger(): String {
        return trigger
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    fun setKeyValuePairs(value: List<KeyValuePair>?) {
        keyValuePairs = value
    }

    fun setTrigger(value: String) {
        trigger = value
    }

    override fun toString(): String {
        return typeName
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(getTrigger())
        // A size of -1 marks a null list
        dest.writeInt(if (keyValuePairs?.size ?: -1 < 0) -1 else keyValuePairs?.size ?: -1)
        keyValuePairs?.forEach {writeParcelable(dest, it)}
    }

    constructor()

    /**
     * A count of 0 gives an empty list and a negative count leaves keyValuePairs null, matching
     * how writeToParcel encodes the two cases.
     */
    constructor(parcel: Parcel) : this() {
        setTrigger(readStringOrDefault(parcel))
        val pairCount = parcel.readInt()
        if (pairCount >= 0) {
            keyValuePairs = mutableListOf()
            for (i in 0 until pairCount) {
                (keyValuePairs as MutableList<KeyValuePair>).add(readParcelable(parcel))
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackData> = object : Parcelable.Creator<TrackData> {
            override fun newArray(size: Int): Array<TrackData?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): TrackData = TrackData(parcel)
        }
    }
}
