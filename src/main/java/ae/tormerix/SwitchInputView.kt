/*
 * Shows an AEInputSwitch row with a switch, a title, a value line and an error subtitle. onToggle
 * derives the new state from the stored model value, relabels the row and sends the on or off
 * action. Without visibility logic it flips the switch directly. With visibility logic it sets
 * suppressNext and updates the evaluator, and the observer registered in bind() decides the switch
 * state. An accessibility delegate announces the whole row as a checkable switch.
 */
package ae.tormerix

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import app.flags.StringIds
import app.interactive.InteractiveValueField
import app.logic.LogicEvaluator
import app.logic.LogicResult
import app.styledtext.StyledTextParser
import app.ui.binding.SwitchRowBinding
import androidx.core.view.isVisible
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputSwitch

class SwitchInputView(
    screen: ScreenView,
    override val model: AEInputSwitch,
    parent: ViewGroup,
) : InteractiveValueField(screen, model, parent) {

    override val binding: SwitchRowBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(screen.context),
            StringIds.upperIdM,
            parent,
            false
        )
    /**
     * Evaluates the model's visibility logic. It is only observed and updated when that logic is
     * non-null.
     */
    private val checkedLiveData = LogicEvaluator(
        screen.getPresenter(),
        model.visibilityLogic
    )

    /**
     * Set by onToggle just before it updates the evaluator, and cleared by the next evaluator
     * result.
     */
    private var suppressNext = false

    override fun applyEnabled(result: LogicResult) {
        super.applyEnabled(result)

        binding.mSwitch.alpha = if (result.value) 1f else 0.3f
        // A passing enabled result also clears any error message.
        if (result.value) hideLabel()
    }

    override fun onError(key: String, nn: String?) {
        binding.mSubtitle.apply {
            text = nn
            isVisible = !nn.isNullOrEmpty()
        }
    }

    override fun bind() {
        super.bind()

        // String.toBoolean is true only for "true", ignoring case, so a null or any other value
        // starts the switch unchecked.
        val isChecked = model.value?.toBoolean() == true
        binding.mSwitch.isChecked = isChecked
        buildPrimaryLabel(isChecked)?.let { binding.mTitle.text = it }
        buildSecondaryLabel(isChecked)?.let { binding.mValue.text = it }

        if (model.visibilityLogic != null) {
            // After a toggle, a true result checks the switch opposite to the stored model value.
            // A false result leaves the switch unchanged. Either result clears the flag.
            checkedLiveData.observe(screen) { result ->
                if (result.value && suppressNext) {
                    binding.mSwitch.isChecked = !parseCheckedValue()
                }
                suppressNext = false
            }
        }

        binding.mLayout.accessibilityDelegate = object : View.AccessibilityDelegate() {

            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo,
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isCheckable = true
                info.isChecked = binding.mSwitch.isChecked
                info.className = SwitchCompat::class.qualifiedName
                // With hint "On" and title "Alarm", a checked switch announces "On Alarm"; without
                // a hint only the primary label is announced.
                val secondaryText = buildSecondaryLabel(binding.mSwitch.isChecked)
                    ?.let { "$it " } ?: ""
                info.text = "$secondaryText${buildPrimaryLabel(binding.mSwitch.isChecked)}"
            }
        }
    }

    override fun onSet(key: String, nn: String?) {
        // A null value unchecks the switch, and any shown error is cleared.
        binding.mSwitch.isChecked = nn?.toBoolean() ?: false
        hideLabel()
    }

    override fun isEnabled(): Boolean {
        return binding.mSwitch.isChecked
    }

    private fun hideLabel() {
        binding.mSubtitle.apply {
            text = null
            visibility = View.GONE
        }
    }

    private fun parseCheckedValue(): Boolean {
        return model.value?.toBoolean() == true
    }

    /**
     * When unchecked, the subtitle replaces the title if present. With no title there is no
     * primary label.
     */
    private fun buildPrimaryLabel(isChecked: Boolean): Spanned? {
        return model.title?.let {
            StyledTextParser.getInstance()
                .toSpanned(if (isChecked) it else model.subtitle ?: it)
        }
    }

    /**
     * When unchecked, the footer replaces the hint if present. With no hint there is no secondary
     * label.
     */
    private fun buildSecondaryLabel(isChecked: Boolean): Spanned? {
        return model.hint?.let {
            StyledTextParser.getInstance()
                .toSpanned(if (isChecked) it else model.footer ?: it)
        }
    }

    fun setChecked(value: Boolean) {
        this.value = value.toString()
    }

    fun onToggle() {
        // Toggling is ignored while the field is disabled.
        if (!isEnabled2) return

        // The new state is the inverse of the stored model value, not of the switch's current
        // position.
        val isChecked = !parseCheckedValue()

        // UI update
        buildPrimaryLabel(isChecked)?.let { binding.mTitle.text = it }
        buildSecondaryLabel(isChecked)?.let { binding.mValue.text = it }

        val action = if (isChecked) {
            model.onAction
        } else {
            model.offAction
        }
        action?.let { screen.handleAction(it) }

        if (model.visibilityLogic != null) {
            suppressNext = true
            checkedLiveData.update(model.key, model.value)
        } else {
            binding.mSwitch.isChecked = isChecked
        }
    }
}
