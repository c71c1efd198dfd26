/*
 * Pairs one required action with two optional logic objects and moves all three through a Parcel.
 * writeToParcel writes action, logic and secondLogic in that order, and the Parcel constructor
 * reads them back in the same order, so the two must change together. No parent fields are written
 * before these three values. validate checks only the action, so either logic may stay null.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readNullableParcelable
import app.parcel.readParcelable2
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.android.kommons.stub.DataObject

/**
 * Bundled action and logic on each other
 * ActionLogicWrapper
 * Wraps an action together with two optional logics
 */
open class ActionLogicWrapper : DataObject {

    /**
     * Client validation
     */
    fun validate() {
        // The isInitialized check turns an unset action into an error that names the field,
        // instead of a bare lateinit access failure.
        if (!this::action.isInitialized) {
            throw RuntimeException("Required response field action of type ActionLogicWrapper is missing")
        }
    }

    private val typeName: String = "ActionLogicWrapper"

    /**
     * Wrapped action
     * Required field
     */
    fun setAction(b1:ActionAbstract) {
        this.action = b1
    }

    /**
     * Success/Failed logic
     */
    fun setLogic(c:LogicAbstract?) {
        this.logic = c
    }

    /**
     * Success/Failed logic of second window
     */
    fun setSecondLogic(d:LogicAbstract?) {
        this.secondLogic = d
    }

    fun getAction():ActionAbstract {
        return (this.action)
    }

    fun getSecondLogic():LogicAbstract? {
        return (this.secondLogic)
    }

    fun getLogic():LogicAbstract? {
        return (this.logic)
    }

    /**
     * Wrapped action
     * Required field
     */
    private lateinit var action:ActionAbstract
    override fun toString(): String {
        return ("ActionLogicWrapper")
    }

    constructor() : super() {
    }

    constructor(parcel: Parcel) : this() {
        run {
            // The action is read with the non-null reader, while the two logics below use the
            // nullable reader to match writeNullableParcelable on the write side.
            with(parcel) { val value: ActionAbstract = parcel.readParcelable2(); this@ActionLogicWrapper.action = value }
        }
        run {
            this.logic = parcel.readNullableParcelable()
        }
        run {
            this.secondLogic = parcel.readNullableParcelable()
        }
    }

    /**
     * Success/Failed logic
     */
    private var logic:LogicAbstract? = null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        run {
            // getAction throws UninitializedPropertyAccessException if no action was set, so a
            // wrapper without an action cannot be written.
            parcel.writeParcelable(this.getAction())
        }
        run {
            parcel.writeNullableParcelable(this.logic)
        }
        run {
            parcel.writeNullableParcelable(this.secondLogic)
        }
    }

    /**
     * Success/Failed logic of second window
     */
    private var secondLogic:LogicAbstract? = null
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionLogicWrapper> = object : Parcelable.Creator<ActionLogicWrapper> {
            override fun createFromParcel(parcel: Parcel): ActionLogicWrapper = ActionLogicWrapper(parcel)
            override fun newArray(size: Int): Array<ActionLogicWrapper?> = arrayOfNulls(size)
        }


    }


}
