/*
 * Carries a screen manager, the index of one of its screens and an optional refresh action through
 * a Parcel. The list, screen and action fields are recomputed from the manager on every
 * construction, so only the three constructor values are written.
 */
package hr.telleza.android.ae.core.screens

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.serialization.KParcelable
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.BackStackNavigate
import app.parcel.readNullableParcelable
import app.parcel.readParcelable
import app.parcel.writeNullableParcelable
import app.parcel.writeParcelable

data class AEScreenData(
    val screenManager: AEScreenManager,
    val screenIndex: Int,
    val refreshAction: ActionNavigate? = null
): KParcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEScreenData> = object : Parcelable.Creator<AEScreenData> {
            override fun createFromParcel(source: Parcel): AEScreenData = AEScreenData(source)

            override fun newArray(size: Int): Array<AEScreenData?> = arrayOfNulls(size)
        }
    }

    private val hasBackStack: Boolean = screenManager.enabled
    private val backStackNavigate: BackStackNavigate? = screenManager.backNavigation
    val screenList: List<AEScreenAbstract> = screenManager.items.orEmpty()
    /**
     * screenIndex must be below the item count: with null items the list is empty and any index
     * throws, and index 2 with two items also throws.
     */
    private val screen: AEScreenAbstract = screenList[screenIndex]
    val actions = screenManager.children.orEmpty()
    /**
     * Not written to the parcel, so a restored instance starts with an empty list.
     */
    var pendingData: List<Any?> = emptyList()

    /**
     * Reads in the same order writeToParcel writes: manager, index, nullable action.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(),
        parcel.readInt(),
        parcel.readNullableParcelable()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(screenManager)
        parcel.writeInt(screenIndex)
        parcel.writeNullableParcelable(refreshAction)
    }
}
