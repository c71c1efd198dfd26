/*
 * Models a PIN-signed proxy action and carries it across an Android Parcel. Besides the parent's
 * data it holds the signing dialog's texts, an optional header and footer, two optional track
 * lists, a single track and dialog data. The Parcel constructor reads these fields in the same
 * order that writeToParcel writes them, after ActionProxySigned has handled its own part through
 * super. validate runs the parent checks first and then rejects an instance whose four lateinit
 * strings were never assigned. Both typeName and toString return the fixed class name, so toString
 * shows no field values.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readRequiredParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionProxySigned

/**
 * Represents proxy signed with PIN
 */
open class ActionProxySignedPIN : ActionProxySigned {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionProxySignedPIN> = object : Parcelable.Creator<ActionProxySignedPIN> {
            override fun createFromParcel(source: Parcel): ActionProxySignedPIN = ActionProxySignedPIN(source)
            override fun newArray(size: Int): Array<ActionProxySignedPIN?> = arrayOfNulls(size)
        }
    }

    /**
     * This is private, so a subclass declares its own value and overrides typeName and toString to
     * report it.
     */
    private val className = "ActionProxySignedPIN"

    /**
     * Signing method key for the response
     */
    lateinit var signingMethodKey: String

    /**
     * Title of signing dialog
     */
    lateinit var dialogTitle: String

    /**
     * Text for button of signing dialog
     */
    lateinit var dialogButton: String

    /**
     * Label of the PIN input field
     */
    lateinit var pinInputLabel: String

    /**
     * Text displayed in header of signing dialog
     */
    var headerText: String? = null

    /**
     * Text displayed in footer of signing dialog
     */
    var footerText: String? = null

    /**
     * Optional primary list of track data
     */
    var primaryTracks: List<TrackData>? = null

    /**
     * Optional secondary list of track data
     */
    var secondaryTracks: List<TrackData>? = null

    /**
     * Optional track data
     */
    var trackData: TrackData? = null

    /**
     * Optional data for signing dialog
     */
    var dialogData: DialogDataPIN? = null

    /**
     * Used when the object is built in code, so the four lateinit strings must be set before
     * validate or writeToParcel is called.
     */
    constructor()

    /**
     * Reads in the same order as writeToParcel, so moving, adding or removing any read without the
     * matching write shifts every later field.
     */
    constructor(parcel: Parcel) : super(parcel) {
        headerText = parcel.readNullableString()
        signingMethodKey = parcel.readStringOrDefault()
        dialogTitle = parcel.readStringOrDefault()
        dialogButton = parcel.readStringOrDefault()
        pinInputLabel = parcel.readStringOrDefault()
        footerText = parcel.readNullableString()
        // A count of -1 leaves primaryTracks null, while 0 yields an empty list, so null and empty
        // stay different after a round trip; for example, a size of 2 reads two TrackData items.
        val primaryTracksSize = parcel.readInt()
        if (primaryTracksSize >= 0) {
            val primaryTracks = ArrayList<TrackData>()
            for (i in 0 until primaryTracksSize) {
                primaryTracks.add(parcel.readRequiredParcelable())
            }
            this.primaryTracks = primaryTracks
        }
        // Uses the same count rule as primaryTracks and is read only after the whole primary list
        // has been consumed.
        val secondaryTracksSize = parcel.readInt()
        if (secondaryTracksSize >= 0) {
            val secondaryTracks = ArrayList<TrackData>()
            for (i in 0 until secondaryTracksSize) {
                secondaryTracks.add(parcel.readRequiredParcelable())
            }
            this.secondaryTracks = secondaryTracks
        }
        trackData = parcel.readNullableParcelable()
        dialogData = parcel.readNullableParcelable()
    }

    /**
     * The parent checks run first, and each missing required string then throws with a message
     * naming the field and this type.
     */
    override fun validate() {
        super.validate()
        if (!::signingMethodKey.isInitialized) {
            throw RuntimeException("Required response field signingMethodKey of type ActionProxySignedPIN is missing")
        }
        if (!::dialogTitle.isInitialized) {
            throw RuntimeException("Required response field dialogTitle of type ActionProxySignedPIN is missing")
        }
        if (!::dialogButton.isInitialized) {
            throw RuntimeException("Required response field dialogButton of type ActionProxySignedPIN is missing")
        }
        if (!::pinInputLabel.isInitialized) {
            throw RuntimeException("Required response field pinInputLabel of type ActionProxySignedPIN is missing")
        }
    }

    override val typeName: String get() = className

    override fun toString() = className

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableString(headerText)
        dest.writeString(signingMethodKey)
        dest.writeString(dialogTitle)
        dest.writeString(dialogButton)
        dest.writeString(pinInputLabel)
        dest.writeNullableString(footerText)
        // Writes -1 for null and otherwise the size followed by each element, which is the layout
        // the constructor's >= 0 check expects.
        if (primaryTracks == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(primaryTracks!!.size)
            primaryTracks!!.forEach { p -> dest.writeParcelable(p) }
        }
        if (secondaryTracks == null) {
            dest.writeInt(-1)
        } else {
            dest.writeInt(secondaryTracks!!.size)
            secondaryTracks!!.forEach { p -> dest.writeParcelable(p) }
        }
        dest.writeNullableParcelable(trackData)
        dest.writeNullableParcelable(dialogData)
    }

}
