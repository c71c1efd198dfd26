/*
 * Combines a required Currency with an optional AmountFormat and parcels both as nested
 * parcelables. No validate method is defined, so an unset currency only surfaces as an exception
 * when writeToParcel reads it.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable2
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject

public open class CurrencyAmountFormat() : DataObject {
  public val _typeName: String = "CurrencyAmountFormat"

  public lateinit var currency: Currency

  public var amountFormat: AmountFormat? = null

  override fun describeContents(): Int = super.describeContents()

  override fun toString(): String = "CurrencyAmountFormat"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    writeParcelable(dest, currency)
    writeNullableParcelable(dest, amountFormat)
  }

  public constructor(parcel: Parcel) : this() {
    // The required currency is read before the nullable amountFormat, matching the write order.
    currency = parcel.readParcelable2<Currency>()
    amountFormat = parcel.readNullableParcelable<AmountFormat>()
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<CurrencyAmountFormat> = object : Parcelable.Creator<CurrencyAmountFormat> {
      override fun createFromParcel(source: Parcel): CurrencyAmountFormat = CurrencyAmountFormat(source)

      override fun newArray(size: Int): Array<CurrencyAmountFormat?> = arrayOfNulls(size)
    }
  }
}
