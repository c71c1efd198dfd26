/*
 * Base scan screen action with an optional label and image, both nullable, carried through a
 * Parcel. validate checks nothing because neither field is required; ScanScreenActionMultiActions
 * calls it before its own checks. The label is written before the image, and subclass fields
 * follow both.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.writeNullableParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * Scan screen action attributes.
 */
open class ScanScreenAction : DataObject {
  private val typeName: String = "ScanScreenAction"
  
  /**
   * Action description text
   */
  var label: StyledString? = null
  
  /**
   * Image attached to action
   */
  var image: ImageInfo? = null
  
  open fun validate() {
  }
  
  override fun describeContents(): Int = super.describeContents()
  
  override fun toString(): String = typeName
  
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ScanScreenAction> = object : Parcelable.Creator<ScanScreenAction> {
      override fun createFromParcel(source: Parcel): ScanScreenAction = ScanScreenAction(source)
      
      override fun newArray(size: Int): Array<ScanScreenAction?> = arrayOfNulls(size)
    }
  }
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeNullableParcelable(label)
    dest.writeNullableParcelable(image)
  }
  
  constructor()
  
  /**
   * Chains to the no-argument constructor, then reads label and image in the order writeToParcel
   * wrote them; subclass constructors read their own fields after this returns.
   */
  constructor(parcel: Parcel) : this() {
    this.label = parcel.readNullableParcelable<StyledString?>()
    this.image = parcel.readNullableParcelable<ImageInfo?>()
  }
}
