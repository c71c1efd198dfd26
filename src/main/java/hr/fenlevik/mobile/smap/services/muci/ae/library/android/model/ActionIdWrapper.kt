/*
 * Pairs a string id with a required action, and is a DataObject rather than an ActionAbstract.
 * Unlike the action types, it writes no base-class parcel part: writeToParcel writes only id and
 * then action. The Parcel constructor starts from the empty constructor and reads those two back
 * in the same order. validate is its own method, not an override, and checks both fields.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readRequiredParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionIdWrapper : DataObject {
    private val typeName = "ActionIdWrapper"

    lateinit var id: String
    lateinit var action: ActionAbstract

    constructor()

    fun validate() {
        if(!::id.isInitialized) throw RuntimeException("Required response field id of type ActionIdWrapper is missing")
        if(!::action.isInitialized) throw RuntimeException("Required response field action of type ActionIdWrapper is missing")
    }

    override fun describeContents() = super.describeContents()

    override fun toString(): String { return "ActionIdWrapper" }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(action)
    }

    /**
     * Chains to the empty constructor rather than to a parent Parcel constructor, which matches
     * writeToParcel writing no parent data.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readStringOrDefault()
        action = parcel.readRequiredParcelable<ActionAbstract>()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionIdWrapper> {
            override fun createFromParcel(source: Parcel): ActionIdWrapper {
                return ActionIdWrapper(source)
            }

            override fun newArray(size: Int): Array<ActionIdWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
