/*
 * Extends ImageData with a required end timestamp string and an optional remark. The parcel layout
 * is the image from ImageData, then endTimestamp, then remark. The parcel constructor reads them
 * in that order, with super(parcel) first, and CREATOR rebuilds instances the same way. validate
 * checks the inherited image before the timestamp.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString

open class InstantPaymentQRImageData : ImageData {
  lateinit var endTimestamp: String

  /**
   * Optional, so validate does not check it, and it is written with the nullable string helper
   * rather than writeString.
   */
  var remark: String? = null

  private val typeName: String? = "InstantPaymentQRImageData"

  constructor() : super()

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(endTimestamp)
    dest.writeNullableString(remark)
  }

  override fun toString(): String = "InstantPaymentQRImageData"

  override fun validate() {
    super.validate()
    if (!::endTimestamp.isInitialized) {
      throw RuntimeException("Required response field endTimestamp of type InstantPaymentQRImageData is missing")
    }
  }

  constructor(parcel: Parcel) : super(parcel) {
    endTimestamp = parcel.readStringOrDefault()
    remark = parcel.readNullableString()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<InstantPaymentQRImageData> = object : Parcelable.Creator<InstantPaymentQRImageData> {
      override fun createFromParcel(source: Parcel): InstantPaymentQRImageData = InstantPaymentQRImageData(source)

      override fun newArray(size: Int): Array<InstantPaymentQRImageData?> = arrayOfNulls(size)
    }
  }
}
