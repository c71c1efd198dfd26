/*
 * A parcelable element holding a broadcast type string and the action it triggers, both required.
 * validate runs the parent checks first, then throws RuntimeException for whichever of the two
 * fields was never set. The parcel constructor reads the parent's fields, then broadcastType, then
 * triggerAction. That matches the order writeToParcel writes them, so the two must change
 * together.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable

open class AEBroadcastReceiver : AdaptiveElement {

    private val elementTypeName = "AEBroadcastReceiver"

    lateinit var broadcastType: String

    lateinit var triggerAction: ActionAbstract

    constructor()

    /**
     * typeName and toString both return the fixed type name, not any field values.
     */
    override val typeName: String
        get() = this.elementTypeName

    @Throws(RuntimeException::class)
    override fun validate() {
        super.validate()
        if (!::broadcastType.isInitialized) throw RuntimeException("Required response field broadcastType of type AEBroadcastReceiver is missing")
        if (!::triggerAction.isInitialized) throw RuntimeException("Required response field triggerAction of type AEBroadcastReceiver is missing")
    }

    override fun toString(): String = elementTypeName

    protected constructor(parcel: Parcel) : super(parcel) {
        broadcastType = parcel.readStringOrDefault()
        triggerAction = parcel.readParcelable()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(broadcastType)
        dest.writeParcelable(triggerAction)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEBroadcastReceiver> = object : Parcelable.Creator<AEBroadcastReceiver> {
            // Android calls this to rebuild instances from a Parcel through the protected
            // constructor.
            override fun createFromParcel(parcel: Parcel) = AEBroadcastReceiver(parcel)

            override fun newArray(size: Int) = arrayOfNulls<AEBroadcastReceiver>(size)
        }
    }
}
