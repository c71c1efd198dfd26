/*
 * Extends the panel screen with an optional background, label, action and list of KeyImagePair
 * items. Its Parcel data follows the panel's two elements in this order: background, label, the
 * item list as a count followed by each item, then parallaxAction. The Parcel constructor reads in
 * exactly this order. The count it reads decides how many item records it consumes before it
 * reaches parallaxAction.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement

open class AEScreenParallax : AEScreenPanel {

  val parallaxScreenType: String = "AEScreenParallax"

  override val typeName: String get() = parallaxScreenType

  var background: AdaptiveElement? = null

  var label: String? = null

  var items: List<KeyImagePair>? = null

  var parallaxAction: ActionAbstract? = null

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AEScreenParallax> = object : Parcelable.Creator<AEScreenParallax> {
      override fun createFromParcel(source: Parcel) = AEScreenParallax(source)
      override fun newArray(size: Int): Array<AEScreenParallax?> = arrayOfNulls(size)
    }
  }

  override fun toString(): String = "AEScreenParallax"

  @Throws(RuntimeException::class) override fun validate() {
    super.validate()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    writeNullableParcelable(dest, background)
    writeNullableString(dest, label)
    // a size of -1 marks a null list
    dest.writeInt(items?.size ?: -1)
    // For a three-item list this writes 3 and then three item records, while an empty list writes
    // 0 and nothing else.
    items?.forEach { _item ->
      writeParcelable(dest, _item)
    }
    writeNullableParcelable(dest, parallaxAction)
  }

  constructor()

  constructor(parcel: Parcel): super(parcel) {
    this.background = readNullableParcelable(parcel)
    this.label = readNullableString(parcel)
    val itemsSize: Int = parcel.readInt()
    // A negative count leaves items null, so null and empty lists stay distinct across the round
    // trip: -1 reads back as null and 0 as an empty list.
    if (itemsSize >= 0) {
      val items: ArrayList<KeyImagePair> = ArrayList()
      val itemsSizeCheck: Int = itemsSize
      (0 until itemsSizeCheck).forEach { i ->
        val _item: KeyImagePair = readParcelable(parcel)
        items.add(i, _item)
      }
      this.items = items
    }
    this.parallaxAction = readNullableParcelable(parcel)
  }

}
