/*
 * Rounded button style that adds an enabled flag and a corner radius to ConfigurableButtonStyle
 * and carries both through a Parcel. writeToParcel lets the parent write its fields first and then
 * appends enabled and radius. The Parcel constructor reads them back in that order once the parent
 * constructor has taken its part.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBool
import app.parcel.writeBool

/**
 * Rounded button attributes. Type extends ConfigurableButtonStyle.
 */
open class RoundedButtonStyle : ConfigurableButtonStyle {
  override val typeName: String
    get() = "RoundedButtonStyle"
  
  /**
   * Button enabled state
   */
  var enabled: Boolean = true
  
  /**
   * Button background corner radius
   */
  var radius: Int = 20
  
  override fun validate() {
    super.validate()
  }
  
  override fun toString(): String = typeName
  
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RoundedButtonStyle> = object : Parcelable.Creator<RoundedButtonStyle> {
      override fun createFromParcel(source: Parcel): RoundedButtonStyle = RoundedButtonStyle(source)
      
      override fun newArray(size: Int): Array<RoundedButtonStyle?> = arrayOfNulls(size)
    }
  }
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeBool(enabled)
    dest.writeInt(radius)
  }
  
  constructor() : super()
  
  /**
   * Reads must mirror writeToParcel exactly: parent fields, then enabled, then radius.
   */
  constructor(parcel: Parcel) : super(parcel) {
    this.enabled = parcel.readBool()
    this.radius = parcel.readInt()
  }
}
