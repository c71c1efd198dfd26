/*
 * Describes an action that opens a contact selector, carrying an identifier key, an identifier
 * type, an optional subtitle and the action to run on selection, and carries this data across
 * Android Parcels. validate adds two required-field checks to the parent's. writeToParcel and the
 * Parcel constructor must keep the same field order, and CREATOR exposes the constructor to the
 * framework.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionContactsSelector : ActionAbstract {

    val actionTypeName = "ActionContactsSelector"
    override val typeName: String
        get() = actionTypeName

    /**
     * identifierKey and selectAction are the only fields validate requires.
     */
    lateinit var identifierKey: String
    lateinit var selectAction: ActionAbstract
    /**
     * This default applies only to instances built with the no-argument constructor. The Parcel
     * constructor always overwrites it with the value that was written.
     */
    var identifierType = "contactIdentifierType/phoneNumber"
    var selectorSubtitle: String? = null

    constructor() : super()

    override fun validate() {
        super.validate()
        if (!this::identifierKey.isInitialized) {
            throw RuntimeException("Required response field identifierKey of type ActionContactsSelector is missing")
        }
        if (!this::selectAction.isInitialized) {
            throw RuntimeException("Required response field selectAction of type ActionContactsSelector is missing")
        }
    }

    override fun toString() : String {
        return "ActionContactsSelector"
    }

    /**
     * The Parcel order (identifierKey, selectorSubtitle, identifierType, selectAction) differs
     * from the declaration order, and the constructor below must mirror it. Both lateinit fields
     * must be set, or the write throws.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.identifierKey)
        writeNullableString(dest, this.selectorSubtitle)
        dest.writeString(this.identifierType)
        writeParcelable(dest, this.selectAction)
    }

    /**
     * Reads after the parent's data, in the same order as writeToParcel.
     */
    constructor(inParcel: Parcel) : super(inParcel) {
        this.identifierKey = readStringOrDefault(inParcel)
        this.selectorSubtitle = readNullableString(inParcel)
        this.identifierType = readStringOrDefault(inParcel)
        this.selectAction = readParcelable2(inParcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionContactsSelector> = object : Parcelable.Creator<ActionContactsSelector> {

            override fun createFromParcel(inParcel: Parcel): ActionContactsSelector {
                return ActionContactsSelector(inParcel)
            }

            override fun newArray(size: Int): Array<ActionContactsSelector?> {
                return arrayOfNulls(size)
            }
        }
    }
}
