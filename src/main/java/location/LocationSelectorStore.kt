package location

import hr.telleza.android.muci.ui.extended.ActionLocationSelectorDialogEx

/**
 * Holds the location selector action while the locator screen, started with a plain intent,
 * runs; the screen reads it back from here.
 */
class LocationSelectorStore {
    private var selectorDialog: ActionLocationSelectorDialogEx? = null

    fun setSelectorDialog(action: ActionLocationSelectorDialogEx?) {
        selectorDialog = action
    }

    fun getSelectorDialog(): ActionLocationSelectorDialogEx? = selectorDialog
}
