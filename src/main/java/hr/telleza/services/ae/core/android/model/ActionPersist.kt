package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNonNullParcelable
import app.parcel.writeParcelable

/**
 * Action with an optional list of pairs. validate adds no checks, so a null list is accepted.
 */
open class ActionPersist : ActionAbstract {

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
     * @return name
     */
    override val typeName = "ActionPersist"

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "ActionPersist"
    }

    /**
     * Create empty object.
     */
    constructor()

    /**
     * A count of -1 stands for a null list and 0 for an empty one, so the reader can restore null
     * and empty separately. Example: two pairs write 2, then both pairs.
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
        val CREATOR: Parcelable.Creator<ActionPersist> = object : Parcelable.Creator<ActionPersist> {

            override fun createFromParcel(source: Parcel): ActionPersist {
                return ActionPersist(source)
            }

            override fun newArray(size: Int): Array<ActionPersist?> {
                return arrayOfNulls(size)
            }
        }
    }

}
