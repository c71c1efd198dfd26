/*
 * Marks a size kind of ConstraintType and adds no fields of its own. Its Parcel constructor and
 * writeToParcel only defer to ConstraintType, so its parcel layout is the parent's. CREATOR lets
 * unparcelling rebuild this exact subclass.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class SizeConstraintType : ConstraintType {
  override val typeName: String = "SizeConstraintType"

  constructor()

  constructor(parcel: Parcel) : super(parcel)

  override fun toString(): String = "SizeConstraintType"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<SizeConstraintType> = object : Parcelable.Creator<SizeConstraintType> {
      override fun createFromParcel(source: Parcel): SizeConstraintType = SizeConstraintType(source)
      override fun newArray(size: Int): Array<SizeConstraintType?> = arrayOfNulls(size)
    }
  }
}
