/*
 * Shows an adaptive modal screen as a fragment. create sets the screen and its data, and adds an
 * enter transition when animations are on. createView then inflates the bound layout, builds the
 * screen's element into the content frame, and adds a search view when the element provides one.
 * It also sends header icon clicks and the holder's action events to handleAction. The modal's
 * height follows screen.dismissible: a dismissible modal wraps its content, while a
 * non-dismissible one fills its parent. screen must be set before the view is created, because
 * both the holder lookup and the layout read it.
 */
package hr.telleza.android.muci.ui.adaptive.screens

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.transition.Slide
import androidx.transition.TransitionSet
import androidx.transition.Visibility
import app.ui.binding.AbstractScreenModalBinding
import app.attachment.DialogHelper
import app.event.SingleEvent
import hr.telleza.android.ae.core.screens.AEScreenData
import hr.telleza.android.muci.ui.adaptive.elements.list.SearchProvider
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenModal
import app.ui.applyInsetsPadding
import app.model.elementFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R
import screens.ModalScreenHolder
import app.utils.getAnimatorDurationScale
import androidx.transition.TransitionValues

class AEScreenModalFragment : AEScreenBaseFragment<AEScreenModal, ModalScreenHolder>() {

    /**
     * Resolved lazily with the current screen as parameter, so screen must be set (as create does)
     * before viewModel is first read in createView.
     */
    private val viewModelLazy: Lazy<ModalScreenHolder> = viewModel { parametersOf(screen) }

    /**
     * The first read resolves the holder through viewModelLazy, and later reads return that same
     * instance.
     */
    public override val viewModel: ModalScreenHolder
        get() = viewModelLazy.value

    /**
     * Assigned in createView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AbstractScreenModalBinding

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_adaptive_screen_modal, container, false)

        binding.setPresenter(viewModel)

        binding.setFragment(this)

        // With no element the content frame stays empty and currentElement is left unassigned.
        val element = screen.element
        if (element != null) {
            currentElement = provider
                .elementFactory
                .create(this@AEScreenModalFragment, element, binding.contentFrame)
            // Only elements that implement SearchProvider can add a search view, and
            // createSearchView may still return null, which leaves the layout unchanged.
            if (currentElement is SearchProvider) {
                // Shows the element's search view above the content and makes room for it
                val searchView = (currentElement as SearchProvider).createSearchView()
                if (searchView != null) {
                    val constraintLayoutContainer = binding.rootLayout
                    val bottomPadding = resources.getDimensionPixelSize(R.dimen.modal_search_padding_bottom)
                    // The left padding becomes 0 and the bottom padding becomes the search
                    // dimension, while the top and right padding keep their current values.
                    constraintLayoutContainer.setPadding(
                        0,
                        constraintLayoutContainer.paddingTop,
                        constraintLayoutContainer.paddingRight,
                        bottomPadding
                    )
                    val title = binding.title
                    // Only the title's start padding changes, to modal_title_padding_start; the
                    // other sides are kept.
                    title.setPadding(
                        resources.getDimensionPixelSize(R.dimen.modal_title_padding_start),
                        title.paddingTop,
                        title.paddingRight,
                        title.paddingBottom
                    )
                    binding.searchContainer.visibility = View.VISIBLE
                    binding.searchContainer.addView(searchView)
                }
            }
            // resolveView supplies the view shown for the element, and it is added after any
            // search view has been placed in its own container.
            binding.contentFrame.addView(resolveView(currentElement))
        }
        val aa = screen.action
        // Without an action (the icon's image is its image) the icon gets no click listener.
        if (aa != null) {
            binding.iconImage.setOnClickListener { v -> onActionClick(this@AEScreenModalFragment, aa, v) }
        }
        // The fragment is the lifecycle owner, so events are delivered only while it is active.
        viewModel.actions.liveData.observe(
            this@AEScreenModalFragment,
            object : Observer<Any?> {
                override fun onChanged(data: Any?) {
                    data?.let {
                        // Each value must be a SingleEvent, or the cast throws ClassCastException.
                        // getContentIfNotHandled yields the action only once, so an event seen
                        // again, for example after re-observing, is not handled twice.
                        val action: ActionAbstract? = (data as SingleEvent).getContentIfNotHandled() as ActionAbstract?
                        action?.let {
                            handleAction(action)
                        }
                    }
                }
            }
        )
        // Runs after inflation so that the layout params read here come from the inflated layout.
        applyFixedHeight()

        return binding.root
    }

    private fun applyFixedHeight() {
        val containerLayoutParams = binding.rootLayout.layoutParams

        // The cast requires contentFrame to sit in a LinearLayout; any other parent makes it throw
        // ClassCastException.
        val stackLayoutParams = binding.contentFrame.layoutParams as LinearLayout.LayoutParams

        if (screen.dismissible) {
            containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            stackLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            containerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // A height of 0 with weight 1 makes the frame take the space its LinearLayout
            // siblings, such as the title and search bar, leave free.
            stackLayoutParams.height = 0
            stackLayoutParams.weight = 1f
        }
        // Setting the params again makes the views request a new layout with the changed heights.
        binding.rootLayout.layoutParams = containerLayoutParams
        binding.contentFrame.layoutParams = stackLayoutParams
    }

    /**
     * The clicked view v is not used; the action is handled by the fragment that was passed in.
     */
    private fun onActionClick(
        fragment: AEScreenModalFragment,
        action: ActionAbstract,
        v: View
    ) {
        fragment.handleAction(action)
    }

