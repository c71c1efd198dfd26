package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import kotlin.properties.Delegates

open class ScanScreenActionSelectFile : ScanScreenAction {

    private val className: String = "ScanScreenActionSelectFile"

    /**
     * Field that represents `maxSize` member in JSON data model object
     */
    var maxSize: Long by Delegates.notNull()

    var files: List<String>? = null

    /**
     * Field that represents `sizeExceededPopupTitle` member in JSON data model object
     */
    lateinit var sizeExceededPopupTitle: String

    /**
     * Field that represents `sizeExceededPopupMessage` member in JSON data model object
     */
    lateinit var sizeExceededPopupMessage: String

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Reads must follow the write order exactly: the ScanScreenAction fields, maxSize, the
        // file count, each file name, the popup title, then the popup message.
        maxSize = parcel.readLong()
        val filesSize = parcel.readInt()
        // A negative size marks a list that was null when written
        if (filesSize >= 0) {
            files = ArrayList()
            for (i in 0 until filesSize) {
                (files as MutableList<String>).add(readStringOrDefault(parcel))
            }
        }
        sizeExceededPopupTitle = readStringOrDefault(parcel)
        sizeExceededPopupMessage = readStringOrDefault(parcel)
    }

    /**
     * Type-safe method for validating response object data.
     * Overriding methods must call super.
     */
    override fun validate() {
        super.validate()

        try {
            // Reading a Delegates.notNull property that was never assigned throws
            // IllegalStateException, so this bare read is the check that maxSize was set.
            maxSize
        } catch (e : IllegalStateException) {
            throw RuntimeException("Required response field maxSize of type ScanScreenActionSelectFile is missing")
        }

        if (!this::sizeExceededPopupTitle.isInitialized) {
            throw RuntimeException("Required response field sizeExceededPopupTitle of type ScanScreenActionSelectFile is missing")
        }

        if (!this::sizeExceededPopupMessage.isInitialized) {
            throw RuntimeException("Required response field sizeExceededPopupMessage of type ScanScreenActionSelectFile is missing")
        }
    }

    /**
     * Returns data model objects simple name as String
     * @return model object String Representation
     */
    override fun toString(): String {
        return "ScanScreenActionSelectFile"
    }

    /**
     * Overriding methods must call super.
     *
     * @param dest [android.os.Parcel]
     * @param flags Parcelable flags described in Android documentation.
     * */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // maxSize, sizeExceededPopupTitle and sizeExceededPopupMessage throw if they were never
        // set, so the object should pass validate() before it is written.
        dest.writeLong(maxSize)
        // A count of -1 stands for a null list, so null and empty stay distinct. For example, null
        // writes -1 with no strings after it, and an empty list writes 0.
        val filesSize = files?.size ?: -1
        dest.writeInt(filesSize)
        files?.let { list ->
            for (i in 0 until list.size) { dest.writeString(list[i]) }
        }
        dest.writeString(sizeExceededPopupTitle)
        dest.writeString(sizeExceededPopupMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanScreenActionSelectFile> = object : Parcelable.Creator<ScanScreenActionSelectFile> {
            override fun createFromParcel(source: Parcel): ScanScreenActionSelectFile = ScanScreenActionSelectFile(source)
            override fun newArray(size: Int): Array<ScanScreenActionSelectFile?> = arrayOfNulls(size)
        }
    }
}
