/*
 * Holds one contact entry as a parcelable data object. Required fields are lateinit or
 * notNull-delegated, and validate() throws a RuntimeException naming the first of them left unset.
 * The parcel carries no field names, so writeToParcel and the Parcel constructor must keep the
 * same field order; adding, removing or reordering a field means changing both. The companion
 * CREATOR rebuilds instances through the Parcel constructor.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBoolean
import app.parcel.readNullableParcelable
import app.parcel.readParcelable2
import app.parcel.readStringOrDefault
import app.parcel.writeBoolean
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.properties.Delegates

public open class CommunityContact() : DataObject {
  /**
   * A constant tag that is not written to the parcel, so an instance read back from a parcel gets
   * the same value as a fresh one.
   */
  public val _typeName: String = "CommunityContact"

  public lateinit var identifier: String

  public lateinit var identifierForDisplay: String

  /**
   * Boolean and Int cannot be lateinit, so these required primitives use Delegates.notNull, which
   * throws IllegalStateException when read before assignment.
   */
  public var communityContact: Boolean by Delegates.notNull()

  public var groupId: Int by Delegates.notNull()

  public lateinit var selectedLabel: StyledString

  public lateinit var selectAction: ActionAbstract

  public var secondaryLabel: StyledString? = null

  public var keyValuePairs: List<KeyValuePair>? = null

  public var smallImage: ImageInfo? = null

  public var thumbnail: ImageInfo? = null

  public var largeImage: ImageInfo? = null

  /**
   * Checks run in declaration order and stop at the first missing field; nullable fields are never
   * checked.
   */
  public open fun validate() {
    if (!::identifier.isInitialized) throw RuntimeException("Required response field identifier of type CommunityContact is missing")
    if (!::identifierForDisplay.isInitialized)
        throw RuntimeException("Required response field identifierForDisplay of type CommunityContact is missing")
    // A notNull delegate has no isInitialized check, so the property is read and its
    // IllegalStateException becomes the same RuntimeException the lateinit checks throw.
    try {
      communityContact
    } catch(e: IllegalStateException) {
      throw RuntimeException("Required response field communityContact of type CommunityContact is missing")
    }
    try {
      groupId
    } catch(e: IllegalStateException) {
      throw RuntimeException("Required response field groupId of type CommunityContact is missing")
    }
    if (!::selectedLabel.isInitialized) throw RuntimeException("Required response field selectedLabel of type CommunityContact is missing")
    if (!::selectAction.isInitialized) throw RuntimeException("Required response field selectAction of type CommunityContact is missing")
  }

  override fun describeContents(): Int = super.describeContents()

  override fun toString(): String = "CommunityContact"

  /**
   * Writing an instance with an unset lateinit or notNull field throws here, because each required
   * field is read.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(identifier)
    dest.writeString(identifierForDisplay)
    writeBoolean(dest, communityContact)
    dest.writeInt(groupId)
    writeParcelable(dest, selectedLabel)
    writeParcelable(dest, selectAction)
    writeNullableParcelable(dest, secondaryLabel)
    // A size of -1 marks a missing list
    val keyValuePairs_size = keyValuePairs?.let {
      dest.writeInt(it.size)
      it.size
    }
    // An empty list writes size 0 and no elements, so it reads back as an empty list, not null;
    // two pairs write 2 followed by both pairs.
    if (keyValuePairs_size == null) {
      dest.writeInt(-1)
    } else {
      keyValuePairs!!.forEach {
        writeParcelable(dest, it)
      }
    }
    writeNullableParcelable(dest, smallImage)
    writeNullableParcelable(dest, thumbnail)
    writeNullableParcelable(dest, largeImage)
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
   * read.
   */
  public constructor(parcel: Parcel) : this() {
    identifier = parcel.readStringOrDefault()
    identifierForDisplay = parcel.readStringOrDefault()
    communityContact = readBoolean(parcel)
    groupId = parcel.readInt()
    selectedLabel = parcel.readParcelable2<StyledString>()
    selectAction = parcel.readParcelable2<ActionAbstract>()
    secondaryLabel = parcel.readNullableParcelable<StyledString>()
    val keyValuePairs_size = parcel.readInt()
    // Any negative count, not only -1, reads back as null; a count of 3 adds three KeyValuePair
    // entries in the order they were written.
    keyValuePairs = if (keyValuePairs_size >= 0) {
      ArrayList<KeyValuePair>().apply {
        repeat(keyValuePairs_size) {
          add(parcel.readParcelable2<KeyValuePair>())
        }
      }
    } else {
      null
    }
    smallImage = parcel.readNullableParcelable<ImageInfo>()
    thumbnail = parcel.readNullableParcelable<ImageInfo>()
    largeImage = parcel.readNullableParcelable<ImageInfo>()
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<CommunityContact> = object : Parcelable.Creator<CommunityContact> {
      override fun createFromParcel(source: Parcel): CommunityContact = CommunityContact(source)

      override fun newArray(size: Int): Array<CommunityContact?> = arrayOfNulls(size)
    }
  }
}
