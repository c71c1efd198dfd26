package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNonNullParcelable
import app.parcel.readNonNullString
import app.parcel.writeParcelable

/**
 * Action with a required lookup key and an optional list of pairs.
 */
open class ActionReturnData : ActionAbstract {
    /**
     * Obtain lookup key
     *
     * @return lookup key
     */
    /**
     * Set lookup key
     *
     * @param key -lookup key
     */
    lateinit var key: String
    /**
     * Obtain array list of the key value pairs represented by [KeyValuePair]
     *
     * @return array list of the pairs
     */
    /**
     * Set array list of the key value pairs represented by [KeyValuePair]
     *
     * @param pairs -array list of the pairs
     */
    var pairs: MutableList<KeyValuePair>? = null
    /**
     * Obtain name of the entity represented by Model
     *
     * @return name of the entity represented by Model
     */
    override val typeName = "ActionReturnData"

    /**
     * Only key is required, so pairs may be null or empty.
     */
    override fun validate() {
        super.validate()
        if (!::key.isInitialized)
            throw RuntimeException("Required response field key of type ActionReturnData is missing")
    }

    /**
     * Returns the type name only. Neither key nor the pairs appear in the output.
     */
    override fun toString() = "ActionReturnData"

    /**
     * Create empty object.
     */
    constructor()

    /**
     * Writes key first, then the pair count (-1 for a null list) and the pairs. Writing before key
     * is assigned throws, since key is lateinit.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeString(key)
        val size = if (null != pairs) pairs!!.size else -1
        dest.writeInt(size)
        if (null != pairs) {
            for (pair in pairs!!) {
                dest.writeParcelable(pair)
            }
        }

    }

    constructor(parcel: Parcel) : super(parcel) {
        key = parcel.readNonNullString()
        // A negative count leaves pairs null, and a count of 0 gives an empty list, so null and
        // empty survive the round trip separately.
        val size = parcel.readInt()
        if (size >= 0) {
            pairs = ArrayList()
            for (i in 0..size - 1) {
                pairs!!.add(parcel.readNonNullParcelable())
            }
        }
    }

    companion object {

        /**
         * CREATOR used to retrieve [Parcelable] object saved inside [android.os.Parcel]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActionReturnData> = object : Parcelable.Creator<ActionReturnData> {

            override fun createFromParcel(source: Parcel): ActionReturnData {
                return ActionReturnData(source)
            }

            override fun newArray(size: Int): Array<ActionReturnData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
