package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras

internal object ViewModelCreator {
    /**
     * Creates a new [ViewModel] using the provided [factory].
     * @param factory The factory to use to create the ViewModel.
     * @param modelClass The class of the ViewModel to create.
     * @param extras The extras object to pass to the factory.
     */
    internal fun <VM : ViewModel> createViewModel(
        factory: ViewModelProvider.Factory,
        modelClass: KClass<VM>,
        extras: CreationExtras
    ): VM {

        // Falls back through older factory signatures: KClass with extras, then Class with extras,
        // then Class alone, moving on only when a method is unimplemented.
        return try {
            factory.create(modelClass, extras)
        } catch (unused: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (ignored: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
    }
}
