/*
 * Represents an action with no fields of its own: its parcel content, validation and construction
 * are just those of ActionAbstract.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

public open class ActionDisable : ActionAbstract {
  override val typeName: String = "ActionDisable"

  public constructor() : super()

  public constructor(parcel: Parcel) : super(parcel)

  override fun validate() {
    super.validate()
  }

  override fun toString(): String = "ActionDisable"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ActionDisable> = object : Parcelable.Creator<ActionDisable> {
      override fun createFromParcel(source: Parcel): ActionDisable = ActionDisable(source)

      override fun newArray(size: Int): Array<ActionDisable?> = arrayOfNulls(size)
    }
  }
}
