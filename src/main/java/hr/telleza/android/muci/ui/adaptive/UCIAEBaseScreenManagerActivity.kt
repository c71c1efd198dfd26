/*
 * Routes typed actions to local handlers, or to the superclass, and runs the Android flows those
 * actions start: runtime permissions, contact picking, SMS code retrieval and location updates.
 * Each flow keeps its state in a field between the request and its callback: requestPermission
 * sets pendingPermission for onRequestPermissionsResult, requestContactsPermission sets
 * pendingAction for showContactsPicker, and pickContact sets contactsSelector for the request code
 * 2000 result. Activity and permission results are turned back into actions and sent to the
 * current screen, or handled here. Lifecycle overrides register the notification receiver from
 * onStart to onStop, dismiss dialogs on pause and show them again 300 ms after resume, and apply
 * font-scale and density overrides when the base context is attached.
 */
package hr.telleza.android.muci.ui.adaptive

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import action.Action
import action.PermissionAction
import app.attachment.DialogHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.event.EventBus
import app.extensions.addFragment
import app.extensions.findTopFragment
import app.extensions.removeWhitespace
import app.extensions.setupForAccessibility
import app.flags.AppConfig
import app.flags.zones
import app.flags.StringResources
import app.flags.ViewIds2
import app.icons.LocationLiveData
import app.lifecycle.LockObserver
import androidx.core.content.ContextCompat.checkSelfPermission as checkPermission
import listeners.ActivityResultListener
import app.utils.AppSettings
import app.utils.createAppSettingsIntent
import app.utils.createNotificationSettingsIntent
import app.utils.isLocationEnabled
import com.adobe.mobile.Config
import com.huawei.hms.support.sms.ReadSmsManager
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.ae.core.screens.AEScreenManagerActivity
import hr.telleza.android.kommons.stub.BaseJobExecutor
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.android.muci.ui.actions.contactpicker.ActionContactsSelectorDialogFragment
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBaseFragment
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBottomNavigationFragment
import hr.telleza.android.muci.ui.base.BaseFragment
import hr.telleza.android.muci.ui.base.NonAuthBaseActivity
import hr.telleza.android.muci.ui.commons.ProductDetailsDialog
import hr.telleza.android.muci.ui.contacts.ContactsActivity
import hr.telleza.android.muci.ui.lbs.LBSActivity
import hr.telleza.android.muci.ui.sms.SmsBroadcastReceiver
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionMultiActions
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.ActionSetValues
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionContactsSelector
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionContactsSelectorDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPermission
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProductDetailsEncrypted

/**
 * The activity passes itself as the SmsCallback when startSmsReceiver creates the SMS receiver.
 */
