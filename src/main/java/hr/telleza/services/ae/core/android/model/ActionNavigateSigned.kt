/*
 * Extends ActionRequest directly, not ActionNavigate, so it carries no screen manager. Its
 * validation and parcel layout are the parent's unchanged, and only its type name and toString
 * text, ActionNavigateSigned, set it apart. Reading and writing defer entirely to ActionRequest.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Navigation into digitally signed area
 * ActionNavigateSigned
 */
open class ActionNavigateSigned : ActionRequest {
    override val typeName: String get() = typeName35

    /**
     * Client validation
     */
    override fun validate() {
        super.validate()
    }

    /**
     * Returned by typeName, this value identifies this type among the ActionRequest subtypes.
     */
    private val typeName35: String = "ActionNavigateSigned"

    override fun toString(): String {
        return ("ActionNavigateSigned")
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
        val CREATOR: Parcelable.Creator<ActionNavigateSigned> = object : Parcelable.Creator<ActionNavigateSigned> {
            override fun createFromParcel(parcel: Parcel): ActionNavigateSigned = ActionNavigateSigned(parcel)
            override fun newArray(size: Int): Array<ActionNavigateSigned?> = arrayOfNulls(size)
        }


    }


}
