/*
 * Routes adaptive-engine actions to app-specific handling by their typeName string: it opens
 * fragments, dialogs or activities, checks runtime permissions before work that needs them,
 * computes a token MAC and sends it with a server request, and saves key/value pairs. Any type
 * name that is not matched falls through to the inherited AdaptiveActionHandler unchanged. When a
 * permission is missing, a branch either shows a consent fragment or dispatches an
 * ActionPermission built around the original action. Companion helpers act as callbacks from
 * fragments, dialogs and jobs, and pass any follow-up action back into the activity's
 * handleAction. performAction covers the notifications prompt, which can arrive from any
 * AppCompatActivity.
 */
package app.auth2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.action.ActionHandler
import app.analytics.DownloadUtils
import app.analytics.WidgetPreferences
import app.analytics.popBackStackSafely
import app.event.KeyValuePairList
import app.extensions.findViewElementOfType
import app.extensions.toStringValue
import app.extensions.toTextBuffer
import app.extensions2.AdaptiveProvider
import app.groupview.SegmentedScanGroupView
import app.locations.map.DialogStore
import app.prinobex.FingerprintSetupHelper
import app.prinobex.PrinoBexFlow
import app.rpc.ActionFactory
import app.ui.createIntentWithExtras
import biometric.Token
import hr.telleza.android.ae.core.extensions.ActionWithLogicEx
import hr.telleza.android.ae.core.screens.AEScreenManagerActivity
import hr.telleza.android.jimba.mUCI.bg.BulBankApplication
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.android.jimba.mUCI.bg.adaptive.actions.SignedPinWithReviewDialog
import hr.telleza.android.jimba.mUCI.bg.commons.CommonInfoFragment
import hr.telleza.android.jimba.mUCI.bg.commons.MyInfoFragment
import hr.telleza.android.jimba.mUCI.bg.contacts.ContactPermissionConsentFragment
import hr.telleza.android.jimba.mUCI.bg.jalnevel.BulbankJalnevelFragment
import hr.telleza.android.jimba.mUCI.bg.jalnevel.CheckPinDialog
import hr.telleza.android.jimba.mUCI.bg.lbs.LBSActivity
import hr.telleza.android.jimba.mUCI.bg.settings.mtoken.ChangePinFragment
import hr.telleza.android.jimba.mUCI.bg.takephoto.TakePhotoFragment
import hr.telleza.android.jimba.mUCI.bg.widget.BGPDFViewerActivity
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.android.muci.ui.actions.AdaptiveActionHandler
import hr.telleza.android.muci.ui.adaptive.UCIAEBaseScreenManagerActivity
import hr.telleza.android.muci.ui.extended.ActionLocationSelectorDialogEx
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionDownload
import hr.telleza.services.ae.core.android.model.ActionPersist
import hr.telleza.services.ae.core.android.model.ActionWithLogic
import hr.telleza.services.ae.core.android.model.FileEmb
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionCheckPin
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionJalnevelSign
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.ActionTakePhoto
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionFocus
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionInitiateChangePin
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionNavigateSignedPIN
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPermission
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProxyChallengeResponsePIN
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProxySignedPIN
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProxySignedPINWithReview
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionSegmentedScan
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionSetupFingerprint
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionShowWebviewScreen
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionTokenFunctionMAC
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewDocument
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DialogDataPIN
import org.koin.core.component.inject
import java.util.Locale

/**
 * Adds handling on top of AdaptiveActionHandler; both overrides end in an else branch that calls
 * the super implementation, so unknown type names keep the base behaviour.
 */
