/*
 * Hosts a bottom navigation bar with one menu item per entry in screen.actions, and shows each
 * tab's screen as a child fragment in a single container. A menu selection goes through
 * handleAction to openTab, which does one of three things: reattaches a cached tab fragment, shows
 * a screen manager already carried by the action, or fetches one with navigateToTab's job. Once a
 * screen manager is available, showScreenManager builds the fragment and caches it. tabFragments,
 * tabTags and selectedTab are keyed by menu index and shared by all of these paths. While a fetch
 * runs, navigating and pendingTab hold back tab requests, and triggerAction with pendingAction
 * holds back other actions. Presenter, elements, key-value pairs, picker operations, focus and
 * validation calls go to the current tab fragment, mostly falling back to the base class.
 */
package hr.telleza.android.muci.ui.adaptive.screens

import androidx.core.graphics.drawable.toBitmap
import com.google.android.material.color.MaterialColors
import androidx.core.content.ContextCompat
import app.ui.binding.BottomNavBindingBase
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import image.DrawableResult
import image.ImageFactory
import app.flags.ColorIds
import app.flags.DimenIds
import app.flags.ViewIds
import app.di.StartupTask
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import app.extensions.addFragmentToChild
import app.extensions.clearChildFragment
import app.extensions.detachFromChild
import androidx.core.view.updatePadding
import app.extensions.showChildFragment
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.ae.core.screens.ScreenFragmentFactory
import hr.telleza.android.kommons.remoting.protocol.ClientProvider
import hr.telleza.android.kommons.stub.BaseJobExecutor
import hr.telleza.android.kommons.stub.JobExecutor
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AEScreenAbstract
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionFocus
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionNavigateTab
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionPickerOperation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenBottomNavigation
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImageWithLogic
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImgFilterNotificationBadge
import app.extensions2.AdaptiveProvider
import app.action.BaseActionExecutor
import app.logic.LogicEvaluator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rpc.ActionFactory
import screens.BottomNavigationScreenHolder
import screens.MenuItemIconObserver
import app.utils.copyDrawable
import app.utils.recolorPixels
import kotlin.properties.Delegates
import app.utils.SecureCipher
import hr.telleza.android.muci.ui.UciBaseApplication
import hr.telleza.android.ae.core.screens.getScreenFactory

class AEScreenBottomNavigationFragment : AEScreenBaseFragment<AEScreenBottomNavigation, BottomNavigationScreenHolder>() {

    companion object Factory {
        /**
         * The viewModel lambda reads screen when the view model is first accessed, so screen must
         * be assigned here before that happens.
         */
        fun create(screen: AEScreenBottomNavigation, screenData: AEScreenData) =
            AEScreenBottomNavigationFragment().apply {
                this.screen = screen
                this.screenData = screenData
            }
    }

    lateinit var binding: BottomNavBindingBase
    /**
     * The delegate of this view model is later pointed at the shown tab's view model by openTab,
     * showScreenManager and showFirstTab.
     */
    override val viewModel: BottomNavigationScreenHolder by viewModel { parametersOf(screen) }
    private val repository: BaseActionExecutor by inject()
    private val hostHelper: StartupTask by inject()
    private val settings: AdaptiveProvider by inject()
    /**
     * Keyed by menu item id, which equals the action's position in screen.actions;
     * removeStaleFragments treats only non-negative keys as live tabs.
     */
    private val tabFragments = HashMap<Int, AEScreenFragment<*, *>>()
    /**
     * Same keys as tabFragments; each value is the screen tag, also used as the child fragment
     * tag.
     */
    private val tabTags = HashMap<Int, String>()
    /**
     * Filled by handleNavigateOnTag with data from dropped fragments; navigateToTab removes the
     * entry for an action's tag and sends it first in the request pairs.
     */
    private val tabData = LinkedHashMap<String, List<KeyValuePair>>()
    /**
     * Index of the shown tab: 0 is the first tab, and -1 comes from a tab action whose tag matches
     * no menu action.
     */
    private var selectedTab = 0
    private var initialTag: String? = null
    /**
     * Only the latest tab request that arrives during a fetch is kept; an earlier one is
     * overwritten.
     */
    private var pendingTab: ActionNavigateTab? = null
    private var pendingAction: ActionAbstract? = null
    private var navigating = false

