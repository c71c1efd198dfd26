/*
 * Describes an adaptive element with a required send key and trigger action plus an optional retry
 * count and fallback action, and moves it to and from an Android Parcel. The superclass part is
 * written and read first, then the four fields in a fixed order that the Parcel constructor
 * repeats exactly. validate runs the superclass checks, then throws a RuntimeException naming the
 * first of the two required fields that is unset.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableInt
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableInt
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.AdaptiveElement

open class AESMSReceiver : AdaptiveElement {
    val smsReceiverTypeName: String = "AESMSReceiver"
    /**
     * Required alongside triggerAction; both are lateinit, so reading either before it is assigned
     * throws, and that includes writeToParcel on an unset instance.
     */
    lateinit var sendKey: String
    lateinit var triggerAction: ActionRequest
    var retryCount: Int? = null
    var fallbackAction: ActionAbstract? = null

    constructor() : super()

    override fun validate() {
        super.validate()
        if (!::sendKey.isInitialized) throw RuntimeException("Required response field sendKey of type AESMSReceiver is missing")
        if (!::triggerAction.isInitialized) throw RuntimeException("Required response field triggerAction of type AESMSReceiver is missing")
    }

    override val typeName: String get() = smsReceiverTypeName

    override fun toString(): String = "AESMSReceiver"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(sendKey)
        dest.writeParcelable( triggerAction)
        // Nullable values go through the nullable helpers so a null retry count or fallback
        // survives the round trip; the reads below must use the matching helpers in the same
        // order.
        dest.writeNullableInt(retryCount)
        dest.writeNullableParcelable(fallbackAction)
    }

    constructor(parcel: Parcel) : super(parcel) {
        sendKey = parcel.readStringOrDefault()
        triggerAction = parcel.readParcelable()
        retryCount = parcel.readNullableInt()
        fallbackAction = parcel.readNullableParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AESMSReceiver> = object : Parcelable.Creator<AESMSReceiver> {
            // Android looks up this creator through the static CREATOR field that @JvmField
            // exposes.
            override fun createFromParcel(parcel: Parcel) = AESMSReceiver(parcel)
            override fun newArray(size: Int) = arrayOfNulls<AESMSReceiver>(size)
        }
    }
}
