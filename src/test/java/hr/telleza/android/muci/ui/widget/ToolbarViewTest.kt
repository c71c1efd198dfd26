package hr.telleza.android.muci.ui.widget

import android.view.ContextThemeWrapper
import app.action.ActionHandler
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ToolbarData
import hr.telleza.android.jimba.mUCI.bg.R
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper
import hr.telleza.services.ae.core.android.model.ActionNavigate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's toolbar: the toolbar data's start actions become buttons, its secondary actions menu items. */
@RunWith(RobolectricTestRunner::class)
class ToolbarViewTest {

    @Test
    fun dataSetAgainShowsEachActionOnce() {
        val toolbar = ToolbarView<ActionHandler>(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)
        val data = ToolbarData().apply {
            setActions(listOf(action(null)))
            setSecondaryActions(listOf(action("Help")))
        }
        toolbar.setToolbarData(data)
        toolbar.actionHandler = object : ActionHandler { override fun handleAction(action: ActionAbstract) {} }
        toolbar.setToolbarData(data)

        assertEquals(listOf("HELP"), (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it).title.toString() })
        assertEquals(1, (0 until toolbar.childCount).count { toolbar.getChildAt(it) is ToolbarButton })
    }

    private fun action(title: String?) = ActionLogicWrapper().apply { setAction(ActionNavigate().apply { label = title }) }
}
