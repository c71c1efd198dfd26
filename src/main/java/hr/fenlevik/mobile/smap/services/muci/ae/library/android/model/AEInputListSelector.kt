/*
 * Models a list selector input: a floating-label input that adds one required selector action.
 * validate() throws if the action is unset, and the action is parcelled after all AEInputFloating
 * fields.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.parcel.readParcelable
import app.parcel.writeParcelable

open class AEInputListSelector : AEInputFloating {

    lateinit var selectorAction: ActionAbstract
    private val inputTypeName: String = "AEInputListSelector"

    constructor() : super() {
    }

    override fun validate() {
        super.validate()
        if (!::selectorAction.isInitialized) {
            throw RuntimeException("Required response field selectorAction of type AEInputListSelector is missing")
        }
    }

    /**
     * Returns this class's own name rather than the AEInputFloating one.
     */
    override val typeName: String get() = inputTypeName

    override fun toString(): String {
        return "AEInputListSelector"
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Read with the non-null variant, matching writeParcelable in writeToParcel; the two calls
        // must stay at the same position after the superclass part.
        selectorAction = parcel.readParcelable()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(selectorAction)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AEInputListSelector> {
            override fun createFromParcel(source: Parcel): AEInputListSelector = AEInputListSelector(source)
            override fun newArray(size: Int): Array<AEInputListSelector?> = arrayOfNulls(size)
        }
    }
}
