/*
 * Collects an EGN of at most 13 characters and forwards it to the nearest EgnInputListener parent.
 * The action button is enabled only while the field has text and the switch is checked, and this
 * is rechecked on text change, on enabled change and on resume. Load start and load end map to the
 * listener's back and skip.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation

import android.os.Bundle
import android.widget.EditText
import app.callbacks.StatusListener
import app.extensions.findParentOfType
import app.ui.binding2.FormBinding
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment

class ReactivateWithEgnFragment : MUCIBaseInputFragment<FormBinding>(), StatusListener {

    companion object {}

    /**
     * The passed flag is ignored; the button state is recomputed from the field and the switch.
     */
    override fun onEnabledChanged(enabled: Boolean) {
        updateNextButton()
    }

    // The next button (actionButton, enabled by updateNextButton) sends the EGN.
    override fun onRefresh() {
        // Nothing is submitted when the text is null, but an empty string would still be passed
        // on.
        binding.inputLayout.text?.let {
            findParentOfType(clazz = EgnInputListener::class.java)?.submitEgn(it)
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_reactivate_with_egn

    override fun firstInputField(): EditText? {
        return binding.inputLayout.editText
    }

    override fun init(bundle: Bundle?) {
        binding.formModel = this

        setRequestInitialFocus(false)

        binding.inputLayout.apply {
            setMaxLength(13)
            onTextChanged = { _, _ ->
                updateNextButton()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed here too, so the button matches the field and switch whenever the screen
        // resumes.
        updateNextButton()
    }

    override fun onLoadStart() {
        findParentOfType(clazz = EgnInputListener::class.java)?.back()
    }

    override fun onLoadEnd() {
        findParentOfType(clazz = EgnInputListener::class.java)?.skip()
    }

    fun updateNextButton() {
        val editText = binding.inputLayout.editText
        // For example, text "123" with the switch off gives false; both conditions must hold.
        val isTextFilled = editText?.text.isNullOrEmpty().not()
        val switchChecked = binding.switchToggle.isChecked
        binding.actionButton.isEnabled = isTextFilled && switchChecked
    }

    interface EgnInputListener {
        fun submitEgn(egn: String)
        fun skip()
        fun back()
    }
}
