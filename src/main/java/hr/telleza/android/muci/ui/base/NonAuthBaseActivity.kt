/*
 * Abstract base activity that builds the window, optional data-binding content and insets in
 * onCreate before handing control to the subclass's init. Screen actions come in through
 * handleAction: navigation tags and back presses are handled here, and all other actions go to the
 * injected executor. Back navigation first asks the fragment in the main container, then falls
 * back to the fragment back stack. A coroutine job bounds coroutine work between onCreate and
 * onDestroy, and a local notification receiver is active only between onStart and onStop.
 */
package hr.telleza.android.muci.ui.base

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.action.ActionHandler
import app.action.BaseActionExecutor
import app.map.MapScreen
import com.adobe.mobile.Config
import app.flags.AppConfig
import app.flags.ViewIds
import app.event.KeyValuePairList
import app.extensions2.AdaptiveProvider
import hr.telleza.android.fatbundle.FatAppCompatActivity
import hr.telleza.android.kommons.stub.BaseJobExecutor
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.android.muci.ui.contacts.ContactsActivity
import hr.telleza.android.muci.ui.lbs.LBSActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.ui.applyInsetsPadding
import app.icons.LocationLiveData
import app.bridge.ExtendedHeaders.ApiException2
import ui.result.ActivityResultHandler
import app.utils.AppSettings
import app.utils.hideKeyboardFromActivity

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class NonAuthBaseActivity<CONTENT_BINDING : ViewDataBinding> : FatAppCompatActivity(), ActionHandler, BaseJobExecutor.ErrorListener, CoroutineScope {


    companion object {
        const val NOTIFICATION_INTENT = "NOTIFICATION_INTENT"
    }

    private lateinit var job: Job
    /**
     * Assigned in onCreate only when useCompose is false; the default setupInsets reads it, so
     * with useCompose true it stays uninitialized unless a subclass assigns it.
     */
    lateinit var mBinding: CONTENT_BINDING
    /**
     * When true, and the application enables the secure flag, onCreate adds FLAG_SECURE to the
     * window.
     */
    open val containsSensitiveData = false
    /**
     * Lazy because job is only created in onCreate; reading this earlier throws on the
     * uninitialized lateinit. Coroutines launched here run on the main thread and are cancelled
     * when onDestroy cancels job.
     */
    override val coroutineContext: CoroutineContext by lazy {
        job + Dispatchers.Main
    }
    /**
     * A null pageName means trackStateScreenReached reports nothing on resume.
     */
    open val pageName: String? = null
    open val typologyPage: String? = null
    open val useCompose = false

    open fun setupInsets() {
        val view = mBinding.root
        view.applyInsetsPadding()
    }

    abstract fun getLayoutResId(): Int

    abstract fun init(savedInstanceState: Bundle?)

    val actionExecutor: BaseActionExecutor by inject()
    /**
     * One lazily built instance, so the receiver unregistered in onStop is the same one registered
     * in onStart.
     */
    private val notificationReceiver: NotificationReceiver by lazy {
        NotificationReceiver(this, this)
    }

    val analyticsProvider: MapScreen by inject()

    val provider: AdaptiveProvider by inject()
    private val storage: app.map.PreferenceStore by inject()

    open fun trackStateScreenReached() {
        pageName?.let {
            analyticsProvider.screenReached(it, typologyPage, null)
        }
    }

    /**
     * Pinning fontScale to 1.0 keeps layouts at their designed text size whatever the system font
     * setting is, when the application fixes the font scale.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (AppSettings.application(this).isFontScaleFixed) {
            overrideConfiguration?.fontScale = 1.0f
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Calls the override above with an empty Configuration, so fontScale is pinned to 1.0
        // before the configuration reaches the base implementation.
        if (AppSettings.application(this).isFontScaleFixed) {
            applyOverrideConfiguration(Configuration())

        }
    }

    override fun handleAction(action: ActionAbstract) {
        // Dispatch is by type name string: "ActionBack" behaves like the back button, and any
        // unrecognised type goes to the executor with this activity as both context and handler.
        when (action.typeName) {
            "ActionNavigateStatic" -> handleStaticAction(action as ActionNavigateStatic)
            "ActionBack" -> onBackPressed()
            else -> actionExecutor.execute(this, this, action)
        }
    }

    /**
     * The raw pairs are copied first, then each requested value key is resolved from the persisted
     * values and stored under the same key.
     */
    fun getActionData(action: ActionRequest): KeyValuePairList {
        val data = KeyValuePairList()
        action.pairs?.let { data.addAll(it) }
        // For example, pairs [a=1] and values ["token"] give a list holding a=1 plus token mapped
        // to its stored preference.
        action.values?.forEach {
            data.put(it, storage.getPreference(it))
        }

        return data
    }


    open fun handleStaticAction(action: ActionNavigateStatic) {
        when (action.tag) {
            "lbs" -> {
                // When location services are disabled the tag is silently ignored, as is any tag
                // other than the two handled here.
                if (AppSettings.application(this).isLbsEnabled())
                    Intent(this, LBSActivity::class.java).apply {
                        putExtra("IS_PUBLIC_SCREEN", true)
                    }.run { startActivity(this) }
            }

            "contact_us" -> {
                startActivity(Intent(this, ContactsActivity::class.java))
            }
        }
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as? BaseFragment<*>)?.let { baseFragment ->
            if (baseFragment.onBackPressed())
                return
            hideKeyboardFromActivity(this)
            if (baseFragment.fragmentToShowOnBackPressed != null) {
                // Pops entries above the named back stack entry while keeping that entry, because
                // the flag is 0 rather than inclusive.
                supportFragmentManager.popBackStack(baseFragment.fragmentToShowOnBackPressed, 0)
            } else if (supportFragmentManager.backStackEntryCount <= 1)
                finish()
            else
                super.onBackPressed()
        } ?: kotlin.run {
            if (supportFragmentManager.backStackEntryCount <= 1)
                finish()
            else
                super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the secure flag is set before content is shown, the binding exists before
        // setupInsets reads it, and init runs last so subclasses can use mBinding.
        enableEdgeToEdge()
        job = Job()
        if (containsSensitiveData && AppSettings.application(this).isSecureFlagEnabled()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        if (!useCompose)
            mBinding = DataBindingUtil.setContentView(this, getLayoutResId())
        setupInsets()
        init(savedInstanceState)

        // Location is requested only when permission is already granted; this code never asks for
        // it.
        if (AppSettings.application(this).isLbsEnabled() && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job cancels every coroutine launched in this activity's scope.
        job.cancel()
    }

    /**
     * No-op by default; logoutWithData calls it when login is not required.
     */
    open fun startTokenFlow(data: KeyValuePair? = null) {}

    override fun onError(apiException: ApiException2) {
        // default behaviour
    }

    open fun handleLoginError(it: ApiException2) {
        onError(it)
    }

    override fun onPause() {
        super.onPause()
        // Paired with collectLifecycleData in onResume so lifecycle data is collected only while
        // the activity is in the foreground.
        Config.pauseCollectingLifecycleData()
    }

    override fun onResume() {
        super.onResume()
        Config.collectLifecycleData(this)
        // Runs on every resume, so returning to the screen reports it again.
        trackStateScreenReached()
    }

    override fun onStart() {
        super.onStart()
        // Broadcasts with NOTIFICATION_INTENT sent while the activity is stopped are not delivered
        // to this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, IntentFilter(NOTIFICATION_INTENT))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun logoutWithData(data: KeyValuePair) {
        // Three cases: login required and available performs a logout carrying the key/value pair
        // in a Bundle; login not required starts the token flow; login required but unavailable
        // does nothing.
        if (AppSettings.application(this).isLoginRequired && AppSettings.application(this).isAvailable()) {
            AppSettings.application(this).performLogout(
                this,
                Bundle().apply {
                    putString(data.getKey(), data.value)
                })
        } else if (!AppSettings.application(this).isLoginRequired) {
            startTokenFlow(data)
        }
    }

    class NotificationReceiver(val activity: FragmentActivity, val actionHandler: ActionHandler) :
        BroadcastReceiver(), KoinComponent {

        val handler: ActivityResultHandler by inject()

        override fun onReceive(context: Context, intent: Intent) {
            // Every received intent is passed unchanged to the injected handler, together with the
            // owning activity and action handler.
            handler.handleResult(intent, activity, actionHandler)
        }

    }

    private fun requestLocation() {
        // Observing with the activity as lifecycle owner delivers updates only while it is active;
        // each value overwrites the application's lastLocation.
        LocationLiveData(this).observe(this) { UciBaseApplication.from(this).lastLocation = it }
    }
}
