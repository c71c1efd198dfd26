/*
 * Wraps an ordered list of actions so one response can carry several of them. Each element is
 * itself an ActionAbstract, so it can be another ActionMultiActions. Parceling writes the parent
 * fields, then the list size, then each element, and the Parcel constructor reads in that same
 * order and rebuilds the list as an ArrayList. validate checks only that the list was assigned,
 * not its contents.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.writeParcelable

/**
 * Executes multiple actions from one server response
 * ActionMultiActions
 * ActionMultiActions contains a list of actions
 */
open class ActionMultiActions : ActionAbstract {
    override val typeName: String get() = typeName34

    /**
     * Client validation
     */
    override fun validate() {
        super.validate()
        if (!this::actions.isInitialized) {
            throw RuntimeException("Required response field actions of type ActionMultiActions is missing")
        }
    }

    private val typeName34: String = "ActionMultiActions"

    fun getActions():List<ActionAbstract> {
        return (this.actions)
    }

    constructor() : super() {
    }

    constructor(parcel: Parcel) : super(parcel) {
        val actionsSize = parcel.readInt()
        // A negative size leaves actions unset, so validate later throws; a size of 0 yields an
        // empty list because 0..-1 is an empty range.
        if (actionsSize >= 0) {
            this.setActions(ArrayList<ActionAbstract>(
            ));
            for (i in 0..(actionsSize-1)) {
                // The cast holds because setActions was just given an ArrayList; a size of 3
                // appends the elements read at indices 0, 1 and 2.
                with(parcel) { val value: ActionAbstract = parcel.readParcelable2(); (this@ActionMultiActions.getActions() as MutableList<ActionAbstract>).add(value) }
            }
        }
    }

    /**
     * Actions
     * List of actions
     * Required field
     */
    fun setActions(g:List<ActionAbstract>) {
        this.actions = g
    }

    override fun toString(): String {
        return ("ActionMultiActions")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        run {
            // Writing the count first lets the reading constructor know how many elements follow.
            parcel.writeInt(this.getActions().size)
            for (`element` in this.getActions()) {
                parcel.writeParcelable(`element`)
            }
        }
    }

    /**
     * Actions
     * Required field
     */
    private lateinit var actions:List<ActionAbstract>
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionMultiActions> = object : Parcelable.Creator<ActionMultiActions> {
            override fun createFromParcel(parcel: Parcel): ActionMultiActions = ActionMultiActions(parcel)
            override fun newArray(size: Int): Array<ActionMultiActions?> = arrayOfNulls(size)
        }


    }


}
