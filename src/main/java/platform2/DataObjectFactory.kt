/*
 * Maps model classes to extended subclasses when the app builds data objects. createDataObject
 * compares the requested KClass against six model types and returns a new instance of the matching
 * Ex class. For any other class it defers to the inherited factory interface's default
 * implementation. As an object, one shared instance serves every caller and keeps no state between
 * calls.
 */
package platform2

import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.android.muci.ui.extended.ActionListSelectorDialogEx
import hr.telleza.android.muci.ui.extended.ActionLocationSelectorDialogEx
import hr.telleza.android.muci.ui.extended.ActionMultiselectDialogEx
import hr.telleza.android.muci.ui.extended.CurrencySpecEx
import hr.telleza.android.muci.ui.extended.LEAdaptiveElementEx
import hr.telleza.android.muci.ui.extended.LESelectableEx
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionListSelectorDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionLocationSelectorDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionMultiselectDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CurrencySpec
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LEAdaptiveElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESelectable
import kotlin.reflect.KClass

object DataObjectFactory : app.extensions2.DataObjectFactory {

    // Substitutes extended implementations for the known model classes
    override fun createDataObject(clazz: KClass<*>): DataObject? {
        // Matching uses exact class equality, so any class not listed here, including the Ex
        // classes themselves, falls through to super.
        return when (clazz) {
            ActionListSelectorDialog::class -> ActionListSelectorDialogEx()
            ActionMultiselectDialog::class -> ActionMultiselectDialogEx()
            ActionLocationSelectorDialog::class -> ActionLocationSelectorDialogEx()
            LEAdaptiveElement::class -> LEAdaptiveElementEx()
            LESelectable::class -> LESelectableEx()
            CurrencySpec::class -> CurrencySpecEx()
            else -> super.createDataObject(clazz)
        }
    }
}
