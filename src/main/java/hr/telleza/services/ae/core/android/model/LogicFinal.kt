/*
 * Holds one required boolean as a parcelable LogicAbstract node. The Parcel constructor reads the
 * base part through super and then value, and writeToParcel writes them in that same order.
 * validate checks the base first, then whether value was ever assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.writeBooleanValue
import kotlin.jvm.JvmField
import kotlin.properties.Delegates

open class LogicFinal : LogicAbstract {
  /**
   * Delegates.notNull leaves value unset until it is assigned, so validate can tell a missing
   * value apart from false.
   */
  var value: Boolean by Delegates.notNull()

  override val typeName: String = "LogicFinal"

  constructor()

  constructor(parcel: Parcel) : super(parcel) {
  this.value = parcel.readBooleanValue()
  }

  override fun validate() {
    super.validate()
    try {
      // Reading an unset notNull delegate throws IllegalStateException
      this.value
    }
    catch(e: IllegalStateException) {
      throw RuntimeException("Required response field value of type LogicFinal is missing")
    }
  }

  override fun toString(): String = "LogicFinal"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeBooleanValue(this.value)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<LogicFinal> = object : Parcelable.Creator<LogicFinal> {
      override fun createFromParcel(source: Parcel): LogicFinal = LogicFinal(source)
      override fun newArray(size: Int): Array<LogicFinal?> = arrayOfNulls(size)
    }
  }
}
