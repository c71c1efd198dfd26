/*
 * A hook for checking a PIN and its confirmation before card activation. The base method does
 * nothing, so subclasses override validateArguments.
 */
package app.ui5

import androidx.appcompat.app.AppCompatActivity
import app.auth.CipherUtils
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionActivateCard

open class CardActivationValidator {

    open fun validateArguments(
        pin: String,
        confirmation: String?,
        action: ActionActivateCard,
        algorithmInfoProvider: CipherUtils,
        activity: AppCompatActivity,
        cardActivatedCallback: () -> Unit
    ) {}

}
