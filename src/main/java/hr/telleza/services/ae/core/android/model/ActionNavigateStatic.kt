/*
 * Extends ActionRequest directly, not ActionNavigate, so it carries no screen manager. Its
 * validation and parcel layout are the parent's unchanged, and only its type name and toString
 * text, ActionNavigateStatic, set it apart. Reading and writing defer entirely to ActionRequest.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Navigation to a statically defined window
 * ActionNavigateStatic
 */
open class ActionNavigateStatic : ActionRequest {
    override val typeName: String get() = typeName36

    /**
     * Client validation
     */
    override fun validate() {
        super.validate()
    }

    /**
     * Returned by typeName, this value identifies this type among the ActionRequest subtypes.
     */
    private val typeName36: String = "ActionNavigateStatic"

    override fun toString(): String {
        return ("ActionNavigateStatic")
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
        val CREATOR: Parcelable.Creator<ActionNavigateStatic> = object : Parcelable.Creator<ActionNavigateStatic> {
            override fun createFromParcel(parcel: Parcel): ActionNavigateStatic = ActionNavigateStatic(parcel)
            override fun newArray(size: Int): Array<ActionNavigateStatic?> = arrayOfNulls(size)
        }


    }


}
