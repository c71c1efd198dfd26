/*
 * Holds an action with a required email address, an optional second address and an optional
 * message, parcelled after the ActionAbstract fields. validate checks only email; the two nullable
 * fields may be absent.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString

public open class ActionInitiateEmail : ActionAbstract {
  override val typeName: String = "ActionInitiateEmail"

  public var message: String? = null

  /**
   * Set by the parcel constructor. With the no-argument constructor it stays unassigned until the
   * caller sets it.
   */
  public lateinit var email: String

  public var secondaryEmail: String? = null

  public constructor() : super()

  /**
   * Parcel order is email, secondaryEmail, message, not the order the properties are declared in.
   * writeToParcel follows the same order, and both must change together.
   */
  public constructor(parcel: Parcel) : super(parcel) {
    email = parcel.readStringOrDefault()
    secondaryEmail = parcel.readNullableString()
    message = parcel.readNullableString()
  }

  override fun validate() {
    super.validate()
    if (!::email.isInitialized) {
      throw RuntimeException("Required response field email of type ActionInitiateEmail is missing")
    }
  }

  override fun toString(): String = "ActionInitiateEmail"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(email)
    dest.writeNullableString(secondaryEmail)
    dest.writeNullableString(message)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ActionInitiateEmail> = object : Parcelable.Creator<ActionInitiateEmail> {
      override fun createFromParcel(source: Parcel): ActionInitiateEmail = ActionInitiateEmail(source)

      override fun newArray(size: Int): Array<ActionInitiateEmail?> = arrayOfNulls(size)
    }
  }
}
