package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNonNullParcelable
import app.parcel.writeParcelable

/**
 * Action with an optional list of pairs. validate adds no checks, so a null list is accepted.
 */
open class ActionReset : ActionAbstract {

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
    override val typeName = "ActionReset"

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "ActionReset"
    }

    /**
     * Create empty object.
     */
    constructor()

    /**
     * A count of -1 stands for a null list and 0 for an empty one, so the reader can restore null
     * and empty separately. Example: three pairs write 3, then the three pairs.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        val size = if (null != pairs) pairs!!.size else -1
        dest.writeInt(size)
        if (null != pairs) {
            for (pair in pairs!!) {
                dest.writeParcelable(pair)
            }
        }

    }

    constructor(parcel: Parcel) : super(parcel) {
        // Any negative count leaves pairs null. For a count of 0 the range 0..-1 is empty, so an
        // empty list results.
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
        val CREATOR: Parcelable.Creator<ActionReset> = object : Parcelable.Creator<ActionReset> {

            override fun createFromParcel(source: Parcel): ActionReset {
                return ActionReset(source)
            }

            override fun newArray(size: Int): Array<ActionReset?> {
                return arrayOfNulls(size)
            }
        }
    }

}
