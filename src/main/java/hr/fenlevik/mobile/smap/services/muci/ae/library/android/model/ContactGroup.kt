/*
 * Pairs an integer id with a styled title as a parcelable data object. validate() throws a
 * RuntimeException when either field was never set. writeToParcel and the Parcel constructor use
 * the same order, id then title.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.properties.Delegates

public open class ContactGroup() : DataObject {
  public val _typeName: String = "ContactGroup"

  public var id: Int by Delegates.notNull()

  public lateinit var title: StyledString

  /**
   * The id check reads the notNull delegate and converts its IllegalStateException; any assigned
   * int, including 0, counts as present.
   */
  public open fun validate() {
    try {
      id
    } catch(e: IllegalStateException) {
      throw RuntimeException("Required response field id of type ContactGroup is missing")
    }
    if (!::title.isInitialized) throw RuntimeException("Required response field title of type ContactGroup is missing")
  }

  override fun describeContents(): Int = super.describeContents()

  override fun toString(): String = "ContactGroup"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Throws if id was never assigned, since reading the delegate is needed to write it.
    dest.writeInt(id)
    writeParcelable(dest, title)
  }

  public constructor(parcel: Parcel) : this() {
    id = parcel.readInt()
    title = parcel.readParcelable2<StyledString>()
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ContactGroup> = object : Parcelable.Creator<ContactGroup> {
      override fun createFromParcel(source: Parcel): ContactGroup = ContactGroup(source)

      override fun newArray(size: Int): Array<ContactGroup?> = arrayOfNulls(size)
    }
  }
}
