package app.action

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bridge.Router
import app.event.KeyValuePairList
import app.extensions2.AdaptiveProvider
import app.http.Result2
import app.interactive.InteractiveValueField
import app.rpc.ActionFactory
import app.utils.AppSettings
import app.utils.copyToClipboard
import app.utils.startActivitySafely
import hr.telleza.android.ae.core.screens.AEScreenManagerActivity
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionBack
import hr.telleza.services.ae.core.android.model.ActionBroadcast
import hr.telleza.services.ae.core.android.model.ActionCopyText
import hr.telleza.services.ae.core.android.model.ActionCopyValue
import hr.telleza.services.ae.core.android.model.ActionDelayed
import hr.telleza.services.ae.core.android.model.ActionInitiateEmail
import hr.telleza.services.ae.core.android.model.ActionInitiatePhone
import hr.telleza.services.ae.core.android.model.ActionInitiateSMS
import hr.telleza.services.ae.core.android.model.ActionMaps
import hr.telleza.services.ae.core.android.model.ActionMultiActions
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionNext
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.ActionReset
import hr.telleza.services.ae.core.android.model.ActionSetValues
import hr.telleza.services.ae.core.android.model.ActionURI
import hr.telleza.services.ae.core.android.model.ActionURL
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.Deferred

/**
 * Carries out the actions of the server's screens. The app's handler (AdaptiveActionHandler and
 * its subclass) takes the action types it knows and hands the rest here: the core navigation
 * (navigate, next, back, quit), the server round trips (navigate by tag, proxy, silent), setting
 * values on the current screen, lists of actions and the local actions (links, phone, e-mail,
 * SMS, maps, broadcast, delayed, reset, copy).
 */
abstract class BaseActionExecutor(val provider: AdaptiveProvider) {

    /** Entry point: screen actions in a screen manager activity, the others in any activity. */
    fun execute(activity: AppCompatActivity, handler: ActionHandler, action: ActionAbstract) {
        if (activity is AEScreenManagerActivity) {
            performScreenAction(activity, handler, action)
        } else {
            performAction(activity, handler, action)
        }
    }

    open fun performScreenAction(
        adaptiveActivity: AEScreenManagerActivity,
        handler: ActionHandler,
        action: ActionAbstract
    ) {
        val fetch = requestFactory(action.typeName)
        when {
            action is ActionNavigate && action.getScreenManager() != null ->
                adaptiveActivity.next(action.getScreenManager()!!, null, action)
            // Without a screen manager the screens are fetched by the action's tag; the answer opens
            // like an inline one, a proxy's answer is handled as the next action, a silent one's dropped.
            fetch != null -> {
                action as ActionRequest
                JobExecutor.create<Any>(fetch(adaptiveActivity.application as Router, action.tag, requestData(adaptiveActivity, handler, action))) { result ->
                    when (result) {
                        is AEScreenManager -> adaptiveActivity.next(result, null, action as? ActionNavigate)
                        is ActionAbstract -> handler.handleAction(result)
                    }
                }.show(adaptiveActivity.supportFragmentManager)
            }
            action is ActionNext -> adaptiveActivity.openNextScreen(action.getValue())
            action is ActionBack -> {
                val back = action.backNavigation
                if (back != null) adaptiveActivity.navigateBack(back, false) else adaptiveActivity.onBackPressed()
                action.action?.let { handler.handleAction(it) }
            }
            action is ActionSetValues -> {
                // Each value goes to the element of the current screen that has its key.
                val screen = (handler as? ScreenView) ?: adaptiveActivity.findCurrentScreen()
                action.data.forEach { pair -> screen?.presenter?.set?.publish(pair.getKey(), pair.value) }
            }
            action is ActionCopyValue -> {
                // The action's value, else the value of the current screen's element with its key.
                val value = action.value ?: (adaptiveActivity.findCurrentScreen()?.findElement(action.key) as? InteractiveValueField)?.getValue()
                value?.let { copy(adaptiveActivity, it, null) }
            }
            else -> performAction(adaptiveActivity, handler, action)
        }
    }

