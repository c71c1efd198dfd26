/*
 * Describes a signed navigation action that asks for a PIN. It adds dialog texts, a signing method
 * key, track data and PIN dialog data to the ActionNavigateSigned base, and supports Parcel
 * transfer. Each track list is written as a count followed by that many items, with -1 for a null
 * list, and the Parcel constructor decodes them the same way and in the same field order. validate
 * checks the four required lateinit strings after the base checks.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionNavigateSigned

class ActionNavigateSignedPIN: ActionNavigateSigned {
    override val typeName: String = "ActionNavigateSignedPIN"

	var subtitle: String? = null

	lateinit var signingMethodKey: String

	lateinit var dialogTitle: String

	lateinit var dialogButton: String

	lateinit var pinInputLabel: String

	var footer: String? = null

	var primaryTracks: List<TrackData>? = null

	var secondaryTracks: List<TrackData>? = null

	var track: TrackData? = null

	var dialogData: DialogDataPIN? = null

    constructor(): super()

    constructor(parcel: Parcel): super(parcel) {
        subtitle = parcel.readNullableString()
        signingMethodKey = parcel.readStringOrDefault()
        dialogTitle = parcel.readStringOrDefault()
        dialogButton = parcel.readStringOrDefault()
        pinInputLabel = parcel.readStringOrDefault()
        footer = parcel.readNullableString()
        // A count of -1 marks a null list and leaves primaryTracks null. A count of 2 reads two
        // TrackData items into a new list. A count of 0 gives an empty list that is not null.
        val primaryTracks_size = parcel.readInt()

        if(primaryTracks_size >= 0) {

			val primaryTracks__tmp = ArrayList<TrackData>()
            (0..primaryTracks_size - 1).forEach { _ ->
                primaryTracks__tmp += parcel.readParcelable2<TrackData>()
            }
            primaryTracks = primaryTracks__tmp
        }
    // Decoded like primaryTracks. This read must come after the last primary item, because the
    // count sits directly after it in the parcel.
    val secondaryTracks_size = parcel.readInt()

        if(secondaryTracks_size >= 0) {

			val secondaryTracks__tmp = ArrayList<TrackData>()
            (0..secondaryTracks_size - 1).forEach { _ ->
                secondaryTracks__tmp += parcel.readParcelable2<TrackData>()
            }
            secondaryTracks = secondaryTracks__tmp
        }
        track = parcel.readNullableParcelable()
        dialogData = parcel.readNullableParcelable()
    }

    /**
     * Throws on the first unset field, in the order signingMethodKey, dialogTitle, dialogButton,
     * pinInputLabel. The optional subtitle, footer, tracks and dialog data are not checked.
     */
    override fun validate() {
        super.validate()

        if(!::signingMethodKey.isInitialized) {
            throw RuntimeException("Required response field signingMethodKey of type ActionNavigateSignedPIN is missing")
        }
        if(!::dialogTitle.isInitialized) {
            throw RuntimeException("Required response field dialogTitle of type ActionNavigateSignedPIN is missing")
        }
        if(!::dialogButton.isInitialized) {
            throw RuntimeException("Required response field dialogButton of type ActionNavigateSignedPIN is missing")
        }
        if(!::pinInputLabel.isInitialized) {
            throw RuntimeException("Required response field pinInputLabel of type ActionNavigateSignedPIN is missing")
        }
    }

    override fun toString(): String = "ActionNavigateSignedPIN"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableString(subtitle)
        dest.writeString(signingMethodKey)
        dest.writeString(dialogTitle)
        dest.writeString(dialogButton)
        dest.writeString(pinInputLabel)
        dest.writeNullableString(footer)
        // Writing -1 for null rather than 0 lets the reader tell an absent list from an empty one.
        dest.writeInt(primaryTracks?.size ?: -1)
        primaryTracks?.forEach { v ->
            dest.writeParcelable(v)
        }
        dest.writeInt(secondaryTracks?.size ?: -1)
        secondaryTracks?.forEach { v ->
            dest.writeParcelable(v)
        }
        dest.writeNullableParcelable(track)
        dest.writeNullableParcelable(dialogData)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionNavigateSignedPIN> = object : Parcelable.Creator<ActionNavigateSignedPIN> {

            override fun createFromParcel(source: Parcel): ActionNavigateSignedPIN  = ActionNavigateSignedPIN(source)

            override fun newArray(size: Int): Array<ActionNavigateSignedPIN?> = arrayOfNulls(size)
        }
    }
}
