/*
 * Models a label whose content is a required HTML string, checked by validate and written as a
 * single string after the parent's data.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.services.ae.core.android.model.AdaptiveElement

public open class AELabelHTML : AdaptiveElement {
  public lateinit var html: String

  override fun validate() {
    super.validate()
    if (!::html.isInitialized) {
      throw RuntimeException("Required response field html of type AELabelHTML is missing")
    }
  }

  override val typeName: String = "AELabelHTML"

  override fun toString() = "AELabelHTML"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(html)
  }
  
  public companion object {
    @JvmField
    public val CREATOR = object : Parcelable.Creator<AELabelHTML> {
      override fun createFromParcel(source: Parcel) = AELabelHTML(source)

      override fun newArray(size: Int): Array<AELabelHTML?> = arrayOfNulls(size)
    }
  }

  public constructor() : super() {
  }

  /**
   * readStringOrDefault returns a non-null String, so an unparcelled label always has html
   * assigned and passes this class's check in validate.
   */
  public constructor(parcel: Parcel) : super(parcel) {
  var tmpHtml: String
  tmpHtml = parcel.readStringOrDefault()
    html = tmpHtml
  }
}
