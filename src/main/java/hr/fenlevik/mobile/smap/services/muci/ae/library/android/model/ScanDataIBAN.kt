/*
 * IBAN variant of ScanData that adds nothing. validate, writeToParcel and the Parcel constructor
 * pass through to ScanData, so the parcel holds the base fields only. Reading with this CREATOR
 * rebuilds a ScanDataIBAN, and toString returns that type name.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Scanned text is as plain text string and it is valid IBAN.
 */
open class ScanDataIBAN : ScanData {
  private val typeName: String = "ScanDataIBAN"
  
  override fun validate() {
    super.validate()
  }
  
  override fun toString(): String = typeName
  
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ScanDataIBAN> = object : Parcelable.Creator<ScanDataIBAN> {
      override fun createFromParcel(source: Parcel): ScanDataIBAN = ScanDataIBAN(source)
      
      override fun newArray(size: Int): Array<ScanDataIBAN?> = arrayOfNulls(size)
    }
  }
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }
  
  constructor() : super()
  
  constructor(parcel: Parcel) : super(parcel)
}
