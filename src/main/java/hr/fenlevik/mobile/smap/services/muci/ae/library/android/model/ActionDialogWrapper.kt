/*
 * Models an action that carries two optional texts, a required confirm action and two optional
 * follow-up actions, all of them nested ActionAbstract objects. Instances are built empty and
 * filled by assigning properties, or rebuilt from a Parcel through CREATOR, which calls the Parcel
 * constructor. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * after the base class's own part, because Parcel data is read back by position. validate extends
 * the base check by requiring confirmAction to be set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readRequiredParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionDialogWrapper : ActionAbstract {
    override val typeName = "ActionDialogWrapper"

    var primaryText: String? = null
    var secondaryText: String? = null
    /**
     * Required and lateinit, so writeToParcel throws if it is still unset; validate catches that
     * case earlier with a clearer message.
     */
    lateinit var confirmAction: ActionAbstract
    var firstAction: ActionAbstract? = null
    var secondAction: ActionAbstract? = null

    constructor()

    override fun validate() {
        super.validate()
        if(!::confirmAction.isInitialized)
            throw RuntimeException("Required response field confirmAction of type ActionDialogWrapper is missing")
    }

    override fun toString(): String { return "ActionDialogWrapper" }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableString(primaryText)
        dest.writeNullableString(secondaryText)
        dest.writeParcelable(confirmAction)
        dest.writeNullableParcelable(firstAction)
        dest.writeNullableParcelable(secondAction)
    }

    constructor(parcel: Parcel) : super(parcel) {
        primaryText = parcel.readNullableString()
        secondaryText = parcel.readNullableString()
        confirmAction = parcel.readRequiredParcelable<ActionAbstract>()
        firstAction = parcel.readNullableParcelable<ActionAbstract>()
        secondAction = parcel.readNullableParcelable<ActionAbstract>()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionDialogWrapper> {
            override fun createFromParcel(source: Parcel): ActionDialogWrapper {
                return ActionDialogWrapper(source)
            }

            override fun newArray(size: Int): Array<ActionDialogWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
