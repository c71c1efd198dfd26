/*
 * Extends the modal screen with a required header group, optional content, primary and secondary
 * actions, and an expandable flag. These fields are written after everything the modal writes.
 * They are read back in the same order once the modal's Parcel constructor has consumed its part.
 * header is the only required field: validate rejects a model without it, and writeToParcel reads
 * header directly, so header must be set before the model is parcelled.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBoolean
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeBoolean
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement

open class AEScreenModalPullUp : AEScreenModal {

  val pullUpScreenType: String = "AEScreenModalPullUp"

  /**
   * Reports its own constant, so a pull-up yields typeName "AEScreenModalPullUp" while the
   * inherited screenType still reads "AEScreenModal".
   */
  override val typeName: String get() = pullUpScreenType

  lateinit var header: AEGroupAbstract

  var content: AdaptiveElement? = null

  var secondaryAction: ActionAbstract? = null

  var primaryAction: ActionAbstract? = null

  var expandable: Boolean = false

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AEScreenModalPullUp> = object : Parcelable.Creator<AEScreenModalPullUp> {
      override fun createFromParcel(source: Parcel) = AEScreenModalPullUp(source)
      override fun newArray(size: Int): Array<AEScreenModalPullUp?> = arrayOfNulls(size)
    }
  }

  override fun toString(): String = "AEScreenModalPullUp"

  @Throws(RuntimeException::class) override fun validate() {
    super.validate()
    // isInitialized is the only way to test a lateinit property without the access itself
    // throwing.
    if (!this::header.isInitialized) {
      throw RuntimeException("Required response field header of type AEScreenModalPullUp is missing")
    }
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    writeParcelable(dest, header)
    writeNullableParcelable(dest, content)
    writeNullableParcelable(dest, secondaryAction)
    writeNullableParcelable(dest, primaryAction)
    writeBoolean(dest, expandable)
  }

  constructor()

  constructor(parcel: Parcel): super(parcel) {
    this.header = readParcelable(parcel)
    this.content = readNullableParcelable(parcel)
    this.secondaryAction = readNullableParcelable(parcel)
    this.primaryAction = readNullableParcelable(parcel)
    this.expandable = readBoolean(parcel)
  }

}
