/*
 * Wraps another element, built from the model's child, and forwards most behaviour to it while
 * decorating the shared view itself. The delegate is created during construction, and its binding
 * becomes this element's binding. On bind, the decorator runs its own bind, then the delegate's,
 * then applies a background image, frame padding and margins, weight and gravity to the view.
 * Change, enabled, key, dirty and match queries reach the delegate only when it implements
 * ChangeSource or MatchCallback; otherwise fixed defaults are returned.
 */
package app.screens.group

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import app.attachment.FrameLayouts
import app.logic.LogicResult
import app.event.KeyValuePairList
import app.group.MatchCallback
import app.model.BaseElementView
import app.model.ChangeSource
import app.model.ElementView
import image.ImageFactory
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.services.ae.core.android.model.AEDecorator
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import app.model.elementFactory

open class BaseDecorator(
    screen: ScreenView,
    model: AEDecorator,
    parent: ViewGroup
) : BaseElementView(screen, model, parent), ChangeSource, MatchCallback {

    /**
     * If the delegate is not a ChangeSource, the listener is dropped and never called.
     */
    override fun addListener(listener: (String, LogicResult) -> Unit) {
        if (delegate is ChangeSource) delegate.addListener(listener)
    }

    /**
     * Property initializers run in declaration order, so the delegate must be declared above
     * binding, which reads it. The delegate is created with the same parent as the decorator.
     */
    val delegate: ElementView =
        screen.provider.elementFactory().createElement(screen, model.child, parent)

    override val binding: ViewDataBinding = delegate.binding

    /** The shared binding gets the child's view, which the child's own bind hands it. */
    override fun registerResultListener() {}

    fun onUnbind() {}

    protected open fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {}

    /**
     * Maps sortOrder -1, 0 and 1 to start, center and end. Any other value leaves the view's
     * gravity as it is.
     */
    private fun applyGravity() {
        val gravity = when ((model as AEDecorator).sortOrder) {
            -1 -> Gravity.START
             0 -> Gravity.CENTER
             1 -> Gravity.END
             else -> null
        }

        gravity?.let {
            // Gravity is set only on LinearLayout or FrameLayout params. Params of any other type
            // are left unchanged.
            when (val layoutParams = view.layoutParams) {
                is LinearLayout.LayoutParams -> layoutParams.gravity = it
                is FrameLayout.LayoutParams -> layoutParams.gravity = it
            }
        }
    }

    /**
     * A non-null alpha becomes the LinearLayout weight; for example, alpha 2 gives weight 2f and
     * width 0. With a null alpha, nothing changes.
     */
    private fun applyWeight() {
        ((model as AEDecorator).alpha?.toFloat())?.let {
            val layoutParams =
                if (view.layoutParams != null) {
                    // Existing LinearLayout params are changed in place. Other params are
                    // converted through the copy constructor for general params, which carries
                    // width and height.
                    if (view.layoutParams is LinearLayout.LayoutParams) {
                        view.layoutParams as LinearLayout.LayoutParams
                    } else {
                        LinearLayout.LayoutParams(view.layoutParams)
                    }
                } else {
                    // Without params of its own, the view starts from its parent's. Parent params
                    // that already are LinearLayout params are copied with all their fields.
                    if (parentView.layoutParams is LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams(parentView.layoutParams as LinearLayout.LayoutParams)
                    } else {
                        LinearLayout.LayoutParams(parentView.layoutParams)
                    }
                }
            layoutParams.width = 0
            layoutParams.weight = it
            // The params are assigned back because a new object may have been built, and assigning
            // them makes the view lay itself out again.
            view.layoutParams = layoutParams
        }
    }

    override fun bind() {
        // The delegate's bind gives the view to the shared binding, so all view decoration below
        // runs after both binds.
        super.bind()
        delegate.bind()

        ((model as AEDecorator).imageInfo)?.let { imageInfo ->
            ImageFactory.getSettings()
                .createRequest(imageInfo, view.context).fetch(view) { imageResult ->
                    view.background = imageResult.drawable
                }
        }

        // The padding is captured before frame padding is applied, so setPadding receives the
        // view's earlier values.
        val startPaddingPx = view.paddingLeft
        val topPaddingPx = view.paddingTop
        val endPaddingPx = view.paddingRight
        val bottomPaddingPx = view.paddingBottom

        with(FrameLayouts) {
            applyFramePadding((model as AEDecorator).primaryFrame, view)
            applyFrameMargins((model as AEDecorator).secondaryFrame, view)
            setPadding(startPaddingPx, topPaddingPx, endPaddingPx, bottomPaddingPx)

            // Weight runs before gravity because applyWeight may swap in a new LinearLayout params
            // object; gravity set earlier would stay on the replaced params.
            applyWeight()
            applyGravity()
        }
    }

    override fun isEnabled(): Boolean =
        if (delegate is ChangeSource) delegate.isEnabled() else true

    /**
     * Without a ChangeSource delegate, every such decorator reports the same key, "DEFAULT".
     */
    override fun getKey(): String =
        if (delegate is ChangeSource) delegate.getKey() else "DEFAULT"

    /**
     * When the decorator has its own primaryLogic, its visibility comes from the base class;
     * otherwise it follows the delegate.
     */
    override fun isVisible(): Boolean =
        if ((model as AEDecorator).primaryLogic != null) super.isVisible() else delegate.isVisible()

    /**
     * Only the delegate's onDestroy runs here; the base class's is not called.
     */
    override fun onDestroy() = delegate.onDestroy()

    override fun addDataTo(data: KeyValuePairList): KeyValuePairList =
        delegate.addDataTo(data)

    override fun notifyChange(silent: Boolean, allFromGroups: Array<String>?) {
        if (delegate is ChangeSource) delegate.notifyChange(silent, allFromGroups)
    }

    override fun isDirty(): Boolean =
        if (delegate is ChangeSource) delegate.isDirty() else false

    override fun matches(key: String, results: List<AdaptiveElement>?): Boolean =
        if (delegate is MatchCallback) {
            delegate.matches(key, results)
        } else {
            false
        }

    companion object
}
