/*
 * Collects a 17-character activation code and submits it, together with the reactivation flag, to
 * the nearest parent that implements ActivationCodeCallbacks. The class is open: subclasses can
 * override getCodeLength, setupInputField and validateActivationCode. The overridden length then
 * drives the max length, the button state and validation together, because each reads it through
 * getCodeLength. The onboarding and reactivation flags come from arguments that newInstance sets,
 * and they are read lazily. In reactivation mode, back shows a quit dialog, and confirming it
 * requests six back-stack pops.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin.activation

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import app.ui.binding2.SetupCodeBinding2 as SetupCodeBinding
import app.callbacks.NextActionListener
import app.extensions.findParentOfType
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.prelogin.MUCIBaseInputFragment
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout
import app.ui5.GroupingTextWatcher

open class ActivationCodeFragment : MUCIBaseInputFragment<SetupCodeBinding>(),
    NextActionListener {

    /**
     * Assigned in setupInputField only when an EditText exists; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var charInsertingWatcher: GroupingTextWatcher

    companion object {

        /**
         * Takes the fragment the application's screen registry returns from getStartFragment and
         * stores both flags as arguments, which the lazies below read.
         */
        fun newInstance(
            context: Context, isOnboarding: Boolean, isReactivation: Boolean
        ): BaseFragment<*> {
            return BulBankApplication[context].screenRegistry.getStartFragment()
                .apply {
                    this.arguments = Bundle().apply {
                        putBoolean("isOnboarding", isOnboarding)
                        putBoolean("isReactivation", isReactivation)
                    }
                }
        }
    }

    /**
     * Always read through getCodeLength, so a subclass override replaces this default everywhere.
     */
    private val codeLength = 17
    /**
     * Not reassigned anywhere, so hasInfoButton reports false.
     */
    private var infoButtonEnabled = false

    private var dialogShowing = false

    /**
     * Evaluated once on first access; missing arguments give false. Arguments replaced after that
     * first read are not seen.
     */
    private val onboardingLazy = lazy { arguments?.getBoolean("isOnboarding") ?: false }
    private val reactivationLazy = lazy { arguments?.getBoolean("isReactivation") ?: false }
    /**
     * Computed once. It yields "ReactivateWithEgnFragment" when isBanking() or reactivation mode
     * is true, and "ActivateWithIdFragment" otherwise.
     */
    private val fragmentNameLazy = lazy {
        if (isBanking() || isReactivationMode()) {
            "ReactivateWithEgnFragment"
        } else {
            "ActivateWithIdFragment"
        }
    }

    interface ActivationCodeCallbacks {
        fun submitActivationCode(activationCode: String, isReactivation: Boolean)
    }

    override fun getLayoutResId() = R.layout.fragment_activation_code

    override fun firstInputField(): EditText? = binding.inputSetupCode.editText

    override val fragmentToShowOnBackPressed: String get() = fragmentNameLazy.value

    override val hasInfoButton get() = infoButtonEnabled

    /**
     * Backed by the "isReactivation" argument. It also decides whether back shows the quit dialog
     * and which flag goes with the submitted code.
     */
    fun isReactivationMode(): Boolean = reactivationLazy.value

    override fun infoUrl(): String {
        return getString(R.string.infopage_activation_user_ID_and_code)
    }

    /**
     * Field setup goes through the open setupInputField, so a subclass can replace it while
     * keeping the binding and the title.
     */
    override fun init(savedInstanceState: Bundle?) {
        binding.lifecycleOwner = this
        binding.setViewModel(this)
        binding.cpCodeText.text = getString(R.string.activation__title_activation_code_screen)
        setupInputField()
    }

    open fun getCodeLength() = codeLength

    open fun setupInputField() {
        binding.inputSetupCode.apply {
            setMaxLength(getCodeLength())
            editText?.let { editText ->
                charInsertingWatcher = GroupingTextWatcher(editText, ' ', 8)
                editText.addTextChangedListener(charInsertingWatcher)
            }
            onTextChanged = { _, _ -> updateNextButtonState() }
            // The button state is refreshed first, so the check sees the current text. A
            // full-length code is submitted; otherwise the text, or "" when null, is passed to
            // validateActivationCode.
            onEditorAction = { _, _, _ ->
                updateNextButtonState()
                if (this@ActivationCodeFragment.binding.nextButton.isEnabled) {
                    onNextButtonClick()
                } else {
                    validateActivationCode(this@ActivationCodeFragment.binding.inputSetupCode.text ?: "")
                }
            }
            addValidator(
                CustomTextInputLayout.InputConfiguration.Validator(7) { validateActivationCode(it) }
            )
        }
    }

    /**
     * For example, a 17-character text enables the button and 16 characters disable it.
     */
    private fun updateNextButtonState() {
        binding.nextButton.isEnabled = binding.inputSetupCode.text.let {
            it != null && it.length == getCodeLength()
        }
    }

    /**
     * The dialog appears only in reactivation mode and only when none is showing; otherwise false
     * lets default back handling run.
     */
    override fun onBackPressed(): Boolean {
        if (!dialogShowing && isReactivationMode()) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.activation__title_pin_popup_quit)
                .setMessage(R.string.activation__message_pin_popup_quit)
                .setPositiveButton(R.string.common__btn_yes) { _, _ ->
                    popBackStackAll()
                }
                .setNegativeButton(R.string.common__btn_cancel) { _, _ -> dialogShowing = false }
                .create()
                .apply {
                    // The dismiss listener clears the flag however the dialog closes, including a
                    // cancel with no button press.
                    setOnDismissListener { dialogShowing = false }
                    setOnShowListener {
                        this@ActivationCodeFragment.context?.let { context ->
                            this.getButton(AlertDialog.BUTTON_NEGATIVE)
                                .setTextColor(context.getColor(R.color.colorB0))
                            this.getButton(AlertDialog.BUTTON_POSITIVE)
                                .setTextColor(context.getColor(R.color.colorB0))
                        }
                    }
                }
                .show()
            dialogShowing = true
            return true
        } else {
            return false
        }
    }

    /**
     * If the text is null or no parent implements the callbacks, nothing is submitted.
     */
    override fun onNextButtonClick() {
        binding.inputSetupCode.text?.let {
            findParentOfType(ActivationCodeCallbacks::class.java)?.submitActivationCode(
                it, isReactivationMode()
            )
        }
    }

    /**
     * Each FragmentManager.popBackStack call enqueues one asynchronous pop, so six entries are
     * requested.
     */
    fun popBackStackAll() {
        activity?.supportFragmentManager?.popBackStack()
        activity?.supportFragmentManager?.popBackStack()
        activity?.supportFragmentManager?.popBackStack()
        activity?.supportFragmentManager?.popBackStack()
        activity?.supportFragmentManager?.popBackStack()
        activity?.supportFragmentManager?.popBackStack()
        dialogShowing = false
    }

    /**
     * "" maps to the missing-code string, exactly getCodeLength() characters to null, and any
     * other length to the format-invalid string.
     */
    open fun validateActivationCode(activationCode: String): String? {
        return when (activationCode.length) {
            0 -> R.string.activation__lbl_ac_code_missing
            getCodeLength() -> null
            else -> R.string.activation__lbl_ac_code_format_invalid
        }?.let(::getString)
    }


}
