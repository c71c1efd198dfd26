/*
 * Hosts a flow of screens, described by an AEScreenManager from the intent extras, as fragments
 * stacked in one container. Each screen fragment is added to the back stack under its base tag
 * plus TAG_SEPARATOR and a counter, and the same string names the back-stack entry. Tag lookups
 * match on that prefix and pick the newest match. onCreate opens the first screen unless restored
 * fragments are already present. openNextScreen and next move forward, navigateBack pops to tagged
 * screens, and back-stack changes either notify the top screen or finish the activity once the
 * stack is empty.
 */
package hr.telleza.android.ae.core.screens

import app.action.ActionHandler
import app.action.BaseActionExecutor
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.extensions2.AdaptiveProvider
import app.extensions2.ScreenContainer
import app.extensions2.ScreenLayout
import extras.ActivityExtraDelegate
import extras.OptionalActivityExtraDelegate
import hr.telleza.android.fatbundle.FatAppCompatActivity
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.BackStackNavigate
import org.koin.android.ext.android.getKoinScope
import startup.ActivityInitializer
import app.state.ScreenStateHolder

abstract class AEScreenManagerActivity : FatAppCompatActivity(), FragmentManager.OnBackStackChangedListener,
    ActionHandler {

    companion object {
        /**
         * Because findFragmentByTag requires the separator right after the base tag, the tag
         * "home" does not match entries of "homeX".
         */
        private const val TAG_SEPARATOR = "p6Pe!#"
    }

    /**
     * The delegate backs screenManager with a required activity extra, while callingAction below
     * uses an optional one.
     */
    private val screenManagerDelegate = ActivityExtraDelegate<AEScreenManager>()
    private val callingActionDelegate = OptionalActivityExtraDelegate<ActionNavigate>()
    private val screenFactory: AdaptiveProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<AdaptiveProvider>()
    }
    private val screenState: ScreenStateHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<ScreenStateHolder>()
    }

    /**
     * It is open so subclasses can supply another executor; it is resolved from the Koin scope on
     * first use.
     */
    open val actionExecutor: BaseActionExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<BaseActionExecutor>()
    }

    /**
     * Each listener is a single slot, so setting one replaces the previous one, and it runs after
     * the super call.
     */
    var onActivityResultListener: ((requestCode: Int, resultCode: Int, intent: Intent?) -> Unit)? =
        null
    var onRequestPermissionsResultListener: ((requestCode: Int, permissions: Array<String>, grantResults: IntArray) -> Unit)? =
        null

    // counter appended to fragment tags so that every back stack entry gets a unique tag
    private var tagCounter = 0

    /**
     * Returns the first tag in the caller's order that has a live fragment, not the newest one. It
     * returns null for a null or empty list or when nothing matches.
     */
    private fun findFirstTaggedScreen(tags: List<String>?): String? {
        if (tags.isNullOrEmpty()) {
            return null
        }
        for (it in tags) {
            if (findFragmentByTag(it) != null) {
                return it
            }
        }
        return null
    }

    /**
     * For example, with "home" and a counter of 3 it returns "home", the separator and "3", and
     * the counter becomes 4.
     */
    fun makeUniqueTag(tag: String): String = tag + TAG_SEPARATOR + tagCounter++

    fun navigateBack(
        backNavigation: BackStackNavigate?,
        immediate: Boolean
    ) {
        if (backNavigation == null) {
            return
        }

        // Pops back to the first listed screen still present. With clearStack true that entry is
        // popped as well, and with false it stays on top.
        if (backNavigation.backStack != null) {
            val backStack = findFirstTaggedScreen(backNavigation.backStack)

            if (backStack == null) {
                //returning null or returning a tag that does not exist will lead to no operation
                //i.e. the current active screen will remain active
                return
            }

            popBackStackTo(
                backStack,
                immediate,
                when (backNavigation.clearStack) {
                    true -> FragmentManager.POP_BACK_STACK_INCLUSIVE
                    false -> 0
                }
            )
        } else {
            // Popping with a null name and the inclusive flag empties the back stack, and
            // onBackStackChanged then finishes the activity.
            popBackStackTo(
                null,
                immediate,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    override fun handleAction(action: ActionAbstract) {
        // Every action goes through actionExecutor, with this activity passed as both of the first
        // two arguments.
        actionExecutor.execute(this, this, action)
    }

    fun findCurrentScreen(): AEScreenFragment<*, *>? {
        // Scans from the last fragment to the first, so the most recently added AEScreenFragment
        // wins and other fragments are skipped.
        for (i in supportFragmentManager.fragments.indices.reversed()) {
            val currentFragment = supportFragmentManager.fragments[i] ?: continue
            if (currentFragment is AEScreenFragment<*, *>) return currentFragment
        }
        return null
    }

    private fun popBackStackTo(
        tag: String?,
        immediate: Boolean,
        flags: Int
    ) {
        // Maps the base tag to the full unique tag of its newest fragment, which equals the
        // back-stack entry name because addScreenFragment uses one string for both.
        val tagPointer = tag?.let { findFragmentByTag(tag)?.tag }

        if (immediate) {
            supportFragmentManager.popBackStackImmediate(tagPointer, flags)
        } else {
            supportFragmentManager.popBackStack(tagPointer, flags)
        }
    }

    open fun addScreenFragment(
        screenFragment: AEScreenFragment<*, *>,
        tag: String
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        val uniqueTag = makeUniqueTag(tag)
        transaction.add(ScreenContainer.containerId, screenFragment, uniqueTag)
        // Using the same unique tag as the entry name is what popBackStackTo relies on to find the
        // entry.
        transaction.addToBackStack(uniqueTag)
        commitTransaction(transaction)
    }

    open fun commitTransaction(transaction: FragmentTransaction) {
        // commit() is asynchronous; subclasses can override this to commit in another way.
        transaction.commit()
    }

    // falls back to the screen after the current one when no screen carries the tag
    private fun findScreenIndex(screenList: List<Any>, counter: Int, tag: String?): Int {
        // Every item is cast to AEScreenAbstract, so any other item type throws
        // ClassCastException. For example, with [A, B, C] at index 0, tag "C" gives 2 and an
        // unknown tag gives 1.
        val index = screenList.indexOfFirst {
            (it as AEScreenAbstract).getTag() == tag
        }
        return if (index == -1) {
            counter + 1
        } else {
            index
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        onActivityResultListener?.invoke(requestCode, resultCode, intent)
    }

    override fun onBackPressed() {
        // With one or no entries the activity finishes, instead of popping the last screen and
        // leaving the container empty.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityInitializer.initialize(this)

        setContentView(ScreenLayout.layoutId)

        // The listener is registered before the first screen is added, so that transaction already
        // triggers onScreenShown.
        supportFragmentManager.addOnBackStackChangedListener(this)

        // After a restore the fragment manager has already rebuilt the screens, so opening the
        // first screen again would stack a duplicate.
        if (screenState.isRestored() && supportFragmentManager.findFragmentById(ScreenContainer.containerId) != null) {
            //restoring the application after process death, the fragment manager restores fragments automatically
        } else {
            startScreens(screenManager, callingAction)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResultListener?.invoke(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The top screen is also notified from onBackStackChanged, so onScreenShown can run more
        // than once for a screen.
        findCurrentScreen()?.onScreenShown()
    }

    fun openNextScreen(tag: String?) {
        val fragment = findCurrentScreen() ?: run {
            "No screen is currently displayed, finishing next($tag)"
            return
        }

        val originalIndex = fragment.screenData2.screenIndex
        val screenIndex = findScreenIndex(
            fragment.screenData2.screenList,
            fragment.screenData2.screenIndex,
            tag
        )

        // For example, with a current index of 2 in a list of size 4, target 3 opens, while a tag
        // resolving to 1, or any target of 4 or more, returns without opening anything.
        if (screenIndex <= originalIndex || screenIndex >= fragment.screenData2.screenList.size) {
            "Index $screenIndex is out of bounds, finishing next($tag)"
            return //the target index must lie after the current screen and within the screen list
        }

        with(
            fragment.screenData2.screenList[screenIndex] as AEScreenAbstract
        ) {
            "Opening screen of type $typeName with tag ${this.getTag()}"

            // The new screen shares the current fragment's manager and records its own index in
            // that list.
            val containingManager = fragment.screenData2.screenManager

            val screenFragment = screenFactory.fragmentFactory.createFragment(
                this,
                AEScreenData(containingManager, screenIndex),
                this@AEScreenManagerActivity
            )

            addScreenFragment(screenFragment, this.getTag())
        }
    }

    fun closeScreen() {
        finish()
    }

    fun next(screenManager: AEScreenManager, pendingData: List<String>?, callingAction: ActionNavigate?=null) {
        // The pop is queued before the new screen is added, so both run in call order.
        navigateBack(screenManager.backNavigation, false)

        // pendingData is only passed on when the first screen opens inside this activity.
        if (screenManager.enabled) {
            startScreenManagerActivity(this, screenManager, callingAction)
        } else {
            //if the screen manager is not enabled, open the first screen within the current activity
            openFirstScreen(screenManager, pendingData, callingAction)
        }
    }

    /**
     * Follows the same rule as onBackPressed: with one or no entries it finishes, otherwise it
     * pops the top entry.
     */
    private fun previous(immediate: Boolean = false) {
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            if (immediate) {
                supportFragmentManager.popBackStackImmediate()
            } else {
                supportFragmentManager.popBackStack()
            }
        }
    }

    fun resetAndShow(
        screenManager: AEScreenManager,
        pendingData: List<String>?,
        callingAction: ActionNavigate?
    ) {
        // Replaces the current screen. If it is the only entry, previous() finishes the activity
        // instead.
        previous()
        next(screenManager, pendingData, callingAction)
    }

    /**
     * Takes a base tag, not a full tag, and returns the newest fragment added under it.
     */
    fun findFragmentByTag(tag: String): Fragment? {
        val manager = supportFragmentManager
        return manager.fragments.lastOrNull {
            it.tag?.startsWith(tag + TAG_SEPARATOR) == true
        }
    }

    var screenManager: AEScreenManager by screenManagerDelegate

    var callingAction: ActionNavigate? by callingActionDelegate

    fun startScreens(screenManager: AEScreenManager, callingAction: ActionNavigate?) {
        openFirstScreen(screenManager, null, callingAction)
    }

    fun openFirstScreen(
        screenManager: AEScreenManager,
        pendingData: List<String>?,
        callingAction: ActionNavigate?
    ) {
        // A null or empty item list adds no fragment and no back-stack entry.
        val screens = screenManager.items ?: emptyList()
        if (screens.isEmpty()) return //nothing to do

        val firstScreen = screens.first() as AEScreenAbstract
        // The first screen always gets index 0, and pendingData overrides AEScreenData's value
        // only when non-null.
        val screenData = AEScreenData(
            screenManager,
            0,
            callingAction
        ).also {
            if (pendingData != null) {
                it.pendingData = pendingData
            }
        }

        screenFactory.fragmentFactory.createFragment(
            firstScreen,
            screenData,
            this
        ).let {
            "Opening screen of type ${firstScreen.typeName} with tag ${firstScreen.getTag()}"
            addScreenFragment(it, firstScreen.getTag())
        }
    }

    /**
     * Subclasses decide which activity is launched to show a manager whose enabled flag is set.
     */
    abstract fun startScreenManagerActivity(
        context: Context,
        screenManager: AEScreenManager,
        callingAction: ActionNavigate?
    )

    override fun onBackStackChanged() {
        val currentFragmentCount = supportFragmentManager.backStackEntryCount

        // An empty stack means the last screen was popped, so the activity finishes; otherwise the
        // new top screen is told it is shown.
        if (currentFragmentCount == 0) {
            finish()
        } else {
            findCurrentScreen()?.onScreenShown()
        }
    }
}
