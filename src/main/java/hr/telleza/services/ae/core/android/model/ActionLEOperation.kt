/*
 * Describes an action that holds a key string and a list of ListOperation items, and carries them
 * across a Parcel after the parent ActionAbstract fields. The Parcel constructor reads the key,
 * then a count, then that many elements, in the same order writeToParcel writes them, so both
 * sides must change together. validate checks that both lateinit fields were assigned, either by
 * the setters or by unparceling.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readParcelable2
import app.parcel.readStringValue
import app.parcel.writeParcelable

/**
 * List of operations
 * ActionLEOperation
 * The action contains a key and a list of operations
 */
open class ActionLEOperation : ActionAbstract {
    override val typeName: String get() = typeName32

    /**
     * Client validation
     */
    override fun validate() {
        super.validate()
        // isInitialized avoids the UninitializedPropertyAccessException that reading key directly
        // would raise, and turns a missing field into an error that names it.
        if (!this::key.isInitialized) {
            throw RuntimeException("Required response field key of type ActionLEOperation is missing")
        }
        if (!this::operations.isInitialized) {
            throw RuntimeException("Required response field operations of type ActionLEOperation is missing")
        }
    }

    private val typeName32: String = "ActionLEOperation"

    fun getKey():String {
        return (this.key)
    }

    fun getOperations():List<ListOperation> {
        return (this.operations)
    }

    constructor() : super() {
    }

    constructor(parcel: Parcel) : super(parcel) {
        run {
            this.setKey(parcel.readStringValue())
        }
        // A negative count skips the block and leaves operations unset, so a later validate
        // throws; a count of 0 gives the empty range 0..-1 and an empty list.
        val operationsSize = parcel.readInt()
        if (operationsSize >= 0) {
            this.setOperations(ArrayList<ListOperation>(
            ));
            for (i in 0..(operationsSize-1)) {
                // The cast holds because setOperations was just given an ArrayList; elements are
                // appended in the order they were written, e.g. a count of 2 reads indices 0 and
                // 1.
                with(parcel) { val value: ListOperation = parcel.readParcelable2(); (this@ActionLEOperation.getOperations() as MutableList<ListOperation>).add(value) }
            }
        }
    }

    /**
     * Key
     * Required field
     */
    fun setKey(g:String) {
        this.key = g
    }
    override fun toString(): String {
        return ("ActionLEOperation")
    }

    /**
     * List of operations
     * Required field
     */
    fun setOperations(h:List<ListOperation>) {
        this.operations = h
    }
    /**
     * Key
     * Required field
     */
    private lateinit var key:String
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(this.getKey())
        // The size goes before the elements so the reading constructor knows how many to read.
        parcel.writeInt(this.getOperations().size)
        for (`element` in this.getOperations()) {
            parcel.writeParcelable(`element`)
        }
    }

    /**
     * List of operations
     * Required field
     */
    private lateinit var operations:List<ListOperation>
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionLEOperation> = object : Parcelable.Creator<ActionLEOperation> {
            override fun createFromParcel(parcel: Parcel): ActionLEOperation = ActionLEOperation(parcel)
            override fun newArray(size: Int): Array<ActionLEOperation?> = arrayOfNulls(size)
        }


    }


}
