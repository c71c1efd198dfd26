/*
 * Checks an account number field: a null value fails, otherwise the value after removeWhitespace
 * is passed to accountInfo.isValid, and any non-null value passes when no accountInfo is given.
 */
package app.events

import app.validation.AccountInfo
import app.extensions.removeWhitespace
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ValueConstraintAccountNumber

class AccountNumberValidator(
    screen: ScreenView,
    private val constraint: ValueConstraintAccountNumber,
    private val accountInfo: AccountInfo?
) : BaseFieldViewModel(screen, constraint.active, constraint.logic) {

    override fun createResultForValue(value: String?): ValidationResult {
        val valid = value?.removeWhitespace()?.let { account ->
            accountInfo?.let {
                it.isValid(account)
            } ?: true
        } ?: false
        // Only invalid results carry constraint.message.
        return ValidationResult(valid, if (valid) null else constraint.message)
    }

}