class BulBankActionHandler(adaptiveElementsProvider: AdaptiveProvider) :
    AdaptiveActionHandler(adaptiveElementsProvider) {

    /**
     * Resolved lazily through Koin's inject delegate. It holds the location-selector action while
     * LBSActivity runs, because that branch builds a plain Intent and does not put the action into
     * it.
     */
    val locationSelector: DialogStore by inject()

    companion object {

        // Negative callback of the contacts consent fragment: popping the back stack removes that
        // fragment without running the contacts action.
        private fun dismissContactsConsent(activity: AEScreenManagerActivity) {
            val supportFragmentManager: FragmentManager = activity.getSupportFragmentManager()
            supportFragmentManager.popBackStackSafely()
        }

        // Result callback of CheckPinDialog. Any non-null string other than the "cancel_dialog"
        // marker counts as success and runs the action nested in the ActionCheckPin; null or the
        // marker only dismisses the dialog.
        private fun onCheckPinResult(
            dialog: CheckPinDialog,
            aa: ActionAbstract,
            activity: AEScreenManagerActivity,
            s: String?
        ) {
            if (s != null && "cancel_dialog" != s) {
                // The cast holds because this callback is registered only from the
                // "ActionCheckPin" branch; a null nested action makes success do nothing.
                val aa1: ActionAbstract? = (aa as ActionCheckPin).action
                if (aa1 != null) {
                    activity.handleAction(aa1)
                }
            } else {
                dialog.dismiss()
            }
        }

        // Focus has to be requested first because showSoftInput targets the focused view; flag 0
        // passes neither SHOW_IMPLICIT nor SHOW_FORCED.
        private fun showKeyboard(view: View, manager: InputMethodManager) {
            view.requestFocus()
            manager.showSoftInput(view, 0)
        }

        // Result callback of the MAC job; a null result means the server sent no follow-up action,
        // so nothing runs.
        private fun handleActionCallback(activity: AEScreenManagerActivity, aa: ActionAbstract?) {
            if (aa != null) {
                activity.handleAction(aa)
            }
        }
    }

    // Runs the base handling directly, so the contacts permission check is not repeated.
    private fun continueAfterContactsConsent(
        activity: AEScreenManagerActivity,
        handler: ActionHandler,
        aa: ActionAbstract
    ) {
        // The consent fragment is popped before the base handling runs, which returns the back
        // stack to its state before consent was shown.
        val supportFragmentManager: FragmentManager = activity.getSupportFragmentManager()
        supportFragmentManager.popBackStackSafely()
        super.performScreenAction(activity, handler, aa)
    }

    /**
     * Dispatch goes by the typeName string, not by class. Each branch then casts to the matching
     * model class, so a typeName that does not fit its object's real class throws
     * ClassCastException.
     */
    override fun performScreenAction(
        adaptiveActivity: AEScreenManagerActivity,
        handler: ActionHandler,
        action: ActionAbstract
    ) {
        when (action.typeName) {
            "ActionWithLogic" -> {
                // The base handler is always given an ActionWithLogicEx. An action that already is
                // one is passed as is. Otherwise a new one copies only lookup, positiveAction and
                // negativeAction, so no other field of the original reaches the base handler.
                val logic: ActionWithLogic = action as ActionWithLogic
                var ex: ActionWithLogicEx? = null
                if (action is ActionWithLogicEx) ex = action as ActionWithLogicEx

                if (ex == null) {
                    ex = ActionWithLogicEx()
                    ex.lookup = logic.lookup
                    ex.positiveAction = logic.positiveAction
                    ex.negativeAction = logic.negativeAction
                }

                super.performScreenAction(adaptiveActivity, handler, ex)
            }

            "ActionSetupFingerprint" -> FingerprintSetupHelper.showFingerprintSetup(
                adaptiveActivity,
                action as ActionSetupFingerprint
            )

            "ActionShowWebviewScreen" -> {
                val screen: ActionShowWebviewScreen = action as ActionShowWebviewScreen

                // The keyboard is hidden before the web fragment is added. hideSoftInputFromWindow
                // needs a view's window token, so when nothing has focus a new View is created and
                // the call still gets a view.
                val imm: InputMethodManager =
                    adaptiveActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                var v: View? = adaptiveActivity.getCurrentFocus()
                if (v == null) {
                    v = View(adaptiveActivity)
                }

                imm.hideSoftInputFromWindow(v!!.getWindowToken(), 0)

                // getCurrentFocus is read again rather than reusing v, because v may be the
                // created View, and clearFocus must only run on a real focused view.
                if (adaptiveActivity.getCurrentFocus() != null) {
                    adaptiveActivity.getCurrentFocus()!!.clearFocus()
                }

                // Only a description equal to "OMNI_CHANNEL" picks MyInfoFragment. Any other
                // value, null included, picks CommonInfoFragment with a trailing true argument.
                // Both are added under the tag and back-stack name "InfoFragment", so Back pops
                // either one.
                if (!"OMNI_CHANNEL".equals(action.description)) {
                    adaptiveActivity.getSupportFragmentManager().beginTransaction()
                        .add(
                            R.id.content,
                            CommonInfoFragment.create(
                                screen.url,
                                null,
                                screen.fallbackAction,
                                screen.isModal,
                                screen.deepLinkHandlers,
                                true
                            ),
                            "InfoFragment"
                        )
                        .addToBackStack("InfoFragment").commit()
                } else {
                    adaptiveActivity.getSupportFragmentManager().beginTransaction()
                        .add(
                            R.id.content,
                            MyInfoFragment.newInstance(
                                screen.url,
                                null,
                                screen.fallbackAction,
                                screen.isModal,
                                screen.deepLinkHandlers
                            ),
                            "InfoFragment"
                        )
                        .addToBackStack("InfoFragment").commit()
                }
            }

            "ActionLogout" -> {
                // Logout is left to the application singleton; the activity is passed with no
                // further argument.
                BulBankApplication.getInstance(adaptiveActivity).performLogout(adaptiveActivity, null)
                return
            }

            "ActionContactsSelectorDialog" -> {
                // With READ_CONTACTS already granted, the base handler runs at once. Otherwise a
                // consent fragment is added whose accept callback continues the action and whose
                // decline callback only pops it.
                if (ContextCompat.checkSelfPermission(adaptiveActivity, Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    super.performScreenAction(adaptiveActivity, handler, action)
                    return
                }

                // commitAllowingStateLoss lets the transaction run even after the activity saved
                // its state, at the cost of losing it if that state is later restored.
                adaptiveActivity.getSupportFragmentManager().beginTransaction()
                    .add(
                        R.id.content,
                        ContactPermissionConsentFragment.newInstance(
                            {
                                continueAfterContactsConsent(
                                    adaptiveActivity,
                                    handler, action
                                )
                            },
                            { dismissContactsConsent(adaptiveActivity) }
                        ),
                        "ContactPermissionConsentFragment"
                    )
                    .addToBackStack("ContactPermissionConsentFragment").commitAllowingStateLoss()
            }

            "ActionProxyChallengeResponsePIN" -> {
                val pin: ActionProxyChallengeResponsePIN =
                    action as ActionProxyChallengeResponsePIN

                val params: KeyValuePairList = KeyValuePairList()
                val fps: KeyValuePairList = KeyValuePairList()

                // fillScreenRequestData fills both lists, but this flow reads only fps, so params is
                // unused here.
                fillScreenRequestData(params, fps, adaptiveActivity, action)
                // Only fps goes into the challenge-response flow; navigateSignedPin below is the
                // one branch that receives both lists.
                PrinoBexFlow.proxyChallengeResponsePin(adaptiveActivity, pin, fps)
            }

            "ActionPersist" -> {
                val persist: ActionPersist = action as ActionPersist
                // A null pairs list saves nothing; otherwise each pair is written under its own
                // key in list order.
                if (persist.pairs != null) {
                    for (

                        kv
                        in
                        persist.pairs!!
                        ) {
                        WidgetPreferences.savePreference(
                            adaptiveActivity,
                            kv.getKey(),
                            kv.value
                        )
                    }
                }
            }

            "ActionViewDocument" -> {
                val document: ActionViewDocument = action as ActionViewDocument

                // The viewer activity is created here only to carry the action and build the
                // Intent through createIntentWithExtras; the system starts its own instance from
                // that Intent. Request code 1000 is also used by the location selector, so results
                // from both come back with the same code.
                val viewer = BGPDFViewerActivity()
                viewer.action = document

                adaptiveActivity.startActivityForResult(
                    viewer.createIntentWithExtras(adaptiveActivity),
                    1000
                )
            }

            "ActionFocus" -> {
                val focus: ActionFocus = action as ActionFocus

                // Only the note "masterPassword/reactivationPasswordValue" is handled here,
                // matched case-sensitively because ignoreCase is false. The keyboard for
                // R.id.input opens after a 100 ms postDelayed. Every other note goes to the base
                // handler.
                if (focus.note.equals("masterPassword/reactivationPasswordValue", false)) {
                    val view: View = adaptiveActivity.findViewById<View>(R.id.input)
                    val imm: InputMethodManager =
                        adaptiveActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    view.postDelayed(
                        { showKeyboard(view, imm) }, 100
                    )
                } else {
                    super.performScreenAction(adaptiveActivity, handler, action)
                }
            }

            "ActionTakePhoto" -> {
                val action2: ActionTakePhoto = action as ActionTakePhoto

                // WRITE_EXTERNAL_STORAGE is checked only up to API 29 here, but only up to 28 in
                // the download branch. When it is missing, an ActionPermission of type
                // "permissionTypeWriteExternalStorage" wraps this action. It is dispatched only if
                // the activity is a UCIAEBaseScreenManagerActivity; for other activities the
                // branch returns and nothing happens.
                if (Build.VERSION.SDK_INT <= 29
                    && ContextCompat.checkSelfPermission(
                        adaptiveActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    val permissionAction = ActionPermission(
                        null, null, null, action, null,
                        "permissionTypeWriteExternalStorage"
                    )

                    if (adaptiveActivity is UCIAEBaseScreenManagerActivity) {
                        adaptiveActivity.handleAction(permissionAction)
                    }

                    return
                }

                // Reached only once the permission is granted or the API level is above 29.
                adaptiveActivity.getSupportFragmentManager().beginTransaction()
                    .add(
                        R.id.content,
                        TakePhotoFragment.newInstance(action2),
                        "TakePhotoFragment"
                    )
                    .addToBackStack("TakePhotoFragment").commit()
            }

            "ActionInitiateChangePin" -> {
                val pin: ActionInitiateChangePin = action as ActionInitiateChangePin

                adaptiveActivity.getSupportFragmentManager().beginTransaction()
                    .add(
                        R.id.content,
                        ChangePinFragment.newInstance(
                            adaptiveActivity, pin,
                            false,
                            true
                        ),
                        "ChangePinFragment"
                    )
                    .addToBackStack("ChangePinFragment").commit()
            }

            "ActionDownload" -> {
                val download = action as ActionDownload

                // Same permission gate as the photo branch, with a limit of API 28.
                if (Build.VERSION.SDK_INT <= 28
                    && ContextCompat.checkSelfPermission(
                        adaptiveActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    val permissionAction = ActionPermission(
                        null, null, null, action, null,
                        "permissionTypeWriteExternalStorage"
                    )

                    if (adaptiveActivity is UCIAEBaseScreenManagerActivity) {
                        adaptiveActivity.handleAction(permissionAction)
                    }

                    return
                }

                // The safe cast means a file of any other type, or a null file, is skipped without
                // saving anything.
                val file: FileEmb? = download.file as? FileEmb
                if (file != null) {
                    DownloadUtils.saveFileToDownloads(adaptiveActivity, file)
                }
            }

            // The payment-field scan runs in the scan group of the current screen.
            "ActionSegmentedScan" -> (adaptiveActivity.findCurrentScreen()?.getElements()
                ?.firstNotNullOfOrNull { it.findViewElementOfType(SegmentedScanGroupView::class.java) } as SegmentedScanGroupView?)
                ?.scan(action as ActionSegmentedScan)

            "ActionJalnevelSign" -> {
                val action1: ActionJalnevelSign = action as ActionJalnevelSign

                adaptiveActivity.getSupportFragmentManager().beginTransaction()
                    .add(
                        R.id.content,
                        BulbankJalnevelFragment.newInstance(
                            action1
                        ),
                        "BulbankJalnevelFragment"
                    )
                    .addToBackStack("BulbankJalnevelFragment").commit()
            }

            "ActionTokenFunctionMAC" -> {
                // The MAC is computed only when the application holds a token; with a null token
                // the branch does nothing at all. computeSignature gets the token and a
                // one-element array holding macInput. Its result goes through toTextBuffer into
                // calculateMac, and the string form is stored under mac.resultKey.
                val mac = action as ActionTokenFunctionMAC

                val app: BulBankApplication =
                    BulBankApplication.getInstance(adaptiveActivity)
                val token: Token? = app.token

                if (token != null) {
                    val params = arrayOf<KeyValuePair>(
                        KeyValuePair(
                            mac.resultKey,
                            token.calculateMac(
                                app.computeSignature(
                                    token,
                                    "",
                                    arrayOf<Any?>(mac.macInput)
                                ).toTextBuffer(), null
                            ).toStringValue()
                        )
                    )

                    // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                    // before addAll. The MAC pair always comes first, followed by any extra pairs
                    // from the action.
                    val paramsList: MutableList<KeyValuePair> =
                        ArrayList<KeyValuePair>(
                            java.util.Arrays.asList<KeyValuePair>(
                                *(params)
                            )
                        )

                    val additionalParams = mac.keyValuePairs

                    if (additionalParams != null) {
                        paramsList.addAll(additionalParams)
                    }

                    // The request built by getActionProtected under mac.tag runs through a
                    // JobExecutor shown on the activity's fragment manager. Its resulting action,
                    // which may be null, is passed to handleActionCallback.
                    JobExecutor.create<ActionAbstract?>(
                        ActionFactory.getActionProtected(
                            app,
                            mac.tag, paramsList
                        ),
                        {
                            handleActionCallback(
                                adaptiveActivity, it
                            )
                        }).show(
                        adaptiveActivity.getSupportFragmentManager()
                    )
                }
            }

            "ActionProxySignedPIN" -> {
                val pin: ActionProxySignedPIN = action as ActionProxySignedPIN

                val params: KeyValuePairList = KeyValuePairList()
                val fps: KeyValuePairList = KeyValuePairList()

                fillScreenRequestData(params, fps, adaptiveActivity, action)
                // As in the challenge-response branch, the signed-PIN flow receives only fps.
                PrinoBexFlow.proxySignedPin(adaptiveActivity, pin, fps)
            }

            "ActionNavigateSignedPIN" -> {
                val pin: ActionNavigateSignedPIN = action as ActionNavigateSignedPIN

                val params: KeyValuePairList = KeyValuePairList()
                val fps: KeyValuePairList = KeyValuePairList()

                fillScreenRequestData(params, fps, adaptiveActivity, action)
                PrinoBexFlow.navigateSignedPin(adaptiveActivity, pin, params, fps)
            }

            "ActionLocationSelectorDialog" -> {
                // The typeName is "ActionLocationSelectorDialog", but the object is cast to the
                // extended class. It is stored before LBSActivity is started, so it is in place
                // before that activity is created.
                val action1 = action as ActionLocationSelectorDialogEx

                locationSelector.store(action1)
                adaptiveActivity.startActivityForResult(
                    Intent(adaptiveActivity, LBSActivity::class.java),
                    1000
                )
            }

            "ActionProxySignedPINWithReview" -> {
                val action1: ActionProxySignedPINWithReview =
                    action as ActionProxySignedPINWithReview
                val params: KeyValuePairList = KeyValuePairList()
                val fps: KeyValuePairList = KeyValuePairList()

                // Both lists are filled, but only fps reaches the dialog, as signParams.
                fillScreenRequestData(params, fps, adaptiveActivity, action)

                val actionDialog1 = SignedPinWithReviewDialog()
                actionDialog1.adaptiveActivity = adaptiveActivity
                actionDialog1.signParams = fps

                // Missing dialog data is built from the action's own flat fields, with null in the
                // second, eleventh and twelfth slots and 0 last. The assignment changes the action
                // itself, so running the same object again reuses that data.
                if (action1.dialogData == null) {
                    action1.dialogData =
                        DialogDataPIN(
                            action1.headerText,
                            null,
                            action1.signingMethodKey,
                            action1.dialogTitle,
                            action1.dialogButton,
                            action1.pinInputLabel,
                            action1.footerText,
                            action1.primaryTracks,
                            action1.secondaryTracks,
                            action1.trackData,
                            null,
                            null,
                            0
                        )
                }

                // The action is set only after dialogData is filled, so the dialog never sees it
                // empty.
                actionDialog1.action = action1
                actionDialog1.show(adaptiveActivity.getSupportFragmentManager())
            }

            "ActionCheckPin" -> {
                val action1: ActionCheckPin = action as ActionCheckPin

                // Title and input label come from the same string resource. The label is
                // uppercased with Locale.ROOT so the result does not depend on the device locale,
                // for example a Turkish dotless i.
                val dialog: CheckPinDialog = CheckPinDialog.create()

                dialog.dialogTitle =
                    adaptiveActivity.getString(
                        R.string.login__title_enter_pin
                    )


                dialog.pinInputLabel =
                    adaptiveActivity.getString(
                        R.string.login__title_enter_pin
                    ).uppercase(Locale.ROOT)


                dialog.subtitle =
                    adaptiveActivity.getString(
                        R.string.login__subtitle_enter_pin
                    )


                // The lambda captures the dialog so that onCheckPinResult can dismiss it on
                // cancel.
                dialog.resultCallback = ({ s ->
                    onCheckPinResult(
                        dialog, action, adaptiveActivity, s
                    )
                })

                dialog.show(adaptiveActivity.getSupportFragmentManager())
            }

            else -> super.performScreenAction(adaptiveActivity, handler, action)
        }
    }

    // The landing asks the server whether to ask for the notification permission; its answer comes
    // here from any activity, not only from the screens of the logged-in host.
    override fun performAction(context: AppCompatActivity, handler: ActionHandler, action: ActionAbstract) {
        when (action.typeName) {
            "ActionShowNotificationsPermissionPopup" -> {
                // The request happens only when the permission is denied and the API level is 33
                // or above; in every other case the action does nothing. Request code 10
                // identifies the result in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_DENIED
                    && Build.VERSION.SDK_INT >= 33
                ) {
                    ActivityCompat.requestPermissions(
                        context, arrayOf<String>(
                            Manifest.permission.POST_NOTIFICATIONS
                        ), 10
                    )
                    // The counter goes up by one each time the request is made, whatever the user
                    // then answers, because it is read and written before any result arrives.
                    DownloadUtils.setNotificationsPermissionCounter(
                        context,
                        DownloadUtils.getNotificationsPermissionCounter(context) + 1
                    )
                }
            }
            else -> super.performAction(context, handler, action)
        }
    }
}
