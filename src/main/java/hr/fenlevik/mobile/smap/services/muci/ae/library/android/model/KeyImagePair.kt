/*
 * Extends AbstractPair with a required ImageInfo value, parceled after whatever the base pair
 * writes. The parcel constructor lets super(parcel) consume the base fields before reading value,
 * matching the order in writeToParcel, and CREATOR rebuilds instances through it.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AbstractPair
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class KeyImagePair : AbstractPair {
  lateinit var value: ImageInfo

  private val typeName: String? = "KeyImagePair"

  constructor() : super()

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(value)
  }

  override fun toString(): String = "KeyImagePair"

  /**
   * The base checks run first, so a base failure is reported before a missing value.
   */
  override fun validate() {
    super.validate()
    if (!::value.isInitialized) {
      throw RuntimeException("Required response field value of type KeyImagePair is missing")
    }
  }

  constructor(parcel: Parcel) : super(parcel) {
    value = parcel.readParcelable2()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<KeyImagePair> = object : Parcelable.Creator<KeyImagePair> {
      override fun createFromParcel(source: Parcel): KeyImagePair = KeyImagePair(source)

      override fun newArray(size: Int): Array<KeyImagePair?> = arrayOfNulls(size)
    }
  }
}
