/*
 * Extends a transaction row with a list of swipe actions. The list is parcelled after every field
 * LETransaction writes, and the super calls in the constructor and writeToParcel keep both halves
 * aligned.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class LETransactionSwipe : LETransaction {
    /**
     * Replaces the LETransaction name so this subclass reports its own type.
     */
    override val typeName: String = "LETransactionSwipe"
    var swipeActions : List<ActionAbstract>? = null
    constructor() {}

    constructor(parcel: Parcel) : super(parcel) {
        // a negative size means the list was null
        val size = parcel.readInt()
        if (size >= 0) {
            // A written size of 0 gives an empty ArrayList rather than null, so null and empty
            // stay distinct across the round trip.
            this.swipeActions = ArrayList()
            for (i in 0 until size) {
                (this.swipeActions as MutableList<ActionAbstract>).add(parcel.readParcelable())
            }
        }
    }

    override fun validate() {
        super.validate()
    }


    override fun toString(): String {
        return "LETransactionSwipe"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // -1 marks a null list
        dest.writeInt(this.swipeActions?.size ?: -1)
        if (this.swipeActions != null) {
            // Elements go out in list order, so the reader rebuilds them in that same order.
            for (action in this.swipeActions!!) {
                dest.writeParcelable(action)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LETransactionSwipe> = object : Parcelable.Creator<LETransactionSwipe> {
            override fun createFromParcel(source: Parcel): LETransactionSwipe = LETransactionSwipe(source)
            override fun newArray(size: Int): Array<LETransactionSwipe?> = arrayOfNulls(size)
        }
    }
}
