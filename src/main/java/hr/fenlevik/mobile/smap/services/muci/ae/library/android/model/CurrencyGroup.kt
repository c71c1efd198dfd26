/*
 * Describes a currency group by a string id, a styled title and a separator string, all three
 * required. validate() checks them in that order and reports only the first one left unset. The
 * parcel layout is id, title, separator, and the Parcel constructor must read them in that same
 * order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.StyledString

public open class CurrencyGroup() : DataObject {
  public val _typeName: String = "CurrencyGroup"

  public lateinit var id: String

  public lateinit var title: StyledString

  /**
   * Kept as a raw string; nothing here checks whether it is empty or how long it is.
   */
  public lateinit var valueSeparator: String

  public open fun validate() {
    if (!::id.isInitialized) throw RuntimeException("Required response field id of type CurrencyGroup is missing")
    if (!::title.isInitialized) throw RuntimeException("Required response field title of type CurrencyGroup is missing")
    if (!::valueSeparator.isInitialized)
        throw RuntimeException("Required response field valueSeparator of type CurrencyGroup is missing")
  }

  override fun describeContents(): Int = super.describeContents()

  override fun toString(): String = "CurrencyGroup"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    writeParcelable(dest, title)
    // The separator comes after the nested title, so the reader has to consume the whole
    // StyledString before it reaches this string.
    dest.writeString(valueSeparator)
  }

  public constructor(parcel: Parcel) : this() {
    id = parcel.readStringOrDefault()
    title = parcel.readParcelable2<StyledString>()
    valueSeparator = parcel.readStringOrDefault()
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<CurrencyGroup> = object : Parcelable.Creator<CurrencyGroup> {
      override fun createFromParcel(source: Parcel): CurrencyGroup = CurrencyGroup(source)

      override fun newArray(size: Int): Array<CurrencyGroup?> = arrayOfNulls(size)
    }
  }
}
