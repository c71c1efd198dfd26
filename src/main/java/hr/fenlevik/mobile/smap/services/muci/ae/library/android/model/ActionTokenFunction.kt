/*
 * Base token function action that adds no data of its own. validate and writeToParcel only run the
 * superclass logic, and the Parcel constructor only reads the superclass part. Subclasses such as
 * ActionTokenFunctionMAC call super first and append their own fields after this base part in the
 * parcel.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

/**
 * Token function action. E.g. give a MAC string.
 */
@Suppress("CanSealedSubClassBeObject")
open class ActionTokenFunction : ActionAbstract {

    override val typeName = "ActionTokenFunction"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    override fun validate() {
        super.validate()

    }

    override fun toString() = "ActionTokenFunction"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionTokenFunction> = object : Parcelable.Creator<ActionTokenFunction> {

            override fun createFromParcel(source: Parcel): ActionTokenFunction {
                return ActionTokenFunction(source)
            }

            override fun newArray(size: Int): Array<ActionTokenFunction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
