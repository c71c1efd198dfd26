/*
 * Shows helper pages in a wrapping ViewPager with one HelperView per page, and hides the page
 * indicator when there are fewer than two pages. A page's primary action runs its own action and
 * then removes that page from the adapter. When the last page is gone, the model's action runs and
 * the indicator is hidden. The model's isEnabled and isClosable flags add top and bottom padding
 * equal to the dialog margin.
 */
package hr.telleza.android.muci.ui.adaptive.elements

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.model.BaseElementView
import app.ui.binding.HelperViewBinding
import app.ui.binding.PagerBinding2
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.viewpager.WrapViewPager
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEHelper
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.HelperPage
import app.paging.PagerViewAdapter
import app.paging.ViewPagerBridge
import app.flags.DimenIds
import app.ui.dpToPxInt

class AEHelperPresenter(
    screen: ScreenView,
    model: AEHelper,
    parent: ViewGroup
) : BaseElementView(screen, model, parent) {
    override val binding: PagerBinding2 =
        PagerBinding2.inflate(LayoutInflater.from(screen.context), parent, false)
    /**
     * Holds the HelperViews; onHelperDismissed removes pages from it and reads its count.
     */
    private val adapter: PagerViewAdapter = PagerViewAdapter()

    override fun bind() {
        super.bind()
        // Without a context no pages are added and none of the pager setup runs.
        val context = screen.context ?: return

        (model as AEHelper).pages.forEach {
            val view = HelperView(context, it)
            adapter.addView(view)
        }

        val dimenId = DimenIds.dialog_horizontal_margin
        // This pixel margin is used for the horizontal pager padding and for the optional top and
        // bottom root padding.
        val margin: Int = context.resources.getDimensionPixelSize(dimenId)

        binding.run {
            viewPager.adapter = adapter
            // Re-measure the pager once after its first layout pass
            viewPager.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself, so the extra layout request happens only after
                    // the first layout pass.
                    viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    (viewPager as WrapViewPager).requestLayout()
                }
            })
            viewPager.setPaddingRelative(margin, 0, margin, 0)
            viewPager.pageMargin = dpToPxInt(6, context)
            // Keeps every page built at bind time alive; with three pages, for example, the limit
            // is 3.
            viewPager.offscreenPageLimit = adapter.count

            pageIndicator.setViewPagerWrapper(ViewPagerBridge(viewPager))
            pageIndicator.visibility =
                if ((model as AEHelper).pages.size < 2) View.GONE else View.VISIBLE

            if ((model as AEHelper).isEnabled) {
                root.setPadding(root.paddingLeft, margin, root.paddingRight, root.paddingBottom)
            }
            if ((model as AEHelper).isClosable) {
                root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, margin)
            }
        }
    }

    /**
     * Takes the dismissed view and acts on the count left afterwards: 0 runs the model action and
     * hides the indicator, 1 only hides it, and 2 or more leave it as it is.
     */
    fun onHelperDismissed(position: HelperView) {
        adapter.removeView(position)
        when (adapter.count) {
            0 -> {
                (model as AEHelper).action?.run(screen::handleAction)
                binding.pageIndicator.visibility = View.GONE
            }
            1 -> {
                binding.pageIndicator.visibility = View.GONE
            }
        }
    }

    @SuppressLint("ViewConstructor")
    inner class HelperView(context: Context, val helperPage: HelperPage) :
        LinearLayout(context) {
        val binding: HelperViewBinding =
            HelperViewBinding.inflate(LayoutInflater.from(context), this, true)

        init {
            // Exposes this view to the layout binding as its helper variable.
            binding.helper = this
        }

        /**
         * The page's action runs first, and then the page is removed through the outer presenter.
         */
        fun onPrimaryAction() {
            helperPage.action?.run(screen::handleAction)
            onHelperDismissed(this)
        }

        /**
         * Unlike the primary action, this leaves the page in place.
         */
        fun onSecondaryAction() {
            helperPage.secondaryAction?.run(screen::handleAction)
        }
    }
}
