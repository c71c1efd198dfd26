/*
 * Returns the ViewModel stored under a key, creating and storing one through the factory when the
 * entry is missing or of another class. The whole lookup runs under one lock per provider, so
 * concurrent calls for a key share a single instance.
 */
package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import viewmodelsupport.LockObject
import viewmodelsupport.ViewModelSupport
import kotlin.reflect.KClass

internal class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras
) {
    private val lock = LockObject()

    @Suppress("UNCHECKED_CAST")
    fun <VM : ViewModel> getViewModel(
        modelClass: KClass<VM>,
        key: String = ViewModelSupport.getDefaultKey(modelClass)
    ): VM {
        synchronized(lock) {

            val existingViewModel = store.get(key)
            // When the entry is an instance of the class, it is first passed to onRequery if the
            // factory supports that. Otherwise a new instance replaces the entry under the same
            // key.
            return (if (modelClass.isInstance(existingViewModel)) {

                if (factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(existingViewModel!!)
                }
                existingViewModel

            } else {
                val extras = MutableCreationExtras(defaultExtras)
                // The key is set on a copy of the default extras, so the factory can see which key
                // it is creating for.
                extras.set(ViewModelProvider.VIEW_MODEL_KEY, key)

                ViewModelCreator.createViewModel(
                    factory,
                    modelClass,
                    extras
                ).also {
                    store.put(key, it)
                }
            }) as VM
        }
    }
}
