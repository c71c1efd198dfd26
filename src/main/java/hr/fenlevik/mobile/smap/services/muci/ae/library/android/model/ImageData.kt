/*
 * Holds one required ImageInfo and carries it across an Android Parcel. The parcel constructor
 * reads back exactly the single value writeToParcel writes, and CREATOR routes unparceling through
 * that constructor. validate throws when the image was never set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class ImageData() : DataObject {
  lateinit var image: ImageInfo

  private val typeName: String? = "ImageData"

  override fun toString(): String = "ImageData"

  /**
   * Subclasses append their own fields after this write, so it must stay first and match the read
   * in the parcel constructor.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(image)
  }

  open fun validate() {
    if (!::image.isInitialized) {
      throw RuntimeException("Required response field image of type ImageData is missing")
    }
  }

  constructor(parcel: Parcel) : this() {
    image = parcel.readParcelable2()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ImageData> = object : Parcelable.Creator<ImageData> {
      override fun createFromParcel(source: Parcel): ImageData = ImageData(source)

      override fun newArray(size: Int): Array<ImageData?> = arrayOfNulls(size)
    }
  }
}
