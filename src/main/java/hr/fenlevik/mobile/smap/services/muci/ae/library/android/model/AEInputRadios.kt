/*
 * Models a radio-group input as an AEInput that holds a list of RadioItem entries and can be sent
 * through an Android Parcel. writeToParcel writes the parent's data, then a count, then each item.
 * The Parcel constructor reads them back in the same order after super(parcel), so the two must
 * change together.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.writeParcelable

public open class AEInputRadios : AEInput {
  /**
   * Required. It stays unassigned until set or unparcelled, and validate throws while it is
   * unassigned.
   */
  public lateinit var items: List<RadioItem>

  override fun validate() {
    super.validate()
    if (!::items.isInitialized) {
      throw RuntimeException("Required response field items of type AEInputRadios is missing")
    }
  }

  override val typeName: String = "AEInputRadios"

  override fun toString() = "AEInputRadios"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeInt(items.size)
    items.forEach {
      dest.writeParcelable(it)
    }
  }
  
  public companion object {
    @JvmField
    public val CREATOR = object : Parcelable.Creator<AEInputRadios> {
      override fun createFromParcel(source: Parcel) = AEInputRadios(source)

      override fun newArray(size: Int): Array<AEInputRadios?> = arrayOfNulls(size)
    }
  }

  public constructor() : super() {
  }

  public constructor(parcel: Parcel) : super(parcel) {
  var tmpValue: Int
  tmpValue = parcel.readInt()
    
    // A count of 0 gives an empty list. A negative count leaves items unassigned, so validate then
    // rejects the instance.
    if (tmpValue >= 0) {
      items = mutableListOf<RadioItem>()
      for (i in 0 until tmpValue) {
        (items as MutableList<RadioItem>).add(parcel.readParcelable2())
      }
    }
  }
}
