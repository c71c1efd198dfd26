package app.settings

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import biometric.Token
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout

/**
 * One token option of the token screen: its title and description, the inputs it asks for, and
 * how it turns the token into the shown code.
 */
abstract class SettingsItemBase(
    val context: Context,
    @StringRes private val titleRes: Int,
    @StringRes private val descriptionRes: Int,
    private val inputs: List<CustomTextInputLayout>?
) {
    var isChecked = false
        private set

    fun title(): String = context.getString(titleRes)

    fun descriptionRes(): Int = descriptionRes

    fun inputs(): List<CustomTextInputLayout> = inputs ?: emptyList()

    fun setChecked(checked: Boolean) {
        isChecked = checked
    }

    abstract fun getOptions(): List<String>

    abstract fun getEnabledState(): MutableLiveData<Boolean>

    abstract fun formatToken(token: Token): String
}
