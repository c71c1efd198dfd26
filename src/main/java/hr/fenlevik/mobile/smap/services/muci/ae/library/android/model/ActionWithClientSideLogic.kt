/*
 * Defines a parcelable action that holds a logic mode string, a required list of ActionIdWrapper
 * entries and optional key-value side actions. The Parcel constructor mirrors writeToParcel after
 * the ActionAbstract part. The written order (logicMode, then sideActions, then executeActions)
 * differs from the order in which the fields are declared. Both lists use a count prefix followed
 * by their items.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.parcel.readRequiredParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable

open class ActionWithClientSideLogic : ActionAbstract {
  private val actionTypeName:String="ActionWithClientSideLogic"

  override val typeName: String get() = actionTypeName

  lateinit var logicMode:String

  lateinit var executeActions:List<ActionIdWrapper>

  var sideActions:List<KeyValuePair>?=null

  constructor() : super()

  /**
   * Requires both logicMode and executeActions to be set. sideActions may stay null.
   */
  override fun validate() {
    super.validate()
    if (!this::logicMode.isInitialized)
      throw RuntimeException("Required response field logicMode of type ActionWithClientSideLogic is missing")
    if (!this::executeActions.isInitialized)
      throw RuntimeException("Required response field executeActions of type ActionWithClientSideLogic is missing")
  }

  override fun toString():String="ActionWithClientSideLogic"

  /**
   * Both lateinit fields are read here, so validate() should pass first.
   */
  override fun writeToParcel(dest:Parcel, flags:Int) {
    super.writeToParcel(dest,flags)
    dest.writeString(this.logicMode)
    // A count of -1 marks a null list
    dest.writeInt(this.sideActions?.size ?: -1)
    this.sideActions?.forEach{pair->writeParcelable(dest,pair)}
    // executeActions is non-null, so its count is its size and is never -1. An empty list writes
    // 0.
    dest.writeInt(this.executeActions.size)
    this.executeActions.forEach{wrapper->writeParcelable(dest,wrapper)}
  }

  constructor(parcel:Parcel):super(parcel) {
    this.logicMode=parcel.readStringOrDefault()
    // A negative count leaves sideActions null. A count of 0 gives an empty list.
    val sideActionCount=parcel.readInt()
    if (sideActionCount>=0) {
      this.sideActions=mutableListOf()
      (0 until sideActionCount).forEach{_->(this.sideActions as MutableList<KeyValuePair>).add(parcel.readRequiredParcelable<KeyValuePair>())}
    }
    val executeActionCount=parcel.readInt()
    // Parcels from writeToParcel always carry a count of 0 or more here. A negative value would
    // leave executeActions unset, and validate() would then throw.
    if (executeActionCount>=0) {
      this.executeActions=mutableListOf()
      (0 until executeActionCount).forEach{_->(this.executeActions as MutableList<ActionIdWrapper>).add(parcel.readRequiredParcelable<ActionIdWrapper>())}
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActionWithClientSideLogic> = object : Parcelable.Creator<ActionWithClientSideLogic> {
      override fun createFromParcel(source: Parcel): ActionWithClientSideLogic = ActionWithClientSideLogic(source)
      override fun newArray(size: Int) = arrayOfNulls<ActionWithClientSideLogic>(size)
    }
  }
}
