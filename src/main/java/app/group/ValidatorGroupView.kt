/*
 * Checks the group's data against the model's expected key/value pairs and publishes "true" or
 * "false" under the validation key on the main bus. Each computeConditionMet reruns the check and
 * stores the result, and addDataTo adds that stored value to the group data.
 */
package app.group

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.event.KeyValuePairList
import app.extensions2.ScreenLayout
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEGroupValidator

/**
 * Validator group view.
 *
 * It checks if data inside group match its defined validation data and publishes
 * the result under [AEGroupValidator.validationKey] in main bus with true/false value.
 * The same key and value are also added to the group data.
 */
class ValidatorGroupView(
    screen: ScreenView,
    override val model: AEGroupValidator,
    parent: ViewGroup
) : AbstractGroupElement(screen, model, parent) {

    override val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(screen.context), ScreenLayout.validatorGroup, parent, false
        )

    /**
     * Result of the last computeValid. It is true until the first check, and addDataTo reports it.
     */
    private var valid = true

    /**
     * The base result is returned unchanged; validity is only published alongside it.
     */
    override fun computeConditionMet(): Boolean =
        super.computeConditionMet()
            .also {
                screen.presenter.main.publish((model as AEGroupValidator).validationKey, computeValid().toString())
            }

    /**
     * A condition passes when the data holds its key with an equal value, or lacks the key while
     * the expected value is null. For example, expected k="a" passes with k="a" and fails with
     * k="b" or with k absent. The loop stops at the first failure, and an empty list means valid.
     */
    fun computeValid(): Boolean {
        val data = getData()
        val conditions = (model as AEGroupValidator).validationData
        var isValid = true

        for (condition in conditions) {
            val key = condition.getKey()
            val conditionValue = condition.value

            isValid = (data.containsKey(key) && data.getValue(key, null) == conditionValue) ||
                (data.containsKey(key).not() && conditionValue == null)

            if (!isValid) break
        }

        valid = isValid
        return valid
    }

    /**
     * The validation key is put before super.addDataTo runs.
     */
    override fun addDataTo(data: KeyValuePairList): KeyValuePairList {
        return data.apply {
            put((model as AEGroupValidator).validationKey, valid.toString())
        }
            .let {
                super.addDataTo(it)
            }
    }

    override val binding2: ViewDataBinding
        get() = binding
}
