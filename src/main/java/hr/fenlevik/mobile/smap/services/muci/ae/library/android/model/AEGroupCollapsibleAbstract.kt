/*
 * Adds collapsible-group fields to the group base: an expanded flag defaulting to true, a required
 * closedTitle, and an optional styled title, subtitle, two actions and footer. The Parcel
 * constructor and writeToParcel handle these fields in one fixed order after the superclass's
 * data, so subclasses that add fields must read and write them after calling super. validate adds
 * one check, throwing when closedTitle was never set. CREATOR rebuilds this exact type from a
 * Parcel.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField
import app.parcel.readBool
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readStringOrDefault
import app.parcel.writeBool
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString

open class AEGroupCollapsibleAbstract : AEGroupAbstract {
    override val typeName: String
        get() = "AEGroupCollapsibleAbstract"

    var expanded: Boolean = true

    lateinit var closedTitle: String

    var styledTitle: StyledString? = null

    var subtitle: String? = null

    var primaryAction: ActionAbstract? = null

    var secondaryAction: ActionAbstract? = null

    var footer: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // This order must mirror writeToParcel field by field, because a Parcel carries no field
        // names and a swapped pair would read the wrong values.
        expanded = parcel.readBool()

        closedTitle = parcel.readStringOrDefault()

        styledTitle = parcel.readNullableParcelable()

        subtitle = parcel.readNullableString()

        primaryAction = parcel.readNullableParcelable()

        secondaryAction = parcel.readNullableParcelable()

        footer = parcel.readNullableString()
    }

    override fun validate() {
        super.validate()

        if (!this::closedTitle.isInitialized) {
            throw RuntimeException("Required response field closedTitle of type AEGroupCollapsibleAbstract is missing")
        }
    }

    override fun toString(): String {
        return "AEGroupCollapsibleAbstract"
    }

    /**
     * closedTitle is written without a null guard, so it must be set before this is called, or the
     * lateinit access throws.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeBool(expanded)

        dest.writeString(closedTitle)

        dest.writeNullableParcelable(styledTitle)

        dest.writeNullableString(subtitle)

        dest.writeNullableParcelable(primaryAction)

        dest.writeNullableParcelable(secondaryAction)

        dest.writeNullableString(footer)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEGroupCollapsibleAbstract> {
            override fun createFromParcel(source: Parcel): AEGroupCollapsibleAbstract {
                return AEGroupCollapsibleAbstract(source)
            }

            override fun newArray(size: Int): Array<AEGroupCollapsibleAbstract?> {
                return arrayOfNulls(size)
            }
        }
    }
}
