/*
 * Describes an action bar element with two optional lists of ActionLogicWrapper, one primary and
 * one secondary, and serializes it through an Android Parcel. The base AdaptiveElement fields come
 * first, then each list as a count followed by its entries. The Parcel constructor reads them back
 * in the same order. Unlike the required lists in the picker elements, both lists may be null and
 * come back as null after the round trip.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.android.model.AdaptiveElement

open class AEActionBar : AdaptiveElement {

    override val typeName: String get() = "AEActionBar"

    override fun toString(): String = "AEActionBar"

    override fun validate() {
        super.validate()
    }


    var primaryActions : List<ActionLogicWrapper>? = null

    var secondaryActions : List<ActionLogicWrapper>? = null

    constructor(parcel: Parcel) : super(parcel) {
        val primaryActionsSize = parcel.readInt()
        // Any negative count, such as the -1 written for a null list, keeps the property null,
        // while a count of 0 yields an empty list, so null and empty stay distinct.
        if (primaryActionsSize >= 0) {
            primaryActions = mutableListOf()
            for (i in 0 until primaryActionsSize) {
                (primaryActions as MutableList<ActionLogicWrapper>).add(parcel.readParcelable())
            }
        }
        // The secondary count is read only after every primary entry has been consumed, because
        // the Parcel is read in sequence.
        val secondaryActionsSize = parcel.readInt()
        if (secondaryActionsSize >= 0) {
            secondaryActions = mutableListOf()
            for (i in 0 until secondaryActionsSize) {
                (secondaryActions as MutableList<ActionLogicWrapper>).add(parcel.readParcelable())
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // a size of -1 marks a null list
        dest.writeInt(primaryActions?.size ?: -1)
        primaryActions?.let {
            for (primaryActions in it) {
                dest.writeParcelable(primaryActions)
            }
        }
        dest.writeInt(secondaryActions?.size ?: -1)
        secondaryActions?.let {
            for (secondaryActions in it) {
                dest.writeParcelable(secondaryActions)
            }
        }
    }

    constructor() {
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEActionBar> {
            override fun createFromParcel(source: Parcel): AEActionBar = AEActionBar(source)
            override fun newArray(size: Int): Array<AEActionBar?> {
                return arrayOfNulls(size)
            }
        }
    }

}
