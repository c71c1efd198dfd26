/*
 * Marks the y-axis kind of ConstraintType and adds no fields. Parcelling only defers to
 * ConstraintType, so the parcel layout is the parent's. Its CREATOR rebuilds this exact class, and
 * TopConstraintType extends it.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class YAxisConstraintType : ConstraintType {
  override val typeName: String = "YAxisConstraintType"

  constructor()

  constructor(parcel: Parcel) : super(parcel)

  override fun toString(): String = "YAxisConstraintType"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<YAxisConstraintType> = object : Parcelable.Creator<YAxisConstraintType> {
      override fun createFromParcel(source: Parcel): YAxisConstraintType = YAxisConstraintType(source)
      override fun newArray(size: Int): Array<YAxisConstraintType?> = arrayOfNulls(size)
    }
  }
}
