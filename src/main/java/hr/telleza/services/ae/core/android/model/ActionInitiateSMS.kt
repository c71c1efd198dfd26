/*
 * Holds an action with an optional recipient and optional text. Both are nullable, so there is no
 * required field and validate adds no check beyond ActionAbstract.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.writeNullableString

public open class ActionInitiateSMS : ActionAbstract {
  override val typeName: String = "ActionInitiateSMS"

  public var text: String? = null

  public var recipient: String? = null

  public constructor() : super()

  /**
   * Reads recipient before text, the same order writeToParcel writes them, even though text is
   * declared first.
   */
  public constructor(parcel: Parcel) : super(parcel) {
    recipient = parcel.readNullableString()
    text = parcel.readNullableString()
  }

  override fun validate() {
    super.validate()
  }

  override fun toString(): String = "ActionInitiateSMS"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeNullableString(recipient)
    dest.writeNullableString(text)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ActionInitiateSMS> = object : Parcelable.Creator<ActionInitiateSMS> {
      override fun createFromParcel(source: Parcel): ActionInitiateSMS = ActionInitiateSMS(source)

      // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
      // expects for typed arrays.
      override fun newArray(size: Int): Array<ActionInitiateSMS?> = arrayOfNulls(size)
    }
  }
}
