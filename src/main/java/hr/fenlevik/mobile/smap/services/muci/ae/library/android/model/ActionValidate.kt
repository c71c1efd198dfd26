/*
 * Validation action that names a key to check, a required action for success, and an optional
 * failure action, element error actions and message, all carried through an Android Parcel. The
 * Parcel constructor and writeToParcel share one field order after the superclass part, so a field
 * added to one must be added at the same position in the other. validate only checks key and
 * validAction, and the three optional fields may be null.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionValidate : ActionAbstract {

    override val typeName = "ActionValidate"

    /**
     * Key to perform the check on.
     */
    lateinit var key: String

    /**
     * Action to be performed in case of success.
     */
    lateinit var validAction: ActionAbstract

    /**
     * Action to be performed in case of failure.
     */
    var invalidAction: ActionAbstract? = null

    /**
     * Error actions for elements.
     */
    var errorActions: List<ElementErrorAction>? = null

    /**
     * Message to be shown in case of failure.
     */
    var message: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        key = parcel.readStringOrDefault()
        validAction = parcel.readParcelable()
        invalidAction = parcel.readNullableParcelable()
        // The count mirrors writeToParcel: -1 leaves errorActions null, while 0 gives an empty
        // list. A count of 2 reads two ElementErrorAction entries.
        val errorActionsSize = parcel.readInt()
        if (errorActionsSize >= 0) {
            errorActions = mutableListOf()
            for (i in 0 until errorActionsSize) {
                (errorActions as MutableList<ElementErrorAction>).add(parcel.readParcelable())
            }
        }
        message = parcel.readNullableString()
    }

    /**
     * Throws RuntimeException for the first missing required field, checking key before
     * validAction.
     */
    override fun validate() {
        super.validate()

        if (!::key.isInitialized) {
            throw RuntimeException("Required response field key of type ActionValidate is missing")
        }

        if (!::validAction.isInitialized) {
            throw RuntimeException("Required response field validAction of type ActionValidate is missing")
        }
    }

    override fun toString() = "ActionValidate"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(key)
        dest.writeParcelable(validAction)
        dest.writeNullableParcelable(invalidAction)
        // Encodes null as -1 so the reader can restore null rather than an empty list.
        val errorActionsSize = if (errorActions == null) -1 else errorActions!!.size
        dest.writeInt(errorActionsSize)
        errorActions?.forEach { dest.writeParcelable(it) }
        dest.writeNullableString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionValidate> = object : Parcelable.Creator<ActionValidate> {
            override fun createFromParcel(source: Parcel) = ActionValidate(source)
            override fun newArray(size: Int) = arrayOfNulls<ActionValidate?>(size)
        }
    }
}