    /**
     * Closes the modal through the activity's back handling, and does nothing when the fragment is
     * detached and activity is null.
     */
    fun close() {
        activity?.onBackPressed()
    }

    /**
     * rootView is not used. The outer root and rootLayout receive different explicit side values,
     * so inset padding is split between the two views.
     */
    public override fun applyStyle(rootView: View) {
        binding.root.applyInsetsPadding(left = 0, right = 0, bottom = 0)
        binding.rootLayout.applyInsetsPadding(top = 0)
    }

    /**
     * Hides any progress dialog shown for this screen, so it does not stay visible after the modal
     * is paused.
     */
    override fun onPause() {
        super.onPause()
        DialogHelper.hideProgressDialog(activity)
    }

    companion object {
        fun create(
            screen: AEScreenModal,
            screenData: AEScreenData,
            context: Context
        ): AEScreenModalFragment {
            val fragment = AEScreenModalFragment()
            fragment.screen = screen
            fragment.screenData = screenData
            // The transition is set only when the system animator duration scale is above 0; with
            // animations off, the fragment enters without one.
            if (getAnimatorDurationScale(context) > 0) {
                val transitionSet = TransitionSet()
                // 300 ms applies to every transition added to this set.
                transitionSet.setDuration(300)
                // Only dismissible modals get the alpha transition, while both kinds slide, and
                // each transition targets only the view with id frame_container.
                if (screen.dismissible) {
                    val alphaVisibility = AlphaVisibility()
                    alphaVisibility.addTarget(R.id.frame_container)
                    transitionSet.addTransition(alphaVisibility)
                }
                val slide = Slide()
                slide.addTarget(R.id.frame_container)
                transitionSet.addTransition(slide)
                fragment.enterTransition =
                    transitionSet
            }

            return fragment
        }
    }

    /**
     * Both callbacks return an ObjectAnimator that keeps the end view's alpha at 1 throughout.
     * When there is no end view, they return the superclass result instead.
     */
    class AlphaVisibility : Visibility() {
        override fun onAppear(
            sceneRoot: ViewGroup,
            startValues: TransitionValues?,
            startVisibility: Int,
            endValues: TransitionValues?,
            endVisibility: Int
        ): Animator? {
            return if (endValues != null && endValues.view != null) ObjectAnimator.ofFloat(
                endValues.view,
                View.ALPHA,
                1f,
                1f
            ) else super.onAppear(
                sceneRoot,
                startValues,
                startVisibility,
                endValues,
                endVisibility
            )
        }

        override fun onDisappear(
            sceneRoot: ViewGroup,
            startValues: TransitionValues?,
            startVisibility: Int,
            endValues: TransitionValues?,
            endVisibility: Int
        ): Animator? {
            return if (endValues != null && endValues.view != null) ObjectAnimator.ofFloat(
                endValues.view,
                View.ALPHA,
                1f,
                1f
            ) else super.onAppear(
                sceneRoot,
                startValues,
                startVisibility,
                endValues,
                endVisibility
            )
        }
    }
}
