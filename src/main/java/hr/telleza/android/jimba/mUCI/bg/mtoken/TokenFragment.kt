/*
 * Shows a list of token options as radio buttons, each with its own input fields, and reveals a
 * generated token after a short animation of random digits. Options come lazily from the
 * application's screen registry, and createOptionButtons turns each one into a button with hidden
 * inputs. layoutOptions then places the buttons and inputs into the binding's groups and chains
 * them with ConstraintSet. The fragment acts as its own ScreenViewModel: one LiveData holds the
 * option description and one holds the token text, both read by data binding. Generation starts in
 * onGenerateToken, which opens SignCodeFragment for the second option or needs an unlocked
 * application token, asking for a PIN when there is none. selectedIndex, both texts and
 * pinConfirmed are saved to and restored from the instance state bundle.
 */
package hr.telleza.android.jimba.mUCI.bg.mtoken

import android.app.AlertDialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData

import app.analytics.AnalyticsTracker
import app.analytics.replaceFragment
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources
import app.ui.binding2.RadioFormBindingBase
import app.extensions.findParentOfType
import androidx.appcompat.app.AppCompatActivity
import app.extensions.moveViewToGroup
import androidx.core.content.res.ResourcesCompat
import app.settings.SettingsItemBase
import styledtext.LetterSpacingSpan
import app.text.TypefaceSpan
import app.viewmodel2.DynamicEsignOption
import app.ui.dpToPxInt
import app.ui.spToPxInt
import app.viewmodel2.ScreenViewModel

