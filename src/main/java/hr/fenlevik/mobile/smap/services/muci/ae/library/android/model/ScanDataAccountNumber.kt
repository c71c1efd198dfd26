/*
 * Account-number variant of ScanData that adds no fields. validate, writeToParcel and the Parcel
 * constructor only delegate to ScanData, so its parcel layout is identical to the base one. Which
 * class comes back depends on which CREATOR reads the parcel, and toString returns this type's own
 * name.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Scanned text is as plain text string and it is valid account number.
 */
open class ScanDataAccountNumber : ScanData {
  private val typeName: String = "ScanDataAccountNumber"
  
  override fun validate() {
    super.validate()
  }
  
  override fun toString(): String = typeName
  
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ScanDataAccountNumber> = object : Parcelable.Creator<ScanDataAccountNumber> {
      override fun createFromParcel(source: Parcel): ScanDataAccountNumber = ScanDataAccountNumber(source)
      
      override fun newArray(size: Int): Array<ScanDataAccountNumber?> = arrayOfNulls(size)
    }
  }
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }
  
  constructor() : super()
  
  constructor(parcel: Parcel) : super(parcel)
}
