/*
 * Category record with an id, an icon, a name and an optional description, carried through an
 * Android Parcel. The icon is a nested ImageInfo, written with writeParcelable and read back with
 * readParcelable, and it sits between id and name on both sides. validate names the first of id,
 * icon or name that was never set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ImageInfo

open class Category() : DataObject {
    open val typeName = "Category"

    /**
     * The category id
     */
    lateinit var id: String

    /**
     * The category icon
     */
    lateinit var icon: ImageInfo

    /**
     * The category name
     */
    lateinit var name: String

    /**
     * The category description
     */
    var description: String? = null

    /**
     * Checks run in field order, so when several fields are missing the message names id first,
     * then icon, then name; description may stay null.
     */
    open fun validate() {
        if (!::id.isInitialized) throw RuntimeException("Required response field id of type ${typeName} is missing")
        if (!::icon.isInitialized) throw RuntimeException("Required response field icon of type ${typeName} is missing")
        if (!::name.isInitialized) throw RuntimeException("Required response field name of type ${typeName} is missing")
    }

    override fun describeContents() = super<DataObject>.describeContents()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(icon)
        dest.writeString(name)
        dest.writeNullableString(description)
    }

    override fun toString() = typeName


    /**
     * Reads the fields in the order writeToParcel wrote them: id, icon, name, description. A
     * mismatch would shift every later read.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readStringOrDefault()
        icon = parcel.readParcelable()
        name = parcel.readStringOrDefault()
        description = parcel.readNullableString()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel) = Category(source)

            override fun newArray(size: Int) = arrayOfNulls<Category>(size)
        }
    }
}
