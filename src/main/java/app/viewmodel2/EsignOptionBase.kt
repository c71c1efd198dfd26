/*
 * Settings item that signs a value text with a token. The result is the token's response to
 * valueText, converted to a string.
 */
package app.viewmodel2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.extensions.toStringValue
import app.extensions.toTextBuffer
import app.settings.SettingsItemBase
import biometric.Token

abstract class EsignOptionBase(context: Context) : SettingsItemBase(
    context,
    hr.telleza.android.jimba.mUCI.bg.R.string.token__lbl_option_esign,
    hr.telleza.android.jimba.mUCI.bg.R.string.token__lbl_dynamic_esign,
    null) {

    abstract val valueText: String

    /**
     * The initial false is posted, so it reaches observers only after a main-thread pass.
     */
    val enabledLiveData = MutableLiveData<Boolean>().apply { this.postValue(false) }

    /**
     * valueText is converted to a text buffer and passed to calculateResponse with a null second
     * argument.
     */
    override fun formatToken(token: Token): String =token.calculateResponse(valueText.toTextBuffer(), null).toStringValue()
}
