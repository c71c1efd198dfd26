/*
 * Extends ImgFilter with a single required NotificationBadge, carried through a Parcel after the
 * base filter's fields. The parcel constructor reads the badge right after super(parcel) consumes
 * the base data, mirroring writeToParcel, and CREATOR uses that constructor.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ImgFilter
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class ImgFilterNotificationBadge : ImgFilter {
  lateinit var badge: NotificationBadge

  override val typeName: String = "ImgFilterNotificationBadge"

  constructor() : super()

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(badge)
  }

  override fun toString(): String = "ImgFilterNotificationBadge"

  /**
   * An unset badge fails here with a message naming the field. Otherwise it would fail later, when
   * writeToParcel reads the lateinit property.
   */
  override fun validate() {
    super.validate()
    if (!::badge.isInitialized) {
      throw RuntimeException("Required response field badge of type ImgFilterNotificationBadge is missing")
    }
  }

  constructor(parcel: Parcel) : super(parcel) {
    badge = parcel.readParcelable2()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ImgFilterNotificationBadge> = object : Parcelable.Creator<ImgFilterNotificationBadge> {
      override fun createFromParcel(source: Parcel): ImgFilterNotificationBadge = ImgFilterNotificationBadge(source)

      override fun newArray(size: Int): Array<ImgFilterNotificationBadge?> = arrayOfNulls(size)
    }
  }
}
