/*
 * Models a text label with a required styled text, a line limit and an optional color. These are
 * written after the parent's data in the order text, maxLines, color, and the Parcel constructor
 * reads them back in that order. AELabelNotificationBadge extends this class and appends its own
 * fields after these.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableInt
import app.parcel.readParcelable2
import app.parcel.writeNullableInt
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.StyledString

public open class AELabel : AdaptiveElement {
  public lateinit var text: StyledString

  /**
   * Defaults to -1. As a plain Int it is always present in the Parcel, unlike color, which may be
   * null.
   */
  public var maxLines: Int = -1

  /**
   * Nullable, so an unset color stays distinct from every Int value, including 0.
   */
  public var color: Int? = null

  override fun validate() {
    super.validate()
    if (!::text.isInitialized) {
      throw RuntimeException("Required response field text of type AELabel is missing")
    }
  }

  override val typeName: String = "AELabel"

  override fun toString() = "AELabel"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(text)
    dest.writeInt(maxLines)
    dest.writeNullableInt(color)
  }
  
  public companion object {
    @JvmField
    public val CREATOR = object : Parcelable.Creator<AELabel> {
      override fun createFromParcel(source: Parcel) = AELabel(source)

      override fun newArray(size: Int): Array<AELabel?> = arrayOfNulls(size)
    }
  }

  public constructor() : super() {
  }

  public constructor(parcel: Parcel) : super(parcel) {
  var tmpText: StyledString
  tmpText = parcel.readParcelable2()
    text = tmpText
  var tmpValue: Int
  tmpValue = parcel.readInt()
    maxLines = tmpValue
  var tmpValue1: Int?
  tmpValue1 = parcel.readNullableInt()
    color = tmpValue1
  }
}
