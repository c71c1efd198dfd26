/*
 * Defines a scanning screen model with a toolbar, a cancel action, an account key, hint, help,
 * placeholder, prompt and footer texts, an icon, a maximum count, a scan mode, an optional
 * TrackData list and a postScanAction request. accountKey and postScanAction are required lateinit
 * fields that validate checks. writeToParcel reads both directly, so they must be set before
 * parcelling or the property access throws. Every field is written after the base screen's fields
 * and read back in the Parcel constructor in the same order, with the track list stored as a count
 * followed by that many items.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

open class AEScreenScanCode : AEScreenBase {

  val screenType: String = "AEScreenScanCode"

  override val typeName: String get() = screenType

  var toolbar: ToolbarData? = null

  var cancelAction: ActionAbstract? = null

  lateinit var accountKey: String

  var hint: String? = null

  /**
   * maxCount starts at 0 and scanMode at 1 under the no-argument constructor, and the Parcel
   * constructor overwrites both with the values that were written.
   */
  var maxCount: Int = 0

  var helpText: String? = null

  var placeholder: String? = null

  var prompt: StyledString? = null

  var icon: ImageInfo? = null

  lateinit var postScanAction: ActionRequest

  var footer: StyledString? = null

  var scanMode: Int = 1

  var trackList: List<TrackData>? = null

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AEScreenScanCode> = object : Parcelable.Creator<AEScreenScanCode> {
      override fun createFromParcel(source: Parcel) = AEScreenScanCode(source)
      override fun newArray(size: Int): Array<AEScreenScanCode?> = arrayOfNulls(size)
    }
  }

  override fun toString(): String = "AEScreenScanCode"

  @Throws(RuntimeException::class) override fun validate() {
    super.validate()
    if (!this::accountKey.isInitialized) {
      throw RuntimeException("Required response field accountKey of type AEScreenScanCode is missing")
    }
    // The checks run in declaration order, so a model missing both fields reports accountKey.
    if (!this::postScanAction.isInitialized) {
      throw RuntimeException("Required response field postScanAction of type AEScreenScanCode is missing")
    }
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    writeNullableParcelable(dest, toolbar)
    writeNullableParcelable(dest, cancelAction)
    dest.writeString(accountKey)
    writeNullableString(dest, hint)
    // maxCount and scanMode are written as raw ints with no absent marker, so both come back
    // exactly as written.
    dest.writeInt(maxCount)
    writeNullableString(dest, helpText)
    writeNullableString(dest, placeholder)
    writeNullableParcelable(dest, prompt)
    writeNullableParcelable(dest, icon)
    writeParcelable(dest, postScanAction)
    writeNullableParcelable(dest, footer)
    dest.writeInt(scanMode)
    // a size of -1 marks a null list
    dest.writeInt(trackList?.size ?: -1)
    trackList?.forEach { _item ->
      writeParcelable(dest, _item)
    }
  }

  constructor()

  constructor(parcel: Parcel): super(parcel) {
    this.toolbar = readNullableParcelable(parcel)
    this.cancelAction = readNullableParcelable(parcel)
    this.accountKey = readStringOrDefault(parcel)
    this.hint = readNullableString(parcel)
    this.maxCount = parcel.readInt()
    this.helpText = readNullableString(parcel)
    this.placeholder = readNullableString(parcel)
    this.prompt = readNullableParcelable(parcel)
    this.icon = readNullableParcelable(parcel)
    this.postScanAction = readParcelable(parcel)
    this.footer = readNullableParcelable(parcel)
    this.scanMode = parcel.readInt()
    val trackListSize: Int = parcel.readInt()
    // A negative count leaves trackList null, 0 yields an empty list, and a count of 2 reads two
    // TrackData items before the constructor returns.
    if (trackListSize >= 0) {
      val trackList: ArrayList<TrackData> = ArrayList()
      val trackListSizeCheck: Int = trackListSize
      (0 until trackListSizeCheck).forEach { i ->
        val _item: TrackData = readParcelable(parcel)
        trackList.add(i, _item)
      }
      this.trackList = trackList
    }
  }

}
