/*
 * Extends the collapsible group with a required exposedElement, an optional detailElement, an
 * initiallyExpanded flag defaulting to false, and several optional text fields. Its Parcel data
 * follows all of the collapsible base's fields, read and written in matching order. validate runs
 * the base checks first, so a missing closedTitle is reported before a missing exposedElement.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.jvm.JvmField
import app.parcel.readBool
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.writeBool
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable

open class AEGroupCollapsibleExposed : AEGroupCollapsibleAbstract {
    override val typeName: String
        get() = "AEGroupCollapsibleExposed"

    var caption: String? = null

    lateinit var exposedElement: AdaptiveElement

    var detailElement: AdaptiveElement? = null

    var initiallyExpanded: Boolean = false

    var tagline: String? = null

    var summary: String? = null

    var hint: String? = null

    var footnote: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        caption = parcel.readNullableString()

        // Read with the non-null helper to mirror writeParcelable in writeToParcel, while
        // detailElement uses the nullable pair because it may be absent.
        exposedElement = parcel.readParcelable()

        detailElement = parcel.readNullableParcelable()

        // Kept apart from the inherited expanded flag, which the superclass has already read; both
        // flags are parcelled.
        initiallyExpanded = parcel.readBool()

        tagline = parcel.readNullableString()

        summary = parcel.readNullableString()

        hint = parcel.readNullableString()

        footnote = parcel.readNullableString()
    }

    override fun validate() {
        super.validate()

        if (!this::exposedElement.isInitialized) {
            throw RuntimeException("Required response field exposedElement of type AEGroupCollapsibleExposed is missing")
        }
    }

    override fun toString(): String {
        return "AEGroupCollapsibleExposed"
    }

    /**
     * exposedElement is written without a null guard, so it must be set first, or the lateinit
     * access throws.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableString(caption)

        dest.writeParcelable(exposedElement)

        dest.writeNullableParcelable(detailElement)

        dest.writeBool(initiallyExpanded)

        dest.writeNullableString(tagline)

        dest.writeNullableString(summary)

        dest.writeNullableString(hint)

        dest.writeNullableString(footnote)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AEGroupCollapsibleExposed> {
            override fun createFromParcel(source: Parcel): AEGroupCollapsibleExposed {
                return AEGroupCollapsibleExposed(source)
            }

            override fun newArray(size: Int): Array<AEGroupCollapsibleExposed?> {
                return arrayOfNulls(size)
            }
        }
    }
}
