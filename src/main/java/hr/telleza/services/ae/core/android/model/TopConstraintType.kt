/*
 * Marks a top constraint as a YAxisConstraintType and adds no fields. Parcelling defers entirely
 * to the parent, so the layout stays the same. Its own CREATOR makes unparcelling yield this
 * subclass instead of the parent.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class TopConstraintType : YAxisConstraintType {
  override val typeName: String = "TopConstraintType"

  constructor()

  constructor(parcel: Parcel) : super(parcel)

  override fun toString(): String = "TopConstraintType"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<TopConstraintType> = object : Parcelable.Creator<TopConstraintType> {
      override fun createFromParcel(source: Parcel): TopConstraintType = TopConstraintType(source)
      override fun newArray(size: Int): Array<TopConstraintType?> = arrayOfNulls(size)
    }
  }
}
