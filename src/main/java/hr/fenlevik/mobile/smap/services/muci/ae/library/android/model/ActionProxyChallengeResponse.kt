/*
 * An ActionRequest whose only state of its own is the confirmed flag, written after the parent
 * fields and read back in the same position. validate adds no checks of its own. Subclasses such
 * as ActionProxyChallengeResponsePIN append their fields after this flag.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionRequest
import app.parcel.readBooleanValue
import app.parcel.writeBooleanValue

open class ActionProxyChallengeResponse : ActionRequest {
    override val typeName: String = "ActionProxyChallengeResponse"
    /**
     * Defaults to false, so an instance built without a Parcel and never assigned reports
     * unconfirmed.
     */
    var confirmed: Boolean = false
    @Suppress("UNCHECKED_CAST") constructor() : super()

    override fun validate() {
        super.validate()

    }


    override fun toString() = "ActionProxyChallengeResponse"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeBooleanValue(confirmed)
    }

    constructor(parcel: Parcel) : super(parcel) {
        confirmed = parcel.readBooleanValue()
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionProxyChallengeResponse> {
            override fun createFromParcel(source: Parcel): ActionProxyChallengeResponse {
                return ActionProxyChallengeResponse(source)
            }

            override fun newArray(size: Int): Array<ActionProxyChallengeResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
