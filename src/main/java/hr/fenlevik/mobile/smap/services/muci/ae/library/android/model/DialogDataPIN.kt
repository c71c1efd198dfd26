/*
 * Carries the texts and settings for a PIN entry dialog: four required strings; optional header,
 * footer, caption, track lists, single track, toolbar and styled text; and an integer PIN length.
 * It can be built empty and filled field by field, built in one call through the full constructor,
 * or rebuilt from a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, including the two length-prefixed track lists. validate() checks only the four lateinit
 * strings.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class DialogDataPIN : DataObject {

    private val tag: String = "DialogDataPIN"

    var headerText: String? = null
    var footerText: String? = null
    lateinit var signingMethodKey: String
    lateinit var dialogTitle: String
    lateinit var dialogButton: String
    lateinit var pinInputLabel: String
    var caption: String? = null
    var primaryTracks: List<TrackData>? = null
    var secondaryTracks: List<TrackData>? = null
    var trackData: TrackData? = null
    var toolbarData: ToolbarData? = null
    var styledText: StyledString? = null
    /**
     * Defaults to 0 when never assigned, and validate() does not check it.
     */
    var pinLength: Int = 0

    /**
     * Leaves the four lateinit strings unset, so they must be assigned before writeToParcel or
     * validate() is called.
     */
    constructor()

    /**
     * Sets every field in one call, so an object built this way passes validate() without further
     * setup.
     */
    constructor(
        headerText: String?,
        footerText: String?,
        signingMethodKey: String,
        dialogTitle: String,
        dialogButton: String,
        pinInputLabel: String,
        caption: String?,
        primaryTracks: List<TrackData>?,
        secondaryTracks: List<TrackData>?,
        trackData: TrackData?,
        toolbarData: ToolbarData?,
        styledText: StyledString?,
        pinLength: Int
    ) {
        this.headerText = headerText
        this.footerText = footerText
        this.signingMethodKey = signingMethodKey
        this.dialogTitle = dialogTitle
        this.dialogButton = dialogButton
        this.pinInputLabel = pinInputLabel
        this.caption = caption
        this.primaryTracks = primaryTracks
        this.secondaryTracks = secondaryTracks
        this.trackData = trackData
        this.toolbarData = toolbarData
        this.styledText = styledText
        this.pinLength = pinLength
    }

    /**
     * Checks the four strings in declaration order and stops at the first one that is missing.
     */
    open fun validate() {
        if (!this::signingMethodKey.isInitialized) throw RuntimeException("Required response field signingMethodKey of type DialogDataPIN is missing")
        if (!this::dialogTitle.isInitialized) throw RuntimeException("Required response field dialogTitle of type DialogDataPIN is missing")
        if (!this::dialogButton.isInitialized) throw RuntimeException("Required response field dialogButton of type DialogDataPIN is missing")
        if (!this::pinInputLabel.isInitialized) throw RuntimeException("Required response field pinInputLabel of type DialogDataPIN is missing")
    }

    override fun toString(): String {
        return "DialogDataPIN"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val self = this
        dest.writeNullableString(self.headerText)
        dest.writeNullableString(self.footerText)
        dest.writeString(self.signingMethodKey)
        dest.writeString(self.dialogTitle)
        dest.writeString(self.dialogButton)
        dest.writeString(self.pinInputLabel)
        dest.writeNullableString(self.caption)
        // A count of -1 marks a null list
        self.primaryTracks?.let { dest.writeInt(it.size); it.forEach { dest.writeParcelable(it) } } ?: dest.writeInt(-1)
        // Uses the same encoding as primaryTracks: a two-element list writes 2 followed by two
        // parcelables, an empty list writes 0, and null writes -1.
        self.secondaryTracks?.let { dest.writeInt(it.size); it.forEach { dest.writeParcelable(it) } } ?: dest.writeInt(-1)
        dest.writeNullableParcelable(self.trackData)
        dest.writeNullableParcelable(self.toolbarData)
        dest.writeNullableParcelable(self.styledText)
        dest.writeInt(self.pinLength)
    }

    constructor(parcel: Parcel) : this() {
        this.headerText = parcel.readNullableString()
        this.footerText = parcel.readNullableString()
        this.signingMethodKey = parcel.readStringOrDefault()
        this.dialogTitle = parcel.readStringOrDefault()
        this.dialogButton = parcel.readStringOrDefault()
        this.pinInputLabel = parcel.readStringOrDefault()
        this.caption = parcel.readNullableString()
        // This is the read side of the length prefix. A value of -1 skips the block and keeps
        // primaryTracks null, while 0 yields an empty list, so null and empty come back from the
        // round trip as distinct values.
        val primarySize = parcel.readInt()
        if (primarySize >= 0) {
            // A fresh ArrayList is assigned first, so the cast to MutableList below succeeds on a
            // property declared as a read-only List.
            this.primaryTracks = ArrayList<TrackData>()
            for (index in 0 until primarySize) {
                (this.primaryTracks as MutableList<TrackData>).add(parcel.readParcelable2())
            }
        }
        val secondarySize = parcel.readInt()
        if (secondarySize >= 0) {
            this.secondaryTracks = ArrayList<TrackData>()
            for (index in 0 until secondarySize) {
                (this.secondaryTracks as MutableList<TrackData>).add(parcel.readParcelable2())
            }
        }
        this.trackData = parcel.readNullableParcelable<TrackData>()
        this.toolbarData = parcel.readNullableParcelable<ToolbarData>()
        this.styledText = parcel.readNullableParcelable<StyledString>()
        // Read last because it was written last, so any change to the write order must be mirrored
        // here.
        this.pinLength = parcel.readInt()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DialogDataPIN> = object : Parcelable.Creator<DialogDataPIN> {
            override fun createFromParcel(source: Parcel) = DialogDataPIN(source)
            override fun newArray(size: Int): Array<DialogDataPIN?> = arrayOfNulls(size)
        }
    }
}
