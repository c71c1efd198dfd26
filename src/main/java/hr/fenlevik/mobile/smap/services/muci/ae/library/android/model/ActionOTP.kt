/*
 * Describes an action that requires a one-time password check. It holds the verification method
 * type and the action to run afterwards, and reads and writes both through a Parcel in matching
 * order after the base fields.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

class ActionOTP: ActionAbstract {
    override val typeName: String = "ActionOTP"

	lateinit var verificationMethodType: String

	lateinit var actionProceed: ActionAbstract

    constructor(): super()

    /**
     * The nested actionProceed is read after the method type, which mirrors the order in
     * writeToParcel.
     */
    constructor(parcel: Parcel): super(parcel) {
        verificationMethodType = parcel.readStringOrDefault()
        actionProceed = parcel.readParcelable2()
    }

    /**
     * An instance from the empty constructor fails here until both verificationMethodType and
     * actionProceed are assigned. The method type is checked first.
     */
    override fun validate() {
        super.validate()

        if(!::verificationMethodType.isInitialized) {
            throw RuntimeException("Required response field verificationMethodType of type ActionOTP is missing")
        }
        if(!::actionProceed.isInitialized) {
            throw RuntimeException("Required response field actionProceed of type ActionOTP is missing")
        }
    }

    override fun toString(): String = "ActionOTP"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(verificationMethodType)
        dest.writeParcelable(actionProceed)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionOTP> = object : Parcelable.Creator<ActionOTP> {

            override fun createFromParcel(source: Parcel): ActionOTP  = ActionOTP(source)

            override fun newArray(size: Int): Array<ActionOTP?> = arrayOfNulls(size)
        }
    }
}
