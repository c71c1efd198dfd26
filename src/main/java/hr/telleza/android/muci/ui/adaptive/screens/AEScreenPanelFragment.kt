/*
 * Builds a panel screen from an AEScreenPanel. The optional first element goes into rightLayout,
 * the main element into bottomContainer, and the optional second element into leftLayout. If the
 * main element exposes a section, that section is shown in topContainer. The first and second
 * elements are also pushed to the view model as header and footer data through their setters. Once
 * content scrolls past the first element's height, a title flag is published through the
 * presenter, and offset focus actions smooth-scroll the same scroll view. newInstance sets screen
 * before anything reads viewModel, because Koin builds the view model lazily with screen as its
 * parameter.
 */
package hr.telleza.android.muci.ui.adaptive.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.ui.binding.PanelFragmentBinding
import app.flags.DimenIds
import app.model.ElementView
import app.model.elementFactory
import hr.telleza.android.ae.core.elements.InteractiveElement
import app.screens.group.BaseDecorator
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionFocus
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenPanel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import screens.PanelScreenHolder
import app.selection.DecoratedElement
import app.ui.dpToPxInt

class AEScreenPanelFragment : AEScreenBaseFragment<AEScreenPanel, PanelScreenHolder>() {

	override val viewModel: PanelScreenHolder by viewModel { parametersOf(screen) }

	/**
	 * Assigning this reads viewModel, which creates it on first access, so screen must already be
	 * set.
	 */
	var topElement: ElementView? = null
		set(value) {
			field = value
			viewModel.headerData = value
		}

	var bottomElement: ElementView? = null
		set(value) {
			field = value
			viewModel.footerData = value
		}

	lateinit var binding: PanelFragmentBinding

	// The scroll view is either the first child of the content container or of the current element's view
	// Containers top to bottom (panelTop, panelUpper, panelLower, panelBottom): rightLayout, topContainer, bottomContainer, leftLayout
	fun findScrollView(): NestedScrollView? =
		binding.bottomContainer.getChildAt(0) as? NestedScrollView
			?: (currentElement?.view as? ViewGroup)?.getChildAt(0) as? NestedScrollView


	/**
	 * Scrolls only vertically; x stays 0.
	 */
	private fun scrollToOffset(scrollView: NestedScrollView, scrollOffset: Int) =
		scrollView.smoothScrollTo(0, scrollOffset)

	// Shows the title once the content is scrolled past the top element
	fun updateTitleVisibility(scrollY: Int) {
		// With no first element, or no view for it, the threshold is -1, so any scrollY of 0 or
		// more shows the title. If its view is 200 px tall, scrollY 201 shows the title and 200
		// clears it.
		if (scrollY > (topElement?.view?.height ?: -1)) {
			presenter.apply { main.publish(SHOW_TITLE_KEY, SHOW_TITLE_VALUE) }
		} else {
			// Publishing null under the same key clears the flag.
			presenter.apply { main.publish(SHOW_TITLE_KEY, null) }
		}
	}

	override fun createView(inflater: LayoutInflater, root: ViewGroup?, savedInstanceState: Bundle?): View {
		// The binding is not attached to root here; it is returned at the end for the caller to
		// attach.
		binding = PanelFragmentBinding.inflate(inflater, root, false)
		binding.fragment = this

		// Add  top element
		screen.firstElement?.let {
			topElement = provider.elementFactory.create(this, it, binding.rightLayout)
			binding.rightLayout.addView(topElement?.view)
		}

		// Add  middle element
		screen.element?.let {
			currentElement = provider.elementFactory.create(this, it, binding.bottomContainer)

			// A decorator is unwrapped so the check looks at the element it wraps, falling back to
			// the element itself.
			val decorator = currentElement as? BaseDecorator
			val delegate = decorator?.delegate ?: currentElement
			if (delegate is DecoratedElement) {
				val section = delegate.getSection()
				if (section != null) {
					binding.topContainer.apply {
						// Only the bottom padding is replaced, so the section has space below it
						// before the scrolling content; the other paddings are kept.
						val paddingBottom = this@AEScreenPanelFragment.resources.getDimensionPixelSize(DimenIds.searchViewBottomPadding)
						setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
					}
					binding.topContainer.visibility = View.VISIBLE
					binding.topContainer.addView(section)
				}
			}

			binding.bottomContainer.addView(resolveView(currentElement))

			// This must follow addView, because findScrollView first looks at bottomContainer's
			// first child.
			findScrollView()?.apply {
				setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
					updateTitleVisibility(scrollY)
				})
			}
		}

		// Add  bottom element
		screen.secondElement?.let {
			bottomElement = provider.elementFactory.create(this, it, binding.leftLayout)
			binding.leftLayout.addView(bottomElement?.view)
		}

		return binding.root
	}

	override fun getElements(): List<ElementView> {
		// Returns a new list: the base elements, then the first element, then the second element,
		// each only when present.
		return super.getElements().toMutableList().apply {
			topElement?.run(::add)
			bottomElement?.run(::add)
		}
	}

	override fun initScreen(savedInstanceState: Bundle?) {
		// The extra elements are bound before the base initialisation, and notified of a change
		// only after it.
		topElement?.bind()
		bottomElement?.bind()
		super.initScreen(savedInstanceState)
		(topElement as? InteractiveElement)?.notifyChange(true)
		(bottomElement as? InteractiveElement)?.notifyChange(true)
	}

	override fun focusElement(focus: ActionFocus) {
		when (focus.focusType) {
			FOCUS_OFFSET -> {
				val ctx = this.context ?: return
				// A null or 0 level does nothing. A level of 16 is taken as dp and converted to
				// pixels for the current density.
				val offset = focus.level?.takeIf { it != 0 } ?: return
				val offsetPx = dpToPxInt(offset, ctx)

				findScrollView()?.apply {
					// Posting defers the scroll until after the view's pending work, such as
					// layout.
					post { scrollToOffset(this, offsetPx) }
				}
			}
			else -> super.focusElement(focus)
		}
	}

	companion object Factory {

		fun newInstance(
			screen: AEScreenPanel,
			screenData: AEScreenData
		): AEScreenPanelFragment {

			return AEScreenPanelFragment().apply {
				this.screen = screen
				this.screenData = screenData
			}
		}

		/**
		 * This is compared against ActionFocus.focusType in focusElement; other values go to the
		 * base handler.
		 */
		const val FOCUS_OFFSET = "focusType/offset"
		private const val SHOW_TITLE_KEY = "SHOW_TITLE_KEY"
		private const val SHOW_TITLE_VALUE = "show"
	}
}
