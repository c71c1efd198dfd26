/*
 * Carries a required validity flag with an optional message and an optional action, and parcels
 * them for Android. valid uses a notNull delegate because a Kotlin Boolean cannot be lateinit, so
 * validate detects an unset flag by catching the exception from reading it. The parcel constructor
 * reads the three fields in the order writeToParcel writes them: flag, message, action.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.properties.Delegates
import app.parcel.readBooleanCompat
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.writeBooleanCompat
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString

open class ElementValidityData() : DataObject {

    open val typeName: String = "ElementValidityData"

    /**
     * Public, unlike the other fields, with Kotlin's own accessors; reading it before assignment
     * throws IllegalStateException.
     */
    var valid: Boolean by Delegates.notNull()

    private var message: String? = null

    private var action: ActionAbstract? = null

    fun getMessage() : String? {
        return message
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun getAction() : ActionAbstract? {
        return action
    }

    fun setAction(action: ActionAbstract?) {
        this.action = action
    }

    open fun validate() {
        // Reading an unset notNull delegate throws IllegalStateException
        try{
            valid
        }catch (e: IllegalStateException) {
            throw RuntimeException("Required response field valid of type " + typeName + " is missing")
        }
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    /**
     * Returns a literal rather than typeName, so a subclass that overrides typeName still prints
     * this name.
     */
    override fun toString(): String {
        return "ElementValidityData"
    }

    /**
     * Throws IllegalStateException if valid was never set, because the delegate is read here;
     * message and action may be null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeBooleanCompat(this.valid)
        out.writeNullableString(this.message)
        out.writeNullableParcelable(this.action)
    }


    constructor(parcel: Parcel) : this() {
        this.valid = parcel.readBooleanCompat()
        this.message = parcel.readNullableString()
        this.action = parcel.readNullableParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementValidityData> = object : Parcelable.Creator<ElementValidityData> {
            override fun createFromParcel(source: Parcel): ElementValidityData {
                return ElementValidityData(source)
            }

            override fun newArray(size: Int): Array<ElementValidityData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