    open fun performAction(context: AppCompatActivity, handler: ActionHandler, action: ActionAbstract) {
        when (action.typeName) {
            "ActionMultiActions" -> (action as ActionMultiActions).getActions().forEach { handler.handleAction(it) }
            "ActionQuit", "ActionCloseApplication" -> context.finishAffinity()
            "ActionURL" -> view(context, Uri.parse((action as ActionURL).url))
            "ActionURI" -> view(context, Uri.parse((action as ActionURI).uri))
            "ActionMaps" -> (action as ActionMaps).let { view(context, Uri.parse("geo:${it.getLat2()},${it.getLon2()}?q=${it.getLat2()},${it.getLon2()}")) }
            "ActionInitiatePhone" -> startActivitySafely(context, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", (action as ActionInitiatePhone).phone, null)))
            "ActionInitiateEmail" -> (action as ActionInitiateEmail).let {
                startActivitySafely(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(it.email))
                    it.secondaryEmail?.let { cc -> putExtra(Intent.EXTRA_CC, arrayOf(cc)) }
                    it.message?.let { text -> putExtra(Intent.EXTRA_TEXT, text) }
                })
            }
            "ActionInitiateSMS" -> (action as ActionInitiateSMS).let {
                startActivitySafely(context, Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", it.recipient.orEmpty(), null))
                    .putExtra("sms_body", it.text))
            }
            // The local broadcast that the screens' broadcast receiver elements listen for.
            "ActionBroadcast" -> LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent(AE_BROADCAST).putExtra("BROADCAST_TYPE", (action as ActionBroadcast).getBroadcastType())
            )
            "ActionDelayed" -> (action as ActionDelayed).let {
                Handler(Looper.getMainLooper()).postDelayed({ handler.handleAction(it.delayedAction) }, it.delay)
            }
            // Back to the app's start (the landing), the action's pairs handed to it as extras.
            "ActionReset" -> AppSettings.uciApplication(context).performLogout(context, Bundle().apply {
                (action as ActionReset).pairs?.forEach { putString(it.getKey(), it.value) }
            })
            "ActionCopyText" -> (action as ActionCopyText).let { copy(context, it.data, it.label3) }
        }
    }

    /** The request's data: its pairs, then each value key with the current screen's value for it. */
    protected fun requestData(activity: AEScreenManagerActivity, handler: ActionHandler, action: ActionRequest): KeyValuePairList {
        val layers = KeyValuePairList()
        ((handler as? ScreenView) ?: activity.findCurrentScreen())?.getData()?.let { layers.addAll(it.filterIsInstance<KeyValuePair>()) }
        val data = KeyValuePairList()
        action.pairs?.let { data.addAll(it) }
        action.values?.forEach { data.put(it, layers.getValue(it, null)) }
        return data
    }

    private fun view(context: AppCompatActivity, uri: Uri) = startActivitySafely(context, Intent(Intent.ACTION_VIEW, uri))

    private fun copy(context: AppCompatActivity, text: String, message: String?) {
        copyToClipboard(context, text)
        message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        const val AE_BROADCAST = "hr.telleza.android.ae.core.AE_BROADCAST_INTENT"

        /** The server call of each request action type that the screens send by tag. */
        fun requestFactory(typeName: String): ((Router, String, List<Any?>?) -> () -> Deferred<Result2>)? = when (typeName) {
            "ActionNavigate" -> { r, t, a -> ActionFactory.getScreenManager(r, t, a) }
            "ActionNavigateProtected" -> { r, t, a -> ActionFactory.getScreenManagerProtected(r, t, a) }
            "ActionNavigatePublic" -> { r, t, a -> ActionFactory.getScreenManagerPublic(r, t, a) }
            "ActionNavigateSigned" -> { r, t, a -> ActionFactory.getScreenManagerSigned(r, t, a) }
            "ActionProxy" -> { r, t, a -> ActionFactory.getAction(r, t, a) }
            "ActionProxyProtected" -> { r, t, a -> ActionFactory.getActionProtected(r, t, a) }
            "ActionProxyPublic" -> { r, t, a -> ActionFactory.getActionPublic(r, t, a) }
            "ActionProxySigned" -> { r, t, a -> ActionFactory.getActionSigned(r, t, a) }
            "ActionSilent" -> { r, t, a -> ActionFactory.executeAction(r, t, a) }
            "ActionSilentProtected" -> { r, t, a -> ActionFactory.silentActionProtected(r, t, a) }
            "ActionSilentPublic" -> { r, t, a -> ActionFactory.silentActionPublic(r, t, a) }
            else -> null
        }
    }
}
