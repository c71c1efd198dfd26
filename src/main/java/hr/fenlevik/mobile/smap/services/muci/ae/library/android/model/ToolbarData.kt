/*
 * Holds two optional lists of action wrappers, a primary and a secondary one, and moves them
 * through an Android Parcel. writeToParcel and the Parcel constructor must stay in step. Each list
 * is written as a count followed by its elements, primary list first, and read back in that same
 * order. CREATOR is how the platform rebuilds an instance, by calling the Parcel constructor.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper

open class ToolbarData : DataObject {
    open val typeName = "ToolbarData"
    private var actions: List<ActionLogicWrapper>? = null
    private var secondaryActions: List<ActionLogicWrapper>? = null
    open fun validate() {
    }

    fun getSecondaryActions(): List<ActionLogicWrapper>? {
        return secondaryActions
    }

    fun getActions(): List<ActionLogicWrapper>? {
        return actions
    }

    fun setSecondaryActions(value: List<ActionLogicWrapper>?) {
        secondaryActions = value
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    fun setActions(value: List<ActionLogicWrapper>?) {
        actions = value
    }

    override fun toString(): String {
        return typeName
    }

    /**
     * Each size expression parses as (size ?: -1) < 0. For example, two actions and null secondary
     * actions write 2, the two wrappers, then -1. An empty list writes 0 and reads back as an
     * empty list, not null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A size of -1 marks a null list
        dest.writeInt(if (actions?.size ?: -1 < 0) -1 else actions?.size ?: -1)
        actions?.forEach {writeParcelable(dest, it)}
        dest.writeInt(if (secondaryActions?.size ?: -1 < 0) -1 else secondaryActions?.size ?: -1)
        secondaryActions?.forEach {writeParcelable(dest, it)}
    }

    constructor()

    constructor(parcel: Parcel) : this() {
        // A negative count leaves actions null. The loop reads exactly the count that was written,
        // so if the two sides disagree, every later read in the parcel is shifted.
        val actionCount = parcel.readInt()
        if (actionCount >= 0) {
            actions = mutableListOf()
            for (i in 0 until actionCount) {
                (actions as MutableList<ActionLogicWrapper>).add(readParcelable(parcel))
            }
        }
        val secondaryActionCount = parcel.readInt()
        if (secondaryActionCount >= 0) {
            secondaryActions = mutableListOf()
            for (i in 0 until secondaryActionCount) {
                (secondaryActions as MutableList<ActionLogicWrapper>).add(readParcelable(parcel))
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToolbarData> = object : Parcelable.Creator<ToolbarData> {
            override fun newArray(size: Int): Array<ToolbarData?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): ToolbarData = ToolbarData(parcel)
        }
    }
}
