/*
 * Base container for one scanning step, holding a required key and next-button label plus an
 * optional subtitle and action. validate throws a RuntimeException naming the first missing
 * required field, checking key before nextLabel. writeToParcel and the Parcel constructor share
 * the fixed order key, subtitle, nextLabel, action, and subclasses append any extra fields after
 * it. toString yields only the type name, not field values.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract

/**
 * Container holding data for initiating scanning session.
 */
open class ScanData : DataObject {
  private val typeName: String = "ScanData"
  
  /**
   * Identifier of the current scanning state.
   */
  lateinit var key: String
  
  /**
   * Message informing the user about the current scanning state.
   */
  var subtitle: String? = null
  
  /**
   * Label for the next button.
   */
  lateinit var nextLabel: String
  
  /**
   * Optional additional action.
   */
  var action: ActionAbstract? = null
  
  /**
   * Call this before writeToParcel: that method reads key and nextLabel directly, and reading an
   * unset lateinit property throws UninitializedPropertyAccessException rather than this message.
   */
  open fun validate() {
    if (!::key.isInitialized) {
      throw RuntimeException("Required response field key of type ScanData is missing")
    }
    
    if (!::nextLabel.isInitialized) {
      throw RuntimeException("Required response field nextLabel of type ScanData is missing")
    }
  }
  
  override fun describeContents(): Int = super.describeContents()
  
  override fun toString(): String = typeName
  
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ScanData> = object : Parcelable.Creator<ScanData> {
      override fun createFromParcel(source: Parcel): ScanData = ScanData(source)
      
      override fun newArray(size: Int): Array<ScanData?> = arrayOfNulls(size)
    }
  }
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(key)
    dest.writeNullableString(subtitle)
    dest.writeString(nextLabel)
    dest.writeNullableParcelable(action)
  }
  
  constructor()
  
  /**
   * Chains to the no-argument constructor so subtitle and action start null, then fills the fields
   * in the order writeToParcel wrote them.
   */
  constructor(parcel: Parcel) : this() {
    this.key = parcel.readStringOrDefault()
    this.subtitle = parcel.readNullableString()
    this.nextLabel = parcel.readStringOrDefault()
    this.action = parcel.readNullableParcelable<ActionAbstract?>()
  }
}
