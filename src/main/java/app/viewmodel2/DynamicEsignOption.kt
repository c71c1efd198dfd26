/*
 * E-sign option whose value text is whatever string is set in input. Reading valueText before
 * input is set throws.
 */
package app.viewmodel2

import android.content.Context
import androidx.lifecycle.MutableLiveData

class DynamicEsignOption(context: Context) : EsignOptionBase(context) {
    lateinit var input: String

    override val valueText: String
        get() = input

    override fun getOptions(): List<String> = listOf()

    /**
     * Each call returns a new LiveData. The true value is posted asynchronously rather than set
     * immediately.
     */
    override fun getEnabledState() = MutableLiveData<Boolean>().apply { postValue(true) }
}
