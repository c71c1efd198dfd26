/*
 * Models a checkbox input carrying an optional styled title, up to three optional actions and an
 * order value, added on top of the AEInput parcel data. The Parcel constructor reads these fields
 * in the same order writeToParcel writes them, after the superclass part, so the two must change
 * together.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable

open class AEInputCheckbox : AEInput {

    private val inputTypeName: String = "AEInputCheckbox"
    var title: StyledString? = null
    var primaryAction: ActionAbstract? = null
    var secondaryAction: ActionAbstract? = null
    var tertiaryAction: ActionAbstract? = null
    var order: Int = 0

    constructor() : super() {
    }

    /**
     * Adds no required fields, so validation is only what the superclass checks.
     */
    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = inputTypeName

    override fun toString(): String {
        return "AEInputCheckbox"
    }

    constructor(parcel: Parcel) : super(parcel) {
        title = parcel.readNullableParcelable()
        primaryAction = parcel.readNullableParcelable()
        secondaryAction = parcel.readNullableParcelable()
        tertiaryAction = parcel.readNullableParcelable()
        // order is a plain Int with no null marker, so it is read directly; its default of 0
        // applies only on the no-argument constructor.
        order = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(title)
        dest.writeNullableParcelable(primaryAction)
        dest.writeNullableParcelable(secondaryAction)
        dest.writeNullableParcelable(tertiaryAction)
        dest.writeInt((order))
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AEInputCheckbox> {
            override fun createFromParcel(source: Parcel): AEInputCheckbox = AEInputCheckbox(source)
            override fun newArray(size: Int): Array<AEInputCheckbox?> = arrayOfNulls(size)
        }
    }
}
