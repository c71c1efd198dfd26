/*
 * Open base class with two overridable hooks. One takes an encrypted product-details action,
 * routing, cipher and fragment-manager helpers, and success and failure callbacks; the other looks
 * up a property in a JSON string.
 */
package app.ui5

import androidx.fragment.app.FragmentManager
import app.auth.CipherUtils
import app.bridge.Router
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProductDetailsEncrypted

open class ActionHelper {
    // Base implementation does nothing; subclasses provide the handling.
    open fun validateInputs(
        actionProductDetails: ActionProductDetailsEncrypted,
        data: List<Any?>,
        provider: Router,
        algorithmInfoProvider: CipherUtils,
        fragmentManager: FragmentManager,
        callback: (String) -> Unit,
        onInvalid: ((Throwable) -> Unit)?
    ) {}
    /**
     * The base version finds no property for any input, so callers get null unless a subclass
     * overrides it.
     */
    open fun readProperty(json: String, propertyKey: String): String? {
        return null
    }
}
