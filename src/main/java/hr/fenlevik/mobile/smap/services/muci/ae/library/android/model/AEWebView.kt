/*
 * Describes a web content element built around required FileInfo data, with an optional action,
 * flags, and optional lists of deep link handlers and key-value pairs. The parcel constructor
 * reads the same sequence writeToParcel writes, after the base class part, so any field added or
 * reordered must change in both. validate only checks data, which writeToParcel writes without a
 * null marker.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.readNullableBoolean
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeBooleanValue
import app.parcel.writeNullableBoolean
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair

open class AEWebView : AdaptiveElement {

    lateinit var data: FileInfo
    var action: ActionAbstract? = null
    var enabled: Boolean = false
    var cacheable: Boolean = false
    var deepLinks: List<DeepLinkHandler>? = null
    var keyValues: List<KeyValuePair>? = null
    /**
     * optional has three states (true, false, null) and uses the nullable boolean helpers. The
     * plain flags default to false.
     */
    var optional: Boolean? = null
    var hidden: Boolean = false

    constructor() : super()

    constructor(source: Parcel) : super(source) {

        data = source.readParcelable()
        action = source.readNullableParcelable()
        enabled = source.readBooleanValue()
        cacheable = source.readBooleanValue()
        // A negative count leaves deepLinks null. size is reused below for keyValues, whose count
        // comes right after the deep link entries.
        var size = source.readInt()
        if (size >= 0) {
            deepLinks = ArrayList<DeepLinkHandler>().also {
                for (i in 0 until size) {
                    it.add(source.readParcelable())
                }
            }
        }
        size = source.readInt()
        if (size >= 0) {
            keyValues = ArrayList<KeyValuePair>().also {
                for (i in 0 until size) {
                    it.add(source.readParcelable())
                }
            }
        }
        // optional and hidden are read last, so they must stay last in writeToParcel as well.
        optional = source.readNullableBoolean()
        hidden = source.readBooleanValue()
    }

    override fun validate() {
        super.validate()
        if (!::data.isInitialized) {
            throw RuntimeException("Required response field data of type AEWebView is missing")
        }
    }

    override fun toString(): String {
        return "AEWebView"
    }

    override val typeName: String
        get() = "AEWebView"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeParcelable(data)
        dest.writeNullableParcelable(action)
        dest.writeBooleanValue(enabled)
        dest.writeBooleanValue(cacheable)
        // A size of -1 marks a missing list
        dest.writeInt(deepLinks?.size ?: -1)
        deepLinks?.forEach { dest.writeParcelable(it) }
        // keyValues uses the same -1 marker, which the parcel constructor reads back as null.
        dest.writeInt(keyValues?.size ?: -1)
        keyValues?.forEach { dest.writeParcelable(it) }
        dest.writeNullableBoolean(optional)
        dest.writeBooleanValue(hidden)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<AEWebView> = object : Parcelable.Creator<AEWebView> {
            override fun createFromParcel(source: Parcel) = AEWebView(source)
            override fun newArray(size: Int) = arrayOfNulls<AEWebView?>(size)
        }
    }
}
