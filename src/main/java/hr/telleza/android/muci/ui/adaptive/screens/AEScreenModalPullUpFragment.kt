/*
 * Shows an adaptive screen as a modal bottom sheet dialog. onCreateDialog inflates the arrow
 * layout and builds the header, an optional element and an optional footer from the screen model,
 * passing header and footer views to the view model. One-shot layout listeners add the measured
 * heights of the header, the main layout and the footer into contentHeight, which becomes the
 * sheet's peek height. A sheet callback slides the footer and drives the arrow, runs the secondary
 * action on expand and dismisses on hide. Actions from the view model are handled only after the
 * dialog is built and pending actions are flushed.
 */
package hr.telleza.android.muci.ui.adaptive.screens

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil

import app.ui.binding.AnimatedArrowBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.model.ElementView
import app.event.SingleEvent

import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenModalPullUp

import ae.tormerix.AdaptiveElementFactory

import kotlin.math.abs

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import resources.R

import screens.ModalPullUpScreenHolder

import app.utils.hideKeyboardFromView
import app.model.getFactory

class AEScreenModalPullUpFragment : AEScreenBaseFragment<AEScreenModalPullUp, ModalPullUpScreenHolder>() {

    lateinit var binding: AnimatedArrowBinding
    /**
     * Created lazily with screen as its parameter, so screen must be set, as newInstance does,
     * before the first access.
     */
    override val viewModel: ModalPullUpScreenHolder by viewModel { parametersOf(screen) }

    /**
     * Running sum of measured heights in pixels. For example, header 120, main layout 80 and
     * footer 56 with margins 8 and 8 give 272, which becomes the peek height.
     */
    private var contentHeight: Int = 0

    /**
     * Kept so onSlide can translate the footer; stays null when the screen has no content or the
     * upper_background frame is not found.
     */
    private var footerView: View? = null
    /**
     * Back press, cancel and the hidden state can all call dismissScreen, so this flag makes its
     * steps run only once.
     */
    private var screenDismissed = false
    private var contentElement: ElementView? = null
    private var footerElement: ElementView? = null

    // Factory used to create the footer element
    private val elementFactory: AdaptiveElementFactory by inject()

    /**
     * Stores the element and hands its elementView to the view model as footerData; passing null
     * clears both.
     */
    private fun setFooterElement(element: ElementView?) {
        footerElement = element
        viewModel.footerData = element?.elementView
    }

    /**
     * Same as setFooterElement, but for the header, which is exposed as headerData.
     */
    private fun setContentElement(element: ElementView?) {
        contentElement = element
        viewModel.headerData = element?.elementView
    }

    /**
     * Order matters: the keyboard is hidden while binding.root is still attached, then the back
     * stack is popped, then the primary action runs.
     */
    fun dismissScreen() {
        if (screenDismissed) return
        screenDismissed = true

        // Hide keyboard
        hideKeyboardFromView(context, binding.root)

        fragmentManager?.popBackStack()

        screen.primaryAction?.let { handleAction(it) }
    }

