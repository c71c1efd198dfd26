/*
 * Parameterless action telling the client to start an SMS receiver. It carries no fields of its
 * own, so parceling and validation only delegate to ActionAbstract, and the type is recognised by
 * its class and typeName.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

/**
 * Instructs client to start SMS receiver.
 */
open class ActionSMSReceiverStart : ActionAbstract {

    /**
     * Lets Android rebuild this type from a Parcel, and creation passes straight to the Parcel
     * constructor.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionSMSReceiverStart> = object : Parcelable.Creator<ActionSMSReceiverStart> {
            override fun createFromParcel(source: Parcel): ActionSMSReceiverStart = ActionSMSReceiverStart(source)
            override fun newArray(size: Int): Array<ActionSMSReceiverStart?> = arrayOfNulls(size)
        }
    }

    private val className = "ActionSMSReceiverStart"

    constructor()

    constructor(parcel: Parcel) : super(parcel)

    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = className

    override fun toString() = className

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

}