import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TokenFragment : BaseFragment<RadioFormBindingBase>(), ScreenViewModel {

    private var hasBackButtonValue = false
    /**
     * Set by onActivationConfirmed and restored from the "afp" bundle key.
     */
    var pinConfirmed : Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_token
    }

    interface SettingsListener {
        fun onSettingsRequested()
    }

    override val hasBackButton: Boolean get() {
        return hasBackButtonValue
    }

    /**
     * Formatted token being revealed; its length sets how many random digits each animation frame
     * shows, and it stays empty until onGenerateToken formats one.
     */
    var generatedToken : String = ""
    /**
     * Needs an attached context on first access. The cast is unchecked, so a registry element of
     * another type fails only when it is used as a SettingsItemBase.
     */
    private val options: List<SettingsItemBase> by lazy { @Suppress("UNCHECKED_CAST") (BulBankApplication.fromContext(context!!).screenRegistry.loadList(context!!) as List<SettingsItemBase>) }
    /**
     * Built once per fragment instance, so layoutOptions places the same button and input views
     * again whenever the view is recreated.
     */
    private val optionContainers: List<TokenOptionViewContainer> by lazy { createOptionButtons() }
    /**
     * -1 means nothing is selected yet; layoutOptions falls back to 0, and a saved value comes
     * back from the "coi" key.
     */
    private var selectedIndex = -1

    /**
     * Clones the container's current constraints and pins the input's top to the previous input,
     * or to the option group when above is null. When showButton is set it also pins the input's
     * bottom to the confirm button's top. For inputs A and B: A sits under optionButtons, B sits
     * under A, and B is tied above confirmButton.
     */
    private fun addInputLayout(editText: CustomTextInputLayout, showButton: Boolean, above: Int?) {
        binding.container.moveViewToGroup(editText)
        ConstraintSet().apply {
            clone(binding.container)
            connect(editText.id, ConstraintSet.TOP,above ?: binding.optionButtons.id, ConstraintSet.BOTTOM)

            if (showButton) connect(editText.id, ConstraintSet.BOTTOM,binding.confirmButton.id, ConstraintSet.TOP)

        }.run { applyTo(binding.container) }
    }

    /**
     * A restored selection checks only its own button. With none, index 0 is chosen and checked.
     * If options is empty, selectedIndex stays -1 and onGenerateToken returns early. Checking a
     * button fires its listener, which shows that option's inputs.
     */
    private fun layoutOptions() {
        optionContainers.forEachIndexed { index, optionField ->
            val option = optionField.button
            binding.optionButtons.moveViewToGroup(option)

            if (selectedIndex >= 0) {
                if (selectedIndex == index) binding.optionButtons.check(option.id)
            } else if (index == 0) {
                selectedIndex = index
                binding.optionButtons.check(option.id)
            }

            optionField.inputs.forEachIndexed { inputIndex, editText ->
                val showButton = inputIndex == optionField.inputs.lastIndex
                // The first input hangs under the option group and each later one under its
                // predecessor; only the last one takes the confirm button.
                addInputLayout(editText, showButton,if (inputIndex == 0) null else optionField.inputs[inputIndex - 1].id)
            }
        }
    }

    /**
     * Cancels any running reveal first so two animations never write to the token text at once.
     * Ten frames 50 ms apart show random digits, about half a second in total, before the real
     * token is set. For "123456" each frame is six random digits, such as "402917".
     */
    fun startTokenGeneration() {
        getErrorLiveData().value = getString(options[selectedIndex].descriptionRes())
        job?.cancel()
        val size = generatedToken.length
        // Shows random digits for a short while before revealing the generated token
        job =  GlobalScope.launch(Dispatchers.Main) {
            // The confirm button switches to the generate-new label as soon as a reveal starts.
            binding.confirmButton.setText(R.string.token__btn_generate_new__token)

            repeat(10) {
                delay(50)
                // Builds a string of size random digits 0 to 9; an empty generatedToken gives
                // empty frames.
                val newToken = (0 until size).fold("") { acc, _ ->
                    acc + (0..9).random()
                }
                getLoadingLiveData().value = newToken
            }
            getLoadingLiveData().value = generatedToken
            getErrorLiveData().value = getString(options[selectedIndex].descriptionRes())
        }
    }
    /**
     * Current reveal coroutine. GlobalScope is not tied to the view's lifecycle, so it is
     * cancelled when a reveal restarts and in onDestroyView.
     */
    var job : Job? = null
    private val displayText = MutableLiveData<String>()
    /**
     * Starts as the six-underscore placeholder, which init and onSaveInstanceState compare
     * against.
     */
    private val tokenText = MutableLiveData<String>().apply { value = "______" }

    override fun getErrorLiveData(): MutableLiveData<String> {
        return displayText
    }

    override fun getLoadingLiveData(): MutableLiveData<String> {
        return tokenText
    }

    /**
     * Binds this fragment as the view model, restores saved state and calls layoutOptions last, so
     * the restored selectedIndex decides which button gets checked.
     */
    override fun init(savedInstanceState: Bundle?) {

        binding.setViewModel(this)
        binding.setLifecycleOwner(this)

        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("coi",-1)
            getErrorLiveData().value = savedInstanceState.getString("cdlt", "")
            pinConfirmed = savedInstanceState.getBoolean("afp")
            // A saved placeholder is skipped, leaving the default value in place.
            savedInstanceState.getString("cot", "______").takeIf { it != "______" }?.let {
                getLoadingLiveData().value = it
            }
        }

        // Once the scroll passes the error text's height, the action bar title becomes the
        // uppercase styled screen title; otherwise it is blank. invalidateOptionsMenu re-runs
        // onCreateOptionsMenu, which adds the logout item only while the title is blank.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val subtitleSpannable : CharSequence
            if (scrollY > binding.errorText.height) {
                val value = getString(R.string.token__title_generate_screen)
                subtitleSpannable = SpannableString(value.uppercase(BulBankApplication.fromContext(context!!).getLocale())).apply {
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(context!! , R.color.colorK1)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(AbsoluteSizeSpan(spToPxInt(15 , context!!)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(LetterSpacingSpan(1f,15) , 0 , length , Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(TypefaceSpan(ResourcesCompat.getFont(context!!, R.font.unicredit_bold)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }

            } else {
                subtitleSpannable = ""
            }

            (activity as? AppCompatActivity)?.supportActionBar?.title = subtitleSpannable

            activity?.invalidateOptionsMenu()
        })

        layoutOptions()
    }

    /**
     * Left padding is 16 dp converted through display density; for example, a density of 2.0 gives
     * 32 px. Each option's inputs are prepared as hidden before its button listener is attached.
     */
    private fun createOptionButtons(): List<TokenOptionViewContainer> {

        return options.mapIndexed { index, option ->
            val button = AppCompatRadioButton(context!!).apply {
                val padding = (resources.displayMetrics.density * 16).toInt()
                setPadding(padding,0,0,0)
                setText(option.title())
            }

            val inputFields = option.inputs()
            inputFields.forEachIndexed { inputIndex, editText ->
                setupInputLayout(editText, inputIndex == 0, inputIndex == inputFields.lastIndex)
            }

            button.apply {
                // On check, the listener records the index, shows the inputs, clears the
                // description and scrolls down 100 ms later if there are inputs. It also makes the
                // confirm button follow the option's enabled state. On uncheck, it hides the
                // inputs and stops observing. The option is told its new state in both cases.
                setOnCheckedChangeListener { _, isChecked ->

                    if (isChecked) {
                        selectedIndex = index
                        inputFields.forEach { it.visibility = View.VISIBLE }
                        getErrorLiveData().value = ""
                        if (inputFields.isNotEmpty()) {
                            binding.scrollView.postDelayed({binding.scrollView.fullScroll(View.FOCUS_DOWN)}, 100)
                        }

                        // The same enabledObserver is removed on uncheck, so only the checked
                        // option drives the confirm button.
                        option.getEnabledState().observe(this@TokenFragment, enabledObserver)
                        // A null enabled value counts as disabled until the observer delivers a
                        // value.
                        binding.confirmButton.isEnabled = option.getEnabledState().value == true
                        binding.subtitleText.text = "______"
                        binding.confirmButton.setText(R.string.token__btn_generate_token)
                    } else {
                        option.inputs().forEach { it.visibility = View.GONE }
                        option.getEnabledState().removeObserver(enabledObserver)
                    }
                    option.setChecked(isChecked)
                }

                typeface = ResourcesCompat.getFont(context!!, R.font.unicredit_bold)

                buttonDrawable = AppCompatResources.getDrawable(this.context, R.drawable.ic_radio_selector)
            }

            TokenOptionViewContainer(
                button = button,
                inputs = inputFields
            )
        }
    }

    /**
     * A generated id lets ConstraintSet connections refer to the layout. Its height is 96 dp, with
     * margins of 20 dp left and 56 dp right. The 24 dp top margin applies only to the first input
     * and the 24 dp bottom margin only to the last.
     */
    private fun setupInputLayout(layout: CustomTextInputLayout, isFirst: Boolean, isLast: Boolean) {
        layout.id = View.generateViewId()
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(96, layout.context))
        params.setMargins(
            dpToPxInt(20, layout.context),
            if (isFirst) dpToPxInt(24, layout.context) else 0,
            dpToPxInt(56, layout.context),
            if (isLast) dpToPxInt(24, layout.context) else 0
        )
        layout.layoutParams = params
        layout.visibility = View.GONE
    }

    /**
     * The !! throws if the enabled state ever emits null.
     */
    private val enabledObserver = Observer<Boolean> { binding.confirmButton.isEnabled = it!! }

    /**
     * Does nothing while no option is selected. The host activity must be a TokenActivity for the
     * sign-code and PIN paths.
     */
    fun onGenerateToken() {
        if (selectedIndex < 0) return

        // The second option asks for a sign code before generating the token
        if (selectedIndex == 1) {
            val activity = activity as TokenActivity
            SignCodeFragment().run {
                setNextCallback {
                    // The option at index 1 must be a DynamicEsignOption; the entered sign code is
                    // stored on it before formatting.
                    val option = options[selectedIndex] as DynamicEsignOption
                    option.input = it

                    // If the application has no token when the sign code comes back, nothing is
                    // generated.
                    BulBankApplication.fromContext(context!!).token?.also {
                        // Scrolls back up after 100 ms so the revealed token is in view.
                        this@TokenFragment.binding.scrollView.postDelayed({this@TokenFragment.binding.scrollView.fullScroll(View.FOCUS_UP)}, 100)
                        generatedToken = option.formatToken(it)
                        startTokenGeneration()
                    }
                }
                activity.replaceFragment(R.id.container, this, addToBackStack = true, tag = "SignCodeFragment")
            }
            return
        }

        val option = options[selectedIndex]
        // Without an unlocked token the screen asks for the PIN first; the unlock comes back
        // through onActivationConfirmed.
        BulBankApplication.fromContext(context!!).token ?: return (activity as TokenActivity).showPinAuthentication(1)
        BulBankApplication.fromContext(context!!).token?.also {
            binding.scrollView.postDelayed({binding.scrollView.fullScroll(View.FOCUS_UP)}, 100)
            generatedToken = option.formatToken(it)
            startTokenGeneration()
        }

    }

    /**
     * The red-styled logout item is added only when the action bar title is blank, which happens
     * near the top of the scroll.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.settings_menu, menu)
        val title = (activity as? AppCompatActivity)?.supportActionBar?.title
        if (title.isNullOrBlank()) {
            val item = menu.add(SpannableString(getString(R.string.settings__btn_more_logout)).apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context!! , R.color.colorR2)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            })
            item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            item?.setOnMenuItemClickListener { onQuitButtonClicked(it) }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Confirming logs out through the application with the current activity; cancelling only
     * closes the dialog. Returning true marks the click as handled.
     */
    private fun onQuitButtonClicked(item: MenuItem): Boolean {
        AlertDialog.Builder(context)
            .setTitle(R.string.mtoken_quit_popup_title)
            .setMessage(R.string.mtoken_quit_popup_subtitle)
            .setPositiveButton(R.string.mtoken_quit_popup_positive_button) { _ , _ ->
                activity?.let {
                    val app = BulBankApplication.fromContext(it)
                    app.performLogout(it, null)
                }
            }
            .setNegativeButton(R.string.mtoken_quit_popup_negative_button) { _, _ -> }
            .create()
            .show()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_settings) {
            openSettings()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Records the analytics event before generating, so the tap is tracked even when generation
     * stops early.
     */
    override fun onRefresh() {
        AnalyticsTracker.trackButton(context, "prelogin:activation:token:generate+token:cta+generate" , "activation")

        onGenerateToken()
    }

    /**
     * Does nothing when no parent implements SettingsListener.
     */
    fun openSettings() {
        findParentOfType(clazz = SettingsListener::class.java)?.onSettingsRequested()
    }

    /**
     * Runs after init, so a description restored from "cdlt" is cleared here, and the subtitle is
     * reset to the placeholder.
     */
    override fun onResume() {
        super.onResume()
        binding.subtitleText.text = "______"

        getErrorLiveData().value = ""

    }


    override fun onDestroyView() {
        // A reveal cut short still leaves the real token for the view made next.
        if (job?.isActive == true) getLoadingLiveData().value = generatedToken
        job?.cancel()
        super.onDestroyView()
    }

    /**
     * Keys: "coi" is the selected index, "cot" the token text, "cdlt" the description and "afp"
     * pinConfirmed, matching the reads in init.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("coi" , selectedIndex)
        outState.putString("cot", getLoadingLiveData().value)
        outState.putString("cdlt", getErrorLiveData().value)
        outState.putBoolean("afp" , pinConfirmed)
    }

    /**
     * Called after PIN authentication. onGenerateToken still checks for an application token, so
     * if none has been set, the PIN is requested again.
     */
    fun onActivationConfirmed() {
        pinConfirmed = true
        onGenerateToken()
    }

    companion object {}

    /**
     * Pairs an option's radio button with its input layouts, in the order the option returned
     * them.
     */
    data class TokenOptionViewContainer(
        val button: RadioButton,
        val inputs: List<CustomTextInputLayout>
    )
}
