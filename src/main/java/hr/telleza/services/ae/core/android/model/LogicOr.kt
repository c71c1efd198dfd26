/*
 * Holds two LogicAbstract operands, op1 and op2, as a parcelable node. The Parcel constructor
 * reads the base part, then op1, then op2, matching the order in which writeToParcel writes them.
 * validate checks the base first and then each operand, and it throws at the first one that is
 * unset.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelableValue
import app.parcel.writeParcelableValue
import kotlin.jvm.JvmField

open class LogicOr : LogicAbstract {
  lateinit var op1: LogicAbstract

  lateinit var op2: LogicAbstract

  override val typeName: String = "LogicOr"

  constructor()

  constructor(parcel: Parcel) : super(parcel) {
  // op1 must be read before op2 because the parcel holds them in write order. Swapping the order
  // on only one side would swap the operands.
  this.op1 = parcel.readParcelableValue() as LogicAbstract
  this.op2 = parcel.readParcelableValue() as LogicAbstract
  }

  override fun validate() {
    super.validate()
    if (!::op1.isInitialized) throw RuntimeException("Required response field op1 of type LogicOr is missing")
    if (!::op2.isInitialized) throw RuntimeException("Required response field op2 of type LogicOr is missing")
  }

  override fun toString(): String = "LogicOr"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelableValue(this.op1)
    dest.writeParcelableValue(this.op2)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<LogicOr> = object : Parcelable.Creator<LogicOr> {
      override fun createFromParcel(source: Parcel): LogicOr = LogicOr(source)
      override fun newArray(size: Int): Array<LogicOr?> = arrayOfNulls(size)
    }
  }
}
