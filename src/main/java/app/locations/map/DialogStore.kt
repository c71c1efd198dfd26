package app.locations.map

import androidx.lifecycle.LiveData
import entities.FilterItem
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.POIDetails
import hr.telleza.android.muci.ui.extended.ActionLocationSelectorDialogEx
import poi.PoiItem

/**
 * The locator's data as its view model reads it: the POIs and their services kept on the device,
 * the location-selection dialog the screen was opened for (null for plain browsing), the launch
 * count behind the location prompt, and the loads from the server.
 */
interface DialogStore {
    var dialog: ActionLocationSelectorDialogEx?

    /** Keeps the selection request for the locator screen that is started next. */
    fun store(dialog: ActionLocationSelectorDialogEx) {
        this.dialog = dialog
    }

    fun getPageCount(): Int
    fun setPage(page: Int)
    fun isLocationEnabled(): Boolean
    fun isConnected(): Boolean
    fun getStatus(): LiveData<List<FilterItem>>
    fun getPois(): LiveData<List<PoiItem>>
    suspend fun load()
    suspend fun loadDetails(id: String): POIDetails?
}
