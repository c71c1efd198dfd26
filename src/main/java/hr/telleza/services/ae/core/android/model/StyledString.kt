/*
 * Wraps one required string, value, as a DataObject that can be parcelled. It has no parent fields
 * to write, so the parcel holds only value. Both of the other constructors first run the
 * no-argument one and then set value.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject
import kotlin.jvm.JvmField

open class StyledString : DataObject {
  private val typeName: String = "StyledString"

  lateinit var value: String

  constructor()

  constructor(value: String) : this() {
  this.value = value
  }

  constructor(parcel: Parcel) : this() {
  this.value = parcel.readStringOrDefault()
  }

  /**
   * Throws when value was never assigned, which is possible only through the no-argument
   * constructor.
   */
  open fun validate() {
    if (!::value.isInitialized) throw RuntimeException("Required response field value of type StyledString is missing")
  }

  override fun toString(): String = "StyledString"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.value)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<StyledString> = object : Parcelable.Creator<StyledString> {
      override fun createFromParcel(source: Parcel): StyledString = StyledString(source)
      override fun newArray(size: Int): Array<StyledString?> = arrayOfNulls(size)
    }
  }
}
