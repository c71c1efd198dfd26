/*
 * Models an action that starts a PIN change, carrying a required action to run on success and
 * optional actions for error and cancel. After the base class's part, the Parcel layout is error,
 * then success, then cancel, and the Parcel constructor reads them back in that order. CREATOR
 * hands the Parcel to that constructor, and validate adds a check that successAction is set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readRequiredParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionInitiateChangePin : ActionAbstract {
    override val typeName = "ActionInitiateChangePin"

    var errorAction: ActionAbstract? = null
    /**
     * Required; it goes through the non-nullable write and read helpers, so it must be set before
     * writeToParcel runs.
     */
    lateinit var successAction: ActionAbstract
    var cancelAction: ActionAbstract? = null

    constructor()

    override fun validate() {
        super.validate()
        if(!::successAction.isInitialized)
            throw RuntimeException("Required response field successAction of type ActionInitiateChangePin is missing")
    }

    override fun toString(): String { return "ActionInitiateChangePin" }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(errorAction)
        dest.writeParcelable(successAction)
        dest.writeNullableParcelable(cancelAction)
    }

    constructor(parcel: Parcel) : super(parcel) {
        errorAction = parcel.readNullableParcelable<ActionAbstract>()
        successAction = parcel.readRequiredParcelable<ActionAbstract>()
        cancelAction = parcel.readNullableParcelable<ActionAbstract>()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionInitiateChangePin> {
            override fun createFromParcel(source: Parcel): ActionInitiateChangePin {
                return ActionInitiateChangePin(source)
            }

            override fun newArray(size: Int): Array<ActionInitiateChangePin?> {
                return arrayOfNulls(size)
            }
        }
    }
}
