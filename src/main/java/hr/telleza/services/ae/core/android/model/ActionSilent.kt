/*
 * Adds no fields to ActionRequest, so reading, writing and validation all delegate to the
 * superclass. Instances differ from ActionRequest only by typeName, toString and their own
 * CREATOR.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

open class ActionSilent: ActionRequest {
    override val typeName = "ActionSilent"

    constructor()

    constructor(parcel: Parcel) : super(parcel) {

    }

    override
    fun validate() {

        super.validate()

    }

    override
    fun toString(): String = "ActionSilent"

    override
    /**
     * Writes only what ActionRequest writes, so the parcel layout is exactly the superclass's.
     */
    fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionSilent> {
            override fun createFromParcel(source: Parcel): ActionSilent = ActionSilent(source)
            override fun newArray(size: Int): Array<ActionSilent?> = arrayOfNulls(size)
        }
    }
}
