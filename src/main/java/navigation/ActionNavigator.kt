package navigation

import android.content.Context
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic

/** Opens the place a static navigation action names (its tag), from the given context. */
interface ActionNavigator {
    fun navigate(action: ActionNavigateStatic, context: Context)
}
