/*
 * Holds an interactive value made of an optional list of strings, optional fetch data, optional
 * list elements, a flag and a required delimiter, and carries it across an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, each
 * after the superclass has handled its own part. CREATOR hands that constructor to the Parcelable
 * machinery. validate throws a RuntimeException when valueDelimiter was never assigned.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanCompat
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanCompat
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.ListElement

open class AEReorderableList : AEInteractiveValue {
    val reorderableListTypeName: String = "AEReorderableList"
    /**
     * Required field: validate throws when it is unset, and writeToParcel reads it, so writing an
     * unset instance throws Kotlin's lateinit access exception.
     */
    lateinit var valueDelimiter: String
    var values: MutableList<String>? = null
    var fetchData: FetchData? = null
    var listElements: MutableList<ListElement>? = null
    var flag: Boolean = false

    constructor() : super()

    override fun validate() {
        super.validate()
        if (!::valueDelimiter.isInitialized) throw RuntimeException("Required response field valueDelimiter of type AEReorderableList is missing")
    }

    override val typeName: String get() = reorderableListTypeName

    override fun toString(): String = "AEReorderableList"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The superclass part goes first; values then follow as a count and its strings, so ["a",
        // "b"] writes 2, "a", "b", and an empty list writes 0, which reads back as an empty list
        // rather than null.
        super.writeToParcel(dest, flags)
        // a size of -1 marks a null list
        values.let { dest.writeInt(it?.size ?: -1); it?.forEach { e -> dest.writeString(e) } }
        dest.writeNullableParcelable(fetchData)
        listElements.let { dest.writeInt(it?.size ?: -1); it?.forEach { e -> dest.writeParcelable( e) } }
        dest.writeBooleanCompat(flag)
        // Written last, so the Parcel constructor must also read it last.
        dest.writeString(valueDelimiter)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // A negative size leaves values null; otherwise the list is rebuilt with exactly that many
        // strings, in the order they were written.
        val valuesSize = parcel.readInt(); if (valuesSize >= 0) { values = mutableListOf(); for (i in 0 until valuesSize) { values?.add(parcel.readStringOrDefault()) } }
        fetchData = parcel.readNullableParcelable()
        val listElementsSize = parcel.readInt(); if (listElementsSize >= 0) { listElements = mutableListOf(); for (i in 0 until listElementsSize) { listElements?.add(parcel.readParcelable()) } }
        flag = parcel.readBooleanCompat()
        valueDelimiter = parcel.readStringOrDefault()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEReorderableList> = object : Parcelable.Creator<AEReorderableList> {
            override fun createFromParcel(parcel: Parcel) = AEReorderableList(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AEReorderableList>(size)
        }
    }
}
