/*
 * Drives the landing screen shown before login: it paints a stored or bundled background, builds
 * the entry button, a card for users without banking access, three bottom buttons and a slide-up
 * sheet of other options, and routes taps to login, activation, onboarding, exchange rates,
 * branches or contacts. Expanding and collapsing the sheet go through one LiveData of
 * OptionsContainerUiState, whose observer runs the animations. Token activation and language
 * changes arrive as local broadcasts that only set pending flags, and onResume acts on them.
 * Entering banking runs a chain: handleTokenAction picks a code of 100, 101 or 102,
 * checkPhonePermissionAndProceed may ask for phone-state permission with that code as the request
 * code, and handlePermissionResult opens login or a fingerprint dialog. Launch extras (push
 * targets, widget actions, payment or consent deep links, a wallet card id) are handled at
 * creation or on resume.
 */
package hr.telleza.android.jimba.mUCI.bg.prelogin

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.rpc.ActionFactory
import app.extensions.loadAnimation
import app.bridge.ExtendedHeaders.ApiException2
import app.callbacks.PreloginCallback
import app.params.ResultCodes
import app.ui.binding2.NonActivatedItemBinding
import app.ui.binding2.PreloginLayoutBinding
import app.ui.binding2.PreloginMenuItemBinding
import app.ui.binding2.PreloginNonActivatedBinding
import app.analytics.AppSettings
import app.analytics.DownloadUtils
import app.analytics.ErrorHandler
import app.analytics.replaceFragment
import app.ui.applyInsetsPadding
import app.push.PushNotificationHandler
import prelogin.AppServices
import app.utils.ImageCache
import app.utils.showMessageDialog
import app.prelogin.PreloginOptionNonActivated as PreloginOption

import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.appwidget.FastCheckWidget
import hr.telleza.android.jimba.mUCI.bg.base.BulbankNonAuthBaseActivity
import hr.telleza.android.jimba.mUCI.bg.commons.MessageDialog
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactsActivityBG
import hr.telleza.android.jimba.mUCI.bg.fingerprint.FingerprintDialog
import hr.telleza.android.jimba.mUCI.bg.lbs.LBSActivity
import hr.telleza.android.jimba.mUCI.bg.sybetra.MeaAuthenticationActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.activation.ActivationActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.language.LanguageSettingsActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.login.LoginErrorFragment
import hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding.OnboardingActivity
import hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding.OnboardingHelper
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.adaptive.screens.ScreenFragmentFactory
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject

import timber.log.Timber

/**
 * Serves as its own data-binding view model (init sets mBinding.viewModel to this), as the
 * PreloginCallback target for onPreloginResult, onRetry and onCancel2, and as the click listener
 * for every row built by populateOtherOptions.
 */
class UnregisteredActivity : BulbankNonAuthBaseActivity<PreloginLayoutBinding>(), PreloginCallback, View.OnClickListener {

    /**
     * Both receivers are created and registered in init and unregistered in onDestroy, so
     * onDestroy relies on init having run first.
     */
    lateinit var tokenActivatedReceiver: BroadcastReceiver
    lateinit var languageChangedReceiver: BroadcastReceiver
    /**
     * Set by tokenActivatedReceiver on a "tokenStatusChanged" broadcast, then read and cleared in
     * onResume, so the screen refreshes once the user is back on it rather than while it is in the
     * background.
     */
    private var tokenStatusPending = false

    /**
     * Set by languageChangedReceiver for any broadcast it gets; onResume then recreates the
     * activity, and the new instance starts with this flag false.
     */
    private var languageChangedPending = false

    /**
     * Holds the option order that activateNonActivatedOption rotates and passes back to
     * populateNonActivatedOptions.
     */
    lateinit var nonActivatedOptions: MutableList<PreloginOption>

    @JvmField
    var nonActivatedContainer: LinearLayout? = null

    @JvmField
    var optionAnimating = false

    @JvmField
    var backgroundBitmap: Bitmap? = null

    @JvmField
    var topInsetsApplied = false

    @JvmField
    var bottomInsetsApplied = false

    @JvmField
    val stateLiveData =
        MutableLiveData<OptionsContainerUiState>(OptionsContainerUiState())

    @JvmField
    val stateObservable: LiveData<OptionsContainerUiState> = stateLiveData

    /**
     * Lazy, so the binding is read on first use, which has to come after the binding is created.
     */
    val backgroundImageView: ImageView by lazy {
        mBinding.bgImage
    }
    val backgroundContainer: FrameLayout by lazy {
        mBinding.rootLayout
    }

    val settingsStore: AppServices by inject()

