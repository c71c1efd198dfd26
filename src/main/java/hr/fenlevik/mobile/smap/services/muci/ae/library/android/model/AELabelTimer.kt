/*
 * Models an adaptive element holding a text, a TimerData value, font settings, an optional action
 * and an order, and carries it through an Android Parcel. An instance is filled in one of two
 * ways: the no-argument constructor followed by assignment, or the Parcel constructor, which reads
 * the fields back in the same order writeToParcel writes them after the base class data. validate
 * checks that the required fields were set, and CREATOR rebuilds instances from a Parcel.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.properties.Delegates

/**
 * Element that displays text and a timer.
 *
 * @property text Text of the element.
 * @property timerData Countdown elements.
 * @property action Action of the element.
 * @property fontStyle Text font.
 * @property fontSize Text size
 * @property fontColor Text color
 * @property order Order in the screen.
 * @property typeName Name of the element type.
 */
public open class AELabelTimer : AdaptiveElement {

    override val typeName: String = "AELabelTimer"

    public lateinit var text: String

    public lateinit var timerData: TimerData

    public lateinit var fontStyle: String

    public var fontSize: Int by Delegates.notNull()

    public lateinit var fontColor: String

    /**
     * Defaults to -1 when never assigned, and validate does not require it, so an unset order is
     * parceled as -1.
     */
    public var order: Int = -1

    public var action: ActionAbstract? = null

    /**
     * The base checks run first. Then each required field is tested in turn, and the first one
     * found missing throws a RuntimeException naming it, so action and order may stay unset.
     */
    override fun validate() {
        super.validate()
        if (!::text.isInitialized) {
            throw RuntimeException("Required response field text of type AELabelTimer is missing")
        }
        if (!::timerData.isInitialized) {
            throw RuntimeException("Required response field timerData of type AELabelTimer is missing")
        }
        if (!::fontStyle.isInitialized) {
            throw RuntimeException("Required response field fontStyle of type AELabelTimer is missing")
        }
        // fontSize uses a notNull delegate, which has no isInitialized check. Reading it before
        // assignment throws IllegalStateException, which is turned into the same missing-field
        // error.
        try {
            fontSize
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field fontSize of type AELabelTimer is missing")
        }
        if (!::fontColor.isInitialized) {
            throw RuntimeException("Required response field fontColor of type AELabelTimer is missing")
        }
    }




    override fun toString(): String {
        return "AELabelTimer"
    }

    /**
     * The write order must match the Parcel constructor field by field. Accessing an unset
     * lateinit field or an unset fontSize here throws.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        super.writeToParcel(dest, i)
        dest.writeString(this.text)
        dest.writeParcelable(this.timerData)
        dest.writeNullableParcelable(this.action)
        dest.writeString(this.fontStyle)
        dest.writeInt(this.fontSize)
        dest.writeString(this.fontColor)
        dest.writeInt(this.order)
    }

    companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<AELabelTimer> = object : Parcelable.Creator<AELabelTimer> {
            override fun createFromParcel(source: Parcel): AELabelTimer {
                return AELabelTimer(source)
            }

            override fun newArray(size: Int): Array<AELabelTimer?> {
                return arrayOfNulls<AELabelTimer>(size)
            }
        }
    }



    public constructor() {}

    public constructor(parcel: Parcel) : super(parcel) {
        this.text = parcel.readStringOrDefault()
        this.timerData = parcel.readParcelable<TimerData>() as TimerData
        this.action = parcel.readNullableParcelable<ActionAbstract>()
        this.fontStyle = parcel.readStringOrDefault()
        this.fontSize = parcel.readInt()
        this.fontColor = parcel.readStringOrDefault()
        this.order = parcel.readInt()
    }


}
