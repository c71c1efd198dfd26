/*
 * Collects one ViewModel initializer per class and turns them into a ViewModelProvider.Factory;
 * the LinkedHashMap keeps registration order in the values passed to build.
 */
package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodelsupport.ViewModelSupport
import viewmodelsupport.canonicalNameOf
import kotlin.reflect.KClass

internal class InitializerRegistry {
    private val initializers = LinkedHashMap<KClass<*>, ViewModelInitializer>()

    fun <VM : ViewModel> addInitializer(clazz: KClass<VM>, initializer: (CreationExtras) -> VM) {
        // Registering the same class twice fails this require with an IllegalArgumentException, so
        // each class has at most one initializer.
        require(!initializers.containsKey(clazz)) {
            "A `initializer` with the same `clazz` has already been added: ${canonicalNameOf(clazz)}."
        }
        initializers[clazz] = ViewModelInitializer(clazz, initializer)
    }

    /**
     * Creates a new instance of the [ViewModelProvider.Factory] with initializers
     * registered with this [InitializerRegistry].
     */
    fun build(): ViewModelProvider.Factory {
        return ViewModelSupport.createInitializerFactory(initializers.values)
    }
}
