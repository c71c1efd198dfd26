package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault

/**
 * Scanned text is as plain text string and it is matched to a given regex.
 */
open class ScanDataRegex : ScanData {
  private val typeName: String = "ScanDataRegex"
  
  /**
   * Regex pattern to be used to match scanned text.
   */
  lateinit var pattern: String
  
  /**
   * Adds pattern as a third required field, after key and nextLabel.
   */
  override fun validate() {
    super.validate()
    
    if (!::pattern.isInitialized) {
      throw RuntimeException("Required response field pattern of type ScanDataRegex is missing")
    }
  }
  
  override fun toString(): String = typeName
  
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ScanDataRegex> = object : Parcelable.Creator<ScanDataRegex> {
      override fun createFromParcel(source: Parcel): ScanDataRegex = ScanDataRegex(source)
      
      override fun newArray(size: Int): Array<ScanDataRegex?> = arrayOfNulls(size)
    }
  }
  
  /**
   * pattern is appended after the ScanData fields. Writing it while uninitialized throws, so
   * validate first.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(pattern)
  }
  
  constructor() : super()
  
  /**
   * Base fields are read first and pattern is read last, matching writeToParcel.
   */
  constructor(parcel: Parcel) : super(parcel) {
    this.pattern = parcel.readStringOrDefault()
  }
}
