/*
 * Shows a group as tabs, with one pager page for each TabHolder. bind() creates each tab and its
 * content element through the injected factory, wraps the content in a scroll view when needed and
 * fills a PagerViewAdapter. It also subscribes the group title and every tab key on the
 * presenter's set channel. Selection goes through onTabSelected, which runs the tab's action,
 * moves the pager and refreshes the decorated child found in childrenByIndex; onResult lets "SET"
 * results pick a tab or rename one.
 */
package app.groupview

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import app.viewmodel.Availability
import app.group.AbstractGroupElement
import app.ui.binding.ItemLabelBinding
import app.ui.binding.TabPagerBinding
import app.ui.binding.TabsLayoutBinding
import com.google.android.material.tabs.TabLayout
import app.selection.DecoratedElement
import app.model.ElementView
import app.extensions.findElementOfType
import app.extensions.findViewElementMatching
import app.extensions.isInRange
import hr.telleza.android.ae.core.screens.ScreenView
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupSegmentedScan
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupTabs
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEList
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.TabHolder
import ae.tormerix.AdaptiveElementFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.paging.PagerViewAdapter
import app.flags.DimenIds2
import res.LayoutIds

class TabsView(
    screen: ScreenView,
    override val model: AEGroupTabs,
    parent: ViewGroup
) : AbstractGroupElement(screen, model, parent),
    TabLayout.OnTabSelectedListener, Availability, KoinComponent {

    /**
     * model.selectedIndex picks the layout: 0 inflates the boxed layout, and any other value
     * inflates the label layout.
     */
    override val binding: ViewDataBinding =
        DataBindingUtil.inflate(
            LayoutInflater
                .from(screen.context), if (model.selectedIndex ==
            0
        )
                    LayoutIds.view_adaptive_group_tabs_boxed
                else
                    LayoutIds.view_adaptive_group_tabs_label, parent, false)
    private val childrenByIndex: MutableMap<Int, ElementView> =
        HashMap(model.tabs.size)
    private val factory by inject<AdaptiveElementFactory>()

    /**
     * True when the group contains an AEList or, failing that, an AEGroupSegmentedScan; the elvis
     * binds before != null, so either match counts.
     */
    override fun isAvailable(): Boolean = model.findElementOfType(AEList::class.java)
        ?: model.findElementOfType(AEGroupSegmentedScan::class.java) != null

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.isSelected = false
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onResult(channel: String, key: String, value: String?) {
        super.onResult(channel, key, value)
        when (channel) {
            "SET" -> {
                // When the key is the group title, value names the tab key to select; with no
                // match, indexOfFirst gives -1 and getTabAt returns null, so nothing changes. Any
                // other key is matched to a tab key, and value becomes that tab's text.
                if (key == model.title) {
                    val index = model.tabs.indexOfFirst { it.key == value }
                    tabLayout.getTabAt(index)?.select()
                } else {
                    val i = model.tabs
                        .indexOfFirst { it.key == key }
                    val tabAt = tabLayout.getTabAt(i) ?: return
                    tabAt.setText(value)
                }
            }
        }
    }

    override fun bind() {
        super.bind()
        // Index of the tab whose key equals model.title, or -1 when no tab key equals it.
        val selectedTabIndex = model.tabs.indexOfFirst { h ->
            h.key == model.title
        }
        val pagerViewAdapter = PagerViewAdapter()

        model.tabs.forEachIndexed { index, tabHolder: TabHolder ->
            val tab = newTabFor(tabHolder)
            // A selectedIndex of 1 gives each tab a label view that is start-aligned for the first
            // tab and end-aligned for the rest. A value of 2 gives every tab a start-aligned
            // label, and other values keep the plain tab text.
            when (model.selectedIndex) {
                1 -> tab.setCustomView(createLabelView(tabHolder.title, index))
                2 -> tab.setCustomView(createLabelView(tabHolder.title))
                else -> {
                }
            }
            tabLayout.addTab(tab)
            if (model.tabs.size == 1) {
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }

            var tabContentContainer: ViewGroup = LinearLayout(screen.context).apply { orientation = LinearLayout.VERTICAL }
            // From here to the end of the loop, model names this tab's content element, shadowing
            // the group model.
            val model = factory.create(screen, tabHolder.content, tabContentContainer)
            this.children.add(model)
            model.bind()
            this.childrenByIndex[index] = model

            // The decoration view is added before the content view so it sits above it in the
            // vertical container, and refresh() runs once it is attached.
            if (model is DecoratedElement) model.createDecorationView()?.let {
                tabContentContainer.addView(it)
                model.refresh()
            }
            tabContentContainer.addView(model.view)

            if (needsScrollWrapper(model)) {
                val scrollView = NestedScrollView(screen.requireContext())
                (tabContentContainer as ViewGroup).let {
                    scrollView.addView(it)
                }
                tabContentContainer = scrollView
            }

            pagerViewAdapter.addView(tabContentContainer)
        }
        attachLayoutListener()
        viewPager.adapter = pagerViewAdapter

        model.title?.let { screen.presenter.set.subscribe(screen, this, it) }
        // The listener is added only after all tabs exist. addTab already selected the first tab,
        // so selecting it again would not reach onTabSelected; this is why an index of 0 or -1
        // calls it directly.
        tabLayout.addOnTabSelectedListener(this)
        if (selectedTabIndex > 0)
            tabLayout.selectTab(tabLayout.getTabAt(selectedTabIndex))
        else
            tabLayout.getTabAt(0)?.let {
                onTabSelected(it)
            }
    }

    // Adds an end margin to tabs whose label nearly fills the tab's share of the width
    fun attachLayoutListener() {
        tabLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val tabCount = tabLayout.tabCount
                // Integer division; for example, a 1000 px layout with 4 tabs gives a tabWidth of
                // 250, and a title measuring 230 px gives a ratio of 0.92, which gets the margin.
                // Tabs without a TextView custom view yield -1 and are never changed.
                val tabWidth = tabLayout.measuredWidth / tabCount

                for (i in 0 until tabCount) {
                    tabLayout.getTabAt(i)?.also { tab ->
                        val title = model.tabs[i].title
                        val ratio = (((tab.customView as? TextView)?.paint?.measureText(title, 0, title.length) ?: -1f) / tabWidth)
                        if (ratio > 0.9) {
                            (tab.view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, screen.requireContext().resources.getDimension(DimenIds2.tabEndMargin).toInt(), 0)
                            tab.view.requestLayout()
                        }
                    }
                }
            }
        })
    }

    fun newTabFor(holder: TabHolder): TabLayout.Tab {
        val newTab = tabLayout.newTab()
        newTab.setText(holder.title)
        // Each tab key is subscribed on the presenter's set channel; these are the keys that
        // onResult treats as tab names.
        screen.presenter.set.subscribe(screen, this, holder.key)
        return newTab
    }

    fun createLabelView(text: String?, index: Int = 0): AppCompatTextView {
        val labelBinding = ItemLabelBinding.inflate(LayoutInflater.from(screen.requireContext()), null, false)
        labelBinding.labelText.text = text
        labelBinding.labelText.gravity = if (index == 0) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.END or Gravity.CENTER_VERTICAL
        return labelBinding.labelText
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        // Positions outside model.tabs are ignored entirely. The pager switches without animation,
        // and the selected state set on the custom view here is cleared in onTabUnselected.
        if (position.isInRange(0, model.tabs.size - 1)) {
            val aa = model.tabs[position].action
            if (aa != null) {
                screen.handleAction(aa)
            }
            viewPager.setCurrentItem(position, false)
            if (childrenByIndex.containsKey(position))
                (childrenByIndex[position] as? DecoratedElement)?.refresh()
            tab.customView?.isSelected = true
        }
    }

    fun getViewBinding(): ViewDataBinding = binding

    override val groupView: ViewGroup get() = viewPager

    val tabLayout: TabLayout get() = (getViewBinding() as? TabsLayoutBinding)?.tabLayout ?: (getViewBinding() as TabPagerBinding).tabLayout
    val viewPager: ViewPager get() = (getViewBinding() as? TabsLayoutBinding)?.viewPager ?: (getViewBinding() as TabPagerBinding).pager

    // Content is wrapped in a scroll view unless it already contains an element that reports itself as available
    fun needsScrollWrapper(element: ElementView) = element.findViewElementMatching(Availability::class.java) { (it as Availability).isAvailable() } == null
}
