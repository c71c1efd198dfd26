/*
 * Holds promotional message data: a required styled message plus an optional image, caption,
 * primary and secondary actions and an actions list, all parcelled in declaration order. Single
 * values go through the nullable or non-null parcelable helpers. The list is written as a count
 * followed by its elements, with -1 standing for a null list. validate checks only message, and
 * the other fields may stay null.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class PromoMessageData() : DataObject {
    open val typeName: String = "PromoMessageData"

    var image: ImageInfo? = null

    var caption: StyledString? = null

    lateinit var message: StyledString

    var primaryAction: ActionAbstract? = null

    var secondaryAction: ActionAbstract? = null

    var actions: List<ActionAbstract>? = null

    open fun validate() {
        if (!::message.isInitialized) throw RuntimeException("Required response field message of type PromoMessageData is missing")
    }

    override fun toString() = "PromoMessageData"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeNullableParcelable(this.image)
        dest.writeNullableParcelable(this.caption)
        dest.writeParcelable(this.message)
        dest.writeNullableParcelable(this.primaryAction)
        dest.writeNullableParcelable(this.secondaryAction)
        // -1 marks a missing list
        dest.writeInt(this.actions?.size ?: -1)
        // Nothing follows the count when actions is null, so the reader sees -1 and stops there.
        this.actions?.let { actionsList ->
            actionsList.forEach { action ->
                dest.writeParcelable(action)
            }
        }
    }

    constructor(parcel: Parcel) : this() {
        this.image = parcel.readNullableParcelable()
        this.caption = parcel.readNullableParcelable()
        this.message = parcel.readParcelable()
        this.primaryAction = parcel.readNullableParcelable()
        this.secondaryAction = parcel.readNullableParcelable()
        val actionsCount = parcel.readInt()
        // A count of 0 yields an empty list rather than null, so null and empty survive the round
        // trip as distinct values; -1 skips this branch and leaves actions null.
        if (actionsCount >= 0) {
            // The field is typed as a read-only List, so the loop casts it back to MutableList to
            // add each element it reads.
            this.actions = mutableListOf()
            (0 until actionsCount).forEach {
                (this.actions as MutableList<ActionAbstract>).add(parcel.readParcelable())
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoMessageData> = object : Parcelable.Creator<PromoMessageData> {
            override fun createFromParcel(source: Parcel) = PromoMessageData(source)

            override fun newArray(size: Int) = arrayOfNulls<PromoMessageData>(size)
        }
    }
}
