/*
 * Scan screen action that offers a picker of further ScanScreenActions under a required picker
 * label. validate runs the parent check, then throws a RuntimeException if actions or pickerLabel
 * was never set. On a Parcel it writes the parent's label and image, the list length, each action,
 * and finally pickerLabel. The Parcel constructor reads the same sequence back.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readRequiredParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * Scan screen action for multiple actions.
 */
open class ScanScreenActionMultiActions : ScanScreenAction {
  private val typeName: String = "ScanScreenActionMultiActions"
  
  /**
   * Actions offered in the picker
   */
  lateinit var actions: List<ScanScreenAction>
  
  /**
   * Label of the action picker
   */
  lateinit var pickerLabel: StyledString
  
  override fun validate() {
    super.validate()
    
    if (!::actions.isInitialized) {
      throw RuntimeException("Required response field actions of type ScanScreenActionMultiActions is missing")
    }
    
    if (!::pickerLabel.isInitialized) {
      throw RuntimeException("Required response field pickerLabel of type ScanScreenActionMultiActions is missing")
    }
  }
  
  override fun toString(): String = typeName
  
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ScanScreenActionMultiActions> = object : Parcelable.Creator<ScanScreenActionMultiActions> {
      override fun createFromParcel(source: Parcel): ScanScreenActionMultiActions = ScanScreenActionMultiActions(source)
      
      override fun newArray(size: Int): Array<ScanScreenActionMultiActions?> = arrayOfNulls(size)
    }
  }
  
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    // The length comes first so the reader knows how many items to take; with two actions the
    // parcel holds 2, both actions, then pickerLabel.
    dest.writeInt(actions.size)
    for (listItem in actions) {
      dest.writeParcelable(listItem)
    }
    dest.writeParcelable(pickerLabel)
  }
  
  constructor() : super()
  
  constructor(parcel: Parcel) : super(parcel) {
    val count = parcel.readInt()
    // A negative count skips the list entirely and leaves actions unset, so a later validate
    // throws; pickerLabel is still read next.
    if (count >= 0) {
      // The cast when adding items holds because actions was just set to this ArrayList.
      this@ScanScreenActionMultiActions.actions = ArrayList()
      for (index in 0 until count) {
        (this@ScanScreenActionMultiActions.actions as MutableList<ScanScreenAction>).add(parcel.readRequiredParcelable<ScanScreenAction>())
      }
    }
    this.pickerLabel = parcel.readRequiredParcelable<StyledString>()
  }
}
