/*
 * Subtype of ActionNavigate that changes only its type name and toString text to
 * ActionNavigatePublic. Its validation and parcel layout are exactly those of ActionNavigate, so a
 * Parcel written by it holds the parent fields and the optional screen manager and nothing more.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Navigation into public area
 * ActionNavigatePublic
 */
open class ActionNavigatePublic : ActionNavigate {
    override val typeName: String get() = typeName5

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
    private val typeName5: String = "ActionNavigatePublic"

    override fun toString(): String {
        return ("ActionNavigatePublic")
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
        val CREATOR: Parcelable.Creator<ActionNavigatePublic> = object : Parcelable.Creator<ActionNavigatePublic> {
            override fun createFromParcel(parcel: Parcel): ActionNavigatePublic = ActionNavigatePublic(parcel)
            override fun newArray(size: Int): Array<ActionNavigatePublic?> = arrayOfNulls(size)
        }


    }


}
