/*
 * Marks a trailing constraint as an XAxisConstraintType and adds no fields. Parcelling defers
 * entirely to the parent, so the layout is unchanged. Its own CREATOR makes unparcelling return
 * this subclass, and toString gives only the type name.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class TrailingConstraintType : XAxisConstraintType {
  override val typeName: String = "TrailingConstraintType"

  constructor()

  constructor(parcel: Parcel) : super(parcel)

  override fun toString(): String = "TrailingConstraintType"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<TrailingConstraintType> = object : Parcelable.Creator<TrailingConstraintType> {
      override fun createFromParcel(source: Parcel): TrailingConstraintType = TrailingConstraintType(source)
      override fun newArray(size: Int): Array<TrailingConstraintType?> = arrayOfNulls(size)
    }
  }
}
