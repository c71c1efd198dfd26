/*
 * Marks the x-axis kind of ConstraintType and adds no fields. Parcelling only defers to
 * ConstraintType, so the parcel layout is the parent's. Its CREATOR rebuilds this exact class, and
 * TrailingConstraintType extends it.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class XAxisConstraintType : ConstraintType {
  override val typeName: String = "XAxisConstraintType"

  constructor()

  constructor(parcel: Parcel) : super(parcel)

  override fun toString(): String = "XAxisConstraintType"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<XAxisConstraintType> = object : Parcelable.Creator<XAxisConstraintType> {
      override fun createFromParcel(source: Parcel): XAxisConstraintType = XAxisConstraintType(source)
      override fun newArray(size: Int): Array<XAxisConstraintType?> = arrayOfNulls(size)
    }
  }
}
