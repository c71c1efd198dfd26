/*
 * Holds an action with one required phone string, parcelled after the ActionAbstract fields and
 * checked by validate for having been assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

public open class ActionInitiatePhone : ActionAbstract {
  override val typeName: String = "ActionInitiatePhone"

  public lateinit var phone: String

  public constructor() : super()

  public constructor(parcel: Parcel) : super(parcel) {
    phone = parcel.readStringOrDefault()
  }

  override fun validate() {
    super.validate()
    if (!::phone.isInitialized) {
      throw RuntimeException("Required response field phone of type ActionInitiatePhone is missing")
    }
  }

  override fun toString(): String = "ActionInitiatePhone"

  /**
   * Reading phone here throws UninitializedPropertyAccessException if it was never set, so an
   * object from the no-argument constructor needs phone assigned before it is written.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(phone)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ActionInitiatePhone> = object : Parcelable.Creator<ActionInitiatePhone> {
      override fun createFromParcel(source: Parcel): ActionInitiatePhone = ActionInitiatePhone(source)

      override fun newArray(size: Int): Array<ActionInitiatePhone?> = arrayOfNulls(size)
    }
  }
}
