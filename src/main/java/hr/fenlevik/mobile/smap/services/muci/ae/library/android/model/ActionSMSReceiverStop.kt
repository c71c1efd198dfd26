/*
 * Parameterless action telling the client to stop the SMS receiver. With no fields of its own, its
 * Parcel constructor, writeToParcel and validate just delegate to ActionAbstract, and typeName
 * identifies it.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

/**
 * Instructs client to stop sms receiver.
 */
open class ActionSMSReceiverStop : ActionAbstract {

    /**
     * This static CREATOR lets Android create the type when unparceling.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionSMSReceiverStop> = object : Parcelable.Creator<ActionSMSReceiverStop> {
            override fun createFromParcel(source: Parcel): ActionSMSReceiverStop = ActionSMSReceiverStop(source)
            override fun newArray(size: Int): Array<ActionSMSReceiverStop?> = arrayOfNulls(size)
        }
    }

    private val className = "ActionSMSReceiverStop"

    constructor()

    constructor(parcel: Parcel) : super(parcel)

    override fun validate() {
        super.validate()
    }

    /**
     * Returns the private class name, which is also what toString prints.
     */
    override val typeName: String get() = className

    override fun toString() = className

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

}
