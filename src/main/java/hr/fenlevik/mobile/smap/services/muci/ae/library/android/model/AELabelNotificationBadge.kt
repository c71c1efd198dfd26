/*
 * Extends AELabel with a required notification badge, optional visibility logic and an Int
 * position. super.writeToParcel and super(parcel) handle the label's text, maxLines and color
 * first. The badge, visibility logic and position follow them in the Parcel, and reading and
 * writing must keep that order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable2
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.LogicAbstract

public open class AELabelNotificationBadge : AELabel {
  public lateinit var badge: NotificationBadge

  public var visibilityLogic: LogicAbstract? = null

  /** Where the title sits: -1 start, 0 centre, 1 end, 2 top, 3 bottom. */
  public var position: Int = -1

  /**
   * The label's check for text runs first, so a missing text is reported before a missing badge.
   */
  override fun validate() {
    super.validate()
    if (!::badge.isInitialized) {
      throw RuntimeException("Required response field badge of type AELabelNotificationBadge is missing")
    }
  }

  override val typeName: String = "AELabelNotificationBadge"

  override fun toString() = "AELabelNotificationBadge"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(badge)
    dest.writeNullableParcelable(visibilityLogic)
    dest.writeInt(position)
  }
  
  public companion object {
    @JvmField
    public val CREATOR = object : Parcelable.Creator<AELabelNotificationBadge> {
      override fun createFromParcel(source: Parcel) = AELabelNotificationBadge(source)

      override fun newArray(size: Int): Array<AELabelNotificationBadge?> = arrayOfNulls(size)
    }
  }

  public constructor() : super() {
  }

  public constructor(parcel: Parcel) : super(parcel) {
  var tmpBadge: NotificationBadge
  tmpBadge = parcel.readParcelable2()
    badge = tmpBadge
  var tmpVisibilityLogic: LogicAbstract?
  tmpVisibilityLogic = parcel.readNullableParcelable()
    visibilityLogic = tmpVisibilityLogic
    // Read last and straight into position, to mirror the final writeInt in writeToParcel.
    position = parcel.readInt()
  }
}
