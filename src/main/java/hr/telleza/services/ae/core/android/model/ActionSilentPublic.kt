/*
 * Extends ActionRequest without adding state, so the parcel constructor, validate and
 * writeToParcel only forward to the superclass. Its identity comes from typeName, toString and
 * CREATOR.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class ActionSilentPublic: ActionRequest {
    override val typeName = "ActionSilentPublic"

    constructor()

    constructor(parcel: Parcel) : super(parcel) {

    }

    override
    fun validate() {

        super.validate()

    }

    override
    fun toString(): String = "ActionSilentPublic"

    override
    fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionSilentPublic> {
            // Delegates to the Parcel constructor, which reads nothing beyond what ActionRequest
            // wrote.
            override fun createFromParcel(source: Parcel): ActionSilentPublic = ActionSilentPublic(source)
            override fun newArray(size: Int): Array<ActionSilentPublic?> = arrayOfNulls(size)
        }
    }
}
