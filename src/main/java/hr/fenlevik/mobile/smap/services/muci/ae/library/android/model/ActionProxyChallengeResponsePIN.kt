/*
 * Extends ActionProxyChallengeResponse with the text and data for a PIN entry dialog. Four strings
 * are required and checked by validate, while the rest may be null. Parcelling writes the parent
 * part, including confirmed, then each field in declaration order. Optional strings and objects
 * use nullable helpers, and absent lists get a size prefix of -1. The Parcel constructor reads in
 * the same sequence.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNonNullString
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelableValue
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelableValue

open class ActionProxyChallengeResponsePIN : ActionProxyChallengeResponse {
    override val typeName: String = "ActionProxyChallengeResponsePIN"
    var subtitle: String? = null
    /**
     * Required, like dialogTitle, dialogButton and pinInputLabel below. validate throws on the
     * first of these four that is unset, in this order.
     */
    lateinit var signingMethodKey: String
    lateinit var dialogTitle: String
    lateinit var dialogButton: String
    lateinit var pinInputLabel: String
    var footer: String? = null
    /**
     * tracks and additionalTracks are separate lists of the same type, each parcelled with its own
     * size prefix. A null tracks therefore does not change how additionalTracks is read.
     */
    var tracks: List<TrackData>? = null
    var additionalTracks: List<TrackData>? = null
    var trackData: TrackData? = null
    var dialogData: DialogDataPIN? = null
    @Suppress("UNCHECKED_CAST") constructor() : super()

    override fun validate() {
        super.validate()
        if (!this::signingMethodKey.isInitialized) {
            throw RuntimeException("Required response field signingMethodKey of type ActionProxyChallengeResponsePIN is missing")
        }
        if (!this::dialogTitle.isInitialized) {
            throw RuntimeException("Required response field dialogTitle of type ActionProxyChallengeResponsePIN is missing")
        }
        if (!this::dialogButton.isInitialized) {
            throw RuntimeException("Required response field dialogButton of type ActionProxyChallengeResponsePIN is missing")
        }
        if (!this::pinInputLabel.isInitialized) {
            throw RuntimeException("Required response field pinInputLabel of type ActionProxyChallengeResponsePIN is missing")
        }

    }


    override fun toString() = "ActionProxyChallengeResponsePIN"

    /**
     * Because the required strings are lateinit, this throws if any of them was never assigned.
     * validate reports which one is missing with a named message.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableString(subtitle)
        dest.writeString(signingMethodKey)
        dest.writeString(dialogTitle)
        dest.writeString(dialogButton)
        dest.writeString(pinInputLabel)
        dest.writeNullableString(footer)
        // a size of -1 marks a missing list
        dest.writeInt(tracks?.size ?: -1)
        tracks?.forEach { dest.writeParcelableValue(it) }
        // additionalTracks follows the same convention. For a list of 3, the parcel gets 3 and
        // then three elements; for null, it gets just -1.
        dest.writeInt(additionalTracks?.size ?: -1)
        additionalTracks?.forEach { dest.writeParcelableValue(it) }
        dest.writeNullableParcelable(trackData)
        dest.writeNullableParcelable(dialogData)
    }

    constructor(parcel: Parcel) : super(parcel) {
        subtitle = parcel.readNullableString()
        signingMethodKey = parcel.readNonNullString()
        dialogTitle = parcel.readNonNullString()
        dialogButton = parcel.readNonNullString()
        pinInputLabel = parcel.readNonNullString()
        footer = parcel.readNullableString()
        val tracksSize = parcel.readInt()
        // Any negative size yields null, and an empty list comes back as an empty ArrayList, which
        // keeps the distinction the writer makes.
        tracks = if (tracksSize < 0) {
            null
        } else {
            val tracksList = ArrayList<TrackData>()
            repeat(tracksSize) {
                tracksList.add(parcel.readParcelableValue())
            }
            tracksList
        }

        val additionalTracksSize = parcel.readInt()
        additionalTracks = if (additionalTracksSize < 0) {
            null
        } else {
            val additionalTracksList = ArrayList<TrackData>()
            repeat(additionalTracksSize) {
                additionalTracksList.add(parcel.readParcelableValue())
            }
            additionalTracksList
        }

        // trackData and dialogData are read last, matching the two writeNullableParcelable calls
        // that end writeToParcel.
        trackData = parcel.readNullableParcelable()
        dialogData = parcel.readNullableParcelable()
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionProxyChallengeResponsePIN> {
            override fun createFromParcel(source: Parcel): ActionProxyChallengeResponsePIN {
                return ActionProxyChallengeResponsePIN(source)
            }

            override fun newArray(size: Int): Array<ActionProxyChallengeResponsePIN?> {
                return arrayOfNulls(size)
            }
        }
    }
}
