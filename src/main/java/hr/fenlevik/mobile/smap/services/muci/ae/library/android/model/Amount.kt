/*
 * Defines a parcelable monetary amount made of a BigDecimal value and a Currency, both lateinit.
 * writeToParcel writes the value and then the currency, and the Parcel constructor reads them back
 * in that order. No validate() is defined, so both fields must be set before writing.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import java.math.BigDecimal
import app.parcel.readBigDecimal
import app.parcel.readRequiredParcelable
import app.parcel.writeBigDecimal
import app.parcel.writeParcelable

open class Amount() : DataObject {
  lateinit var value:BigDecimal

  lateinit var currency:Currency

  open val typeName:String="Amount"

  override fun describeContents():Int=super.describeContents()

  override fun toString():String="Amount"

  /**
   * Reading either lateinit field before it is set throws, so an Amount created with the no-arg
   * constructor cannot be written until both are assigned.
   */
  override fun writeToParcel(dest:Parcel, flags:Int) {
    writeBigDecimal(dest,this.value)
    writeParcelable(dest,this.currency)
  }

  /**
   * The reads follow the write order, value first and then currency.
   */
  constructor(parcel:Parcel):this() {
    this.value=parcel.readBigDecimal()
    this.currency=parcel.readRequiredParcelable<Currency>()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Amount> = object : Parcelable.Creator<Amount> {
      override fun createFromParcel(source: Parcel): Amount = Amount(source)
      override fun newArray(size: Int) = arrayOfNulls<Amount>(size)
    }
  }
}
