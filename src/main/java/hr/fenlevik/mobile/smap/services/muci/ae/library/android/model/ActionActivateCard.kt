/*
 * Holds the data for a card activation request action and carries it across Android Parcels.
 * validate first runs the parent's checks, then throws a RuntimeException naming the first
 * required field that is still unset. writeToParcel and the Parcel constructor are a matched pair:
 * the parent class handles its own part of the Parcel first, and then this class's fields are
 * written and read back in exactly the same order. CREATOR gives the Android framework access to
 * that constructor. The track lists and the other nullable fields may be absent, but every
 * lateinit field must be set before the object is written.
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
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * Extends ActionRequest, so super.validate, super.writeToParcel and super(inParcel) run before
 * this class's own steps, and the parent's data comes first in the Parcel.
 */
open class ActionActivateCard : ActionRequest {

    val actionTypeName = "ActionActivateCard"
    /**
     * Each instance answers with the fixed name held in actionTypeName unless a subclass overrides
     * typeName.
     */
    override val typeName: String
        get() = actionTypeName

    /**
     * Every lateinit field in this class has no default, and reading one before it is set throws
     * UninitializedPropertyAccessException. validate checks each of them with isInitialized.
     */
    lateinit var errorInputPINInvalid: String
    lateinit var hintInputConfirmPIN: String
    lateinit var errorInputConfirmPINMandatory: String
    lateinit var errorInputConfirmPINInvalid: String
    lateinit var errorPINNotSame: String
    lateinit var successAction: ActionAbstract
    /**
     * Null and empty mean different things for both track lists. writeToParcel encodes null as
     * size -1 and the constructor rebuilds it as null, while an empty list comes back as a new
     * empty ArrayList.
     */
    var trackList: MutableList<TrackData>? = null
    var secondaryTrackList: MutableList<TrackData>? = null
    var pinDialog: DialogDataPIN? = null
    lateinit var publicKeyData: String
    lateinit var encryptedKey: String
    lateinit var encryptedDataKey: String
    lateinit var cardPAN: String
    lateinit var screenTitle: String
    var cardSubtitle: StyledString? = null
    var cancelAction: ActionAbstract? = null
    lateinit var cardDescription: StyledString
    var pinInfo: String? = null
    var pinCaption: String? = null
    var pinNote: String? = null
    lateinit var hintInputPIN: String
    lateinit var errorInputPINMandatory: String

    constructor() : super()

    /**
     * Checks stop at the first failure, so one call reports only one missing field. The nullable
     * fields such as trackList, pinDialog and pinInfo are not checked.
     */
    override fun validate() {
        super.validate()
        if (!this::publicKeyData.isInitialized) {
            throw RuntimeException("Required response field publicKeyData of type ActionActivateCard is missing")
        }
        if (!this::encryptedKey.isInitialized) {
            throw RuntimeException("Required response field encryptedKey of type ActionActivateCard is missing")
        }
        if (!this::encryptedDataKey.isInitialized) {
            throw RuntimeException("Required response field encryptedDataKey of type ActionActivateCard is missing")
        }
        if (!this::cardPAN.isInitialized) {
            throw RuntimeException("Required response field cardPAN of type ActionActivateCard is missing")
        }
        if (!this::screenTitle.isInitialized) {
            throw RuntimeException("Required response field screenTitle of type ActionActivateCard is missing")
        }
        if (!this::cardDescription.isInitialized) {
            throw RuntimeException("Required response field cardDescription of type ActionActivateCard is missing")
        }
        if (!this::hintInputPIN.isInitialized) {
            throw RuntimeException("Required response field hintInputPIN of type ActionActivateCard is missing")
        }
        if (!this::errorInputPINMandatory.isInitialized) {
            throw RuntimeException("Required response field errorInputPINMandatory of type ActionActivateCard is missing")
        }
        if (!this::errorInputPINInvalid.isInitialized) {
            throw RuntimeException("Required response field errorInputPINInvalid of type ActionActivateCard is missing")
        }
        if (!this::hintInputConfirmPIN.isInitialized) {
            throw RuntimeException("Required response field hintInputConfirmPIN of type ActionActivateCard is missing")
        }
        if (!this::errorInputConfirmPINMandatory.isInitialized) {
            throw RuntimeException("Required response field errorInputConfirmPINMandatory of type ActionActivateCard is missing")
        }
        if (!this::errorInputConfirmPINInvalid.isInitialized) {
            throw RuntimeException("Required response field errorInputConfirmPINInvalid of type ActionActivateCard is missing")
        }
        if (!this::errorPINNotSame.isInitialized) {
            throw RuntimeException("Required response field errorPINNotSame of type ActionActivateCard is missing")
        }
        if (!this::successAction.isInitialized) {
            throw RuntimeException("Required response field successAction of type ActionActivateCard is missing")
        }
    }

