/*
 * Action that carries an optional string value and a boolean flag, parceled after the parent
 * ActionAbstract fields. The Parcel constructor reads value and then flag, the same order
 * writeToParcel writes them. validate adds no checks of its own, so an ActionNext with neither
 * field set passes this class's validation.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.readNullableString
import app.parcel.writeBooleanValue
import app.parcel.writeNullableString

/**
 * Continues execution of next action in MultiAction sequence
 * ActionNext
 * Holds an optional value and a flag
 */
open class ActionNext : ActionAbstract {
    override val typeName: String get() = typeName37

    /**
     * Client validation
     */
    override fun validate() {
        super.validate()
    }

    private val typeName37: String = "ActionNext"

    fun getValue():String? {
        return (this.value)
    }

    constructor() : super() {
    }

    constructor(parcel: Parcel) : super(parcel) {
        run {
            this.value = parcel.readNullableString()
        }
        // Read second because writeToParcel writes the flag after the value.
        run {
            this.flag = parcel.readBooleanValue()
        }
    }

    fun setFlag(h:Boolean) {
        this.flag = h
    }

    /**
     * Value for the next action
     */
    fun setValue(g:String?) {
        this.value = g
    }

    override fun toString(): String {
        return ("ActionNext")
    }

    private var value:String? = null

    /**
     * Defaults to false, so an unset flag is written and restored as false.
     */
    private var flag:Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        run {
            // Written with the nullable writer, so a null value survives the round trip as null.
            parcel.writeNullableString(this.getValue())
        }
        run {
            parcel.writeBooleanValue(this.flag)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionNext> = object : Parcelable.Creator<ActionNext> {
            override fun createFromParcel(parcel: Parcel): ActionNext = ActionNext(parcel)
            override fun newArray(size: Int): Array<ActionNext?> = arrayOfNulls(size)
        }


    }


}
