/*
 * Pairs an optional currency symbol with a required code and parcels them as a nullable string
 * followed by a plain string. There is no validate method, so a missing code only shows up as an
 * exception when code is first read, for example in writeToParcel.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableString
import hr.telleza.android.kommons.stub.DataObject

public open class Currency() : DataObject {
  public val _typeName: String = "Currency"

  public var symbol: String? = null

  public lateinit var code: String

  override fun describeContents(): Int = super.describeContents()

  override fun toString(): String = "Currency"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeNullableString(symbol)
    dest.writeString(code)
  }

  public constructor(parcel: Parcel) : this() {
    // The nullable read pairs with writeNullableString, so a null symbol stays null across the
    // parcel.
    symbol = parcel.readNullableString()
    code = parcel.readStringOrDefault()
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<Currency> = object : Parcelable.Creator<Currency> {
      override fun createFromParcel(source: Parcel): Currency = Currency(source)

      override fun newArray(size: Int): Array<Currency?> = arrayOfNulls(size)
    }
  }
}
