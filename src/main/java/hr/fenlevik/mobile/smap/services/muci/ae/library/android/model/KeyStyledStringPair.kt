/*
 * Extends AbstractPair with a required StyledString value. The base pair fields travel first, then
 * value, in both writeToParcel and the parcel constructor. CREATOR builds instances from a Parcel
 * through that constructor, and validate adds only the value check to the base checks.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AbstractPair
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class KeyStyledStringPair : AbstractPair {
  lateinit var value: StyledString

  private val typeName: String? = "KeyStyledStringPair"

  constructor() : super()

  /**
   * Calling this with value unset throws on the lateinit access, so run validate before parceling.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(value)
  }

  override fun toString(): String = "KeyStyledStringPair"

  override fun validate() {
    super.validate()
    if (!::value.isInitialized) {
      throw RuntimeException("Required response field value of type KeyStyledStringPair is missing")
    }
  }

  constructor(parcel: Parcel) : super(parcel) {
    value = parcel.readParcelable2()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<KeyStyledStringPair> = object : Parcelable.Creator<KeyStyledStringPair> {
      override fun createFromParcel(source: Parcel): KeyStyledStringPair = KeyStyledStringPair(source)

      override fun newArray(size: Int): Array<KeyStyledStringPair?> = arrayOfNulls(size)
    }
  }
}
