/*
 * A subclass of ActionRequest with no fields of its own: every parceled value and every check
 * comes from the superclass. Only typeName, toString and CREATOR set it apart.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class ActionSilentProtected: ActionRequest {
    override val typeName = "ActionSilentProtected"

    constructor()

    constructor(parcel: Parcel) : super(parcel) {

    }

    override
    fun validate() {

        super.validate()

    }

    override
    fun toString(): String = "ActionSilentProtected"

    override
    fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionSilentProtected> {
            override fun createFromParcel(source: Parcel): ActionSilentProtected = ActionSilentProtected(source)
            override fun newArray(size: Int): Array<ActionSilentProtected?> = arrayOfNulls(size)
        }
    }
}
