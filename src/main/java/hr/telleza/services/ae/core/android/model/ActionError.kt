/*
 * Holds an action carrying a required ErrorInfo, written to and read from a Parcel right after the
 * ActionAbstract fields, with validate reporting an ErrorInfo that was never assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.writeParcelable

public open class ActionError : ActionAbstract {
  override val typeName: String = "ActionError"

  public lateinit var errorInfo: ErrorInfo

  public constructor() : super()

  public constructor(parcel: Parcel) : super(parcel) {
    errorInfo = parcel.readParcelable2()
  }

  override fun validate() {
    super.validate()
    if (!::errorInfo.isInitialized) {
      throw RuntimeException("Required response field errorInfo of type ActionError is missing")
    }
  }

  /**
   * Returns only the type name, so logging an ActionError does not show its errorInfo.
   */
  override fun toString(): String = "ActionError"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(errorInfo)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ActionError> = object : Parcelable.Creator<ActionError> {
      override fun createFromParcel(source: Parcel): ActionError = ActionError(source)

      override fun newArray(size: Int): Array<ActionError?> = arrayOfNulls(size)
    }
  }
}
