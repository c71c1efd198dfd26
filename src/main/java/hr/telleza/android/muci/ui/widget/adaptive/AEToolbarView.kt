/*
 * Makes the generic toolbar create AEToolbarButton for each action, so every button follows its
 * screen's logic results and lifecycle events.
 */
package hr.telleza.android.muci.ui.widget.adaptive

import android.content.Context
import android.util.AttributeSet
import hr.telleza.android.ae.core.screens.ScreenView
import hr.telleza.android.muci.ui.widget.ToolbarButton
import hr.telleza.android.muci.ui.widget.ToolbarView
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper

class AEToolbarView(context: Context, attrs: AttributeSet?): ToolbarView<ScreenView>(context, attrs) {
    override fun createActionButton(actionHandler: ScreenView, actionWrapper: ActionLogicWrapper): ToolbarButton =
            AEToolbarButton(context, actionHandler, actionWrapper)
}
