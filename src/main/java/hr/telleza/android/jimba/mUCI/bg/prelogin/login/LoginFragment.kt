/*
 * Presents the PIN entry screen as a fragment inside a parent that implements Listener. In init it
 * reads the title, page names, reboot flag and info-button flag from the arguments, then wires the
 * PIN field to the on-screen keyboard. Each text change re-validates the PIN and updates which
 * keys are enabled. Submit and the keyboard action are reported to the parent found by
 * findParentOfType; if none is found, nothing is reported. The field is cleared every time the
 * fragment resumes, and the parent can call showWrongPinError to clear it and show the wrong-PIN
 * message.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.login

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import app.callbacks.BankKeyboardActionListener
import app.codec.DestroyableChars
import app.extensions.findParentOfType
import app.pin3.validate
import app.ui.binding2.KeyboardSpaceBinding
import com.google.android.material.textfield.TextInputLayout
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment

class LoginFragment : MUCIBaseInputFragment<KeyboardSpaceBinding>(), BankKeyboardActionListener {

    companion object Factory {
        fun newInstance(
            title: String,
            nextButtonText: String,
            pageName: String? = null,
            typologyPage: String? = null,
            firstTimeAfterReboot: Boolean = false,
            keyShowInfoButton: Boolean = true
        ): LoginFragment = LoginFragment().also {
            // The keys must match the ones init reads; pageName and typologyPage may be stored as
            // null.
            it.arguments = Bundle().apply {
                putString("title", title)
                putString("nextButtonText", nextButtonText)
                putString("pageName", pageName)
                putString("typologyPage", typologyPage)
                putBoolean("firstTimeAfterReboot", firstTimeAfterReboot)
                putBoolean("keyShowInfoButton", keyShowInfoButton)
            }
        }
    }

    /**
     * Implemented by a parent of this fragment; it receives the entered PIN or the dismissal.
     */
    interface Listener {
        fun onPinDismissed()
        fun onPinEntered(pinText: String)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_login

    private var pageNameValue: String? = null
    /**
     * Backed by a field that init fills from the arguments, so it is null before init runs.
     */
    override val pageName: String? get() = pageNameValue
    fun setPageName(name: String?) {
        pageNameValue = name
    }

    private var typologyPageValue: String? = null
    override val typologyPage: String? get() = typologyPageValue
    fun setTypologyPage(name: String?) {
        typologyPageValue = name
    }

    /**
     * False until init reads the arguments. newInstance defaults the argument to true, but a
     * bundle without the key gives false.
     */
    override val hasInfoButton: Boolean get() = infoButtonShown
    private var infoButtonShown = false

    override fun infoUrl(): String {
        return getString(R.string.infopage_PIN_login)
    }

    /**
     * Lazy because resources are only available once the fragment is attached.
     */
    private val minPinLength: Int by lazy { resources.getInteger(R.integer.pin_min_login_length) }
    private var wrongPin: Boolean = false

    override fun firstInputField(): EditText? = null
    override fun init(savedInstanceState: Bundle?) {
        binding.setCallbacks(this)

        var firstTimeAfterReboot = false

        // With null arguments, everything keeps its default: no title, null page names, hidden
        // hint and no info button.
        arguments?.let {
            binding.footerText.text = it.getString("title")
            setPageName(it.getString("pageName"))
            setTypologyPage(it.getString("typologyPage"))

            firstTimeAfterReboot = it.getBoolean("firstTimeAfterReboot", false)
            infoButtonShown = it.getBoolean("keyShowInfoButton", false)
        }

        if (firstTimeAfterReboot) {
            binding.hintText.visibility = View.VISIBLE
        }

        if (!isBanking()) {
            binding.labelText.visibility = View.GONE
        }

        // Gaining focus re-attaches the keyboard and refreshes its keys; the label style is
        // re-applied on both gain and loss.
        binding.editFieldNewPin.setOnFocusChangeListener { _, hasFocus ->
            applyFocusState(binding.editFieldNewPin, hasFocus)
            styleInputLayout(binding.inputPin, hasFocus, R.string.login__title_enter_pin)
        }
        binding.editFieldNewPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateKeyboardState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Attaching and refreshing here sets the initial key states: with an empty field, both
        // submit and delete start disabled.
        binding.editFieldNewPin.requestFocus()
        attachKeyboardConnection(binding.editFieldNewPin)
        updateKeyboardState()
    }

    override fun onInputSubmitted(text: CharSequence) {
        // The PIN is passed on as a String; when no matching parent is found, the safe call drops
        // it.
        findParentOfType(clazz = Listener::class.java)?.onPinEntered(text.toString())
    }

    override fun onKeyAction() {
        // Only notifies the parent; the fragment does not remove itself.
        findParentOfType(clazz = Listener::class.java)?.onPinDismissed()
    }

    // Força o clear do campo do PIN ao voltar para a tela de login
    override fun onResume() {
        // The clear fires the TextWatcher with length 0, which disables submit and delete but
        // keeps any shown error.
        super.onResume()
        clearPinField()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written after the base class has saved its own state.
        outState.putBoolean("wrongPin", wrongPin)
    }

    fun showWrongPinError() {
        binding.labelText.visibility = View.VISIBLE
        // Clearing runs first, and its length-0 update leaves the error alone, so the message set
        // next stays visible.
        binding.editFieldNewPin.setText("")
        binding.inputPin.error = getString(R.string.login__subtitle_wrong_pin_error)
    }

    fun clearPinField() {
        binding.editFieldNewPin.setText("")
    }

    /**
     * validate gets the characters and the minimum length; its string resource becomes the error,
     * and null clears it. An empty field keeps the previous error. If the minimum were 4, the
     * fourth digit would enable submit.
     */
    private fun updateKeyboardState() {
        val length = binding.editFieldNewPin.text?.length!!
        if (length > 0) {
            binding.inputPin.error = validate(DestroyableChars.valueOf(binding.editFieldNewPin.text), minPinLength)?.let { getString(it) }
        }

        binding.keyboard.setButtonEnabled((binding.inputPin.editText?.text?.length ?: 0) >= minPinLength)
        binding.keyboard.setDeleteEnabled((binding.inputPin.editText?.text?.length ?: 0) > 0)
    }

    /**
     * Unfocused, empty and error-free gives the resting label colour. Otherwise the primary colour
     * and the helper and error appearances apply, and losing focus while text remains switches to
     * a third colour.
     */
    private fun styleInputLayout(inputLayout: TextInputLayout, hasFocus: Boolean, labelRes: Int) {
        val editTextEmpty = inputLayout.editText?.text?.isEmpty() ?: false
        val hasError = inputLayout.error != null

        if (!hasFocus && editTextEmpty && !hasError) {
            inputLayout.typeface = ResourcesCompat.getFont(requireContext(), R.font.unicredit_regular)
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorK1)))
            inputLayout.hint = getString(labelRes)
        } else {
            inputLayout.typeface = ResourcesCompat.getFont(requireContext(), R.font.unicredit_regular)
            inputLayout.setHelperTextTextAppearance(R.style.TextInputHelperAppearance)
            inputLayout.setErrorTextAppearance(R.style.TextInputErrorAppearance)
            inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorPrimary)))
            if (!hasFocus && !editTextEmpty) {
                inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(resources.getColor(R.color.colorK4)))
            }
            inputLayout.hint = getString(labelRes)
        }
    }

    /**
     * Only focus gain is handled; on loss the keyboard keeps its last connection.
     */
    private fun applyFocusState(input: EditText, hasFocus: Boolean) {
        if (hasFocus) {
            updateKeyboardState()
            attachKeyboardConnection(input)
        }
    }

    /**
     * A null input clears the keyboard's connection.
     */
    private fun attachKeyboardConnection(input: EditText?) {
        binding.keyboard.inputConnection = input?.onCreateInputConnection(EditorInfo())
    }
}
