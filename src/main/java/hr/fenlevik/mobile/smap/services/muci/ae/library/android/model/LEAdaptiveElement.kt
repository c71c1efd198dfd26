/*
 * Extends ListElement with a required AdaptiveElement and an optional caption. writeToParcel
 * appends the element and then the caption after the base list element's fields. The parcel
 * constructor reads them back in the same order after super(parcel), and CREATOR rebuilds
 * instances through that constructor. validate requires only the element.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ListElement
import app.parcel.readNullableString
import app.parcel.readParcelable2
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class LEAdaptiveElement : ListElement {
  lateinit var element: AdaptiveElement

  var caption: String? = null

  override val typeName: String = "LEAdaptiveElement"

  constructor() : super()

  /**
   * A new field must be written here and read at the same position in the parcel constructor, or
   * every later read shifts onto the wrong data.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(element)
    dest.writeNullableString(caption)
  }

  override fun toString(): String = "LEAdaptiveElement"

  override fun validate() {
    super.validate()
    if (!::element.isInitialized) {
      throw RuntimeException("Required response field element of type LEAdaptiveElement is missing")
    }
  }

  constructor(parcel: Parcel) : super(parcel) {
    element = parcel.readParcelable2()
    caption = parcel.readNullableString()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LEAdaptiveElement> = object : Parcelable.Creator<LEAdaptiveElement> {
      override fun createFromParcel(source: Parcel): LEAdaptiveElement = LEAdaptiveElement(source)

      override fun newArray(size: Int): Array<LEAdaptiveElement?> = arrayOfNulls(size)
    }
  }
}
