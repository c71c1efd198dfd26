package navigation

import android.content.Context
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic

/** Opens the screen a static navigation action names (the app's screen provider hands it out). */
interface ActionNavigator {
    fun navigate(action: ActionNavigateStatic, context: Context)
}