    /**
     * Routes dialog cancellation through the same single dismissal path.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        dismissScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the fragment show the dialog from onCreateDialog instead of placing a view in a
        // container.
        showsDialog = true
    }

    // The content is provided by the dialog created in onCreateDialog
    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return null
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Negative offsets mean the sheet is moving from collapsed toward hidden, so the
            // footer is pushed down with it. For example, -0.5 with contentHeight 272 translates
            // it 136 px.
            if (slideOffset < 0) {
                footerView?.translationY = contentHeight * abs(slideOffset)
            }
            else {
                // Between collapsed and expanded the arrow ratio is the negated offset, so 0.5
                // gives -0.5, and the footer returns to its resting place.
                binding.arrowView.arrowRatio = -slideOffset
                footerView?.translationY = 0f
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // Each time the sheet reaches expanded, the secondary action runs again.
                    screen.secondaryAction?.let { handleAction(it) }
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    dismissScreen()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached when the dialog is created.
        val context = this.context!!
        val dialog = object: BottomSheetDialog(context, theme) {
            // Back goes through dismissScreen, so the primary action runs, instead of through the
            // default cancel.
            override fun onBackPressed() {
                dismissScreen()
            }
        }

        dialog.window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // Inflated without a parent, because setContentView wraps it in the bottom sheet
        // container.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.fragment_adaptive_screen_modal_pull_up,
                null, false)
        binding.model = viewModel

        dialog.setContentView(binding.root)

        // Set default values for arrow
        binding.arrowView.arrowRatio = 0f

        // After setContentView the root's parent is the sheet container inside the dialog's
        // CoordinatorLayout, which is why its params hold a BottomSheetBehavior.
        val bottomSheet: ViewGroup = binding.root.parent as ViewGroup

        bottomSheet.setBackgroundResource(R.drawable.bottomSheetBackground)

        val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT

        val behavior : BottomSheetBehavior<*> = params.behavior as BottomSheetBehavior<*>

        // Expand modal pull up if set
        if (screen.expandable) {
            // Expandable screens open fully expanded; others start at the peek height computed
            // below.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        behavior.addBottomSheetCallback(bottomSheetCallback)

        // Create the header element
        setContentElement(provider.getFactory().create(this, screen.header, binding.linearLayout))

        // and bind it
        contentElement?.bind()

        // eventually add the new view to a plceholder inside
        binding.linearLayout.addView(contentElement?.view)

        // Each of these listeners removes itself after the first layout, so every height is added
        // to contentHeight only once.
        contentElement?.view?.run {
            viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    this@run.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Add height of header which is added in the main layout
                    contentHeight += this@run.measuredHeight
                    behavior.peekHeight = contentHeight
                }
            })
        }

        binding.layout.run {
            this.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    this@run.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Add height of header which is added in the main layout
                    contentHeight += (this@run as ConstraintLayout).measuredHeight
                    behavior.peekHeight = contentHeight
                }
            })
        }

        // Create element inside upper bottom sheet layout
        val contentElement = screen.element
        // The optional element is placed in the same linearLayout after the header and stored in
        // currentElement.
        contentElement?.let {
            currentElement = provider.getFactory().create(this, contentElement, binding.linearLayout)

            binding.linearLayout.addView(currentElement?.view)
        }

        // Create content bottom sheet layout
        val footerElement = screen.content
        footerElement?.let {

            // find footer layout and insert there new element
            val layout = dialog.findViewById<FrameLayout>(R.id.upper_background)

            // The footer is only built when the upper_background frame exists; it is created with
            // the sheet container as its root.
            layout?.let { frameLayout ->

                // we need root view for creation of component
                setFooterElement(elementFactory.create(this, footerElement, bottomSheet))
                this.footerElement?.bind()

                // Throws if the factory returns no element or no view.
                val v: View = this.footerElement?.view!!

                // Store a reference to the view
                footerView = v

                // Wrap a container FrameLayout around the view,
                // this locks position of view
                val wrapLayout = FrameLayout(v.context)
                // Bottom gravity inside a full-width wrapper keeps the footer at the bottom of the
                // frame.
                val wrapLayoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                wrapLayoutParams.gravity = Gravity.BOTTOM
                wrapLayout.layoutParams = wrapLayoutParams
                wrapLayout.addView(v)

                frameLayout.addView(wrapLayout)

                v.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {

                        v.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // Get margins
                        val lp = footerView!!.layoutParams as FrameLayout.LayoutParams
                        // For example, margins 8 and 8 with a measured height of 56 give 72, which
                        // is added to the peek height and to the bottom padding of linearLayout.
                        val margins = lp.topMargin + lp.bottomMargin

                        val layoutHeight = margins + v.measuredHeight

                        // Add height of footer which is added in the bottom sheet footer edit text layout
                        contentHeight += layoutHeight

                        behavior.peekHeight = contentHeight

                        // Set padding so content won't be hidden behind footer
                        binding.linearLayout.setPaddingRelative(
                                bottomSheet.paddingStart,
                                bottomSheet.paddingTop,
                                bottomSheet.paddingEnd,
                                bottomSheet.paddingBottom + layoutHeight
                        )

                        footerView!!.run {
                            // Reassigning the same params requests a fresh layout of the footer.
                            layoutParams = lp
                        }

                    }
                })


            }

        }

        // Each SingleEvent is handled at most once; other event types are ignored, and the content
        // must be an ActionAbstract or the cast throws.
        viewModel.actions.liveData.observe(this) { event ->
            (event as? SingleEvent)?.getContentIfNotHandled()?.let {
                handleAction(it as ActionAbstract)
            }
        }

        // Mark that view is created
        viewCreated = true

        // And that it is ready to display all accumulated actions
        flushPendingActions()

        // viewCreated is set and pending actions are flushed before this return, so actions queued
        // during construction run once the elements exist.
        return dialog
    }

    override fun getTheme(): Int {
        // Also passed to the BottomSheetDialog constructor above.
        return R.style.BottomSheetDialogTheme
    }

    override fun getElements(): List<ElementView>
        {

            // Returns the base elements, then the header and the footer when present.
            with(mutableListOf<ElementView>()) {
                addAll(super.getElements())

                contentElement?.let {
                    add(it)
                }

                footerElement?.let {
                    add(it)
                }

                return this
            }
        }

    companion object {
        /**
         * Sets screen and screenData before the fragment is added, because the view model and the
         * dialog read them during creation.
         */
        fun newInstance(screen: AEScreenModalPullUp, screenData: AEScreenData): AEScreenModalPullUpFragment {
            val fragment = AEScreenModalPullUpFragment()
            fragment.screen = screen
            fragment.screenData = screenData
            return fragment
        }
    }
}
