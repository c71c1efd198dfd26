/*
 * Holds the setup data for a fingerprint step: the dialog texts, a page label with an optional
 * subtitle, the action to run on success and optional toolbar settings. It moves this data through
 * an Android Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, each after the superclass part, so the two must change together. validate confirms
 * that the four lateinit fields were set, which writeToParcel needs, since reading an unset
 * lateinit property throws.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readNullableString
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeNullableString
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionSetupFingerprint : ActionAbstract {

    override val typeName = "ActionSetupFingerprint"

    /**
     * Title of the system dialog window.
     */
    lateinit var dialogTitle: String

    /**
     * Cancel button text.
     */
    lateinit var dialogButton: String

    /**
     * Label displayed in the page.
     */
    lateinit var pinInputLabel: String

    /**
     * Subtitle displayed in the page.
     */
    var subtitle: String? = null

    /**
     * Action to be performed in case of success.
     */
    lateinit var nextAction: ActionAbstract

    /**
     * Parameters for the screen toolbar.
     */
    var toolbar: ToolbarData? = null

    constructor() : super()

    /**
     * Restores an instance written by writeToParcel. super(parcel) consumes the base fields first,
     * so the reads below start at this class's own data.
     */
    constructor(parcel: Parcel) : super(parcel) {
        dialogTitle = parcel.readStringOrDefault()
        dialogButton = parcel.readStringOrDefault()
        pinInputLabel = parcel.readStringOrDefault()
        subtitle = parcel.readNullableString()
        nextAction = parcel.readParcelable()
        toolbar = parcel.readNullableParcelable()
    }

    /**
     * Throws RuntimeException naming the first missing required field, checked in declaration
     * order. subtitle and toolbar may stay null.
     */
    override fun validate() {
        super.validate()

        if (!::dialogTitle.isInitialized) {
            throw RuntimeException("Required response field dialogTitle of type ActionSetupFingerprint is missing")
        }
        if (!::dialogButton.isInitialized) {
            throw RuntimeException("Required response field dialogButton of type ActionSetupFingerprint is missing")
        }
        if (!::pinInputLabel.isInitialized) {
            throw RuntimeException("Required response field pinInputLabel of type ActionSetupFingerprint is missing")
        }
        if (!::nextAction.isInitialized) {
            throw RuntimeException("Required response field nextAction of type ActionSetupFingerprint is missing")
        }
    }

    override fun toString() = "ActionSetupFingerprint"

    /**
     * Writes the superclass fields, then three strings, the nullable subtitle, nextAction and the
     * nullable toolbar. This order must mirror the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(dialogTitle)
        dest.writeString(dialogButton)
        dest.writeString(pinInputLabel)
        dest.writeNullableString(subtitle)
        dest.writeParcelable(nextAction)
        dest.writeNullableParcelable(toolbar)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionSetupFingerprint> = object : Parcelable.Creator<ActionSetupFingerprint> {

            override fun createFromParcel(source: Parcel): ActionSetupFingerprint {
                return ActionSetupFingerprint(source)
            }

            override fun newArray(size: Int): Array<ActionSetupFingerprint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