    /**
     * Snapshot of token activation, taken when an instance is created; refreshContent builds a new
     * one on each call, so it sees the current state. Banking counts as enabled when
     * isTokenActivated(true) returns true.
     */
    inner class VisibilityState {
        private val visibilityBankingLabel =
            getString(R.string.prelogin_option_visibility_banking)
        private val noBankingLabel =
            getString(R.string.prelogin_option_visibility_no_banking)
        private val tokenLabel =
            getString(R.string.prelogin_option_visibility_token)
        private val noTokenLabel =
            getString(R.string.prelogin_option_visibility_no_token)
        val bankingEnabled = BulBankApplication.getApplication(this@UnregisteredActivity)
            .isTokenActivated(true)
        val tokenEnabled = BulBankApplication.getApplication(this@UnregisteredActivity)
            .isTokenActivated(false)

        fun isBankingEnabled(): Boolean = bankingEnabled

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_unregistered
    }

    override fun init(bundle: Bundle?) {
        // Light-appearance false asks for light (white) status and navigation bar icons, which
        // suit the dark full-screen background drawn behind the bars.
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = false

        mBinding.viewModel = this
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        // A negative ratio is passed straight to the arrow view; its meaning lives in that view's
        // own code.
        mBinding.arrowView.arrowRatio = -1f

        // Must run before the next line, which wraps backgroundBitmap in a drawable for the root
        // layout.
        loadBackgroundBitmap()
        backgroundContainer.background = BitmapDrawable(resources, backgroundBitmap)

        ScreenFragmentFactory.clearAll()

        // The observer is attached before refreshContent so the first expand or collapse that
        // follows is animated.
        observeStateOnCreate()
        refreshContent()

        // Receivers only raise flags; the refresh or recreate happens in onResume. Broadcasts sent
        // before these registrations are not seen.
        tokenActivatedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "tokenStatusChanged" -> {
                        tokenStatusPending = true
                    }
                }
            }
        }
        languageChangedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                languageChangedPending = true
            }
        }
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager
            .registerReceiver(tokenActivatedReceiver, IntentFilter("tokenStatusChanged"))
        localBroadcastManager
            .registerReceiver(languageChangedReceiver, IntentFilter("languageChanged"))
        BulBankApplication.getApplication(this)
            .migrateLegacyFlags()
        val intent = intent
        // Push targets, widget actions and deep links are read from the launch intent here only,
        // in init; onResume handles only the wallet card extra.
        handleIntentExtras(intent)
        // Runs off the main thread, so cache cleanup does not delay the first frame.
        clearCacheInBackground()
        // When isUciReady returns true, a dialog with the root-detection title, message and button
        // is shown over the landing screen.
        if (BulBankApplication.getApplication(this).isUciReady()) {
            val rootDetectionMessage =
                getString(R.string.common__subtitle_root_detection)
            MessageDialog.show(
                supportFragmentManager, R.string.common__lbl_root_detection,
                rootDetectionMessage, R.string.common__lbl_root_detection_btn
            )
        }
        FastCheckWidget.requestWidgetUpdate(this)
        // The notification permission only exists from Android 13 (TIRAMISU), so earlier versions
        // skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }

        // Insets are added to the padding only once
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.container) { v: View, insets: WindowInsetsCompat ->
            if (!topInsetsApplied) {
                // Example: with 16px top padding and a 24px status bar, the top becomes 40px; a
                // second dispatch without the flag would make it 64px. The bottom grows by the
                // navigation bar height the same way.
                val typeBottom = WindowInsetsCompat.Type.navigationBars()
                val bottomInsets = insets.getInsets(typeBottom)
                val typeTop = WindowInsetsCompat.Type.statusBars()
                val topInsets = insets.getInsets(typeTop)
                val bottomPadding = v.paddingBottom
                val topPadding = v.paddingTop
                v.setPadding(
                    v.paddingStart,
                    topPadding + topInsets.top,
                    v.paddingEnd,
                    bottomPadding + bottomInsets.bottom
                )
                topInsetsApplied = true
            }
            // The insets are returned as they are, not consumed, so child views still receive
            // them.
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.containerOtherOptions) { v: View, insets: WindowInsetsCompat ->
            if (!bottomInsetsApplied) {
                // Only the bottom changes for the options sheet, because it sits at the bottom
                // edge above the navigation bar.
                val typeBottom = WindowInsetsCompat.Type.navigationBars()
                val bottomInsets = insets.getInsets(typeBottom)
                val bottomPadding = v.paddingBottom
                val topPadding = v.paddingTop
                v.setPadding(
                    v.paddingStart,
                    topPadding,
                    v.paddingEnd,
                    bottomPadding + bottomInsets.bottom
                )
                bottomInsetsApplied = true
            }
            insets
        }
    }

    /**
     * Kept separate so init has one named step for attaching the observer; it adds no logic of its
     * own.
     */
    private fun observeStateOnCreate() {
        observeState()
    }

    fun observeState() {
        // Each state change runs one animation. On Expanded the sheet is made visible first and
        // then slides in. On Collapsed it slides out first and its visibility is set only in the
        // animation's end callback, so the view stays on screen for the exit animation.
        stateObservable.observe(
            this
        ) { state ->
            when (state.containerState) {
                is ExpandState.Expanded -> {
                    val optionsContainerOtherOptions =
                        mBinding.containerOtherOptions
                    optionsContainerOtherOptions.visibility =
                        if (state.isContainerOtherOptionsVisible) View.VISIBLE else View.GONE

                    mBinding.containerOtherOptions
                        .startAnimation(
                            loadAnimation(
                                R.anim.prelogin_enter_in_bottom
                            )
                        )
                    // While the sheet is open, the main container is hidden from accessibility
                    // services so screen readers stay in the sheet; the Collapsed branch restores
                    // it.
                    mBinding.container.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }

                is ExpandState.Collapsed -> {
                    val optionsContainerOtherOptions =
                        mBinding.containerOtherOptions
                    optionsContainerOtherOptions
                        .startAnimation(
                            loadAnimation(
                                R.anim.prelogin_exit_bottom,
                                onEnd = { updateOtherOptionsVisibility(state) }
                            )
                        )
                    mBinding.container.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
            }
        }
    }

    /**
     * Only the bottom padding is zeroed for the main container, and only the top for the sheet;
     * the sheet also gets marginLarge on both sides (the left value is read from the resource
     * again rather than taken from marginLarge).
     */
    override fun setupInsets() {
        mBinding.container.applyInsetsPadding(
            bottom = 0
        )
        val marginLarge = resources.getDimensionPixelSize(R.dimen.marginLarge)
        mBinding.containerOtherOptions.applyInsetsPadding(
            top = 0,
            leftPadding = resources.getDimensionPixelSize(R.dimen.marginLarge),
            rightPadding = marginLarge
        )
    }

    fun setupOptionButtons() {
        // The menu resource is inflated into a throwaway PopupMenu only to read its item titles;
        // the menu itself is never shown. The resource must hold at least two items, as indexes 0
        // and 1 are read.
        val popupMenu =
            PopupMenu(this, null)
        val menu = popupMenu.menu
        val menuInflater = MenuInflater(this)
        menuInflater.inflate(R.menu.bottom_options_prelogin, menu)

        val menuItemFirst = menu.getItem(0)
        mBinding.btnBottomStart.let {
            it.setText(menuItemFirst.title.toString())
            // Biases 0, 0.5 and 1 put the three buttons at the start, centre and end of their row.
            it.setHorizontalBias(0f)
            it.setOnClickListener { openExchangeRate() }
        }

        val menuItemSecond = menu.getItem(1)
        mBinding.btnBottomCenter.let {
            it.setText(menuItemSecond.title.toString())
            it.setHorizontalBias(0.5f)
            it.setOnClickListener { onTokenClick() }
        }

        mBinding.btnBottomEnd.let {
            it.setText(getString(R.string.prelogin__lbl_landing_contacts))
            it.setHorizontalBias(1f)
            // The third button takes its label from a string resource, not from the menu, and
            // opens the options sheet instead of a screen.
            it.setOnClickListener { showOtherOptions() }
        }
    }

    /**
     * Rebuilds the landing content for the current activation state. It is called from init, from
     * onResume (twice when a token broadcast is pending) and nowhere else, so each part it builds
     * must tolerate being rebuilt.
     */
    fun refreshContent() {
        val visibility = VisibilityState()

        if (visibility.isBankingEnabled()) {
            mBinding.delayButton.setText(R.string.prelogin__btn_landing_enter_mbanking)
        } else {
            mBinding.delayButton.setText(R.string.prelogin__btn_landing_activate_mbanking)
        }
        // The ConstraintSet is cloned from the live layout and applied back, so only the three
        // background views' visibility changes and their constraints stay as they were.
        with(ConstraintSet()) {
            clone(mBinding.container)
            setVisibility(
                R.id.nonActivatedBg,
                if (visibility.isBankingEnabled()) View.GONE else View.VISIBLE
            )
            setVisibility(
                R.id.nonActivatedBgPadding,
                if (visibility.isBankingEnabled()) View.GONE else View.VISIBLE
            )
            setVisibility(
                R.id.nonActivatedBgBottom,
                if (visibility.isBankingEnabled()) View.GONE else View.VISIBLE
            )

            applyTo(mBinding.container)
        }

        backgroundImageView.setImageResource(R.drawable.bg_new_prelogin)
        // The options sheet is rebuilt on every refresh, and the bottom buttons are rebound last.
        populateOtherOptions()
        if (!visibility.isBankingEnabled()) {
            showNonActivatedOptions()
        } else {
            // With banking enabled, any card left from an earlier refresh is removed and the
            // reference cleared, so a later showNonActivatedOptions starts fresh.
            nonActivatedContainer?.let {
                mBinding.container.removeView(it)
                nonActivatedContainer = null
            }
        }

        setupOptionButtons()
    }

    fun showNonActivatedOptions() {
        // The list holds one entry, the "no account yet" card, shown expanded. Its action label
        // reads "continue registration" when OnboardingHelper reports an unfinished registration
        // in AppSettings, and "open now" otherwise.
        val options = listOf(
            PreloginOption(
                mainTitle = R.string.prelogin__title_non_activated_new_look,
                optionTitle = R.string.prelogin__lbl_landing_no_account_yet,
                descriptionExpanded = R.string.prelogin__lbl_landing_become_customer,
                actionTextExpanded = if (OnboardingHelper.shouldContinueRegistration(
                        AppSettings.getInstance(this)
                    )
                )
                    R.string.onboarding__continue_registration
                else
                    R.string.prelogin__btn_landing_open_now,
                collapsedTitle = R.string.prelogin__lbl_landing_no_account_yet,
                isExpanded = true
            )
        )

        val mutableOptions = options.toMutableList()
        if (options.isNotEmpty()) {
            // Replaces the card of an earlier refresh, so it shows once.
            nonActivatedContainer?.let { mBinding.container.removeView(it) }
            // addOptionsContainer replaces nonActivatedContainer with a new view, so the old one
            // has to be removed on the line above or it would stay in the layout.
            addOptionsContainer()
            populateNonActivatedOptions(mutableOptions)
        } else {
            nonActivatedContainer?.let {
                mBinding.container.removeView(it)
                nonActivatedContainer = null
            }
        }
    }

    fun populateNonActivatedOptions(options: List<PreloginOption>) {
        // The first option is inflated in the expanded layout and its action opens onboarding.
        // Every later option gets the compact layout, and a tap swaps it to the front through
        // activateNonActivatedOption with its index, unless an earlier swap is still animating.
        options.forEachIndexed { index, option ->
            if (index == 0) {
                // Passing true attaches the inflated item straight into nonActivatedContainer, so
                // items appear in list order.
                val activeLayoutBinding =
                    NonActivatedItemBinding.inflate(
                        LayoutInflater.from(this), nonActivatedContainer, true
                    )
                activeLayoutBinding.statusText.setText(option.mainTitle)
                activeLayoutBinding.detailText.setText(option.optionTitle)
                activeLayoutBinding.subtitleText.setText(option.descriptionExpanded)
                activeLayoutBinding.titleText.let {
                    it.setText(option.actionTextExpanded)
                    it.setOnClickListener { openOnboarding() }
                }
            } else {
                val nonActiveLayoutBinding =
                    PreloginNonActivatedBinding.inflate(
                        LayoutInflater.from(this), nonActivatedContainer, true
                    )

                nonActiveLayoutBinding.actionText.let {
                    it.setText(option.collapsedTitle)
                    it.setOnClickListener {
                        if (!optionAnimating) {
                            activateNonActivatedOption(index)
                        }
                    }
                }
            }
        }
    }

    fun populateOtherOptions() {
        val childCount = mBinding.containerOtherOptions.childCount
        // Child 0 is kept and every row added by an earlier call is removed, so refreshing does
        // not duplicate rows.
        mBinding.containerOtherOptions.removeViews(1, childCount - 1)

        val optionsMenuPopupMenu = PopupMenu(this, null)
        val optionsMenu = optionsMenuPopupMenu.menu
        val optionsMenuInflater = MenuInflater(this)
        optionsMenuInflater.inflate(R.menu.other_options_prelogin, optionsMenu)
        for (i in 0 until optionsMenu.size()) {
            val menuItem = optionsMenu.getItem(i)
            val optionsItemBinding =
                PreloginMenuItemBinding.inflate(
                    LayoutInflater.from(this),
                    mBinding.containerOtherOptions,
                    true
                )
            val title = menuItem.title
            val icon = menuItem.icon
            // The row takes the menu item's id, which is how onClick tells the rows apart; for
            // example, the row from the item with id branchAndAtm calls openBranchAndAtm.
            optionsItemBinding.itemText.id = menuItem.itemId
            optionsItemBinding.itemText.text = title
            optionsItemBinding.itemText.contentDescription = title
            // The menu icon is drawn at its own size on the left of the text, with no other
            // drawables.
            optionsItemBinding.itemText.setCompoundDrawablesWithIntrinsicBounds(
                icon,
                null,
                null,
                null
            )
            optionsItemBinding.itemText.setOnClickListener(this)
        }
    }

    fun addOptionsContainer() {
        // Builds a new vertical column with a generated id, adds it to the main ConstraintLayout
        // and records it in nonActivatedContainer. It never removes the previous column; callers
        // do that.
        val container = LinearLayout(this)
        container.id = View.generateViewId()
        mBinding.container.addView(container)
        container.orientation = LinearLayout.VERTICAL
        container.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        with(ConstraintSet()) {
            // The clone comes after addView, so the new column is part of the set. Its bottom sits
            // on top of nonActivatedBgPadding, and nonActivatedBg's top is aligned to the column's
            // top, so the background grows with the card's height.
            clone(mBinding.container)
            connect(
                container.id,
                ConstraintSet.BOTTOM,
                mBinding.nonActivatedBgPadding.id,
                ConstraintSet.TOP
            )
            connect(
                R.id.nonActivatedBg,
                ConstraintSet.TOP,
                container.id,
                ConstraintSet.TOP
            )
            applyTo(mBinding.container)
        }
        nonActivatedContainer = container
    }

    fun clearCacheInBackground() {
        // Launched in GlobalScope, so the work is not tied to this activity and keeps running if
        // the screen is destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Default) {
                // remove all .fat files from cache
                GlobalScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Default) {
                        val cacheFiles =
                            cacheDir.listFiles()
                        cacheFiles?.forEach { file ->
                            if (file.extension == "fat") {
                                file.delete()
                            }
                        }
                    }
                }
                ImageCache.clearCache(this@UnregisteredActivity)
            }
        }
    }

    /**
     * Called from the collapse animation's end callback with the state that started the animation.
     */
    private fun updateOtherOptionsVisibility(state: OptionsContainerUiState) {
        val optionsContainerOtherOptions =
            mBinding.containerOtherOptions
        optionsContainerOtherOptions.visibility =
            if (state.isContainerOtherOptionsVisible) View.VISIBLE else View.GONE
    }

    /**
     * The bottom-centre button and the mToken and optionEnterToken rows come here, and they enter
     * with token mode false.
     */
    fun onTokenClick() {
        handleTokenAction(false)
    }

    /**
     * The four result handlers below ignore a null action and otherwise pass it to handleAction;
     * they differ only in which flow created them.
     */
    private fun onConsentActionResult(action: ActionAbstract?) {
        action?.let { handleAction(it) }
    }

    private fun onActionResult(action: ActionAbstract?) {
        action?.let { handleAction(it) }
    }

    private fun onExchangeRateActionResult(action: ActionAbstract?) {
        action?.let { handleAction(it) }
    }

    private fun onFingerprintResult(resultCode: Int) {
        startAuthenticationFlow(resultCode)
    }

    /**
     * A retry always re-enters with token mode true, unlike onTokenClick.
     */
    override fun onRetry() {
        handleTokenAction(true)
    }

    override fun onCancel2() {
        // The two true arguments go to LanguageSettingsActivity.newIntent as they are; the extra
        // marks the screen as public.
        val languageSettingsIntent =
            LanguageSettingsActivity.newIntent(this, true, true)
        languageSettingsIntent.putExtra("IS_PUBLIC_SCREEN", true)
        startActivity(languageSettingsIntent)
    }

    fun showOtherOptions() {
        // Writes Expanded into the UI state; the observer then shows and animates the sheet.
        onPreloginResult(ExpandState.Expanded.INSTANCE)
    }

    fun openExchangeRate() {
        // A public action needs no login; JobExecutor runs it behind a dialog and hands any
        // resulting action to handleAction.
        val action = ActionFactory.getActionPublic(
            BulBankApplication.getApplication(this),
            "action/exchangeRate",
            emptyList()
        )
        val dialog = JobExecutor.create(action) { action2: ActionAbstract? ->
            onExchangeRateActionResult(action2)
        }
        dialog.show(supportFragmentManager)
    }

    fun openBranchAndAtm() {
        val lbsIntent = Intent(this, LBSActivity::class.java)
        lbsIntent.putExtra("IS_PUBLIC_SCREEN", true)
        startActivity(lbsIntent)
    }

    public override fun handleLoginError(exception: ApiException2) {
        // Connection errors are handled first and end the method. With isAvailable true the user
        // sees a toast and the session is cleared before a restart; otherwise the token-locked
        // dialog appears.
        val error = ErrorHandler.mapError(this, exception)
        if (ErrorHandler.isConnectionError(error.errorCode)) {
            if ((application as BulBankApplication).isAvailable()) {
                val bulBankApplication =
                    BulBankApplication.getApplication(this)
                Toast.makeText(this, error.message, Toast.LENGTH_LONG)
                    .show()
                bulBankApplication.clearSession()
                bulBankApplication.restart(this)
            } else {
                ErrorHandler.showTokenLockedDialog(this)
            }
            return
        }
        // These two mapped result codes restart the application without a message.
        if (error.errorCode == ResultCodes.code300004
            || error.errorCode == ResultCodes.code100000009
        ) {
            BulBankApplication.getApplication(this).restart(this)
        } else if (exception.errorCode == 400 ||
            exception.errorCode == 404 ||
            exception.errorCode == 500 ||
            exception.errorCode == 503 ||
            exception.errorCode == 1000
        ) {
            // These response codes show the login error page
            replaceFragment(R.id.mainContainer, LoginErrorFragment.newInstance(true), true)
        } else {
            // Every other error shows the mapped message in a dialog; the message must be non-null
            // here.
            showMessageDialog(this, error.message!!)
        }
    }

    fun openOnboarding() {
        // Request code 11101 pairs with the check in onActivityResult.
        startActivityForResult(
            OnboardingActivity.createIntent(this),
            11101
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 11111 from the onboarding request continues to doLogin; any other
        // result or request leaves the screen as it is.
        if (requestCode == 11101 && resultCode == 11111) {
            doLogin()
        }
    }

    /**
     * Stores the token mode, then either activates (when not yet activated) or starts entry.
     * Fingerprint support is read from isFingerprintLoginEnabled in token mode and from
     * isFingerprintTokenEnabled otherwise. Example: fingerprint on and isLoginFromPreviousBoot
     * true gives 102; fingerprint on alone gives 101; fingerprint off gives 100.
     */
    fun handleTokenAction(isToken: Boolean) {
        val bulBankApplication =
            BulBankApplication.getApplication(this)
        bulBankApplication.setTokenMode(isToken)
        if (bulBankApplication.isTokenActivated(isToken)) {
            val isFingerprintEnabled: Boolean
            isFingerprintEnabled = if (isToken) {
                BulBankApplication.getApplication(this)
                    .isFingerprintLoginEnabled
            } else {
                BulBankApplication.getApplication(this)
                    .isFingerprintTokenEnabled
            }

            val isTokenLoginExpired = bulBankApplication.isLoginFromPreviousBoot(isToken)
            val resultCode = when {
                isFingerprintEnabled && isTokenLoginExpired -> 102
                isFingerprintEnabled -> 101
                else -> 100
            }
            checkPhonePermissionAndProceed(isToken, resultCode)
        } else {
            startActivity(ActivationActivity.createIntent(this, isToken))
        }
    }

    /**
     * Phone-state permission is needed only when the lock method is the default one. The code
     * doubles as the permission request code, so onRequestPermissionsResult can resume the same
     * step after a grant. Without the request the flow continues at once.
     */
    fun checkPhonePermissionAndProceed(isToken: Boolean, resultCode: Int) {
        if (BulBankApplication.getApplication(this).isDefaultLockMethod(isToken) &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_PHONE_STATE),
                resultCode
            )
        } else {
            handlePermissionResult(resultCode)
        }
    }

    fun handlePermissionResult(resultCode: Int) {
        // 100 opens plain login, 101 shows the fingerprint dialog and 102 opens login with
        // isTokenLogin true; other codes do nothing.
        when (resultCode) {
            100 -> openLogin()
            101 -> showFingerprintDialog()
            102 -> openLogin(true)
        }
    }

    fun showFingerprintDialog() {
        val fingerprintDialog = FingerprintDialog()
        // Not cancelable, so the flow ends only through resultCallback, which leads to
        // startAuthenticationFlow.
        fingerprintDialog.isCancelable = false
        fingerprintDialog.resultCallback = { resultCode: Int ->
            onFingerprintResult(resultCode)
        }
        fingerprintDialog.show(supportFragmentManager)
    }

    fun openLogin(
        isTokenLogin: Boolean = false,
        isBiometricAllowed: Boolean = BulBankApplication.getApplication(this).isAvailable()
    ) {
        startActivity(LoginActivity.newIntent(this, isBiometricAllowed, isTokenLogin))
    }

    fun toggleContainerState() {
        // Reads the value onPreloginResult has just written and posts the result of hideAll or
        // showAll for Collapsed or Expanded. With a null current value, null is posted.
        val currentState = stateLiveData.value
        val updatedState = if (currentState != null) {
            when (currentState.containerState) {
                is ExpandState.Collapsed -> currentState.hideAll()
                is ExpandState.Expanded -> currentState.showAll()
                else -> null
            }
        } else {
            null
        }
        stateLiveData.postValue(updatedState)
    }

    /**
     * Moves the tapped option to the front and the old first option to the end, then builds a new
     * card while the old one fades out. Example: [A, B, C] with index 2 gives C as selected and A
     * as first; after the removals [B] remains, and the additions give [C, B, A].
     */
    fun activateNonActivatedOption(optionIndex: Int) {
        optionAnimating = true
        // The old column is kept here because addOptionsContainer below overwrites
        // nonActivatedContainer.
        val optionLayout = nonActivatedContainer
        val selectedOption =
            nonActivatedOptions[optionIndex]
        val firstOption = nonActivatedOptions[0]
        nonActivatedOptions.removeAt(optionIndex)
        nonActivatedOptions.removeAt(0)
        nonActivatedOptions.add(0, selectedOption)
        nonActivatedOptions.add(firstOption)
        addOptionsContainer()
        populateNonActivatedOptions(nonActivatedOptions)
        if (optionLayout != null) {
            // When the fade-out ends the old column is removed, which also clears optionAnimating.
            optionLayout.startAnimation(
                loadAnimation(
                    R.anim.prelogin_fade_out_top,
                    null
                ) { removeLayoutDelayed(optionLayout) }
            )
        }
        nonActivatedContainer?.startAnimation(
            loadAnimation(
                R.anim.prelogin_fade_in_bottom
            )
        )
    }

    private fun removeLayoutDelayed(optionLayout: View) {
        // Posting to the main looper removes the view after the animation callback has returned,
        // not while the view is still dispatching it.
        Handler(Looper.getMainLooper()).post { removeViewAndReset(optionLayout) }
    }

    private fun removeViewAndReset(optionLayout: View) {
        mBinding.container.removeView(optionLayout)
        optionAnimating = false
    }

    override fun onPreloginResult(containerState: ExpandState) {
        val optionsContainerUiState = stateLiveData.value
        // Writes the new containerState first (at once, on the main thread), and
        // toggleContainerState then reads it to derive the show and hide flags.
        stateLiveData.value = optionsContainerUiState?.copy(containerState = containerState)
        toggleContainerState()
    }

    /**
     * Back first closes an open options sheet; only when the sheet is not visible does it leave
     * the screen.
     */
    override fun onBackPressed() {
        val otherOptionsContainer =
            mBinding.containerOtherOptions
        if (otherOptionsContainer.visibility == View.VISIBLE) {
            onPreloginResult(ExpandState.Collapsed.INSTANCE)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        // A null view maps to 0, which matches no branch and does nothing.
        when (view?.id ?: 0) {
            R.id.mToken, R.id.optionEnterToken -> onTokenClick()
            R.id.branchAndAtm -> openBranchAndAtm()
            R.id.exchangeRate -> openExchangeRate()
            R.id.contactUs -> openContactsScreen()
            else -> {
            }
        }
    }

    private fun openContactsScreen() {
        startActivity(
            Intent(
                this,
                ContactsActivityBG::class.java
            )
        )
    }

    /**
     * The receivers are unregistered before the base class runs its own teardown.
     */
    override fun onDestroy() {
        val localBroadcastManager =
            LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(tokenActivatedReceiver)
        localBroadcastManager.unregisterReceiver(languageChangedReceiver)
        super.onDestroy()
    }

    fun loadBackgroundBitmap() {
        // The picture stored through settingsStore is used if it loads; otherwise the bundled
        // bg_prelogin drawable is decoded.
        backgroundBitmap =
            settingsStore.loadPictureFromFile()
        if (backgroundBitmap == null) {
            backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_prelogin)
        }
    }

    fun handleIntentExtras(intent: Intent) {
        val application =
            BulBankApplication.getApplication(this)
        val extras = intent.extras
        // Push targets are skipped when the activity was relaunched from recents, so an old
        // notification is not replayed. "continueOnBoarding" reopens onboarding, "stopOnBoarding"
        // clears its data, and any other target goes to PushNotificationHandler.
        if ((this.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0 && extras != null &&
            extras.containsKey("target")
        ) {
            if ("continueOnBoarding" == extras["target"]) {
                startActivity(OnboardingActivity.createIntent(this))
            } else if ("stopOnBoarding" == extras["target"]) {
                OnboardingHelper.clearData(this)
            } else {
                PushNotificationHandler.handleResult(intent, this, this)
            }
        }
        if (extras != null) {
            // Widget actions run only when banking is activated; otherwise the extra is left
            // alone.
            if (extras.containsKey("EXTRA_WIDGET_ACTION") &&
                BulBankApplication.getApplication(this).isTokenActivated(true)
            ) {
                val action =
                    intent.getParcelableExtra<ActionAbstract>("EXTRA_WIDGET_ACTION")
                action?.let { handleAction(it) }
            }
        }
        if (extras != null) {
            if (extras.containsKey("deepLinkUri")) {
                // Without activated banking, a deep link opens activation in token mode instead.
                if (application.isTokenActivated(true)) {
                    val deepLinkUri: Uri? =
                        intent.getParcelableExtra("deepLinkUri")
                    if (deepLinkUri != null) {
                        // A trailing slash is stripped before the query is read; for example,
                        // "…?requestType=1&paymentID=7/" becomes "…?requestType=1&paymentID=7", so
                        // paymentID reads "7" rather than "7/".
                        val uri = if (deepLinkUri.toString().last() == '/') {
                            val deepLinkUriString =
                                deepLinkUri.toString().substring(0, deepLinkUri.toString().length - 1)
                            Uri.parse(deepLinkUriString)
                        } else deepLinkUri

                        val paymentID = uri.getQueryParameter("paymentID")
                        val consentID = uri.getQueryParameter("consentID")
                        val requestType = uri.getQueryParameter("requestType")
                        // Only request types "1" (payment) and "2" (consent) go on. The id comes
                        // from paymentID or consentID to match, and is sent with the payment flag
                        // as a string to a protected consent action.
                        if (DEEP_LINK_PAYMENT_REQUEST_TYPE == requestType || DEEP_LINK_CONSENT_REQUEST_TYPE == requestType) {
                            val isPayment = DEEP_LINK_PAYMENT_REQUEST_TYPE == requestType
                            val isPaymentStr = isPayment.toString()
                            val globalId = if (isPayment) paymentID else consentID
                            val parameters =
                                listOf(
                                    KeyValuePair(KEY_GLOBAL_ID, globalId),
                                    KeyValuePair(KEY_IS_PAYMENT, isPaymentStr)
                                )
                            val action =
                                ActionFactory.getActionProtected(
                                    application,
                                    DEEP_LINK_CONSENT_ACTION,
                                    parameters
                                )
                            val job = JobExecutor.create(action) { action2: ActionAbstract? ->
                                onConsentActionResult(action2)
                            }
                            job.show(supportFragmentManager)
                        }
                    }
                } else {
                    startActivity(ActivationActivity.createIntent(this, true))
                }
            }
        }
    }

    /**
     * Handles the fingerprint dialog's result: 1 unlocks the token with the camera, 2 opens login,
     * and any other code is ignored.
     */
    fun startAuthenticationFlow(
        resultCode: Int,
        isBiometricAllowed: Boolean = BulBankApplication.getApplication(this).isAvailable()
    ) {
        when (resultCode) {
            1 -> unlockToken(showCamera = true, isBiometric = isBiometricAllowed)
            2 -> startActivity(
                LoginActivity.newIntent(this, isBiometricAllowed)
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        // Resumes only when the first result is a grant and phone state is still granted; the
        // request code is the 100, 101 or 102 passed to requestPermissions. A denial goes to the
        // base class and entry stops.
        if (grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            handlePermissionResult(requestCode)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // A pending language change recreates the screen and skips the token refresh, since the
        // new instance builds its content from scratch.
        when {
            languageChangedPending -> {
                recreate()
            }

            tokenStatusPending -> {
                refreshContent()
                tokenStatusPending = false
            }
        }
        // The wallet card id is forwarded once and then removed from the intent, so a later resume
        // does not start authentication again.
        intent.extras?.getString("MEA_WALLET_CARD_ID")?.let { cardId ->
            Timber.tag("MEA_WALLET").d("UnregisteredActivity: cardId -> $cardId")
            val meaAuthIntent = Intent(this, MeaAuthenticationActivity::class.java)
            meaAuthIntent.putExtra("MEA_WALLET_CARD_ID", cardId)
            startActivity(meaAuthIntent)
            intent.removeExtra("MEA_WALLET_CARD_ID")
        }
        // Runs on every resume, so the screen also reflects changes that came without a broadcast.
        refreshContent()
    }

    fun requestNotificationPermission() {
        // Asks only while permission is denied, the counter is below 2 and no request has been
        // made. The flag is saved before the dialog so it is asked at most once.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_DENIED &&
            DownloadUtils.getNotificationsPermissionCounter(this) < 2 &&
            !AppSettings.getInstance(this).isNotificationsPermissionRequested()
        ) {
            AppSettings.getInstance(this).setNotificationsPermissionRequested(true)
            val action = ActionFactory.getActionPublic(
                BulBankApplication.getApplication(this),
                "prelogin/notificationsPermission",
                emptyList()
            )
            val dialog = JobExecutor.create(action) { action2: ActionAbstract? ->
                onActionResult(action2)
            }
            dialog.show(supportFragmentManager)
        }
    }

    companion object {
        /**
         * Values of the deep link's requestType query parameter that handleIntentExtras accepts.
         */
        private const val DEEP_LINK_PAYMENT_REQUEST_TYPE = "1"
        private const val DEEP_LINK_CONSENT_REQUEST_TYPE = "2"
        /**
         * Parameter keys and the action path for the consent action built from a deep link.
         */
        private const val KEY_GLOBAL_ID = "psd2Consents/globalId"
        private const val KEY_IS_PAYMENT = "psd2Consents/isPayment"
        private const val DEEP_LINK_CONSENT_ACTION = "dash/consent"
    }

}
