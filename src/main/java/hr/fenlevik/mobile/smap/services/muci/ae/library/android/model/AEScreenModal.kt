/*
 * Defines a modal screen model that adds an optional title, image and action and a dismissible
 * flag to the base screen, and carries them through a Parcel. writeToParcel writes the base
 * screen's fields first and then these four in a fixed order. The Parcel constructor reads them
 * back in that same order after super(parcel), so any change to one sequence must be mirrored in
 * the other.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBoolean
import app.parcel.readNullableParcelable
import app.parcel.writeBoolean
import app.parcel.writeNullableParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

open class AEScreenModal : AEScreenBase {

  val screenType: String = "AEScreenModal"

  /**
   * Subclasses override typeName with their own constant, so screenType here can differ from what
   * typeName reports for a subclass instance.
   */
  override val typeName: String get() = screenType

  var title: StyledString? = null

  var modalImage: ImageInfo? = null

  var modalAction: ActionAbstract? = null

  var dismissible: Boolean = false

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AEScreenModal> = object : Parcelable.Creator<AEScreenModal> {
      override fun createFromParcel(source: Parcel) = AEScreenModal(source)
      override fun newArray(size: Int): Array<AEScreenModal?> = arrayOfNulls(size)
    }
  }

  override fun toString(): String = "AEScreenModal"

  /**
   * Adds no checks because every field of this type is optional, so only the base rules apply.
   */
  @Throws(RuntimeException::class) override fun validate() {
    super.validate()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    writeNullableParcelable(dest, title)
    writeNullableParcelable(dest, modalImage)
    writeNullableParcelable(dest, modalAction)
    writeBoolean(dest, dismissible)
  }

  constructor()

  constructor(parcel: Parcel): super(parcel) {
    this.title = readNullableParcelable(parcel)
    this.modalImage = readNullableParcelable(parcel)
    this.modalAction = readNullableParcelable(parcel)
    this.dismissible = readBoolean(parcel)
  }

}
