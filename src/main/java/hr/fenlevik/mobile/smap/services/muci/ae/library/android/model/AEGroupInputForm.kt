/*
 * Adds an optional submitAction to the group base and carries it through a Parcel after the
 * superclass's fields. Because the action may be null, it uses the nullable parcel helpers, and
 * validate requires nothing beyond the superclass checks.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.jvm.JvmField
import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable

open class AEGroupInputForm : AEGroupAbstract {
    override val typeName: String
        get() = "AEGroupInputForm"

    var submitAction: ActionAbstract? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Read after super(parcel) has consumed the base fields, matching the order in
        // writeToParcel; swapping the two steps would misread both.
        submitAction = parcel.readNullableParcelable()
    }

    override fun validate() {
        super.validate()
    }

    override fun toString(): String {
        return "AEGroupInputForm"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(submitAction)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEGroupInputForm> {
            override fun createFromParcel(source: Parcel): AEGroupInputForm {
                return AEGroupInputForm(source)
            }

            override fun newArray(size: Int): Array<AEGroupInputForm?> {
                return arrayOfNulls(size)
            }
        }
    }
}
