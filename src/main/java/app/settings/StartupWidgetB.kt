package app.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.extensions.toStringValue
import biometric.Token
import hr.telleza.android.jimba.mUCI.bg.R

/** The plain token option: no inputs, always enabled, shows the token's one-time password. */
class StartupWidgetB(context: Context) : SettingsItemBase(
    context, R.string.token__lbl_option_otp, R.string.token__lbl_otp, null) {

    override fun getOptions(): List<String> = listOf()

    override fun getEnabledState() = MutableLiveData(true)

    override fun formatToken(token: Token): String = token.generateOtp(null).toStringValue()
}
