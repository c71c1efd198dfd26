/*
 * Carries an optional list of adaptive elements, an optional list of key/value pairs and an
 * optional action through a Parcel. Each list is written as its size followed by its items, and
 * the action goes last through the nullable helper. The Parcel constructor mirrors that order
 * field by field, so a change to one side needs the same change on the other.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject

open class AsyncGroupData : DataObject {

    open val typeName = "AsyncGroupData"

    var elements: List<AdaptiveElement>? = null

    var pairs: List<KeyValuePair>? = null

    var action: ActionAbstract? = null

    constructor()

    open fun validate() {}

    override fun toString() = "AsyncGroupData"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // a size of -1 marks a null list
        dest.writeInt(elements?.size?:-1)
        elements?.forEach { e -> writeParcelable(dest, e) }
        dest.writeInt(pairs?.size?:-1)
        pairs?.forEach { p -> writeParcelable(dest, p) }
        writeNullableParcelable(dest, action)
    }

    constructor(parcel: Parcel) : this() {
        val elementsSize = parcel.readInt()
        // Only a non-negative count creates a list, so -1 restores null while 0 restores an empty
        // list; for example, elements = null with two pairs writes -1, 2, pair, pair, then the
        // action.
        if (elementsSize >= 0) {
            elements = ArrayList<AdaptiveElement>()
            for (i in 0 until elementsSize) {
                (elements as MutableList<AdaptiveElement>).add(readParcelable(parcel))
            }
        }
        val pairsSize = parcel.readInt()
        if (pairsSize >= 0) {
            pairs = ArrayList<KeyValuePair>()
            for (i in 0 until pairsSize) {
                (pairs as MutableList<KeyValuePair>).add(readParcelable(parcel))
            }
        }
        // Read last because writeToParcel writes the action after both lists.
        action = readNullableParcelable(parcel)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AsyncGroupData> {
            override fun createFromParcel(parcel: Parcel) = AsyncGroupData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AsyncGroupData>(size)
        }

    }

}
