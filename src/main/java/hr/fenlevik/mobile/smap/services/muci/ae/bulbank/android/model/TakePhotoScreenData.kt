/*
 * Holds seven strings for a photo-taking screen and moves them through an Android Parcel: title,
 * info URL, cancel, retake, use photo, and the gallery title and subtitle. writeToParcel and the
 * Parcel constructor go through these fields in the same order, so a field added to one must be
 * added at the same place in the other. Getters throw UninitializedPropertyAccessException for a
 * null field, which also makes writeToParcel throw. validate throws a RuntimeException naming the
 * first null field in declared order.
 */
package hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readStringOrDefault
import hr.telleza.android.kommons.stub.DataObject

open class TakePhotoScreenData() : DataObject {

    @JvmField
    val className: String = "TakePhotoScreenData"

    @JvmField
    var title: String? = null
    /**
     * Stored as a plain String; nothing here checks that it is a well-formed URL.
     */
    @JvmField
    var infoUrl: String? = null
    @JvmField
    var cancel: String? = null
    @JvmField
    var retake: String? = null
    @JvmField
    var usePhoto: String? = null
    @JvmField
    var selectFromGalleryTitle: String? = null
    @JvmField
    var selectFromGallerySubtitle: String? = null

    /**
     * Seven reads in writeToParcel order; if the gallery title and subtitle reads were swapped,
     * the two values would be swapped too.
     */
    constructor(parcel: Parcel) : this() {
        setTitle(parcel.readStringOrDefault())
        setInfoUrl(parcel.readStringOrDefault())
        setCancel(parcel.readStringOrDefault())
        setRetake(parcel.readStringOrDefault())
        setUsePhoto(parcel.readStringOrDefault())
        setSelectFromGalleryTitle(parcel.readStringOrDefault())
        setSelectFromGallerySubtitle(parcel.readStringOrDefault())
    }

    /**
     * All seven fields are required, and the checks stop at the first null, so with title and
     * cancel both null only title is reported.
     */
    open fun validate() {
        if (title == null) {
            throw RuntimeException("Required response field title of type TakePhotoScreenData is missing")
        }
        if (infoUrl == null) {
            throw RuntimeException("Required response field infoUrl of type TakePhotoScreenData is missing")
        }
        if (cancel == null) {
            throw RuntimeException("Required response field cancel of type TakePhotoScreenData is missing")
        }
        if (retake == null) {
            throw RuntimeException("Required response field retake of type TakePhotoScreenData is missing")
        }
        if (usePhoto == null) {
            throw RuntimeException("Required response field usePhoto of type TakePhotoScreenData is missing")
        }
        if (selectFromGalleryTitle == null) {
            throw RuntimeException("Required response field selectFromGalleryTitle of type TakePhotoScreenData is missing")
        }
        if (selectFromGallerySubtitle == null) {
            throw RuntimeException("Required response field selectFromGallerySubtitle of type TakePhotoScreenData is missing")
        }
    }

    /**
     * Every getter follows one pattern: return the field, or throw with the field's name when it
     * is null.
     */
    fun getCancel(): String =
        cancel ?: throw UninitializedPropertyAccessException("lateinit property cancel has not been initialized")

    fun getInfoUrl(): String =
        infoUrl ?: throw UninitializedPropertyAccessException("lateinit property infoUrl has not been initialized")

    fun getRetake(): String =
        retake ?: throw UninitializedPropertyAccessException("lateinit property retake has not been initialized")

    fun getSelectFromGallerySubtitle(): String =
        selectFromGallerySubtitle ?: throw UninitializedPropertyAccessException("lateinit property selectFromGallerySubtitle has not been initialized")

    fun getSelectFromGalleryTitle(): String =
        selectFromGalleryTitle ?: throw UninitializedPropertyAccessException("lateinit property selectFromGalleryTitle has not been initialized")

    fun getTitle(): String =
        title ?: throw UninitializedPropertyAccessException("lateinit property title has not been initialized")

    fun getUsePhoto(): String =
        usePhoto ?: throw UninitializedPropertyAccessException("lateinit property usePhoto has not been initialized")

    fun setCancel(cancel: String) {
        this.cancel = cancel
    }

    fun setInfoUrl(infoUrl: String) {
        this.infoUrl = infoUrl
    }

    fun setRetake(retake: String) {
        this.retake = retake
    }

    fun setSelectFromGallerySubtitle(selectFromGallerySubtitle: String) {
        this.selectFromGallerySubtitle = selectFromGallerySubtitle
    }

    fun setSelectFromGalleryTitle(selectFromGalleryTitle: String) {
        this.selectFromGalleryTitle = selectFromGalleryTitle
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setUsePhoto(usePhoto: String) {
        this.usePhoto = usePhoto
    }

    override fun toString(): String {
        return "TakePhotoScreenData"
    }

    /**
     * A null field makes this throw part-way, after the earlier strings have already been written
     * to dest.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(getTitle())
        dest.writeString(getInfoUrl())
        dest.writeString(getCancel())
        dest.writeString(getRetake())
        dest.writeString(getUsePhoto())
        dest.writeString(getSelectFromGalleryTitle())
        dest.writeString(getSelectFromGallerySubtitle())
    }

    /**
     * Android looks up CREATOR to rebuild this type; createFromParcel hands the Parcel to the
     * reading constructor.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TakePhotoScreenData> = object : Parcelable.Creator<TakePhotoScreenData> {
            override fun createFromParcel(source: Parcel): TakePhotoScreenData = TakePhotoScreenData(source)
            override fun newArray(size: Int): Array<TakePhotoScreenData?> = arrayOfNulls(size)
        }
    }
}
