package hr.fenlevik.mobile.smap.services.muci.ae.library.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readBooleanValue
import app.parcel.readNullableBoolean
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.readStringOrDefault
import app.parcel.writeBooleanValue
import app.parcel.writeNullableBoolean
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionShowWebviewScreen : ActionAbstract {

    override val typeName = "ActionShowWebviewScreen"

    /**
     * URL with content.
     */
    lateinit var url: String

    /**
     * Fallback action in case of error.
     */
    var fallbackAction: ActionAbstract? = null

    /**
     * Logic for handling deeplinks. For Android: regular and app deeplinks. For
     * iOS: universal links.
     */
    var deepLinkHandlers: List<DeepLinkHandler>? = null

    /**
     * If true, the page will be displayed in a modal form (with the possibility to
     * close it). If false, the screen will be a regular page screen.
     */
    var isModal: Boolean = false

    /**
     * If set to false it overrides the default platform-specific animation behaviour.
     */
    var animated: Boolean? = null

    constructor() : super()

    /**
     * Reads in the same order writeToParcel writes: url, fallbackAction, isModal, handler count,
     * handlers, animated. This differs from declaration order, so both methods must change
     * together.
     */
    constructor(parcel: Parcel) : super(parcel) {
        url = parcel.readStringOrDefault()
        fallbackAction = parcel.readNullableParcelable()
        isModal = parcel.readBooleanValue()
        // A negative count means the list was null; zero yields an empty list, so null and empty
        // stay distinct.
        val deepLinkHandlersSize = parcel.readInt()
        if (deepLinkHandlersSize >= 0) {
            deepLinkHandlers = mutableListOf()
            for (i in 0 until deepLinkHandlersSize) {
                (deepLinkHandlers as MutableList<DeepLinkHandler>).add(parcel.readParcelable())
            }
        }
        animated = parcel.readNullableBoolean()
    }

    /**
     * Only url is required; the other fields may stay null or at their defaults.
     */
    override fun validate() {
        super.validate()

        if (!::url.isInitialized) {
            throw RuntimeException("Required response field url of type ActionShowWebviewScreen is missing")
        }
    }

    override fun toString() = "ActionShowWebviewScreen"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(url)
        dest.writeNullableParcelable(fallbackAction)
        dest.writeBooleanValue(isModal)
        // -1 marks a null list for the reader; otherwise the count precedes that many handlers,
        // e.g. 2 followed by two parcelables.
        val deepLinkHandlersSize = if (deepLinkHandlers == null) -1 else deepLinkHandlers!!.size
        dest.writeInt(deepLinkHandlersSize)
        deepLinkHandlers?.forEach { dest.writeParcelable(it) }
        dest.writeNullableBoolean(animated)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionShowWebviewScreen> = object : Parcelable.Creator<ActionShowWebviewScreen> {
            override fun createFromParcel(source: Parcel) = ActionShowWebviewScreen(source)
            override fun newArray(size: Int) = arrayOfNulls<ActionShowWebviewScreen?>(size)
        }
    }
}
