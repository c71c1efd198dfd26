/*
 * Defines a parcelable postal address made of seven optional strings, with no required fields and
 * no validation. writeToParcel writes the strings in declaration order as nullable strings, and
 * the Parcel constructor reads them back in the same order. Unlike the action types, it writes no
 * superclass state.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel.readNullableString
import app.parcel.writeNullableString

/**
 * The no-arg primary constructor lets the Parcel constructor chain through this() before filling
 * the fields.
 */
open class Address() : DataObject {
  open val typeName:String="Address"

  var street:String?=null

  var houseNumber:String?=null

  var postalCode:String?=null

  var city:String?=null

  var district:String?=null

  var country:String?=null

  var note:String?=null

  override fun describeContents():Int=super.describeContents()

  override fun toString():String="Address"

  /**
   * The order street, houseNumber, postalCode, city, district, country, note must match the reads
   * below one for one.
   */
  override fun writeToParcel(dest:Parcel, flags:Int) {
    writeNullableString(dest,this.street)
    writeNullableString(dest,this.houseNumber)
    writeNullableString(dest,this.postalCode)
    writeNullableString(dest,this.city)
    writeNullableString(dest,this.district)
    writeNullableString(dest,this.country)
    writeNullableString(dest,this.note)
  }

  constructor(parcel:Parcel):this() {
    this.street=parcel.readNullableString()
    this.houseNumber=parcel.readNullableString()
    this.postalCode=parcel.readNullableString()
    this.city=parcel.readNullableString()
    this.district=parcel.readNullableString()
    this.country=parcel.readNullableString()
    this.note=parcel.readNullableString()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
      override fun createFromParcel(source: Parcel): Address = Address(source)
      override fun newArray(size: Int) = arrayOfNulls<Address>(size)
    }
  }
}
