/*
 * A Toolbar that renders ToolbarData into buttons. The first start action can become the
 * navigation icon, other start actions become ToolbarButton children, and secondary actions become
 * always-shown menu items. Rendering waits for an action handler: setting the handler re-renders
 * stored data, and each render first clears earlier items. Subclasses can supply their own button
 * type through createActionButton.
 */
package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.action.ActionHandler
import app.flags.IntegerIds
import app.styledtext.StyledTextParser
import app.ui5.ButtonLabelDrawable
import app.utils.hideKeyboardFromView
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.android.model.ImageRes
import hr.telleza.services.ae.core.android.model.StyledString
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ToolbarData
import image.ImageFactory
import hr.telleza.android.jimba.mUCI.bg.R
import java.util.Locale

open class ToolbarView<HANDLER_TYPE : ActionHandler>(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {
    var actionHandler: HANDLER_TYPE? = null
        set(value) {
            field = value
            toolbarData?.let { setToolbarData(it) }
        }

    var toolbarData: ToolbarData? = null; private set

    open fun createActionButton(actionHandler: HANDLER_TYPE, actionWrapper: ActionLogicWrapper): ToolbarButton {
        return ToolbarButton(context, actionWrapper, actionHandler)
    }

    /**
     * Compares against two fixed image resource names; a null name is never a back icon.
     */
    fun isBackIcon(coreImageName: String?) = coreImageName == "ic_navigation_back_black" || coreImageName == "ic_back_arrow"

    /**
     * Inflates the end menu and adds one item per action. A nonblank label becomes an uppercase
     * title in the default locale, colored by the description, which Color.parseColor must accept
     * or it throws. An item without a title gets a ToolbarButton as its action view when a handler
     * exists. Clicking any item sends its action to the current handler.
     */
    fun setActionsEnd(actions: List<ActionLogicWrapper>) {
        inflateMenu(R.menu.toolbar_actions_end)
        actions.forEach { actionWrapper ->
            val title = actionWrapper.getAction().label?.takeIf { it.isNotBlank() }
            val styledTitle = title?.let { SpannableString(title.uppercase(Locale.getDefault())) }
            actionWrapper.getAction().description?.let {
                styledTitle?.setSpan(ForegroundColorSpan(Color.parseColor(it)), 0, title!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            val menuItem = menu.add(styledTitle)
            if (styledTitle == null) actionHandler?.let {
                menuItem.actionView = createActionButton(it, actionWrapper)
            }
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menuItem.setOnMenuItemClickListener {
                actionHandler?.handleAction(actionWrapper.getAction())
                true
            }
        }
    }

    /**
     * Only the action at index 0 can take the navigation slot, and only when its image is a back
     * icon or it has a nonblank label. A first action labeled "Close" therefore becomes a
     * navigation drawable with its label shown. Its click runs the action and hides the keyboard.
     * Every other action is appended as a ToolbarButton child, but only while a handler is set.
     */
    fun setActionsStart(actionsStart: List<ActionLogicWrapper>) {
        actionsStart.forEachIndexed { position, actionWrapper ->
            val title = actionWrapper.getAction().label?.takeIf { it.isNotBlank() }
            if (position == 0 && (isBackIcon((actionWrapper.getAction().image as? ImageRes)?.name) || title != null)) {
                setNavigationOnClickListener {
                    actionHandler?.handleAction(actionWrapper.getAction())
                    hideKeyboardFromView(context, it)
                }

                ImageFactory.getSettings().createRequest(actionWrapper.getAction().image, context).fetch { result ->
                    val btnDrawable = ButtonLabelDrawable(context, result.drawable, label = title)
                    btnDrawable.setAction(actionWrapper.getAction())
                    btnDrawable.setLabelVisible(title != null)
                    navigationIcon = btnDrawable
                    actionWrapper.getAction().image?.title?.let {
                        setNavigationContentDescription(it)
                    }
                }
            } else actionHandler?.let { addView(createActionButton(it, actionWrapper)) }
        }
    }

    /**
     * Converts the styled string into spanned text with the shared parser before setting it as the
     * ordinary title.
     */
    fun setTitle(title: StyledString) {
        setTitle(StyledTextParser.getInstance().toSpanned(title))
    }

    /**
     * The data is always stored, but it is rendered only once a handler exists. A render first
     * removes the items and start buttons of an earlier one.
     */
    fun setToolbarData(toolbarData: ToolbarData?) {
        this.toolbarData = toolbarData
        if (actionHandler != null) {
            menu.clear()
            (0 until childCount).map(::getChildAt).filterIsInstance<ToolbarButton>().forEach(::removeView)
            toolbarData?.getActions()?.let { setActionsStart(it) }
            toolbarData?.getSecondaryActions()?.let { setActionsEnd(it) }
        }
    }

    companion object
}
