/*
 * A factory that converts each requested class to a KClass and passes it, the extras and the
 * initializers given at construction to ViewModelSupport.
 */
package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodelsupport.ViewModelSupport

internal class ViewModelFactory(
    private vararg val initializers: ViewModelInitializer
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return ViewModelSupport.createViewModelFromInitializers(modelClass.kotlin, extras, *initializers)
    }
}
