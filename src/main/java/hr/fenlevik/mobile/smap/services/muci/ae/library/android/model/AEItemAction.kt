/*
 * Models an actionable list item with a required title and click action, an optional icon and an
 * enabled flag, and carries it through a Parcel. validate rejects an instance whose title or
 * clickAction was never assigned. writeToParcel writes icon, title, clickAction and enabled after
 * the parent's data, in the order the Parcel constructor reads them back.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.readNullableParcelable
import app.parcel.readParcelable2
import app.parcel.writeBooleanValue
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

public open class AEItemAction : AdaptiveElement {
  public var icon: ImageInfo? = null

  /**
   * Required. It is written without a null marker, so writeToParcel throws on an unassigned title,
   * and the same holds for clickAction below.
   */
  public lateinit var title: StyledString

  public lateinit var clickAction: ActionAbstract

  public var enabled: Boolean = true

  override fun validate() {
    super.validate()
    if (!::title.isInitialized) {
      throw RuntimeException("Required response field title of type AEItemAction is missing")
    }
    if (!::clickAction.isInitialized) {
      throw RuntimeException("Required response field clickAction of type AEItemAction is missing")
    }
  }

  override val typeName: String = "AEItemAction"

  override fun toString() = "AEItemAction"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeNullableParcelable(icon)
    dest.writeParcelable(title)
    dest.writeParcelable(clickAction)
    dest.writeBooleanValue(enabled)
  }
  
  public companion object {
    @JvmField
    public val CREATOR = object : Parcelable.Creator<AEItemAction> {
      override fun createFromParcel(source: Parcel) = AEItemAction(source)

      override fun newArray(size: Int): Array<AEItemAction?> = arrayOfNulls(size)
    }
  }

  public constructor() : super() {
  }

  /**
   * title and clickAction are read with readParcelable2 to match their non-null writes, while icon
   * uses the nullable read and write pair.
   */
  public constructor(parcel: Parcel) : super(parcel) {
  var tmpValue: ImageInfo?
  tmpValue = parcel.readNullableParcelable()
    icon = tmpValue
  var tmpTitle: StyledString
  tmpTitle = parcel.readParcelable2()
    title = tmpTitle
  var tmpClickAction: ActionAbstract
  tmpClickAction = parcel.readParcelable2()
    clickAction = tmpClickAction
  var tmpValue1: Boolean
  tmpValue1 = parcel.readBooleanValue()
    enabled = tmpValue1
  }
}
