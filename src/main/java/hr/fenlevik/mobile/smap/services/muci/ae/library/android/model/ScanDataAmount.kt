/*
 * Amount variant of ScanData with no fields of its own. Its checks and its parcel writes and reads
 * all pass straight to ScanData, so the layout matches the base one. The type is fixed only by
 * reading through this class's CREATOR, and toString returns its own name.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Scanned text is as plain text string and it is valid amount.
 */
open class ScanDataAmount : ScanData {
  private val typeName: String = "ScanDataAmount"
  
  override fun validate() {
    super.validate()
  }
  
  override fun toString(): String = typeName
  
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ScanDataAmount> = object : Parcelable.Creator<ScanDataAmount> {
      override fun createFromParcel(source: Parcel): ScanDataAmount = ScanDataAmount(source)
      
      override fun newArray(size: Int): Array<ScanDataAmount?> = arrayOfNulls(size)
    }
  }
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }
  
  constructor() : super()
  
  constructor(parcel: Parcel) : super(parcel)
}
