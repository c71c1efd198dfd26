/*
 * Subtype of ActionNavigate that changes only its type name and toString text to
 * ActionNavigateProtected. Its validation and parcel layout are exactly those of ActionNavigate,
 * so a Parcel written by it holds the parent fields and the optional screen manager and nothing
 * more.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Navigation into protected area
 * ActionNavigateProtected
 */
open class ActionNavigateProtected : ActionNavigate {
    override val typeName: String get() = typeName3

    /**
     * Client validation
     */
    override fun validate() {
        super.validate()
    }

    /**
     * Returned by typeName, this value is the only field that sets this subtype apart from its
     * parent.
     */
    private val typeName3: String = "ActionNavigateProtected"

    override fun toString(): String {
        return ("ActionNavigateProtected")
    }

    constructor() : super() {
    }

    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionNavigateProtected> = object : Parcelable.Creator<ActionNavigateProtected> {
            override fun createFromParcel(parcel: Parcel): ActionNavigateProtected = ActionNavigateProtected(parcel)
            override fun newArray(size: Int): Array<ActionNavigateProtected?> = arrayOfNulls(size)
        }


    }


}
