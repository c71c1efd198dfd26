/*
 * Extends ImageInfo with a LogicAbstract lookup and two images, a positive and a negative one, all
 * three required. Serialization appends lookup, positiveImage and negativeImage after the base
 * fields, and the parcel constructor reads them in that same sequence. Swapping any pair would
 * hand values to the wrong field or fail the read. validate names the first missing field in its
 * exception.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.LogicAbstract
import app.parcel.readParcelable2
import app.parcel.writeParcelable

open class ImageWithLogic : ImageInfo {
  lateinit var lookup: LogicAbstract

  lateinit var positiveImage: ImageInfo

  lateinit var negativeImage: ImageInfo

  override val type: String get() = "ImageWithLogic"

  constructor() : super()

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(lookup)
    dest.writeParcelable(positiveImage)
    dest.writeParcelable(negativeImage)
  }

  override fun toString(): String = "ImageWithLogic"

  /**
   * Checks run in declaration order, so if both lookup and negativeImage are unset, the exception
   * reports lookup and says nothing of negativeImage.
   */
  override fun validate() {
    super.validate()
    if (!::lookup.isInitialized) {
      throw RuntimeException("Required response field lookup of type ImageWithLogic is missing")
    }
    if (!::positiveImage.isInitialized) {
      throw RuntimeException("Required response field positiveImage of type ImageWithLogic is missing")
    }
    if (!::negativeImage.isInitialized) {
      throw RuntimeException("Required response field negativeImage of type ImageWithLogic is missing")
    }
  }

  constructor(parcel: Parcel) : super(parcel) {
    lookup = parcel.readParcelable2()
    positiveImage = parcel.readParcelable2()
    negativeImage = parcel.readParcelable2()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ImageWithLogic> = object : Parcelable.Creator<ImageWithLogic> {
      override fun createFromParcel(source: Parcel): ImageWithLogic = ImageWithLogic(source)

      override fun newArray(size: Int): Array<ImageWithLogic?> = arrayOfNulls(size)
    }
  }
}
