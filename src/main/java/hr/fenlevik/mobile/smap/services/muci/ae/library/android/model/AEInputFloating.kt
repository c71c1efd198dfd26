/*
 * Base for floating-label inputs: adds label text, an optional action, a hint and a flag for
 * floating the label onto AEInput. AEInputAmount, AEInputDateSelector and AEInputListSelector
 * extend it and write their own fields after these.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.parcel.readBooleanValue
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.writeBooleanValue
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString

open class AEInputFloating : AEInput {

    private val inputTypeName: String = "AEInputFloating"
    var labelFloating: Boolean = true
    /**
     * Declared open so subclasses may override the label text.
     */
    open var labelText: String? = null
    var action: ActionAbstract? = null
    var hint: String? = null

    constructor() : super() {
    }

    override fun validate() {
        super.validate()
    }

    /**
     * Subclasses override typeName again, so this value applies only to plain AEInputFloating
     * instances.
     */
    override val typeName: String get() = inputTypeName

    override fun toString(): String {
        return "AEInputFloating"
    }

    /**
     * Reads labelText, action, hint, then labelFloating, which is the write order and not the
     * declaration order; keep both sides in step.
     */
    constructor(parcel: Parcel) : super(parcel) {
        labelText = parcel.readNullableString()
        action = parcel.readNullableParcelable()
        hint = parcel.readNullableString()
        labelFloating = parcel.readBooleanValue()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableString(labelText)
        dest.writeNullableParcelable(action)
        dest.writeNullableString(hint)
        dest.writeBooleanValue(labelFloating)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AEInputFloating> {
            override fun createFromParcel(source: Parcel): AEInputFloating = AEInputFloating(source)
            override fun newArray(size: Int): Array<AEInputFloating?> = arrayOfNulls(size)
        }
    }
}
