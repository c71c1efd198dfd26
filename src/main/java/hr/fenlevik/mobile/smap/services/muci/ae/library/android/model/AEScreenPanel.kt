/*
 * Defines a panel screen model that holds up to two optional adaptive elements on top of the base
 * screen and moves them through a Parcel. Both elements go out after the base screen's fields.
 * They are read back in the same order, firstElement then secondElement, after super(parcel).
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement

open class AEScreenPanel : AEScreenBase {

  val screenType: String = "AEScreenPanel"

  override val typeName: String get() = screenType

  var firstElement: AdaptiveElement? = null

  var secondElement: AdaptiveElement? = null

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AEScreenPanel> = object : Parcelable.Creator<AEScreenPanel> {
      override fun createFromParcel(source: Parcel) = AEScreenPanel(source)
      override fun newArray(size: Int): Array<AEScreenPanel?> = arrayOfNulls(size)
    }
  }

  override fun toString(): String = "AEScreenPanel"

  /**
   * Adds no checks, since both elements may be null.
   */
  @Throws(RuntimeException::class) override fun validate() {
    super.validate()
  }

  /**
   * Subclasses write their own fields after these two, so this order is also part of their Parcel
   * layout.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    writeNullableParcelable(dest, firstElement)
    writeNullableParcelable(dest, secondElement)
  }

  constructor()

  constructor(parcel: Parcel): super(parcel) {
    this.firstElement = readNullableParcelable(parcel)
    this.secondElement = readNullableParcelable(parcel)
  }

}
