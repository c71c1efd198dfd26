/*
 * Wraps a single LogicAbstract operand, op, as a parcelable node. Reading and writing both handle
 * the base part through super before op, which keeps the two sides in step. validate checks the
 * base, then whether op was assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelableValue
import app.parcel.writeParcelableValue
import kotlin.jvm.JvmField

open class LogicNot : LogicAbstract {
  lateinit var op: LogicAbstract

  override val typeName: String = "LogicNot"

  constructor()

  constructor(parcel: Parcel) : super(parcel) {
  // The cast fails if the value read back is not a LogicAbstract.
  this.op = parcel.readParcelableValue() as LogicAbstract
  }

  override fun validate() {
    super.validate()
    if (!::op.isInitialized) throw RuntimeException("Required response field op of type LogicNot is missing")
  }

  override fun toString(): String = "LogicNot"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelableValue(this.op)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<LogicNot> = object : Parcelable.Creator<LogicNot> {
      override fun createFromParcel(source: Parcel): LogicNot = LogicNot(source)
      override fun newArray(size: Int): Array<LogicNot?> = arrayOfNulls(size)
    }
  }
}
