/*
 * Picker item for an account. It adds display fields (an icon, a title, a subtitle and two
 * balances) and a balance-mask key to the base picker item. Its parcel layout is the base fields
 * first, through the super calls, then icon, title, subtitle, balance, secondaryBalance and
 * maskBalanceKey. The write and read sides must keep this exact order. validate adds no checks, so
 * only the inherited id is required.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * Picker item that represents an account.
 */
open class AccountPickerItem : AbstractPickerItem {
    override val typeName: String = "AccountPickerItem"
    /**
     * Optional icon of the account.
     */
    var icon: ImageInfo? = null
    /**
     * Title of the picker item.
     */
    var title: StyledString? = null
    /**
     * Optional subtitle of the picker item.
     */
    var subtitle: StyledString? = null
    /**
     * Optional balance of the picker item.
     */
    var balance: StyledString? = null
    /**
     * Optional secondary balance of the picker item.
     */
    var secondaryBalance: StyledString? = null
    /**
     * Key used for masking the balance; defaults to key/maskBalance.
     */
    var maskBalanceKey: String = "key/maskBalance"

    /**
     * Only the inherited id check applies, so every account-specific field may be null or keep its
     * default.
     */
    override fun validate() {
        super.validate()
    }

    override fun toString(): String = "AccountPickerItem"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(this.icon)
        dest.writeNullableParcelable(this.title)
        dest.writeNullableParcelable(this.subtitle)
        dest.writeNullableParcelable(this.balance)
        dest.writeNullableParcelable(this.secondaryBalance)
        // Written with the non-null writer, since maskBalanceKey always holds a value, starting
        // from its default.
        dest.writeString(this.maskBalanceKey)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        this.icon = parcel.readNullableParcelable()
        this.title = parcel.readNullableParcelable()
        this.subtitle = parcel.readNullableParcelable()
        this.balance = parcel.readNullableParcelable()
        this.secondaryBalance = parcel.readNullableParcelable()
        // Replaces the default with the parcelled value, so a key changed before writing is
        // restored rather than reset.
        this.maskBalanceKey = parcel.readStringOrDefault()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountPickerItem> = object :
            Parcelable.Creator<AccountPickerItem> {
            override fun createFromParcel(source: Parcel) =
                AccountPickerItem(source)
            override fun newArray(size: Int) = arrayOfNulls<AccountPickerItem>(size)
        }
    }
}
