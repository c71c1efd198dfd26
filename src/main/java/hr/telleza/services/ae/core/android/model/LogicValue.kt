/*
 * Carries a required lookupKey, an optional label and a flag as a parcelable LogicAbstract node.
 * After the base part, the fields are read in the order lookupKey, label, flag, which is the order
 * writeToParcel writes them. validate requires only lookupKey.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanValue
import app.parcel.writeNullableString
import kotlin.jvm.JvmField

open class LogicValue : LogicAbstract {
  lateinit var lookupKey: String

  /**
   * label may stay null; it is written and read with the nullable string helpers rather than with
   * writeString.
   */
  var label: String? = null

  /**
   * flag starts as false, so it always has a value and validate does not need to check it.
   */
  var flag: Boolean = false

  override val typeName: String = "LogicValue"

  constructor()

  constructor(parcel: Parcel) : super(parcel) {
  this.lookupKey = parcel.readStringOrDefault()
  this.label = parcel.readNullableString()
  this.flag = parcel.readBooleanValue()
  }

  override fun validate() {
    super.validate()
    if (!::lookupKey.isInitialized) throw RuntimeException("Required response field lookupKey of type LogicValue is missing")
  }

  override fun toString(): String = "LogicValue"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(this.lookupKey)
    dest.writeNullableString(this.label)
    dest.writeBooleanValue(this.flag)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<LogicValue> = object : Parcelable.Creator<LogicValue> {
      override fun createFromParcel(source: Parcel): LogicValue = LogicValue(source)
      override fun newArray(size: Int): Array<LogicValue?> = arrayOfNulls(size)
    }
  }
}
