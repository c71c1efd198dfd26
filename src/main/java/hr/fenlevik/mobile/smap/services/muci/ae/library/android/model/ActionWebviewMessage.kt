/*
 * Defines a parcelable action whose only own field is a required JSON message string. It is
 * parcelled after the ActionAbstract part written by super. validate() throws if jsonMessage was
 * never set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.parcel.readStringOrDefault

open class ActionWebviewMessage : ActionAbstract {
  private val actionTypeName:String="ActionWebviewMessage"

  override val typeName: String get() = actionTypeName

  lateinit var jsonMessage:String

  constructor() : super()

  /**
   * Only jsonMessage is checked here, after the superclass checks.
   */
  override fun validate() {
    super.validate()
    if (!this::jsonMessage.isInitialized)
      throw RuntimeException("Required response field jsonMessage of type ActionWebviewMessage is missing")
  }

  override fun toString():String="ActionWebviewMessage"

  /**
   * Reading jsonMessage while it is unset throws, so validate() should pass first. The Parcel
   * constructor reads this single string back in the same position.
   */
  override fun writeToParcel(dest:Parcel, flags:Int) {
    super.writeToParcel(dest,flags)
    dest.writeString(this.jsonMessage)
  }

  constructor(parcel:Parcel):super(parcel) {
    this.jsonMessage=parcel.readStringOrDefault()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActionWebviewMessage> = object : Parcelable.Creator<ActionWebviewMessage> {
      override fun createFromParcel(source: Parcel): ActionWebviewMessage = ActionWebviewMessage(source)
      override fun newArray(size: Int) = arrayOfNulls<ActionWebviewMessage>(size)
    }
  }
}
