/*
 * Carries out adaptive-screen actions by switching on each action's typeName string. It casts the
 * action to the matching model class, then either acts on the activity directly or passes any
 * unlisted type to the BaseActionExecutor superclass. performAction handles actions that need only
 * an AppCompatActivity. performScreenAction handles actions that need the current screen of an
 * AEScreenManagerActivity, and first dismisses the activity dialog for UI-blocking requests.
 * Request data comes from stored preferences or from the current screen's element data, and
 * JobExecutor requests hand their result action back to the same ActionHandler. ActionValidate
 * collects per-element results in a map that checkValidationComplete closes once no entry is still
 * pending.
 */
package hr.telleza.android.muci.ui.actions

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat

import app.attachment.DialogHelper
import app.extensions2.AdaptiveProvider
import app.event.KeyValuePairList
import app.action.ActionHandler
import app.action.BaseActionExecutor
import app.extensions.findTopFragment
import app.extensions.flattenElements
import app.extensions.getScreenManager
import app.flags.AppConfig
import app.flags.ViewIds
import app.form.FormElement
import app.group.AbstractGroupElement
import app.ui5.ActionHelper
import app.interactive.InteractiveValueField as AEInteractiveValueAbstractPresenter
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.ae.core.screens.AEScreenManagerActivity
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBottomNavigationFragment
import hr.telleza.android.muci.ui.commons.ActivateCardDialog
import hr.telleza.android.muci.ui.commons.PDFViewerActivity
import hr.telleza.android.muci.ui.commons.ProductDetailsDialog
import hr.telleza.android.muci.ui.commons.ViewPINDialog
import hr.telleza.android.muci.ui.extended.ActionListSelectorDialogEx
import hr.telleza.android.muci.ui.extended.ActionLocationSelectorDialogEx
import hr.telleza.android.muci.ui.info.InfoFragment
import hr.telleza.android.muci.ui.lbs.LBSActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionPersist
import hr.telleza.services.ae.core.android.model.ActionProxy
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.ActionScreenAction
import hr.telleza.services.ae.core.android.model.ActionSetValues
import hr.telleza.services.ae.core.android.model.ActionShare
import hr.telleza.services.ae.core.android.model.BackStackNavigate
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionActivateCard
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionContactsSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionContactsSelectorDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionCopyEncrypted
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionDialogWrapper
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionFocus
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionMenu
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionMultiselectDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPersistElement
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPersistSessionSecure
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPickerOperation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProductDetailsEncrypted
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProxyChallengeResponse
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionQuitResult
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionSetValuesGlobal
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionShowWebviewScreen
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionTrack
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionValidate
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewCardPIN
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewDocument
import app.ui.createIntentWithExtras
import location.LocationSelectorStore
import app.model.ElementView
import app.json.RequestFactory
import app.map.PreferenceStore
import app.map.MapScreen
import app.utils.ImageCache
import app.utils.copyToClipboard
import app.utils.AppSettings
import app.events.Observer

import app.http.Result2
import kotlinx.coroutines.Deferred
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Abstract, so a concrete subclass supplies whatever BaseActionExecutor still leaves open. It can
 * also override persistPair to change how ActionPersist pairs are stored.
 */
