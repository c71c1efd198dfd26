/*
 * Screen model for an instant payment built on AEScreenBase. It adds a required account selector
 * action, account key and scan action, an optional payment action and cancel action, and several
 * optional text fields. validate checks the three required fields after the base checks and throws
 * on the first one missing. writeToParcel appends the twelve fields after the base layout, and the
 * Parcel constructor reads them back in the same order.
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
import hr.telleza.services.ae.core.android.model.ActionRequest

open class AEScreenInstantPayment : AEScreenBase {
    val instantPaymentTypeName: String = "AEScreenInstantPayment"
    var paymentAction: ActionAbstract? = null
    /**
     * Required together with accountKey and scanAction; all three are lateinit and writeToParcel
     * reads each directly, so writing an instance that fails validate throws partway through.
     */
    lateinit var accountSelectorAction: ActionAbstract
    lateinit var accountKey: String
    var hint: String? = null
    var title: String? = null
    var note: String? = null
    var caption: String? = null
    lateinit var scanAction: ActionRequest
    var footer: String? = null
    var detail: String? = null
    var extra: String? = null
    var cancelAction: ActionAbstract? = null

    constructor() : super()

    override fun validate() {
        super.validate()
        // Check order decides which field the message names when several are missing:
        // accountSelectorAction first, then accountKey, then scanAction.
        if (!::accountSelectorAction.isInitialized) throw RuntimeException("Required response field accountSelectorAction of type AEScreenInstantPayment is missing")
        if (!::accountKey.isInitialized) throw RuntimeException("Required response field accountKey of type AEScreenInstantPayment is missing")
        if (!::scanAction.isInitialized) throw RuntimeException("Required response field scanAction of type AEScreenInstantPayment is missing")
    }

    override val typeName: String get() = instantPaymentTypeName

    override fun toString(): String = "AEScreenInstantPayment"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(paymentAction)
        dest.writeParcelable( accountSelectorAction)
        // accountKey uses the plain string writer and is read with readStringOrDefault, while the
        // optional strings use the nullable pair; each reader must match its writer.
        dest.writeString(accountKey)
        dest.writeNullableString(hint)
        dest.writeNullableString(title)
        dest.writeNullableString(note)
        dest.writeNullableString(caption)
        // scanAction sits between the caption and footer strings in the layout, so the constructor
        // reads it at that same point.
        dest.writeParcelable( scanAction)
        dest.writeNullableString(footer)
        dest.writeNullableString(detail)
        dest.writeNullableString(extra)
        dest.writeNullableParcelable(cancelAction)
    }

    constructor(parcel: Parcel) : super(parcel) {
        paymentAction = parcel.readNullableParcelable()
        accountSelectorAction = parcel.readParcelable()
        // Reads follow the write order exactly; a mismatch here would feed string data into the
        // parcelable reads that follow.
        accountKey = parcel.readStringOrDefault()
        hint = parcel.readNullableString()
        title = parcel.readNullableString()
        note = parcel.readNullableString()
        caption = parcel.readNullableString()
        scanAction = parcel.readParcelable()
        footer = parcel.readNullableString()
        detail = parcel.readNullableString()
        extra = parcel.readNullableString()
        cancelAction = parcel.readNullableParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEScreenInstantPayment> = object : Parcelable.Creator<AEScreenInstantPayment> {
            // Android calls this through the static CREATOR field to rebuild the payment screen
            // from a Parcel.
            override fun createFromParcel(parcel: Parcel) = AEScreenInstantPayment(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AEScreenInstantPayment>(size)
        }
    }
}
