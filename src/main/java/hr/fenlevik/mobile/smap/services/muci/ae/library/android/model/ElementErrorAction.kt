/*
 * Holds a required key string paired with a required ActionAbstract and moves them across Android
 * parcels. Callers fill the two lateinit fields through the setters or the parcel constructor,
 * then call validate to confirm both are present. writeToParcel and the parcel constructor must
 * handle the fields in the same order, key then action.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable

open class ElementErrorAction() : DataObject {

    /**
     * validate messages and toString both use this value, so a subclass that overrides it changes
     * both.
     */
    open val typeName: String = "ElementErrorAction"

    private lateinit var key: String

    private lateinit var errorAction: ActionAbstract

    fun getKey(): String {
        return key
    }

    fun setKey(key: String) {
        this.key = key
    }

    fun getErrorAction(): ActionAbstract {
        return errorAction
    }

    fun setErrorAction(errorAction: ActionAbstract) {
        this.errorAction = errorAction
    }


    /**
     * Uses isInitialized rather than the getters, because reading an unset lateinit field throws
     * UninitializedPropertyAccessException instead of naming the missing field and type.
     */
    open fun validate() {
        if (!::key.isInitialized) {
            throw RuntimeException("Required response field key of type " + typeName + " is missing")
        }
        if (!::errorAction.isInitialized) {
            throw RuntimeException("Required response field errorAction of type " + typeName + " is missing")
        }
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun toString(): String {
        return typeName
    }

    /**
     * Both fields must be set before this runs, since an unset lateinit field throws when read
     * here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeParcelable(this.errorAction)

    }

    constructor(parcel: Parcel) : this() {
        key = parcel.readStringOrDefault()
        errorAction = parcel.readParcelable()
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementErrorAction> = object : Parcelable.Creator<ElementErrorAction> {
            override fun createFromParcel(source: Parcel): ElementErrorAction {
                return ElementErrorAction(source)
            }

            override fun newArray(size: Int): Array<ElementErrorAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
