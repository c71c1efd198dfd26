/*
 * Holds an action made of a required key, an optional value and an enabled flag, and parcels them
 * after the ActionAbstract fields. validate throws when key was never assigned, which can happen
 * with the no-argument constructor but not with the parcel constructor, since it assigns key
 * before returning.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanCompat
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanCompat
import app.parcel.writeNullableString

public open class ActionCopyValue : ActionAbstract {
  override val typeName: String = "ActionCopyValue"

  public lateinit var key: String

  public var value: String? = null

  public var enabled: Boolean = false

  public constructor() : super()

  public constructor(parcel: Parcel) : super(parcel) {
    key = parcel.readStringOrDefault()
    value = parcel.readNullableString()
    enabled = parcel.readBooleanCompat()
  }

  override fun validate() {
    super.validate()
    if (!::key.isInitialized) {
      throw RuntimeException("Required response field key of type ActionCopyValue is missing")
    }
  }

  override fun toString(): String = "ActionCopyValue"

  /**
   * key is read here, so writing an object whose key was never set throws
   * UninitializedPropertyAccessException. Calling validate first gives the named RuntimeException
   * instead.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(key)
    dest.writeNullableString(value)
    dest.writeBooleanCompat(enabled)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ActionCopyValue> = object : Parcelable.Creator<ActionCopyValue> {
      override fun createFromParcel(source: Parcel): ActionCopyValue = ActionCopyValue(source)

      override fun newArray(size: Int): Array<ActionCopyValue?> = arrayOfNulls(size)
    }
  }
}
