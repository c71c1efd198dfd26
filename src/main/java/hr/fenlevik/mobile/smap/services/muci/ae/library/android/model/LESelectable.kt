/*
 * Models a selectable list element with two required styled labels, optional text, icons and
 * actions, an optional list of key-value items, selection and focus indexes, and an integer of
 * flags. writeToParcel writes the base fields and then each of these in a fixed order, and the
 * Parcel constructor reads them back in the identical order, so any new field must be added at the
 * same position in both. validate checks that both lateinit labels are set.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString

open class LESelectable : ListElement {

    /**
     * Both indexes start at -1 whenever an instance is created by either constructor, before any
     * value is read or assigned.
     */
    var selectedIndex: Int = -1
    var focusedIndex: Int = -1
    lateinit var listLabel: StyledString
    var subtitle2: StyledString? = null
    var detail: StyledString? = null
    var footer: StyledString? = null
    lateinit var selectedLabel: StyledString
    var hint2: StyledString? = null

    var action: ActionAbstract? = null
    var items: List<KeyValuePair>? = null

    var leftIcon: ImageInfo? = null
    var rightIcon: ImageInfo? = null
    var bottomImage: ImageInfo? = null

    /**
     * These are the element's stored flags; inside writeToParcel this name is hidden by that
     * method's flags parameter.
     */
    var flags: Int = 0
    var selectAction: ActionAbstract? = null
    var deselectAction: ActionAbstract? = null

    val elementTypeName = "LESelectable"

    override fun validate() {
        super.validate()
        if (!::listLabel.isInitialized) {
            throw RuntimeException("Required response field listLabel of type LESelectable is missing")
        }
        if (!::selectedLabel.isInitialized) {
            throw RuntimeException("Required response field selectedLabel of type LESelectable is missing")
        }
    }

    override val typeName: String get() = elementTypeName

    override fun toString() = "LESelectable"

    constructor() : super() {
        selectedIndex        = -1
        focusedIndex         = -1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeParcelable(listLabel)
        dest.writeNullableParcelable(subtitle2)
        dest.writeNullableParcelable(detail)
        dest.writeNullableParcelable(footer)
        dest.writeParcelable(selectedLabel)
        dest.writeNullableParcelable(hint2)

        dest.writeNullableParcelable(action)

        // A null list is written as count -1 so the reader can tell it apart from an empty list;
        // for example, two items write 2 followed by two KeyValuePair entries, while null writes
        // only -1.
        val size = items?.size ?: -1
        dest.writeInt(size)
        if (items != null) {
            val iter = items!!.iterator()
            while (iter.hasNext()) {
                dest.writeParcelable(iter.next())
            }
        }
        dest.writeNullableParcelable(leftIcon)
        dest.writeNullableParcelable(rightIcon)
        dest.writeNullableParcelable(bottomImage)

        dest.writeInt(selectedIndex)
        dest.writeInt(focusedIndex)
        // this.flags is required because the parameter named flags hides the property; writing the
        // bare name would store the write flags passed by Android instead of the element's flags.
        dest.writeInt(this.flags)
        dest.writeNullableParcelable(selectAction)
        dest.writeNullableParcelable(deselectAction)
    }

    constructor(source: Parcel) : super(source) {
        selectedIndex = -1
        focusedIndex = -1
        listLabel = source.readParcelable<StyledString>()
        subtitle2 = source.readNullableParcelable<StyledString>()
        detail = source.readNullableParcelable<StyledString>()
        footer = source.readNullableParcelable<StyledString>()
        selectedLabel = source.readParcelable()

        hint2 = source.readNullableParcelable<StyledString>()
        action = source.readNullableParcelable<ActionAbstract>()

        val size = source.readInt()
        // Any negative count leaves items null, and 0 yields an empty list, mirroring the -1 that
        // writeToParcel writes for a null list.
        if (size >= 0) {
            items = ArrayList<KeyValuePair>()
            for (i in 0 until size) {
                (items as MutableList<KeyValuePair>).add(source.readParcelable<KeyValuePair>())
            }
        }
        leftIcon = source.readNullableParcelable<ImageInfo>()
        rightIcon = source.readNullableParcelable<ImageInfo>()
        bottomImage = source.readNullableParcelable<ImageInfo>()

        // These are read after the images, so they overwrite the -1 defaults set at the start of
        // this constructor.
        selectedIndex = source.readInt()
        focusedIndex = source.readInt()
        flags = source.readInt()
        selectAction = source.readNullableParcelable<ActionAbstract>()
        deselectAction = source.readNullableParcelable<ActionAbstract>()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LESelectable> = object : Parcelable.Creator<LESelectable> {
            override fun createFromParcel(source: Parcel): LESelectable = LESelectable(source)
            override fun newArray(size: Int): Array<LESelectable?> = arrayOfNulls(size)
        }
    }
}
