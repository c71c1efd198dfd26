/*
 * Runs a full-screen dialog that lists contacts from ContactPickerViewModel and filters them by
 * the search text. The caller builds it with withAction, and optionally withScreenFragment, before
 * showing it. initView wires the bindings and toolbar and starts loading, and onActivityCreated
 * observes the model's LiveData. Picking a contact sends its selectAction and the footer text to
 * the screen fragment, then closes the dialog. A closeEvent opens the system contact editor
 * instead, and a successful save reloads the list.
 */
package hr.telleza.android.muci.ui.actions.contactpicker

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView

import app.extensions2.AdaptiveProvider
import app.flags.StringIds
import app.flags.StyleIds2
import app.ui.binding.ContactsPickerBinding
import app.utils.AppSettings
import app.utils.resolveLayoutId
import app.ui5.ButtonLabelDrawable
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.ae.core.screens.AEScreenManagerActivity
import hr.telleza.android.muci.ui.base.BaseFullScreenDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionContactsSelectorDialog
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.CommunityContact
import image.ImageFactory
import app.binding.ViewBindings

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ActionContactsSelectorDialogFragment :
        BaseFullScreenDialog<ContactsPickerBinding>(),
        ContactPickerAdapter.ContactActionListener,
        SearchView.OnQueryTextListener {
    companion object {
        private const val REQUEST_CONTACT_INSERT: Int = 1
    }

    override fun getLayoutResId(): Int = app.R.layout.dialog_action_contacts_selector

    override fun getStyleResId(): Int =
        StyleIds2.fullScreenStyle

    var screenFragment: AEScreenFragment<*, *>? = null
        // A dialog the system recreates (the phone turned) serves its host's current screen, as
        // the host's showContactsPicker hands it in.
        get() = field ?: (activity as? AEScreenManagerActivity)?.findCurrentScreen()

    // Kept in the arguments, so it comes back when the system recreates the dialog.
    val action: ActionContactsSelectorDialog by lazy { requireArguments().getParcelable<ActionContactsSelectorDialog>("action")!! }

    /**
     * The view model is built with action, so withAction must run before viewModel is first read.
     * Otherwise there is no action in the arguments and the read throws.
     */
    val viewModel: ContactPickerViewModel by viewModel { parametersOf(action) }

    private val provider: AdaptiveProvider by inject()
    private val adapter = ContactPickerAdapter(this, provider)

    /**
     * The dialog is created on the first loading event and then reused, so one instance is shown
     * and hidden each time.
     */
    private val loadingDialog: Dialog by lazy {
        AppSettings.uciApplication(requireContext()).createDialog(requireContext(), false)
    }

    /**
     * This getter runs again on every read, both in initView and on each items update. A result of
     * 0 means no placeholder layout exists.
     */
    private val emptyLayoutResId: Int
        get() = resolveLayoutId(resources.getIdentifier("contacts_empty_placeholder", "layout", requireContext().packageName), resources, 1)

    fun withAction(action: ActionContactsSelectorDialog) = this.also {
        it.arguments = Bundle().apply { putParcelable("action", action) }
    }

    fun withScreenFragment(screenFragment: AEScreenFragment<*, *>?) = this.also {
        it.screenFragment = screenFragment
    }

    override fun initView(savedInstanceState: Bundle?, inflater: LayoutInflater) {
        binding.setFragment(this)
        binding.setModel(viewModel)

        // The placeholder is added only when a layout was found; otherwise emptyPlaceHolder stays
        // empty.
        emptyLayoutResId.takeIf { it != 0 }?.also { layoutId ->
            binding.emptyPlaceHolder.addView(inflater.inflate(layoutId, binding.emptyPlaceHolder, false))
        }

        (requireActivity() as? AppCompatActivity)?.also { activity ->
            activity.setSupportActionBar(binding.toolbar)

            // The title is cleared, and the up arrow is replaced with a ButtonLabelDrawable that
            // acts as the close control.
            activity.supportActionBar?.also { actionBar ->
                actionBar.setTitle("")
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeAsUpIndicator(ButtonLabelDrawable(requireContext()))
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }

        binding.list.adapter = adapter

        binding.searchView.setOnQueryTextListener(this)

        // Loading starts only after the adapter and search listener are in place. Its results
        // reach the list through the items observer set up in onActivityCreated.
        viewModel.loadContacts()

        action.leftImage?.also {
            binding.searchIcon.setImageDrawable(ImageFactory.createDrawable(requireContext(), provider, it))
        }

        action.rightImage?.also {
            binding.closeImage.setImageDrawable(ImageFactory.createDrawable(requireContext(), provider, it))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.loading.observe(viewLifecycleOwner) { loadingDialog.show() }
        viewModel.loaded.observe(viewLifecycleOwner) { loadingDialog.dismiss() }

        viewModel.items.observe(viewLifecycleOwner) {
            adapter.submitList(it)

            // Visibility switches only when a placeholder exists. For example, an empty result
            // hides the search view and the list and shows the placeholder, while a non-empty
            // result does the reverse.
            if (emptyLayoutResId != 0) {
                ViewBindings.setVisibleOrGone(binding.searchView, !it.isEmpty())
                ViewBindings.setVisibleOrGone(binding.list, !it.isEmpty())
                ViewBindings.setVisibleOrGone(binding.emptyPlaceHolder, it.isEmpty())
            }
        }

        // Despite its name, this event opens the system contact editor and does not dismiss the
        // dialog.
        viewModel.closeEvent.observe(viewLifecycleOwner) {
            startContactInsert()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A save reloads the contacts whatever the request code is, while a cancelled edit leaves
        // the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            viewModel.loadContacts()
        }
    }

    override fun onContactAction(item: CommunityContact, fullName: String) {
        // If no screen fragment can be found, the action and the footer publish are both skipped,
        // but the dialog still closes.
        screenFragment?.handleAction(item.selectAction)
        action.dialogFooter?.also {
            screenFragment?.presenter?.main?.publish(it, fullName)
        }
        dismiss()
    }

    private fun startContactInsert() {
        // The extra asks the contacts editor to finish once the contact is saved, so control comes
        // back to onActivityResult.
        startActivityForResult(
                Intent(
                        ContactsContract.Intents.Insert.ACTION,
                        ContactsContract.Contacts.CONTENT_URI
                )
                        .putExtra("finishActivityOnSaveCompleted", true),
                REQUEST_CONTACT_INSERT
        )
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Filtering already happens as the user types, so submitting only drops the focus to hide
        // the keyboard.
        binding.searchView.clearFocus()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Every change in the text, including a null one, goes straight to the adapter's filter.
        adapter.filter.filter(newText)
        return true
    }
}
