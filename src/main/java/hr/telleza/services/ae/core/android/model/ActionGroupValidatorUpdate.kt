/*
 * Carries a group key and a list of KeyValuePair entries through a Parcel, storing the list as an
 * int count followed by each entry. The constructor rebuilds the list from that count, and
 * validate reports either field left unassigned, including the list when the stored count was
 * negative.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeParcelable

public open class ActionGroupValidatorUpdate : ActionAbstract {
  override val typeName: String = "ActionGroupValidatorUpdate"

  public lateinit var groupKey: String

  public lateinit var validationData: List<KeyValuePair>

  public constructor() : super()

  public constructor(parcel: Parcel) : super(parcel) {
    groupKey = parcel.readStringOrDefault()
    val size = parcel.readInt()
    // A negative count such as -1 skips this block and leaves validationData unassigned, so
    // validate then throws. A count of 0 gives an empty list, and a count of 2 reads two entries
    // in their written order.
    if (size >= 0) {
      validationData = ArrayList()
      for (i in 0 until size) {
        // The list was just created as an ArrayList, so it is filled in place
        (validationData as MutableList<KeyValuePair>).add(parcel.readParcelable2())
      }
    }
  }

  override fun validate() {
    super.validate()
    if (!::groupKey.isInitialized) {
      throw RuntimeException("Required response field groupKey of type ActionGroupValidatorUpdate is missing")
    }
    if (!::validationData.isInitialized) {
      throw RuntimeException("Required response field validationData of type ActionGroupValidatorUpdate is missing")
    }
  }

  override fun toString(): String = "ActionGroupValidatorUpdate"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(groupKey)
    // The count goes before the entries so the reader knows how many to read. A list size is never
    // negative, so data written here always reads back as a list.
    dest.writeInt(validationData.size)
    for (pair in validationData) {
      dest.writeParcelable(pair)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ActionGroupValidatorUpdate> = object : Parcelable.Creator<ActionGroupValidatorUpdate> {
      override fun createFromParcel(source: Parcel): ActionGroupValidatorUpdate = ActionGroupValidatorUpdate(source)

      override fun newArray(size: Int): Array<ActionGroupValidatorUpdate?> = arrayOfNulls(size)
    }
  }
}
