/*
 * Holds a country id paired with a digest string, both required. An instance can be built empty
 * and filled later, built directly from both values, or built from a Parcel, which is the path
 * CREATOR uses. The two strings are written and read in the same order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

public open class CountryDigest : DataObject {
  /**
   * Unlike the tags in the sibling types, this one is open, so a subclass can override it; it is
   * not parceled.
   */
  public open val _typeName: String = "CountryDigest"

  public lateinit var countryId: String

  public lateinit var digest: String

  public constructor()

  public constructor(countryId: String, digest: String) {
    this.countryId = countryId
    this.digest = digest
  }

  public open fun validate() {
    if (!::countryId.isInitialized) throw RuntimeException("Required response field countryId of type CountryDigest is missing")
    if (!::digest.isInitialized) throw RuntimeException("Required response field digest of type CountryDigest is missing")
  }

  override fun describeContents(): Int = super.describeContents()

  override fun toString(): String = "CountryDigest"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(countryId)
    dest.writeString(digest)
  }

  public constructor(parcel: Parcel) : this() {
    // Once this constructor returns, both lateinit fields have been assigned, so validate passes
    // on any instance built here.
    countryId = parcel.readStringOrDefault()
    digest = parcel.readStringOrDefault()
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<CountryDigest> = object : Parcelable.Creator<CountryDigest> {
      override fun createFromParcel(source: Parcel): CountryDigest = CountryDigest(source)

      override fun newArray(size: Int): Array<CountryDigest?> = arrayOfNulls(size)
    }
  }
}
