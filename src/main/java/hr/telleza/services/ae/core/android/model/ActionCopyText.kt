/*
 * Holds an action carrying a required text payload, an optional label and an enabled flag, and
 * moves it through an Android Parcel after the ActionAbstract part. The parcel constructor and
 * writeToParcel must handle the same fields in the same order, and validate reports a payload that
 * was never set.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanCompat
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanCompat
import app.parcel.writeNullableString

public open class ActionCopyText : ActionAbstract {
  override val typeName: String = "ActionCopyText"

  public lateinit var data: String

  public var label3: String? = null

  public var enabled: Boolean = false

  public constructor() : super()

  /**
   * Reads in the same order writeToParcel writes: base fields, then data, label3, enabled.
   * Reordering either side shifts every later value.
   */
  public constructor(parcel: Parcel) : super(parcel) {
    data = parcel.readStringOrDefault()
    label3 = parcel.readNullableString()
    enabled = parcel.readBooleanCompat()
  }

  override fun validate() {
    super.validate()
    if (!::data.isInitialized) {
      throw RuntimeException("Required response field data of type ActionCopyText is missing")
    }
  }

  override fun toString(): String = "ActionCopyText"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(data)
    dest.writeNullableString(label3)
    dest.writeBooleanCompat(enabled)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ActionCopyText> = object : Parcelable.Creator<ActionCopyText> {
      override fun createFromParcel(source: Parcel): ActionCopyText = ActionCopyText(source)

      override fun newArray(size: Int): Array<ActionCopyText?> = arrayOfNulls(size)
    }
  }
}