    /**
     * Forces the label to a single line that ends in an ellipsis; the safe cast skips items with
     * no TextView under that id.
     */
    private fun styleLabel(item: BottomNavigationItemView, viewId: Int) {
        (item.findViewById<View>(viewId) as? TextView)?.apply {
            ellipsize = TextUtils.TruncateAt.END
            isSingleLine = false
            setLines(1)
        }
    }

    private fun styleMenuLabels() {
        // The casts assume the navigation view's first child is the menu view and that each of its
        // children is an item view.
        val navMenuView = binding.mNavigation.getChildAt(0) as BottomNavigationMenuView
        for (i in 0 until navMenuView.childCount) {
            val item = navMenuView.getChildAt(i) as BottomNavigationItemView
            styleLabel(item, ViewIds.itemLabelTop)
            styleLabel(item, ViewIds.itemLabelBottom)
        }
    }

    /**
     * The checked state gets the badged or tinted copy from buildBadgedIcon, and every other state
     * gets the plain icon.
     */
    private fun createStateIcon(context: Context, selectedIcon: Drawable, selectedInfo: ImageInfo?) =
        StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked),
                buildBadgedIcon(context, selectedIcon, selectedInfo))
            addState(intArrayOf(), selectedIcon)
        }

    override fun getPresenter() = getCurrentFragment()?.getPresenter() ?: super.getPresenter()

    override fun onKeyValuePair(keyValuePair: KeyValuePair) =
        (getCurrentFragment() as? AEScreenBaseFragment<*, *>)?.onKeyValuePair(keyValuePair)
            ?: super.onKeyValuePair(keyValuePair)

    override fun getElements() = getCurrentFragment()?.getElements() ?: super.getElements()

    override fun applyPickerOperations(action: ActionPickerOperation) {
        (getCurrentFragment() as? AEScreenBaseFragment<*, *>)?.applyPickerOperations(action)
            ?: super.applyPickerOperations(action)
    }

    /**
     * No base-class fallback: with no current fragment the validation result is dropped.
     */
    override fun applyValidationResult(key: String, elements: List<*>?) {
        getCurrentFragment()?.applyValidationResult(key, elements)
    }

    override fun applyStyle(rootView: View) {
    }

    override fun handleScreenAction(): Boolean {
        // A negative index gives the tab fragment the first chance at the back action; if it
        // declines or is absent, the first tab is shown. Either way the action counts as consumed.
        return if (selectedTab < 0) {
            val fragment = tabFragments[selectedTab]
            if (fragment == null || (fragment as? AEScreenBaseFragment<*, *>)?.handleScreenAction() != true)
                showFirstTab()
            true
        } else {
            if (selectedTab > 0) {
                // From a later tab, for example selectedTab 2, back selects menu item 0 and
                // returns true; only on the first tab does the base class handle it.
                onMenuItemSelected(binding.mNavigation.menu.getItem(0))
            } else {
                return super.handleScreenAction()
            }
            true
        }
    }

    override fun focusElement(actionFocus: ActionFocus) {
        (getCurrentFragment() as? AEScreenBaseFragment<*, *>)?.focusElement(actionFocus)
            ?: super.focusElement(actionFocus)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomNavBindingBase.inflate(inflater, container, false)

        // Keeps the tab content clear of the navigation bar once its height is known
        binding.mNavigation.let { nav ->
            nav.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself, so the padding is set once; with a bar 80
                        // high and 24 bottom padding, the container gets 56.
                        nav.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        binding.navigationContainer.updatePadding(bottom = nav.height - nav.paddingBottom)
                    }
                })
        }

        binding.setFragment(this)
        binding.mNavigation.run {
            setOnItemSelectedListener {
                onMenuItemSelected(it)
            }
            // Clearing the tint lets the StateListDrawable colors from loadMenuIcon show
            // unchanged.
            itemIconTintList = null
        }

        val navMenu = binding.mNavigation.menu
        context?.let { ctx ->
            hostHelper.initialize(ctx)
            // When the first tab is preselected, its action is dispatched right away, before the
            // menu items exist.
            if (screen.actions.isNotEmpty() && screen.selectedIndex == 0)
                handleAction(screen.actions[0])

            screen.actions.forEachIndexed { index, action ->
                navMenu.add(0, index, index, action.label).let { menuItem ->
                    val icon = action.image
                    loadMenuIcon(ctx, icon, menuItem)
                }
            }
            styleMenuLabels()
            binding.mNavigation.selectedItemId = screen.selectedIndex
        }
        return binding.root
    }

    override fun handleAction(action: ActionAbstract) {
        // Tab actions are routed to openTab; other actions go to the current tab, or to the base
        // class when no tab is loaded.
        if (action.typeName == "ActionNavigateTab") {
            action as ActionNavigateTab
            if (navigating) {
                pendingTab = action
                return
            }
            // Gives -1 when no menu action carries this tag.
            val index = screen.actions.indexOfFirst {
                it is ActionNavigateTab && it.tag == action.tag
            }

            if (index >= 0) {
                // If the action carries a screen manager containing a screen with this tag, the
                // cached fragment is dropped so that openTab shows the new manager.
                action.getScreenManager()?.items?.find {
                    (it as? AEScreenAbstract)?.getTag() == action.tag
                }?.let {
                    tabFragments -= index
                }
            }
            // A disabled tab never reuses its cache, so each selection reloads it; this is why
            // onMenuItemSelected lets a checked disabled item through.
            if (!action.enabled) {
                tabFragments -= index
            }
            openTab(action, index)
        } else if (getCurrentFragment() != null) {
            // During a fetch the action is parked in pendingAction and delivered by the
            // triggerAction observer once the new tab is shown.
            if (!triggerAction)
                getCurrentFragment()?.handleAction(action)
            else
                pendingAction = action
        } else {
            super.handleAction(action)
        }
    }

    private fun uncheckAllItems() {
        val menu = binding.mNavigation.menu
        // An exclusive checkable group always keeps one item checked, so exclusivity is turned off
        // while unchecking and then restored.
        menu.setGroupCheckable(0, true, false)
        for (i in 0 until menu.size()) {
            menu.getItem(i).isChecked = false
        }
        menu.setGroupCheckable(0, true, true)
    }

    private fun checkMenuItem(index: Int) {
        // -1 leaves no item checked; any other value is looked up as a menu id, which equals the
        // tab index.
        if (index == -1) {
            uncheckAllItems()
        } else {
            val item = binding.mNavigation.menu.findItem(index)
            item?.isChecked = true
        }
    }

    // Actions arriving while a tab is loading are held back and delivered once loading ends
    private var triggerAction by Delegates.observable(false) { _, _, trgr ->
        if (!trgr) pendingAction?.let { pending ->
            getCurrentFragment()?.handleAction(pending)
            // The pending action is cleared even when there is no current fragment to receive it.
            pendingAction = null
        }
    }

    private fun scheduleFinish() {
        navigating = false
        // navigating is cleared at once, but the queued tab request runs in a later main-looper
        // message, so it re-enters handleAction with navigating false.
        Handler(Looper.getMainLooper()).post {
            pendingTab?.also { handleAction(it) }
            pendingTab = null
        }
    }

    private fun handleNavigateTarget(action: ActionAbstract?) {
        // Runs the follow-up action nested in a tab action, if any.
        if (action != null && action is ActionNavigateTab) {
            action.tabAction?.also {
                handleAction(it)
            }
        }
    }

    private fun removeStaleFragments() {
        // Example: with cached tabs 0 and 2 tagged "a" and "c", a child tagged "b" is cleared; the
        // loop below then detaches "a" and "c" so that the caller can attach only one.
        childFragmentManager.fragments.filter { fragment ->
            val validTags: List<String?> = tabFragments
                .filterKeys { it >= 0 }
                .map { it.value.screen.getTag() }
            val fragmentTag = (fragment as? AEScreenFragment<*, *>)?.screen?.getTag()
            !validTags.contains(fragmentTag)
        }.forEach { clearChildFragment(it) }
        tabFragments.forEach { (_, fragment) ->
            detachFromChild(fragment)
        }
    }

    private fun openTab(actionTab: ActionNavigateTab, tabIndex: Int) {
        // Cached tab: reuse the fragment, apply the action's pairs, and switch the view-model
        // delegate.
        if (tabIndex != -1 && tabFragments.containsKey(tabIndex) && tabFragments[tabIndex] != null) {
            selectedTab = tabIndex
            val fragment = tabFragments[tabIndex]
            val tag = tabTags[selectedTab]
            viewModel.delegate = fragment?.viewModel
            actionTab.pairs?.let { screenData.pendingData = it }
            if (selectedTab == 0) {
                // The first tab is reattached by showFirstTab with showChildFragment rather than
                // added again.
                showFirstTab(actionTab)
            } else {
                removeStaleFragments()
                checkMenuItem(selectedTab)
                if (selectedTab == 0 && initialTag == null) {
                    initialTag = tag
                }
                // Tabs after the first are added with isSingle true; the nested tabAction runs
                // before onScreenShown.
                fragment?.also { target ->
                    addFragmentToChild(
                        viewId = ViewIds.fragmentContainer,
                        fragment = target,
                        isSingle = selectedTab != 0,
                        tag = tag)
                    actionTab.tabAction?.also { handleAction(it) }
                    (target as AEScreenFragment<*, *>).onScreenShown()
                }
            }

        } else if (actionTab.getScreenManager() == null) {
            // No cache and no manager, so the screen is fetched from the server.
            navigateToTab(actionTab, tabIndex)
        } else {
            // A manager delivered with the action is shown directly, then cleared from a real
            // tab's action so that the next selection uses the cache.
            selectedTab = tabIndex
            actionTab.getScreenManager()?.also { manager ->
                showScreenManager(manager, actionTab.pairs)
                actionTab.tabAction?.also { handleAction(it) }
                if (tabIndex != -1) {
                    actionTab.setScreenManager(null)
                }
            }
        }
    }

    private fun loadMenuIcon(context: Context, info: ImageInfo?, item: MenuItem) {
        // An ImageWithLogic icon needs a presenter; without one it falls through to the
        // single-image path.
        val logic = info as? ImageWithLogic
        val presenter = logic?.let { this@AEScreenBottomNavigationFragment.getPresenter() }

        if (logic != null && presenter != null) {
            // st receives both fetched icons and is registered with LogicEvaluator for
            // logic.lookup, tied to the view lifecycle.
            val st = MenuItemIconObserver(item)
            ImageFactory.getSettings().createRequest(
                logic.positiveImage, context
            ).fetch { result: DrawableResult ->
                st.trueIcon = result.drawable?.let {
                    createStateIcon(context, it, logic.positiveImage)
                }
            }
            ImageFactory.getSettings().createRequest(
                logic.negativeImage, context
            ).fetch { result: DrawableResult ->
                st.falseIcon = result.drawable?.let {
                    createStateIcon(context, it, logic.negativeImage)
                }
            }
            LogicEvaluator(presenter, logic.lookup).observe(
                viewLifecycleOwner, st)
        } else {
            // Fetching is asynchronous, so the item has no icon until the result arrives; a result
            // with no drawable leaves the icon unchanged.
            ImageFactory.getSettings().createRequest(
                info, context
            ).fetch { result: DrawableResult ->
                result.drawable?.also { drawable ->
                    item.icon = createStateIcon(context, drawable, info)
                }
            }
        }
    }

    private fun buildBadgedIcon(context: Context, icon: Drawable, imageInfo: ImageInfo?): Drawable? {
        // Only the first filter of that type name is used; other filters are ignored here.
        val badge = imageInfo?.filters?.firstOrNull {
            it.typeName == "ImgFilterNotificationBadge"
        }?.let {
            (it as? ImgFilterNotificationBadge)?.badge
        }

        return if (badge != null) {
            // Color.parseColor throws IllegalArgumentException when the badge color string cannot
            // be parsed.
            val lightness = Color.parseColor(badge.color)
            // The theme attribute is resolved with 0 as the default when it is missing.
            val darkness = MaterialColors.getColor(context, DimenIds.marginId, 0)
            // The bitmap is recolored with both colors and wrapped as a new drawable; the result
            // is null if copying fails.
            val badged = copyDrawable(icon, context)
            val bitmap = badged?.toBitmap()
            bitmap?.let { bmp ->
                recolorPixels(bmp, lightness, darkness)
                BitmapDrawable(context.resources, bmp)
            }
        } else {
            // Without a badge, a copy tinted with the icon tint color is returned, so the source
            // drawable keeps its own tint.
            copyDrawable(icon, context)?.apply {
                setTint(ContextCompat.getColor(context, ColorIds.iconTint))
            }
        }
    }

    private fun navigateToTab(action: ActionNavigateTab, tabIndex: Int) {
        val router = activity?.application as ClientProvider
        // Both flags are set before the job starts, so actions and tab requests arriving meanwhile
        // are held back.
        triggerAction = true
        val encrypted = arrayListOf<KeyValuePair>()
        val plainPairs = mutableListOf<KeyValuePair>()
        // Pairs are gathered in this order: saved data for the tag, the action's own pairs, then
        // one preset value per key in action.values.
        tabData.remove(action.tag)?.also { plainPairs += it }
        action.pairs?.let { plainPairs += it }
        action.values?.forEach {
            plainPairs += KeyValuePair(it, UciBaseApplication.getInstance(requireContext()).getPresetValue(it, action.pairs))
        }

        // With encryption info, the keys listed in keysToEnc are encrypted through the token
        // store; otherwise the plain pairs are sent.
        action.encryptionInfo?.let { ei ->
            encrypted.addAll(SecureCipher.encryptKeyValues(plainPairs, UciBaseApplication.getInstance(requireContext()).tokenStore, ei.keysToEnc, null))
        } ?: encrypted.addAll(plainPairs)
        navigating = true
        // An empty pair list is sent as null rather than as an empty list.
        JobExecutor.createInstance<AEScreenManager>(
            getCurrentFragment() != null,
            ActionFactory.getScreenManager(router, action.tag, encrypted.takeIf { it.isNotEmpty() })) { screenManager ->
            selectedTab = tabIndex

            // This post is queued before scheduleFinish's post, so the screen is shown before any
            // pending tab request is replayed.
            Handler(Looper.getMainLooper()).post {
                showScreenManager(screenManager, action.pairs)

                // Clearing the flag after showScreenManager delivers parked actions to the new
                // tab.
                triggerAction = false
            }

            // Runs before the posted block, while triggerAction is still true, so a non-tab
            // follow-up is parked until the screen is shown.
            action.tabAction?.also { handleAction(it) }
            scheduleFinish()

        }.withCancelCallback {
            // On cancel or error the flags are reset, but no screen is shown and selectedTab keeps
            // its previous value.
            triggerAction = false
            scheduleFinish()
        }.withErrorCallback {
            triggerAction = false
            (activity as? BaseJobExecutor.ErrorListener)?.onError(it)
            scheduleFinish()
        }.show(childFragmentManager)
    }

    private fun showScreenManager(manager: AEScreenManager, pairs: List<KeyValuePair>?) {
        // Only the first item of the manager is shown; a manager with no items changes nothing.
        val items = manager.items ?: emptyList()
        if (items.isEmpty()) return
        val aeScreen = items[0] as AEScreenAbstract
        pairs?.let { screenData.pendingData = it }
        // Any existing child with the same tag is cleared, so the new fragment replaces it instead
        // of stacking on it.
        childFragmentManager.findFragmentByTag(aeScreen.getTag())?.also {
            clearChildFragment(it)
        }
        removeStaleFragments()
        val data = AEScreenData(manager, 0)
        val fragment = provider.getScreenFactory().createFragment(aeScreen, data, requireContext())
        // The fragment is cached under the current selectedTab, which callers set before calling.
        tabFragments[selectedTab] = fragment
        tabTags[selectedTab] = aeScreen.getTag()
        checkMenuItem(selectedTab)
        addFragmentToChild(
            viewId = ViewIds.fragmentContainer,
            fragment = fragment,
            isSingle = selectedTab > 0,
            tag = aeScreen.getTag())
        fragment.onScreenShown()
        viewModel.delegate = fragment.viewModel
    }

    /**
     * Prefers a visible cached fragment; otherwise takes the first entry in HashMap order, which
     * is not the lowest index. Null when nothing is cached.
     */
    fun getCurrentFragment(): AEScreenFragment<*, *>? =
        tabFragments.entries.firstOrNull { it.value.isVisible }?.value
            ?: tabFragments.entries.firstOrNull()?.value

    override fun consumeStartAction() {
        (ScreenFragmentFactory.getPendingActions() as MutableMap<String?, ActionAbstract>)
            .remove(getCurrentFragment()?.tag)?.also { action ->
                handleAction(action)
            }
    }

    override fun handleNavigateOnTag() {
        // unregisterTag is called for every tag, and a true result marks that tab for removal.
        val tagsToRemove = tabTags.filter { (_, tag) -> provider.getScreenFactory().unregisterTag(tag) }.keys
        tagsToRemove.forEach { index ->
            tabFragments.remove(index)?.let { fragment ->
                val tag = fragment.tag
                // Fragment data is stored by fragment tag so that navigateToTab can resend it.
                tag?.let { tabData[it] = fragment.getData() }
            }
            tabTags.remove(index)
        }
        // If the shown tab was dropped, its action is dispatched again to reload it.
        if (selectedTab in tagsToRemove) {
            val firstAction = screen.actions.getOrNull(selectedTab)
            firstAction?.let { handleAction(it) }
        }
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        val action = screen.actions[item.itemId]
        // A checked enabled item is ignored; returning false stops the bar from checking the item
        // itself, because checkMenuItem does that once the tab is shown.
        if (!item.isChecked || (action as? ActionNavigateTab)?.enabled == false)
            handleAction(action)
        return false
    }

    private fun showFirstTab(actionTabSender: ActionAbstract? = null) {
        val firstTabAction = screen.actions.getOrNull(0)
        removeStaleFragments()
        checkMenuItem(0)
        selectedTab = 0
        // An unloaded first tab is loaded through its action; a loaded one is reattached and its
        // view model becomes the delegate.
        if (tabTags[selectedTab] == null) {
            firstTabAction?.let { handleAction(it) }
        } else {
            val fragment = tabFragments[selectedTab]
            viewModel.delegate = fragment?.viewModel
            fragment?.let {
                showChildFragment(it)
                it.onScreenShown()
            }
        }
        handleNavigateTarget(actionTabSender)
        // Runs the first action's nested tabAction too, unless the sender is that same action, so
        // that it does not run twice.
        if (actionTabSender != firstTabAction) {
            handleNavigateTarget(firstTabAction)
        }
    }
}