abstract class AdaptiveActionHandler(
    adaptiveProvider: AdaptiveProvider
) : BaseActionExecutor(adaptiveProvider), KoinComponent {

    /**
     * Koin's inject() is lazy, so each of these services is resolved on first access, not at
     * construction.
     */
    val navigator: ActionHelper by inject()
    /**
     * Backing store for values persisted or read by key: ActionPersist, ActionPersistElement and
     * ActionPersistSessionSecure write here, and fillRequestData reads value keys from here.
     */
    val storage: PreferenceStore by inject()
    private val tracker: MapScreen by inject()
    private val locationStore: LocationSelectorStore by inject()

    /**
     * Each branch casts with a plain `as`, so an action whose typeName does not match its actual
     * class throws ClassCastException instead of falling through to super.
     */
    override fun performAction(
        context: AppCompatActivity,
        handler: ActionHandler,
        action: ActionAbstract
    ) {

        // Type names are matched as exact strings; any name not listed here goes to the superclass
        // unchanged.
        when (action.typeName) {

            "ActionCopyEncrypted" -> {
                action as ActionCopyEncrypted
                val fragmentManager = context.supportFragmentManager
                // When the product details dialog is on top, it copies the text itself and no
                // validation request is made.
                val dialogPlusFragment = fragmentManager.findTopFragment() as? ProductDetailsDialog
                if (dialogPlusFragment != null) {
                    dialogPlusFragment.copyDecryptedText(action)
                    return
                }
                // Without that dialog, the copy goes through input validation: an encrypted
                // product-details action is built from this action's key, public key data and tag,
                // and the request data comes from stored preferences.
                navigator.validateInputs(
                    actionProductDetails = ActionProductDetailsEncrypted().apply {
                        encryptedKey = action.encryptedKey
                        publicKeyData = action.publicKeyData
                        tag = action.tag
                    },
                    data = mutableListOf<KeyValuePair>().apply {
                        fillRequestData(context, this, action)
                    },
                    provider = AppSettings.uciApplication(context),
                    algorithmInfoProvider = AppSettings.uciApplication(context).cipherUtils,
                    fragmentManager = context.supportFragmentManager,
                    callback = onValidationOk@{ resultString ->

                        val copyValue = navigator.readProperty(
                            json = resultString,
                            propertyKey = action.copyKey
                        ) ?: return@onValidationOk

                        copyToClipboard(
                            context, copyValue,
                            true
                        )

                        // A confirmation toast appears only when the action carries copiedData
                        // text.
                        action.copiedData?.let {
                            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                        }
                    }, onInvalid = null
                )
            }

            "ActionShowWebviewScreen" -> {
                action as ActionShowWebviewScreen
                // The InfoFragment is added over the content container, not swapped in, and it
                // goes on the back stack under the same name as its tag, so a back press pops it
                // and reveals the screen beneath.
                context.supportFragmentManager.beginTransaction().apply {
                    add(
                        ViewIds.content,
                        InfoFragment.newInstance(
                            action.url,
                            deepLinkHandlers = action.deepLinkHandlers
                        ),
                        "InfoFragment"
                    )
                    addToBackStack("InfoFragment")
                }.commit()
            }

            "ActionPersistSessionSecure" -> {
                action as ActionPersistSessionSecure
                // The AES key is read for the session's localTokenId. With no session or no key,
                // the whole branch does nothing and no pair is stored.
                AppSettings.uciApplication(context).let { app -> app.session?.let { app.readCryptoKey("AES", it.localTokenId, false) } }?.let { key ->
                    val keySpec = SecretKeySpec(key, 0, 16, "AES")
                    // One Base64 IV from the action is shared by every pair in this action.
                    val iv = IvParameterSpec(
                        Base64.decode(action.initializationVector, Base64.DEFAULT)
                    )
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")

                    // Each value is Base64-decoded, decrypted with AES/GCM and stored as a String
                    // under the pair's key. A pair whose value is null reaches putPreference with
                    // null.
                    action.pairs?.forEach { keyValuePair ->
                        keyValuePair.value?.let {
                            // The cipher is re-initialised before every pair because doFinal
                            // finishes the previous operation.
                            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
                            String(cipher.doFinal(Base64.decode(it, Base64.DEFAULT)))
                        }.let { storedValue ->
                            storage.putPreference(keyValuePair.getKey(), storedValue)
                        }
                    }
                }
            }

            "ActionQuitResult" -> {
                action as ActionQuitResult
                // A null or empty pair list gives no result Intent at all, so setResult is called
                // with only the code.
                val kpl = action.keyValuePairs?.takeIf { it.isNotEmpty() }
                val resultIntent = kpl?.let {
                    Intent().apply {
                        it.forEach { kv ->
                            putExtra(kv.getKey(), kv.value)
                        }
                    }
                }

                // Example: resultCode 0 maps to RESULT_OK, and 1 or -1 map to RESULT_CANCELED.
                val resultCode = toResultCode(action.resultCode)

                if (resultIntent != null) {
                    context.setResult(
                        resultCode,
                        resultIntent
                    )
                } else {
                    context.setResult(resultCode)
                }
                // The activity finishes in both cases, right after its result is set.
                context.finish()
            }

            "ActionTrack" -> {
                action as ActionTrack
                // Each track entry is routed by its own typeName. Entries that are neither
                // TrackDataAction nor TrackDataState are skipped.
                action.data.forEach { trackData ->
                    when (trackData.typeName) {
                        "TrackDataAction" -> tracker.trackAction(
                            trackData.getTrigger(),
                            trackData.getKeyValuePairs(),
                            true
                        )

                        "TrackDataState" -> tracker.trackState(
                            trackData.getTrigger(),
                            trackData.getKeyValuePairs(),
                            true
                        )

                        else -> Unit
                    }
                }
            }

            "ActionViewDocument" -> {
                action as ActionViewDocument
                // The viewer instance is created only to carry the action into the Intent extras
                // built by createIntentWithExtras. The viewer is started for a result under
                // request code 1000.
                context.startActivityForResult(
                    PDFViewerActivity().apply {
                        this.action = action
                    }.createIntentWithExtras(context),
                    FIRST_REQUEST_CODE
                )
            }
            "ActionMenu" -> {
                // The sheet gets the handler before it is shown, so its items can dispatch their
                // actions through the same handler.
                action as ActionMenu
                val dialog = ActionMenuSheetFragment.newInstance(action)
                dialog.also {
                    it.handler = handler
                }.show(context.supportFragmentManager, dialog.tag)
            }
            "ActionDialogWrapper" -> {
                action as ActionDialogWrapper

                // setCancelable(false) means the dialog closes only through one of its buttons,
                // never by back press or an outside tap.
                AlertDialog.Builder(context).setTitle(action.primaryText)
                    .setMessage(action.secondaryText)
                    .setCancelable(false)
                    .setPositiveButton(action.confirmAction.label) { _, _ ->
                        handler.handleAction(action.confirmAction)
                        (context as? AEScreenManagerActivity)
                            ?.findCurrentScreen()
                            ?.presenter
                            ?.main
                            ?.publish("ACTION_DIALOG_WRAPPER_DISMISSED", "dismissed")
                    }
                    .apply {
                        // The negative button exists only when firstAction is present. Like the
                        // neutral button below, it only forwards its action and publishes no
                        // dismissal event.
                        action.firstAction?.let {
                            setNegativeButton(it.label) { _, _ ->
                                handler.handleAction(it)
                            }
                        }
                    }
                    .apply {
                        action.secondAction?.let {
                            setNeutralButton(it.label) { _, _ ->
                                handler.handleAction(it)
                            }
                        }
                    }.show()
            }

            "ActionViewCardPIN" -> {
                action as ActionViewCardPIN
                // The dialog receives the whole action.
                val dialog = ViewPINDialog.newInstance(action)
                dialog.show(context.supportFragmentManager)
            }

            "ActionProxyChallengeResponse" -> {
                action as ActionProxyChallengeResponse
                val layers = KeyValuePairList()
                val data = KeyValuePairList()
                // On a screen activity, value keys are read from the current screen's element
                // data. Anywhere else, they are read from stored preferences (see
                // fillRequestData).
                if (context is AEScreenManagerActivity) {
                    fillScreenRequestData(layers, data, context, action)
                } else {
                    fillRequestData(context, data, action)
                }

                // A confirmed action goes back one step before its result action is handled.
                dispatchRequest(
                    request = RequestFactory.actionChallengeResponse(
                        provider = UciBaseApplication.from(context),
                        tag = action.tag,
                        value = data
                    ),
                    handler = handler,
                    context = context,
                    goBack = action.confirmed
                )
            }

            "ActionActivateCard" -> {
                // As with the PIN dialog, the dialog receives the whole action.
                val dialog = ActivateCardDialog.newInstance(action as ActionActivateCard)
                dialog.show(context.supportFragmentManager)
            }

            "ActionPersist" -> {
                (action as ActionPersist).pairs?.forEach {
                    // Each pair goes through the open persistPair, so a subclass override changes
                    // how ActionPersist is stored.
                    persistPair(it)
                }
            }

            else -> super.performAction(context, handler, action)
        }
    }

    /** A request's data outside a screen: its pairs, then each value key with the value persisted under it. */
    private fun fillRequestData(context: AppCompatActivity, data: MutableList<KeyValuePair>, action: ActionRequest) {
        // Static pairs come first, then one pair per value key. A key with no stored preference is
        // still added, carrying whatever getPreference returns for it.
        action.pairs?.let { data.addAll(it) }
        action.values?.forEach { data.add(KeyValuePair(it, storage.getPreference(it))) }
    }

    /** In a screen: the current screen's element data are the layers, and value keys are read from them. */
    protected fun fillScreenRequestData(layers: KeyValuePairList, data: KeyValuePairList, activity: AEScreenManagerActivity, action: ActionRequest) {
        // With no current screen, the layers stay empty, so every value key below is put with
        // null.
        activity.findCurrentScreen()?.getData()?.let { layers.addAll(it) }
        action.pairs?.let { data.addAll(it) }
        // Example: values ["iban"] with screen data holding iban=HR12 adds iban=HR12 to data. A
        // key missing from the screen data gets null.
        action.values?.forEach { data.put(it, layers.getValue(it, null)) }
    }

    /** Runs the request behind the progress dialog and hands the action it answers with to the handler. */
    private fun dispatchRequest(request: () -> Deferred<Result2>, handler: ActionHandler, context: AppCompatActivity, goBack: Boolean) {
        // JobExecutor runs the deferred request and is shown as a fragment on the activity's
        // fragment manager. The callback receives the ActionAbstract parsed from the result.
        JobExecutor.create<ActionAbstract>(request) { result ->
            if (goBack) context.onBackPressedDispatcher.onBackPressed()
            handler.handleAction(result)
        }.show(context.supportFragmentManager)
    }

    /** A required element needs a value. */
    private fun isValueValid(element: AEInteractiveValueAbstractPresenter) =
        !((element as? FormElement)?.isRequired() == true && element.getValue().isNullOrEmpty())

    // A result type of 0 means success, anything else cancels.
    fun toResultCode(type: Int) =
        when (type) {
            0 -> Activity.RESULT_OK
            else -> Activity.RESULT_CANCELED
        }

    /**
     * Screen-level counterpart of performAction. The dismissal below runs before any branch, so a
     * blocking request's activity dialog is closed first.
     */
    override fun performScreenAction(
        adaptiveActivity: AEScreenManagerActivity,
        handler: ActionHandler,
        action: ActionAbstract
    ) {
        if (isUiBlockingAction(action)) {
            // runOnUiThread keeps the dismissal on the main thread even when this method is called
            // from elsewhere.
            adaptiveActivity.runOnUiThread {
                DialogHelper.dismissActivityDialog(adaptiveActivity)
            }
        }

        when (action.typeName) {
            "ActionSetValues" -> {
                action as ActionSetValues
                val screenFragment =
                    adaptiveActivity.findCurrentScreen() as? AEScreenBaseFragment<*, *>
                // Values the current screen applies itself are not passed on.
                action.data = action.data.filter {
                    // With no AEScreenBaseFragment on screen, `null != true` keeps every pair.
                    // Example: of three pairs, the screen consumes one, so the superclass receives
                    // two.
                    screenFragment?.onKeyValuePair(it) != true
                }
                // If the screen consumed every pair, the superclass is not called at all. The
                // filtered list is written back onto the action object itself.
                if (action.data.isNotEmpty()) {
                    super.performScreenAction(adaptiveActivity, handler, action)
                }
            }

            "ActionNavigateTab" -> {

                val fragmentManager = adaptiveActivity.supportFragmentManager
                var navigationFragment: AEScreenFragment<*, *>? = null
                // Walks the back stack from the top entry down and looks up each entry's fragment
                // by the entry's name used as a tag. The nearest bottom-navigation screen wins.
                for (entryIndex in fragmentManager.backStackEntryCount - 1 downTo 0) {
                    val fragment =
                        fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(entryIndex).name)
                    if (fragment is AEScreenBottomNavigationFragment) {
                        navigationFragment = fragment
                        break
                    }
                }

                // Without a bottom-navigation screen on the back stack, the action is dropped.
                navigationFragment?.also { navigationFragment ->
                    adaptiveActivity.navigateBack(
                        backNavigation = BackStackNavigate(
                            listOf(
                                navigationFragment.screen.getTag()
                            ),
                            false
                        ),
                        immediate = true
                    )

                    // The tab action is handed over only after the immediate back navigation has
                    // popped everything above the navigation screen.
                    navigationFragment.handleAction(action)
                }
            }
            "ActionFocus" -> {
                val screenFragment =
                    adaptiveActivity.findCurrentScreen() as? AEScreenBaseFragment<*, *>
                // No-op when the current screen is not an AEScreenBaseFragment.
                screenFragment?.focusElement(action as ActionFocus)
            }
            "ActionShare" -> {
                action as ActionShare
                val intentBuilder = ShareCompat.IntentBuilder.from(adaptiveActivity)

                // Only a PNG file is shared as a file. Any other case, including no file or
                // another MIME type, takes the plain-text branch and shares action.text.
                if (action.file?.mimeType == "image/png") {
                    action.file?.let { file ->
                        val decodedString = Base64.decode(file.data, Base64.DEFAULT)
                        // The Base64 data is decoded into a Bitmap, which is then written to a
                        // file named after fileName plus ".png".
                        val decodedByte = BitmapFactory.decodeByteArray(
                            decodedString,
                            0,
                            decodedString.size
                        )
                        // The bitmap is saved inside JobExecutor, and the share chooser starts
                        // only in its callback once the saved file's Uri is known.
                        JobExecutor.create<android.net.Uri>(deferred = {
                            ImageCache.saveBitmapAsync(
                                adaptiveActivity,
                                decodedByte,
                                "${file.fileName}.png"
                            )
                        }, callback = { uri ->
                            intentBuilder.setType(
                                "image/png"
                            )
                            intentBuilder.addStream(uri)
                            adaptiveActivity.startActivity(intentBuilder.createChooserIntent())

                        }).show(adaptiveActivity.supportFragmentManager)
                    }

                } else {
                    intentBuilder.setType("text/plain")
                    intentBuilder.setText(action.text)
                    // The system's chooser takes a chooser intent (it lists no app when none can share).
                    adaptiveActivity.startActivity(intentBuilder.createChooserIntent())
                }
            }
            "ActionPersistElement" -> {
                (action as ActionPersistElement).pairs?.forEach { keyValuePair ->
                    keyValuePair.value?.let {
                        // The current screen is looked up again for each pair.
                        val screenFragment = adaptiveActivity.findCurrentScreen()
                        val element = screenFragment?.findElement(keyValuePair.getKey())
                        // The pair's key names the element and its value names the storage key.
                        // Example: key "amount" with value "lastAmount" stores element amount's
                        // value under "lastAmount". A missing or non-interactive element stores
                        // null.
                        storage.putPreference(
                            it,
                            (element as? AEInteractiveValueAbstractPresenter)?.getValue()
                        )
                    }
                }
            }

            "ActionSetValuesGlobal" -> {
                action as ActionSetValuesGlobal
                // Each pair is published on the screen manager's main event bus with the key as
                // the event name. With no screen manager, nothing is published.
                val eventBus = adaptiveActivity.getScreenManager()?.main
                action.data.forEach { keyValuePair ->
                    eventBus?.publish(keyValuePair.getKey(), keyValuePair.value)
                }
            }

            "ActionMultiselectDialog" -> {
                // The selector dialog is bound to the current screen, which may be null, so its
                // selection can be applied there.
                ActionListSelectorDialogFragment()
                    .withAction(action as ActionMultiselectDialog)
                    .withScreenFragment(adaptiveActivity.findCurrentScreen())
                    .show(adaptiveActivity.supportFragmentManager)
            }
            "ActionLocationSelectorDialog" -> {
                // When LBS is disabled, the action is ignored without any message. The cast
                // happens only inside this check.
                if (AppSettings.from(adaptiveActivity).isLbsEnabled()) {
                    action as ActionLocationSelectorDialogEx
                    // The dialog action is put in the location store before LBSActivity starts. It
                    // is started for a result under the same request code 1000 as the document
                    // viewer.
                    locationStore.setSelectorDialog(action)
                    adaptiveActivity.startActivityForResult(
                        Intent(
                            adaptiveActivity,
                            LBSActivity::class.java
                        ),
                        FIRST_REQUEST_CODE
                    )
                }
            }

            "ActionPickerOperation" -> {
                action as ActionPickerOperation
                val fragment = adaptiveActivity.findCurrentScreen() as? AEScreenBaseFragment<*, *>
                // Applied only when the current screen is an AEScreenBaseFragment.
                fragment?.applyPickerOperations(action)
            }

            "ActionScreenAction" -> {
                action as ActionScreenAction
                var screenFragment: AEScreenFragment<*, *>? =
                    adaptiveActivity.findCurrentScreen()
                // A bottom-navigation screen is unwrapped to its current inner fragment, so the
                // tag check below compares against the visible tab's screen.
                if (screenFragment is AEScreenBottomNavigationFragment) {
                    screenFragment = screenFragment.getCurrentFragment()
                }
                // The inner screenAction runs only on the screen whose tag matches action.tag.
                if (screenFragment?.screen?.getTag() == action.tag) {
                    screenFragment?.handleAction(action.screenAction)
                }
                // The superclass gets the action whether or not the tag matched.
                super.performScreenAction(adaptiveActivity, handler, action)
            }

            "ActionListSelectorDialog" -> {
                // Same binding to the current screen as the multiselect dialog.
                ActionListSelectorDialogFragment()
                    .withAction(action as ActionListSelectorDialogEx)
                    .withScreenFragment(adaptiveActivity.findCurrentScreen())
                    .show(adaptiveActivity.supportFragmentManager)
            }

            "ActionContactsSelectorDialog" -> {
                (adaptiveActivity as? UCIAEBaseScreenManagerActivity)
                    ?.requestContactsPermission(action as ActionContactsSelectorDialog)
            }

            "ActionContactsSelector" -> {
                (adaptiveActivity as? UCIAEBaseScreenManagerActivity)
                    ?.pickContact(action as ActionContactsSelector)
            }

            "ActionValidate" -> {
                // action.key must name a group element. For any other element, or a missing one,
                // neither validAction nor invalidAction is dispatched.
                action as ActionValidate
                val composite =
                    adaptiveActivity.findCurrentScreen()?.findElement(action.key)
                if (composite is AbstractGroupElement) {
                    val elements = ArrayList<ElementView>()
                    composite.flattenElements().forEach {
                        // Only visible interactive elements take part, and only those that are
                        // dirty or required. Optional untouched fields are skipped.
                        if (it is AEInteractiveValueAbstractPresenter && it.isVisible() && (it.isDirty() || (it as? FormElement)?.isRequired() == true)) {
                            elements.add(it)
                        }
                    }
                    // null marks an element whose validation result is still pending
                    val map = elements.associateWith<ElementView, Boolean?> { null }.toMutableMap()
                    // A group with no element to check is valid at once.
                    if (map.isEmpty()) {
                        handler.handleAction(action.validAction)
                    } else {
                        map.forEach { (key, _) ->
                            val element = key as AEInteractiveValueAbstractPresenter
                            // Observer elements with an acceptable value report their result later
                            // through the callback. Other elements (and an empty required value) are
                            // validated synchronously here, so completion can fire on any of these paths.
                            if (element is Observer && isValueValid(element)) {
                                // The observer's callback result is cast to Boolean and recorded
                                // for this element. Until the callback fires, its map entry stays
                                // null and keeps completion pending.
                                element.observe(action.errorActions) { result ->
                                    checkValidationComplete(
                                        result as Boolean,
                                        map,
                                        element,
                                        action.validAction,
                                        action.invalidAction,
                                        handler
                                    )
                                }
                            } else {
                                if (!isValueValid(element)) {
                                    // The entry is marked false before the error is shown.
                                    // checkValidationComplete below writes the same value again.
                                    map[key] = false
                                    // The first error action whose key matches the element's key
                                    // is dispatched. Without a match, the element shows
                                    // action.message itself.
                                    val errorAction = action.errorActions?.firstOrNull {
                                        it.getKey() == element.getKey()
                                    }

                                    if (errorAction != null) {
                                        handler.handleAction(errorAction.getErrorAction())
                                    } else {
                                        element.onError(element.getKey(), action.message)
                                    }
                                    checkValidationComplete(
                                        false,
                                        map,
                                        element,
                                        action.validAction,
                                        action.invalidAction,
                                        handler
                                    )
                                } else {
                                    // A synchronous pass. Completion fires here only if no
                                    // observer entry is still null.
                                    checkValidationComplete(
                                        true,
                                        map,
                                        element,
                                        action.validAction,
                                        action.invalidAction,
                                        handler
                                    )
                                }

                            }
                        }
                    }
                }
            }

            else -> {
                super.performScreenAction(adaptiveActivity, handler, action)
            }
        }
    }

    /**
     * Records one element's result and finishes validation once every entry is non-null. Either
     * the first invalid element gets handled and errorAction is dispatched, or `action` is
     * dispatched as success.
     */
    fun checkValidationComplete(
        result: Boolean,
        map: MutableMap<ElementView, Boolean?>,
        element: ElementView,
        action: ActionAbstract,
        errorAction: ActionAbstract?,
        handler: ActionHandler
    ) {
        map[element] = result

        // Any entry still null means some result has not arrived, so nothing is dispatched yet.
        if (map.values.any { it == null }) {
            return
        }

        // associateWith keeps insertion order, so "first invalid" follows the flattened element
        // order. Example: results [true, false, false] highlight and focus the second element
        // only.
        map.entries.find { it.value == false }?.let { invalidEntry ->
            (invalidEntry.key as? FormElement)?.apply {
                setHighlighted(true)
                requestFocus()
            }

            // A null invalidAction still highlights the element but dispatches nothing.
            errorAction?.let {
                handler.handleAction(it)
            }

            return
        }
        handler.handleAction(action)
    }

    // Requests block the UI unless they are proxy actions flagged as confirmed.
    fun isUiBlockingAction(action: ActionAbstract): Boolean {
        // A non-request action never blocks. A request that is not an ActionProxy always blocks.
        // An ActionProxy blocks only when enabled2 is false.
        if (action is ActionRequest) {
            val proxy = action as? ActionProxy
            return proxy == null || !proxy.enabled2
        }
        return false
    }

    /**
     * Stores the pair's value under its key. Open so subclasses can change how ActionPersist
     * writes.
     */
    open fun persistPair(pair: KeyValuePair) {
        storage.putPreference(pair.getKey(), pair.value)
    }

    companion object {
        /**
         * Request code used for both the document viewer and the location selector launches.
         */
        private const val FIRST_REQUEST_CODE = 1000
    }
}
