/*
 * Marks a width constraint under SizeConstraintType with no fields of its own. Its Parcel
 * constructor and writeToParcel defer up through SizeConstraintType to ConstraintType, so the
 * layout is the same. Its CREATOR makes unparcelling return this subclass.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class WidthConstraintType : SizeConstraintType {
  override val typeName: String = "WidthConstraintType"

  constructor()

  constructor(parcel: Parcel) : super(parcel)

  override fun toString(): String = "WidthConstraintType"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<WidthConstraintType> = object : Parcelable.Creator<WidthConstraintType> {
      override fun createFromParcel(source: Parcel): WidthConstraintType = WidthConstraintType(source)
      override fun newArray(size: Int): Array<WidthConstraintType?> = arrayOfNulls(size)
    }
  }
}
