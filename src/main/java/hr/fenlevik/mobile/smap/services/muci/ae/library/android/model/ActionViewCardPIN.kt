/*
 * Defines a parcelable action that carries the data for a card PIN screen: key material, screen
 * texts, optional tracking lists and follow-up actions. Fields are filled either one by one after
 * the no-arg constructor, followed by validate(), or in a single pass by the Parcel constructor.
 * writeToParcel and the Parcel constructor form a pair that must handle the same fields in the
 * same order, after the ActionRequest part written by super. The two TrackData lists are written
 * as a count followed by items, so a null list and an empty list both survive a round trip.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readNullableParcelable
import app.parcel.readRequiredParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

open class ActionViewCardPIN : ActionRequest {
  /**
   * Backs typeName, so every instance reports the same constant name.
   */
  private val actionTypeName:String="ActionViewCardPIN"

  override val typeName: String get() = actionTypeName

  lateinit var publicKeyData:String

  lateinit var encryptedKey:String

  lateinit var screenTitle:String

  lateinit var buttonLabel:String

  lateinit var cardDescription:StyledString

  var heading:StyledString?=null

  override var image:ImageInfo?=null

  var primaryTracks:List<TrackData>?=null

  var secondaryTracks:List<TrackData>?=null

  var nextAction:ActionAbstract?=null

  var cancelAction:ActionAbstract?=null

  constructor() : super()

  /**
   * Checks the five lateinit fields in declaration order and throws on the first one that is
   * unset. The nullable fields are not checked, so a null heading or null track list is accepted.
   */
  override fun validate() {
    super.validate()
    if (!this::publicKeyData.isInitialized)
      throw RuntimeException("Required response field publicKeyData of type ActionViewCardPIN is missing")
    if (!this::encryptedKey.isInitialized)
      throw RuntimeException("Required response field encryptedKey of type ActionViewCardPIN is missing")
    if (!this::screenTitle.isInitialized)
      throw RuntimeException("Required response field screenTitle of type ActionViewCardPIN is missing")
    if (!this::buttonLabel.isInitialized)
      throw RuntimeException("Required response field buttonLabel of type ActionViewCardPIN is missing")
    if (!this::cardDescription.isInitialized)
      throw RuntimeException("Required response field cardDescription of type ActionViewCardPIN is missing")
  }

  override fun toString():String="ActionViewCardPIN"

  /**
   * Reading a lateinit field that was never set throws, so call this only on an object that passes
   * validate(). The write order is not the declaration order: heading comes between screenTitle
   * and buttonLabel, and image comes before cardDescription. The Parcel constructor mirrors this
   * order exactly, so moving one write without the matching read shifts every later field.
   */
  override fun writeToParcel(dest:Parcel, flags:Int) {
    super.writeToParcel(dest,flags)
    dest.writeString(this.publicKeyData)
    dest.writeString(this.encryptedKey)
    dest.writeString(this.screenTitle)
    writeNullableParcelable(dest,this.heading)
    dest.writeString(this.buttonLabel)
    writeNullableParcelable(dest,this.image)
    writeParcelable(dest,this.cardDescription)
    // A count of -1 marks a null list
    dest.writeInt(this.primaryTracks?.size ?: -1)
    this.primaryTracks?.forEach{track->writeParcelable(dest,track)}
    dest.writeInt(this.secondaryTracks?.size ?: -1)
    this.secondaryTracks?.forEach{track->writeParcelable(dest,track)}
    writeNullableParcelable(dest,this.nextAction)
    writeNullableParcelable(dest,this.cancelAction)
  }

  /**
   * Reads the super part first, then each field in the same order as writeToParcel.
   */
  constructor(parcel:Parcel):super(parcel) {
    this.publicKeyData=parcel.readStringOrDefault()
    this.encryptedKey=parcel.readStringOrDefault()
    this.screenTitle=parcel.readStringOrDefault()
    this.heading=parcel.readNullableParcelable<StyledString>()
    this.buttonLabel=parcel.readStringOrDefault()
    this.image=parcel.readNullableParcelable<ImageInfo>()
    this.cardDescription=parcel.readRequiredParcelable<StyledString>()
    val primaryCount=parcel.readInt()
    // Any negative count leaves primaryTracks null and reads no items. A count of 0 creates an
    // empty list, which keeps null and empty distinct.
    if (primaryCount>=0) {
      this.primaryTracks=mutableListOf()
      (0 until primaryCount).forEach{_->(this.primaryTracks as MutableList<TrackData>).add(parcel.readRequiredParcelable<TrackData>())}
    }
    val secondaryCount=parcel.readInt()
    if (secondaryCount>=0) {
      this.secondaryTracks=mutableListOf()
      (0 until secondaryCount).forEach{_->(this.secondaryTracks as MutableList<TrackData>).add(parcel.readRequiredParcelable<TrackData>())}
    }
    this.nextAction=parcel.readNullableParcelable<ActionAbstract>()
    this.cancelAction=parcel.readNullableParcelable<ActionAbstract>()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActionViewCardPIN> = object : Parcelable.Creator<ActionViewCardPIN> {
      override fun createFromParcel(source: Parcel): ActionViewCardPIN = ActionViewCardPIN(source)
      override fun newArray(size: Int) = arrayOfNulls<ActionViewCardPIN>(size)
    }
  }
}
