/*
 * Carries a digital wallet element: optional title and subtitle strings, required wallet data, an
 * optional list of tracks and an optional image. validate checks only that digitalWalletData was
 * assigned, so the other fields may stay null. writeToParcel and the parcel constructor must go
 * through the fields in the same order, with tracks stored as a count followed by its items.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import app.parcel.readNullableParcelable
import app.parcel.readNonNullParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

open class AEDigitalWallet : AdaptiveElement {
    val elementTypeName: String = "AEDigitalWallet"

    var titleStyledString: StyledString? = null

    var subtitleStyledString: StyledString? = null

    /**
     * Reading this before it is assigned throws, which is why validate tests it with isInitialized
     * first.
     */
    lateinit var digitalWalletData: DigitalWalletDataAbstract

    var tracks: List<TrackData>? = null

    var imageInfo: ImageInfo? = null

    constructor() : super()

    override fun validate() {
        super.validate()
        if(!this::digitalWalletData.isInitialized) {
            throw RuntimeException("Required response field digitalWalletData of type AEDigitalWallet is missing")
        }
    }

    override val typeName: String get() = elementTypeName

    override fun toString(): String = "AEDigitalWallet"

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(titleStyledString)
        dest.writeNullableParcelable(subtitleStyledString)
        dest.writeParcelable(digitalWalletData)
        if(tracks != null) {
            // For two tracks this writes 2, then each track in list order.
            dest.writeInt(tracks!!.size)
            tracks!!.forEach {dest.writeParcelable(it)}
        } else {
            // a size of -1 marks a missing list
            dest.writeInt(-1)
        }
        dest.writeNullableParcelable(imageInfo)
    }

    constructor(parcel: android.os.Parcel) : super(parcel) {
        titleStyledString = parcel.readNullableParcelable()
        subtitleStyledString = parcel.readNullableParcelable()
        digitalWalletData = parcel.readNonNullParcelable()
        // A count of -1, written for null tracks, fails the >= 0 test, so tracks stays null. A
        // count of 0 yields an empty list, which keeps null and empty distinct across the round
        // trip.
        val tracksSize = parcel.readInt()
        if(tracksSize >= 0) {
        tracks = mutableListOf()
            for(i in 0..(tracksSize - 1)) {
                (tracks as MutableList<TrackData>).add(parcel.readNonNullParcelable())
            }
        }
        // imageInfo is read last because writeToParcel writes it after the tracks block.
        imageInfo = parcel.readNullableParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<AEDigitalWallet> = object : android.os.Parcelable.Creator<AEDigitalWallet> {
            override fun createFromParcel(source: android.os.Parcel): AEDigitalWallet = AEDigitalWallet(source)
            override fun newArray(size: Int): Array<AEDigitalWallet?> = arrayOfNulls(size)
        }
    }
}
