/*
 * Extends ImageInfo with a status bar content style and an optional label, both round-tripped
 * through a Parcel. The base class's fields are written and read first, then the style string,
 * then the label. The parcel constructor must keep the same order as writeToParcel.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString

open class ImageMessageCount : ImageInfo {
  /**
   * Has a default value and a non-null type, so it is never null, and validate has no check for
   * it.
   */
  var statusBarContentStyle: String = "statusBarContentStyle/light"

  var label: String? = null

  override val type: String get() = "ImageMessageCount"

  constructor() : super()

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(statusBarContentStyle)
    dest.writeNullableString(label)
  }

  override fun toString(): String = "ImageMessageCount"

  override fun validate() {
    super.validate()
  }

  constructor(parcel: Parcel) : super(parcel) {
    statusBarContentStyle = parcel.readStringOrDefault()
    label = parcel.readNullableString()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ImageMessageCount> = object : Parcelable.Creator<ImageMessageCount> {
      override fun createFromParcel(source: Parcel): ImageMessageCount = ImageMessageCount(source)

      override fun newArray(size: Int): Array<ImageMessageCount?> = arrayOfNulls(size)
    }
  }
}
