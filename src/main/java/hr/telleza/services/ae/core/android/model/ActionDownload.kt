/*
 * Holds an action that refers to one required FileInfo, parcelled after the ActionAbstract fields
 * as a nested Parcelable and checked by validate for having been assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.writeParcelable

public open class ActionDownload : ActionAbstract {
  override val typeName: String = "ActionDownload"

  public lateinit var file: FileInfo

  public constructor() : super()

  public constructor(parcel: Parcel) : super(parcel) {
    file = parcel.readParcelable2()
  }

  override fun validate() {
    super.validate()
    if (!::file.isInitialized) {
      throw RuntimeException("Required response field file of type ActionDownload is missing")
    }
  }

  override fun toString(): String = "ActionDownload"

  /**
   * Throws UninitializedPropertyAccessException if file was never set, for example on an object
   * built with the no-argument constructor and not filled in.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeParcelable(file)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ActionDownload> = object : Parcelable.Creator<ActionDownload> {
      override fun createFromParcel(source: Parcel): ActionDownload = ActionDownload(source)

      override fun newArray(size: Int): Array<ActionDownload?> = arrayOfNulls(size)
    }
  }
}
