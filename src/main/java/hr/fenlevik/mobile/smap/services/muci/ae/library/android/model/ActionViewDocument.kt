/*
 * Defines a parcelable action that opens a document, built from a required FileInfo and title plus
 * optional tracking, a note, logic and two follow-up actions. The object is populated either field
 * by field followed by validate(), or by the Parcel constructor. That constructor reads back
 * exactly what writeToParcel wrote, after the ActionAbstract part. The track list uses a count
 * prefix, so null and empty lists stay distinct.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.LogicAbstract
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readRequiredParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class ActionViewDocument : ActionAbstract {
  private val actionTypeName:String="ActionViewDocument"

  override val typeName: String get() = actionTypeName

  lateinit var file:FileInfo

  lateinit var documentTitle:String

  var trackDataList:List<TrackData>?=null

  var note:String?=null

  var onSuccessAction:ActionAbstract?=null

  var logic:LogicAbstract?=null

  var cancelAction:ActionAbstract?=null

  constructor() : super()

  /**
   * Throws on the first unset required field, checking file before documentTitle. None of the
   * nullable fields is checked.
   */
  override fun validate() {
    super.validate()
    if (!this::file.isInitialized)
      throw RuntimeException("Required response field file of type ActionViewDocument is missing")
    if (!this::documentTitle.isInitialized)
      throw RuntimeException("Required response field documentTitle of type ActionViewDocument is missing")
  }

  override fun toString():String="ActionViewDocument"

  /**
   * Both file and documentTitle are lateinit and are read here unconditionally, so the object must
   * pass validate() first. The order is: file, title, track count and items, note,
   * onSuccessAction, logic, cancelAction.
   */
  override fun writeToParcel(dest:Parcel, flags:Int) {
    super.writeToParcel(dest,flags)
    writeParcelable(dest,this.file)
    dest.writeString(this.documentTitle)
    // A count of -1 marks a null list
    dest.writeInt(this.trackDataList?.size ?: -1)
    this.trackDataList?.forEach{track->writeParcelable(dest,track)}
    writeNullableString(dest,this.note)
    writeNullableParcelable(dest,this.onSuccessAction)
    writeNullableParcelable(dest,this.logic)
    writeNullableParcelable(dest,this.cancelAction)
  }

  /**
   * The reads mirror writeToParcel step for step, and any change in one must be repeated in the
   * other.
   */
  constructor(parcel:Parcel):super(parcel) {
    this.file=parcel.readRequiredParcelable<FileInfo>()
    this.documentTitle=parcel.readStringOrDefault()
    val trackCount=parcel.readInt()
    // A negative count leaves trackDataList null. A count of 0 gives an empty list, and a count of
    // 2 reads two TrackData items.
    if (trackCount>=0) {
      this.trackDataList=mutableListOf()
      (0 until trackCount).forEach{_->(this.trackDataList as MutableList<TrackData>).add(parcel.readRequiredParcelable<TrackData>())}
    }
    this.note=parcel.readNullableString()
    this.onSuccessAction=parcel.readNullableParcelable<ActionAbstract>()
    this.logic=parcel.readNullableParcelable<LogicAbstract>()
    this.cancelAction=parcel.readNullableParcelable<ActionAbstract>()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActionViewDocument> = object : Parcelable.Creator<ActionViewDocument> {
      override fun createFromParcel(source: Parcel): ActionViewDocument = ActionViewDocument(source)
      override fun newArray(size: Int) = arrayOfNulls<ActionViewDocument>(size)
    }
  }
}
