/*
 * Describes an interactive list-selector element with a required action and a required icon. It
 * writes both to a Parcel after the superclass's fields and reads them back in the same order.
 * validate throws RuntimeException for whichever required field is unset, checking the action
 * first.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo

open class AESimpleListSelector : AEInteractiveValue {

    override val typeName: String get() = elementType

    val elementType: String = "AESimpleListSelector"

    lateinit var selectorAction: ActionAbstract

    lateinit var selectorIcon: ImageInfo

    constructor() : super()

    /**
     * Both fields are assigned here, so an object read from a Parcel passes these checks, while
     * one built with the no-arg constructor must have both set by hand.
     */
    constructor(parcel: Parcel) : super(parcel) {
        selectorAction = parcel.readParcelable2()
        selectorIcon = parcel.readParcelable2()
    }

    override fun validate() {
        super.validate()
        if (!::selectorAction.isInitialized) {
            throw RuntimeException("Required response field selectorAction of type AESimpleListSelector is missing")
        }
        if (!::selectorIcon.isInitialized) {
            throw RuntimeException("Required response field selectorIcon of type AESimpleListSelector is missing")
        }
    }

    /**
     * The write order, action then icon, must match the Parcel constructor's read order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(selectorAction)
        parcel.writeParcelable(selectorIcon)
    }

    /**
     * Returns only the type name.
     */
    override fun toString() = "AESimpleListSelector"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AESimpleListSelector> = object : Parcelable.Creator<AESimpleListSelector> {

            override fun createFromParcel(source: Parcel) = AESimpleListSelector(source)

            override fun newArray(size: Int) =
                    arrayOfNulls<AESimpleListSelector>(size)
        }
    }
}
