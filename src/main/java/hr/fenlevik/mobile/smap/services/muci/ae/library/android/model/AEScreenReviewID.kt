/*
 * Defines a screen model with an optional toolbar, title, subtitle and styled message plus two
 * required fields, proceedAction and imageCacheKey, and carries it through a Parcel after the base
 * screen's fields. validate checks both required lateinit fields and throws a RuntimeException
 * when one is unset. writeToParcel reads both fields directly, and reading an uninitialized
 * lateinit property throws, so validate should pass before the model is parcelled.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.StyledString

open class AEScreenReviewID : AEScreenBase {

  val screenType: String = "AEScreenReviewID"

  override val typeName: String get() = screenType

  var toolbar: ToolbarData? = null

  var title: String? = null

  var subtitle: String? = null

  var message: StyledString? = null

  lateinit var proceedAction: ActionAbstract

  lateinit var imageCacheKey: String

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AEScreenReviewID> = object : Parcelable.Creator<AEScreenReviewID> {
      override fun createFromParcel(source: Parcel) = AEScreenReviewID(source)
      override fun newArray(size: Int): Array<AEScreenReviewID?> = arrayOfNulls(size)
    }
  }

  override fun toString(): String = "AEScreenReviewID"

  @Throws(RuntimeException::class) override fun validate() {
    super.validate()
    // proceedAction is checked before imageCacheKey, so when both are missing the message names
    // proceedAction.
    if (!this::proceedAction.isInitialized) {
      throw RuntimeException("Required response field proceedAction of type AEScreenReviewID is missing")
    }
    if (!this::imageCacheKey.isInitialized) {
      throw RuntimeException("Required response field imageCacheKey of type AEScreenReviewID is missing")
    }
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    writeNullableParcelable(dest, toolbar)
    writeNullableString(dest, title)
    writeNullableString(dest, subtitle)
    writeNullableParcelable(dest, message)
    writeParcelable(dest, proceedAction)
    // imageCacheKey is written as a plain string, and readStringOrDefault reads it back in the
    // Parcel constructor.
    dest.writeString(imageCacheKey)
  }

  constructor()

  constructor(parcel: Parcel): super(parcel) {
    // The order here must match writeToParcel field for field: toolbar, title, subtitle, message,
    // proceedAction, imageCacheKey.
    this.toolbar = readNullableParcelable(parcel)
    this.title = readNullableString(parcel)
    this.subtitle = readNullableString(parcel)
    this.message = readNullableParcelable(parcel)
    this.proceedAction = readParcelable(parcel)
    this.imageCacheKey = readStringOrDefault(parcel)
  }

}