abstract class UCIAEBaseScreenManagerActivity : AEScreenManagerActivity(), BaseJobExecutor.ErrorListener,
    SmsBroadcastReceiver.SmsCallback {
    /**
     * Created in onCreate; onUserInteraction reads it, so an interaction before onCreate would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var timeoutReceiver: LockObserver

    /**
     * Non-null only between startSmsReceiver and stopSmsReceiver; the null check in
     * startSmsReceiver keeps the receiver from being registered a second time.
     */
    var smsReceiver: SmsBroadcastReceiver? = null
    var smsListener: SmsListener? = null
    /**
     * Reset to null on every start and stop of the receiver; consumePendingValue hands it out
     * once.
     */
    var pendingValue: String? = null

    /**
     * Stored by pickContact so that readContactFromUri knows which column to read and which action
     * gets the values; while it is null a picked contact yields no action.
     */
    private var contactsSelector: ActionContactsSelector? = null

    /**
     * Set by requestLocationUpdates; onResume and the permission result check it so that a second
     * location observer is not started.
     */
    var locationRequested: Boolean = false
    /**
     * Read only by showContactsPicker, which casts it, after handleContactsPermission has checked
     * its typeName or requestContactsPermission has just set it.
     */
    private var pendingAction: ActionAbstract? = null
    /**
     * Its id is the request code that onRequestPermissionsResult matches; it is not cleared after
     * the result arrives.
     */
    private var pendingPermission: Action? = null

    /**
     * Lazy, so onStart and onStop register and unregister the same receiver instance.
     */
    private val notificationReceiver by lazy {
        NonAuthBaseActivity.NotificationReceiver(this, this)
    }

    val eventBus = EventBus()

    override fun onCountdownTick(millisUntilFinished: Long) {
    }

    override fun onCountdownFinished() {
    }

    /**
     * A set, so adding the same listener twice keeps one entry; it receives every result that the
     * request-code cases in onActivityResult do not return from.
     */
    private val activityResultListeners =
        mutableSetOf<ActivityResultListener>()

    private val pendingExtras = mutableMapOf<Any, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any user interaction, because onUserInteraction calls lockApp on this
        // observer.
        timeoutReceiver = LockObserver(this)
        setupForAccessibility(fragmentManager = supportFragmentManager)
    }

    public override fun onStart() {
        super.onStart()
        // Registered only while the activity is started; senders must use the exact action string
        // "NOTIFICATION_INTENT" for the filter to match.
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(
            notificationReceiver,
            IntentFilter("NOTIFICATION_INTENT")
        )
    }

    public override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Paired with Config.collectLifecycleData in onResume.
        Config.pauseCollectingLifecycleData()
        // Dialogs dismissed here are shown again through resumeDialogs after the next resume.
        DialogHelper.dismissDialogs(this)
    }

    override fun onResume() {
        super.onResume()
        // Handler() with no argument binds to the current thread's looper, which is the main
        // thread here, so resumeDialogs runs there 300 ms after the resume.
        Handler().postDelayed(Runnable {
            resumeDialogs(this)
        }, 300)
        Config.collectLifecycleData(this)

        // Start location updates once the location feature is enabled and the permission is granted
        if (AppSettings.instance(this).isLbsEnabled()
            && checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
            && !locationRequested) {
            requestLocationUpdates()
        }
    }

    /**
     * Dispatch goes by the typeName string, and each branch casts to the matching model class, so
     * the cast depends on typeName matching the object's concrete class.
     */
    override fun handleAction(action: ActionAbstract) {
        when (action.typeName) {
            "ActionProductDetailsEncrypted" -> {
                // The product details dialog is added as a fragment in the shared fragment
                // container.
                addFragment(
                    ViewIds2.fragmentContainer,
                    ProductDetailsDialog.newInstance(action as ActionProductDetailsEncrypted),
                    true
                )
            }
            "ActionNavigateStatic" -> {
                handleStaticAction(action as ActionNavigateStatic)
            }
            "ActionSMSReceiverStart" -> {
                startSmsReceiver()
            }
            "ActionSMSReceiverStop" -> {
                stopSmsReceiver()
            }
            "ActionPermission" -> {

                // A permission is requested only when it is not granted and it is either not of
                // the location type or LBS is enabled; every other case goes straight to
                // handlePermissionResult. Example: location permission not granted while LBS is
                // disabled leads to handlePermissionResult, which shows the location settings
                // dialog if location services are off and otherwise runs allowAction. When the
                // action's name is null, nothing happens.
                val permission = action as ActionPermission
                val permissionAction = PermissionAction(permission)

                permissionAction.name?.let { permissionName ->
                    if (checkPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED
                        && (permissionAction.permission.permissionType != "permissionType/location"
                                || AppSettings.instance(this).isLbsEnabled()))
                    {
                        requestPermission(permissionAction)
                    } else {
                        handlePermissionResult(permission, permissionAction)
                    }
                }
            }
            // A bottom navigation screen handles back itself; otherwise the activity
            // finishes on the last back stack entry.
            "ActionBack" -> {
                val fragment = findCurrentScreen()
                if (fragment is AEScreenBottomNavigationFragment) {
                    fragment.handleScreenAction()
                } else {
                    // With one back stack entry or none the activity finishes; otherwise the back
                    // action goes to actionExecutor like any other action.
                    if (supportFragmentManager.backStackEntryCount <= 1) finish()
                    else actionExecutor.execute(this, this, action)
                }
            }
            else -> super.handleAction(action)
        }
    }

    /**
     * Handles the known static targets locally and passes any other
     * target to the current navigator.
     */
    open fun handleStaticAction(action: ActionNavigateStatic) {
        // Each local tag returns early, so it never reaches the navigator. An "lbs" tag while LBS
        // is disabled does nothing at all.
        when (action.tag)
        {
            "system_notification_settings" -> {
                startActivity(createNotificationSettingsIntent(this))
                return
            }

            "lbs" -> {
                if(AppSettings.instance(this).isLbsEnabled()) {
                    val intent = Intent(this, LBSActivity::class.java)
                    // LBSActivity is opened here in its non-public mode.
                    intent.putExtra("IS_PUBLIC_SCREEN", false)
                    startActivity(intent)
                }
                return
            }

            "contact_us" -> {
                startActivity(Intent(this, ContactsActivity::class.java))
                return
            }
        }
        // When the screen registry has no store, the navigator is null and the action is silently
        // dropped.
        val navigator = UciBaseApplication[this].screenRegistry.store
        navigator?.navigate(action, this)
    }

    public override fun onUserInteraction() {
        super.onUserInteraction()
        // Every touch or key interaction goes to the lock observer through lockApp.
        timeoutReceiver.lockApp()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // A successful result for code 1000 may carry a parcelable postAction, which goes to
            // the current screen or to this activity when no screen exists. A missing postAction
            // still returns early, so listeners never see this result.
            requestCode == 1000 && resultCode == RESULT_OK -> {
                data?.getParcelableExtra<ActionAbstract>("postAction")?.let { action ->

                    /**
                     * Dispatch the received post action to the current
                     * screen, or handle it here when there is no screen.
                     */
                    findCurrentScreen()?.let { screen ->
                        screen.handleAction(action)
                    } ?: handleAction(action)
                }

                return
            }
            // 2000 is the code pickContact uses. The picked contact is turned into an action;
            // unlike the 1000 case, that action is dropped when there is no current screen.
            requestCode == 2000 && resultCode == RESULT_OK -> {
                data?.data?.let { uri ->
                    readContactFromUri(uri)?.let { action ->
                        findCurrentScreen()?.let { screen ->
                            screen.handleAction(action)
                        }
                    }
                }
                return
            }
            // 2001 is the code used by openAppSettingsFromDialog. On return the contacts
            // permission is checked again, with useRationale false so the settings dialog does not
            // reopen, and the result code is ignored.
            requestCode == 2001 -> {
                handleContactsPermission(false)
                return
            }
        }

        // Reached only when no case above returned, for example code 1000 or 2000 with a result
        // other than RESULT_OK.
        activityResultListeners.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Lets the top fragment handle the back key first; the default
     * handling runs only when the fragment did not consume it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            supportFragmentManager.findTopFragment()?.let { fragment ->
                val isProcessedScreenAction = when(fragment) {
                    is AEScreenBaseFragment<*, *> -> fragment.handleScreenAction()
                    is BaseFragment<*> -> fragment.onBackPressed()
                    else -> false
                }

                if (isProcessedScreenAction) {
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun removeActivityResultListener(listener: ActivityResultListener) {
        activityResultListeners -= listener
    }

    fun addActivityResultListener(listener: ActivityResultListener) {
        activityResultListeners += listener
    }

    override fun commitTransaction(transaction: FragmentTransaction) {
        transaction.commit()
    }

    fun requestLocationUpdates()
    {
        // The flag is set before observing. The observation is tied to this activity as lifecycle
        // owner, and each emitted location replaces the application's lastLocation.
        locationRequested = true
        val liveData = LocationLiveData(this)
        liveData.observe(this) {
            // Obavezno predati lokaciju u application objekt
            UciBaseApplication[this].lastLocation = it
        }
    }

    /**
     * If the permission is granted and the pending action is a contacts selector dialog, the
     * picker opens. If it is denied, the settings dialog appears only when useRationale is true;
     * otherwise nothing happens.
     */
    private fun handleContactsPermission(useRationale: Boolean) {
        if (checkPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction?.typeName == "ActionContactsSelectorDialog") {
                showContactsPicker()
            }
        } else if (useRationale) {
            showAppSettingsDialog()
        }
    }

    override fun applyOverrideConfiguration(configuration: Configuration?) {
        val appSettings = AppSettings.instance(this)
        // With a fixed font scale, the system font size setting is overridden to 1.0.
        if (appSettings.isFontScaleFixed) {
            configuration?.fontScale = 1.0f
        }

        if (AppConfig.zones.needsDensityFix()) {
            val metrics = baseContext.resources.displayMetrics
            val densityDpi = metrics.densityDpi
            // dpSize works out to DENSITY_DEVICE_STABLE * 0.4 * widthPixels / densityDpi. Example:
            // current and stable density both 480 with a width of 1080 px gives 0.4 * 1080 = 432,
            // which is below 480, so densityDpi becomes 432. The density is only ever lowered,
            // never raised.
            val dpiPerPixel = densityDpi / metrics.widthPixels.toDouble()
            val dpSize = DisplayMetrics.DENSITY_DEVICE_STABLE * 0.4 / dpiPerPixel
            if (densityDpi > dpSize && configuration != null) {
                configuration.densityDpi = dpSize.toInt()
            }
        }

        super.applyOverrideConfiguration(configuration)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // AppSettings is read after super.attachBaseContext, because the activity has no usable
        // context before that. applyOverrideConfiguration has to run here, before resources are
        // first accessed, and it gets an empty Configuration that applyOverrideConfiguration then
        // fills in.
        if (AppSettings.instance(this).isFontScaleFixed || AppConfig.zones.needsDensityFix()) {
            val newOverride = Configuration()
            applyOverrideConfiguration(newOverride)
        }
    }

    /**
     * Returns null when the query returns no cursor, when no selector is stored, or when the
     * cursor is empty. The use block closes the cursor in every case.
     */
    private fun readContactFromUri(uri: Uri) : ActionAbstract? {
        val dataColumn: String = getContactDataColumn(contactsSelector?.identifierType)
        val projection = arrayOf<String?>(dataColumn, ContactsContract.Contacts.DISPLAY_NAME)

        return contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            contactsSelector?.let { selector ->
                if (cursor.moveToFirst()) {
                    // The first pair holds the selector's identifierKey with the phone number or
                    // email, whitespace removed. A second pair, keyed by selectorSubtitle, carries
                    // the display name only when a subtitle is set.
                    val pairs = mutableListOf<KeyValuePair>()
                    pairs.add(
                        KeyValuePair(
                            selector.identifierKey,
                            readColumn(cursor, dataColumn)?.removeWhitespace()
                        )
                    )

                    selector.selectorSubtitle?.let {
                        pairs.add(KeyValuePair(it, readColumn(cursor, ContactsContract.Contacts.DISPLAY_NAME)))
                    }

                    applyContactValues(selector, pairs)
                }
                else null
            }
        }
    }

    /**
     * Changes the selector's selectAction in place and returns it. ActionSetValues keeps its
     * existing data and gets the pairs appended, ActionRequest has its pairs replaced, and
     * ActionMultiActions gets the same treatment for each direct child. Any other type is returned
     * unchanged. Example: data [a] plus pairs [id, name] gives [a, id, name].
     */
    private fun applyContactValues(selector: ActionContactsSelector, pairs: List<KeyValuePair>) : ActionAbstract? {
        return when (val action = selector.selectAction) {
            is ActionSetValues -> {
                action.data = mutableListOf<KeyValuePair>().also {
                    it.addAll(action.data)
                    it.addAll(pairs)
                }
                action
            }
            is ActionRequest -> {
                action.pairs = pairs.toMutableList()
                action
            }
            is ActionMultiActions -> {
                for (item in action.getActions()) {
                    when (item) {
                        is ActionSetValues -> {
                            item.data = mutableListOf<KeyValuePair>().also {
                                it.addAll(item.data)
                                it.addAll(pairs)
                            }
                        }
                        is ActionRequest -> {
                            item.pairs = pairs.toMutableList()
                        }
                    }
                }
                action
            }
            else -> action
        }
    }

    private fun readColumn(cursor: Cursor, column: String): String? {
        val columnIndex = cursor.getColumnIndex(column)
        // getColumnIndex returns -1 when the projection lacks the column; that case yields null
        // instead of an exception from getString.
        return if (columnIndex != -1) {
            cursor.getString(columnIndex)
        } else null
    }

    private fun getContactDataColumn(identifierType: String?): String {
        // Identifier types other than phone number and email map to an empty column name.
        return when (identifierType) {
            "contactIdentifierType/phoneNumber" ->
                ContactsContract.CommonDataKinds.Phone.NUMBER
            "contactIdentifierType/email" ->
                ContactsContract.CommonDataKinds.Email.ADDRESS
            else -> ""
        }
    }

    /**
     * The selector is stored before the intent is checked. When no app can handle ACTION_PICK, no
     * picker starts and no result ever arrives.
     */
    fun pickContact(action: ActionContactsSelector) {
        contactsSelector = action
        val intent = Intent(Intent.ACTION_PICK).also {
            // The picker is limited to phone-number entries.
            it.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        }
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, 2000)
        }
    }

    fun handlePermissionResult(permission: ActionPermission, permissionAction: PermissionAction)
    {
        // For fine location, the allow action waits until location services are on; if they are
        // off, only the settings dialog is shown and allowAction does not run.
        if(permissionAction.name == Manifest.permission.ACCESS_FINE_LOCATION)
        {
            if(!isLocationEnabled(this))
            {
                showLocationSettingsDialog()
            } else {
                handleAction(permission.allowAction)
            }
        } else handleAction(permission.allowAction)
    }

    fun showLocationSettingsDialog() {
        // The dialog cannot be cancelled; the negative button only closes it.
        AlertDialog.Builder(this)
            .setTitle(StringResources.locationDialogTitle)
            .setMessage(StringResources.locationDialogMessage)
            .setPositiveButton(StringResources.locationDialogPositive) { dialog: DialogInterface?,
                                    which: Int ->
                openLocationSettingsFromDialog(this, dialog, which)
            }
            .setNegativeButton(StringResources.locationDialogNegative, null)
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Its positive button starts the app settings screen with code 2001, whose result re-checks
     * the contacts permission.
     */
    open fun showAppSettingsDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            .setTitle(StringResources.appSettingsDialogTitle)
            .setMessage(StringResources.appSettingsDialogMessage)
            .setPositiveButton(StringResources.appSettingsDialogPositive) { dialog: DialogInterface?, which: Int ->
                openAppSettingsFromDialog(this, dialog, which)
            }
            .setNegativeButton(StringResources.appSettingsDialogNegative, null)
            .setCancelable(false)
        val alertDialog = builder.create()
        alertDialog.show()
    }

    fun showContactsPicker() {
        // Throws ClassCastException if pendingAction is null or of another type; both callers make
        // sure it is an ActionContactsSelectorDialog.
        ActionContactsSelectorDialogFragment().withAction(pendingAction as ActionContactsSelectorDialog)
            .withScreenFragment(findCurrentScreen()).show(supportFragmentManager)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The grant state is read again with checkPermission rather than from grantResults. If
        // location is granted but location services are off, the settings dialog appears and the
        // pending action is not executed. A denial calls prepare on the pending action instead of
        // execute.
        if(pendingPermission != null && requestCode == pendingPermission!!.id) {
            val permissionName = pendingPermission?.name
            if (permissionName != null) {
                if(checkPermission(this, permissionName)
                    == PackageManager.PERMISSION_GRANTED)
                {
                    if(permissionName == "permissionType/location" ||
                        permissionName == Manifest.permission.ACCESS_FINE_LOCATION)
                    {
                        if (!isLocationEnabled(this)) {
                            showLocationSettingsDialog()
                            return
                        } else if(!locationRequested) {
                            requestLocationUpdates()
                        }
                    }

                    pendingPermission?.execute(this)
                } else {
                    pendingPermission?.prepare(this)
                }
            }
        }
        else if (requestCode == 11111) {
            // AppConfig.zones.isPermissionRetry decides whether a denied contacts permission leads
            // to the app settings dialog.
            handleContactsPermission(AppConfig.zones.isPermissionRetry())
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    fun requestPermission(action: Action) {
        /**
         * Remembers the pending permission action and requests the permission.
         * The result is handed back to the action in onRequestPermissionsResult.
         */

        pendingPermission = action

        // The action's id is used as the request code, so onRequestPermissionsResult can match the
        // result back to this action.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(action.name),
            action.id
        )
    }

    fun requestContactsPermission(action: ActionContactsSelectorDialog) {
        pendingAction = action
        if (checkPermission(this, Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED) {
            // 11111 is the request code that onRequestPermissionsResult routes to
            // handleContactsPermission.
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.READ_CONTACTS),
                11111)
        } else {
            showContactsPicker()
        }
    }

    fun enableSmsReceiver(listener: SmsListener, start: Boolean) {
        smsListener = listener
        if (start) {
            startSmsReceiver()
        }
    }

    private fun startSmsReceiver() {
        // Skipped when a receiver is already running or SMS is disabled in the app settings.
        if (smsReceiver == null && AppSettings.instance(this).isSmsEnabled()) {
            pendingValue = null
            smsReceiver = SmsBroadcastReceiver.create(this, this)
            // Registered for the HMS SMS broadcast, as SmsCodeHelper does
            ContextCompat.registerReceiver(this, smsReceiver, IntentFilter("com.huawei.hms.auth.api.phone.SMS_RETRIEVED"), ContextCompat.RECEIVER_EXPORTED)
            // Starts SMS retrieval with ReadSmsManager after the receiver is registered for its
            // broadcast.
            ReadSmsManager.start(this)
        }
    }

    fun stopSmsReceiver() {
        // With no receiver registered, only the fields are cleared.
        smsReceiver?.unregister(this)
        smsReceiver = null
        pendingValue = null
    }

    fun clearSmsListener(stop: Boolean) {
        smsListener = null
        if (stop) {
            stopSmsReceiver()
        }
    }

    override fun onBackStackChanged() {
        // super.onBackStackChanged runs only when the top fragment is an AEScreenFragment, or when
        // the back stack is empty (it finishes the activity then).
        val fragment = supportFragmentManager.findTopFragment()
        if (fragment is AEScreenFragment<*, *> || supportFragmentManager.backStackEntryCount == 0) {
            super.onBackStackChanged()
        }
    }

    /**
     * Returns the value once; a second call returns null until pendingValue is set again.
     */
    fun consumePendingValue(): String? {
        val value = pendingValue
        if (value != null) {
            pendingValue = null
        }
        return value
    }

    /**
     * Implemented by whatever registers through enableSmsReceiver to receive an SMS code.
     */
    interface SmsListener { fun submitSmsCode(sms: String) }

    companion object {
        /**
         * Used after the delayed resume to show again the dialogs that onPause dismissed.
         */
        fun resumeDialogs(activity: UCIAEBaseScreenManagerActivity) {
            DialogHelper.showDialogs(activity)
        }

        private fun openAppSettingsFromDialog(activity: UCIAEBaseScreenManagerActivity, d: DialogInterface?, which: Int) {
            // Code 2001 makes the return from app settings re-check the contacts permission in
            // onActivityResult.
            activity.startActivityForResult(createAppSettingsIntent(activity),
                2001
            )
        }

        private fun openLocationSettingsFromDialog(activity: UCIAEBaseScreenManagerActivity, d: DialogInterface?, which: Int) {
            // Started without a request code, so coming back from location settings does not go
            // through onActivityResult.
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
