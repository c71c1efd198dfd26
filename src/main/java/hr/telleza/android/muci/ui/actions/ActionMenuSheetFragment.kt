/*
 * Shows the actions of an ActionMenu as a bottom sheet, with one inflated row per action.
 * newInstance sets the menu, and onViewCreated builds the rows, tagging each one with its
 * position. onClick maps that tag back to the action, passes the action to handler and closes the
 * sheet.
 */
package hr.telleza.android.muci.ui.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import app.action.ActionHandler
import res.LayoutIds
import app.flags.StyleIds2
import app.ui.binding.ActionBinding
import app.ui.binding.ActionMenuSheetBinding
import extras.FragmentArgumentDelegate

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionMenu

class ActionMenuSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {
    companion object {
        fun newInstance(actionMenu: ActionMenu) = ActionMenuSheetFragment().also {
            it.actionMenu = actionMenu
        }
    }

    var actionMenu: ActionMenu by FragmentArgumentDelegate()
    /**
     * handler is lateinit, so it must be assigned before any row is tapped, or onClick throws.
     */
    lateinit var handler: ActionHandler
    private lateinit var binding: ActionMenuSheetBinding

    fun close() {
        dismiss()
    }

    override fun onClick(v: View?) {
        // The tag is the list index that onViewCreated stored, so tapping the third row gives 2
        // and runs actions[2].
        val index = v?.tag as Int

        handler.handleAction(actionMenu.actions[index])

        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it runs before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(STYLE_NORMAL, StyleIds2.bottomSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_action_menu_bottom, container, false)
        binding.setFragment(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val inflater = LayoutInflater.from(context)

        actionMenu.actions.forEachIndexed { index, action ->
            val itemBinding: ActionBinding = DataBindingUtil.inflate(inflater, LayoutIds.item_action_menu, binding.layout, false)

            itemBinding.setAction(action)

            // the position is read back in onClick
            itemBinding.root.tag = index
            itemBinding.root.setOnClickListener(this)

            // Each row goes in at its own index, so the rows keep the order of actions and sit
            // before any child views the layout already had.
            this.binding.layout.addView(itemBinding.root, index)
        }
    }
}