    /**
     * Returns only the type name, so no field values appear in logs or debug output built from
     * toString.
     */
    override fun toString() : String {
        return "ActionActivateCard"
    }

    /**
     * Every write must stay in step with the Parcel constructor. Adding, removing or reordering a
     * write here without the same change there shifts every later read. Writing throws if any
     * lateinit field is unset, so the instance needs all of them assigned first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.publicKeyData)
        dest.writeString(this.encryptedKey)
        dest.writeString(this.encryptedDataKey)
        dest.writeString(this.cardPAN)
        dest.writeString(this.screenTitle)
        // The nullable values use the writeNullable helpers, and each is paired with the matching
        // readNullable helper at the same position in the constructor.
        writeNullableParcelable(dest, this.cardSubtitle)
        writeNullableParcelable(dest, this.cancelAction)
        writeParcelable(dest, this.cardDescription)
        writeNullableString(dest, this.pinInfo)
        writeNullableString(dest, this.pinCaption)
        writeNullableString(dest, this.pinNote)
        dest.writeString(this.hintInputPIN)
        dest.writeString(this.errorInputPINMandatory)
        dest.writeString(this.errorInputPINInvalid)
        dest.writeString(this.hintInputConfirmPIN)
        dest.writeString(this.errorInputConfirmPINMandatory)
        dest.writeString(this.errorInputConfirmPINInvalid)
        dest.writeString(this.errorPINNotSame)
        writeParcelable(dest, this.successAction)
        // A size of -1 marks a missing list
        dest.writeInt(if (this.trackList != null) this.trackList!!.size else -1)
        if (this.trackList != null) {
            for (t in this.trackList!!) {
                writeParcelable(dest, t)
            }
        }
        dest.writeInt(if (this.secondaryTrackList != null) this.secondaryTrackList!!.size else -1)
        if (this.secondaryTrackList != null) {
            for (s in this.secondaryTrackList!!) {
                writeParcelable(dest, s)
            }
        }
        // pinDialog is written last, after both list blocks, so the reader reaches it only once
        // both lists have been fully read.
        writeNullableParcelable(dest, this.pinDialog)
    }

    /**
     * The parent constructor consumes its part of the Parcel first. This constructor then reads
     * the fields in the exact order writeToParcel wrote them.
     */
    constructor(inParcel: Parcel) : super(inParcel) {
        this.publicKeyData = readStringOrDefault(inParcel)
        this.encryptedKey = readStringOrDefault(inParcel)
        this.encryptedDataKey = readStringOrDefault(inParcel)
        this.cardPAN = readStringOrDefault(inParcel)
        this.screenTitle = readStringOrDefault(inParcel)
        this.cardSubtitle = readNullableParcelable(inParcel)
        this.cancelAction = readNullableParcelable(inParcel)
        this.cardDescription = readParcelable2(inParcel)
        this.pinInfo = readNullableString(inParcel)
        this.pinCaption = readNullableString(inParcel)
        this.pinNote = readNullableString(inParcel)
        this.hintInputPIN = readStringOrDefault(inParcel)
        this.errorInputPINMandatory = readStringOrDefault(inParcel)
        this.errorInputPINInvalid = readStringOrDefault(inParcel)
        this.hintInputConfirmPIN = readStringOrDefault(inParcel)
        this.errorInputConfirmPINMandatory = readStringOrDefault(inParcel)
        this.errorInputConfirmPINInvalid = readStringOrDefault(inParcel)
        this.errorPINNotSame = readStringOrDefault(inParcel)
        this.successAction = readParcelable2(inParcel)
        // A size of -1 leaves trackList null, 0 gives an empty list, and n of 1 or more reads n
        // TrackData entries in the order they were written.
        val trackListSize = inParcel.readInt()
        if (trackListSize >= 0) {
            this.trackList = ArrayList()
            for (i in 0 until trackListSize) {
                trackList!!.add(readParcelable2(inParcel))
            }
        }
        // Follows the same size rule as trackList. It must be read after trackList's entries
        // because the writer placed it there.
        val secondaryTrackListSize = inParcel.readInt()
        if (secondaryTrackListSize >= 0) {
            this.secondaryTrackList = ArrayList()
            for (i in 0 until secondaryTrackListSize) {
                this.secondaryTrackList!!.add(readParcelable2(inParcel))
            }
        }
        this.pinDialog = readNullableParcelable(inParcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionActivateCard> = object : Parcelable.Creator<ActionActivateCard> {

            override fun createFromParcel(inParcel: Parcel): ActionActivateCard {
                return ActionActivateCard(inParcel)
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<ActionActivateCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
