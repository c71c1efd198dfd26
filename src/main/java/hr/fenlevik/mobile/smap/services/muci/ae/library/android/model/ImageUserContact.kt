/*
 * Extends ImageInfo with an identifier string and a nested placeholder image, both required.
 * writeToParcel appends them after the base fields, and the parcel constructor reads them back in
 * the same order; CREATOR rebuilds instances through that constructor. validate checks the base
 * first, then each required field, and throws on the first one it finds unset.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable

open class ImageUserContact : ImageInfo {
  lateinit var identifier: String

  lateinit var placeholder: ImageInfo

  override val type: String get() = "ImageUserContact"

  constructor() : super()

  /**
   * Both lateinit fields must be set before this runs, because reading an unset lateinit property
   * throws; call validate first.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(identifier)
    dest.writeParcelable(placeholder)
  }

  override fun toString(): String = "ImageUserContact"

  override fun validate() {
    super.validate()
    if (!::identifier.isInitialized) {
      throw RuntimeException("Required response field identifier of type ImageUserContact is missing")
    }
    if (!::placeholder.isInitialized) {
      throw RuntimeException("Required response field placeholder of type ImageUserContact is missing")
    }
  }

  constructor(parcel: Parcel) : super(parcel) {
    identifier = parcel.readStringOrDefault()
    placeholder = parcel.readParcelable2()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ImageUserContact> = object : Parcelable.Creator<ImageUserContact> {
      override fun createFromParcel(source: Parcel): ImageUserContact = ImageUserContact(source)

      override fun newArray(size: Int): Array<ImageUserContact?> = arrayOfNulls(size)
    }
  }
}
