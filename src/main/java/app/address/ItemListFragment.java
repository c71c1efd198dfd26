/*
 * Lists the addresses held by an ItemRepository. The user can open one with edit mode off, add one
 * through a new form in edit mode, or delete one by long press after confirming. Additions arrive
 * through accept from the opened form, and deletions remove by position, both acting on the list
 * returned by getItems. Each change is followed by refresh, which passes the list to the adapter,
 * toggles the empty view and rebuilds the options menu. The repository must be set before the view
 * is created, and the step flag and index are passed on to every form opened here.
 */
package app.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;

import adapters.SignerListAdapter;
import app.country.Address;
import app.country.ItemRepository;
import callbacks.RequestHandler;
import res.Drawables;
import res.LayoutIds;
import res.StringIds;
import res.Styles;
import res.ViewIds;

public class ItemListFragment extends BaseFragment implements RequestHandler {

    public ItemRepository repository;
    public SignerListAdapter adapter;
    public RelativeLayout emptyView;
    /**
     * When false, the steps header is hidden here and in opened forms, and currentStep is only
     * passed along.
     */
    public boolean stepsVisible;
    public int currentStep;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragmentItemList, container, false);

        setActionBarVisible(true, true);
        setActionBarTitle(getResources().getString(StringIds.itemListTitle));
        this.setHasOptionsMenu(true);

        StepsLayout stepLayout = view.findViewById(ViewIds.stepsLayout);
        if (this.stepsVisible) {
            stepLayout.setStep(this.currentStep, false);
        } else {
            stepLayout.setVisibility(View.GONE);
        }

        emptyView = view.findViewById(ViewIds.emptyView);
        // This only reads the repository, so it can run before the adapter exists.
        updateEmptyView();

        // The adapter receives the list here; later changes reach it only through setSigners in
        // refresh.
        adapter = new SignerListAdapter(getActivity(), repository.getItems());
        ListView listView = view.findViewById(ViewIds.itemList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
        listView.setOnItemLongClickListener(this::onItemLongClick);

        ImageButton addButton = view.findViewById(ViewIds.addButton);
        addButton.setOnClickListener(this::onAddButtonClick);

        Button backNavButton = view.findViewById(ViewIds.actionButton);
        backNavButton.setOnClickListener(this::onBackClick);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The add action appears only when the list is not empty. Because refresh invalidates the
        // menu, the action appears after the first item is added and disappears after the last one
        // is removed.
        if (!repository.getItems().isEmpty()) {
            MenuItem item = menu.add(Menu.NONE, 0, Menu.NONE, StringIds.addItem);
            item.setIcon(Drawables.addIcon);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 0 is the add item from onCreateOptionsMenu.
        if (item.getItemId() == 0) {
            openNewItem();
            return false;
        } else if (item.getItemId() == android.R.id.home) {
            getActivity().getSupportFragmentManager().popBackStack();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onAddButtonClick(View view) {
        openNewItem();
    }

    private void onBackClick(View view) {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openItem(position);
    }

    /**
     * Returning true consumes the long press, so the normal item click does not also fire.
     */
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showDeleteDialog(position);
        return true;
    }

    private void openNewItem() {
        AddressFormFragment form = new AddressFormFragment();
        form.setEditMode(true);
        form.setCallback(this);
        form.setShowSteps(stepsVisible);
        form.setStepIndex(currentStep);
        showFragment(form);
    }

    private void openItem(int position) {
        AddressFormFragment form = new AddressFormFragment();
        form.setEditMode(false);
        form.setCallback(this);
        form.setShowSteps(stepsVisible);
        form.setStepIndex(currentStep);
        // Position indexes straight into getItems, since the adapter shows that list in the same
        // order. The cast assumes the item is an Address.
        form.setSavedAddress((Address) repository.getItems().get(position));
        showFragment(form);
    }

    private void updateEmptyView() {
        if (repository.getItems().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps adapter, empty view and menu in step with the repository after any change.
     */
    private void refresh() {
        adapter.setSigners(repository.getItems());
        updateEmptyView();
        getActivity().invalidateOptionsMenu();
    }

    private void showDeleteDialog(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), Styles.dialogTheme);
        builder.setTitle(getString(StringIds.deleteTitle));
        builder.setMessage(StringIds.deleteMessage);

        builder.setNegativeButton(StringIds.cancel, null);
        // index is captured when the dialog opens; the cancel button has no listener and only
        // dismisses.
        builder.setPositiveButton(StringIds.delete, (dialog, which) -> onDeleteConfirmed(index, dialog, which));

        builder.show();
    }

    public final void onDeleteConfirmed(int index, DialogInterface dialog, int which) {
        removeItem(index);
    }

    private void removeItem(int index) {
        // Removes the element at index; an index outside the list throws
        // IndexOutOfBoundsException.
        repository.getItems().remove(index);
        refresh();
    }

    @Override
    public void accept(Address address) {
        repository.getItems().add(address);
        refresh();
    }

    public void setRepository(ItemRepository repository) {
        this.repository = repository;
    }

    public void setStepsVisible(boolean stepsVisible) {
        this.stepsVisible = stepsVisible;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    @Override
    public void reset() {
        refresh();
    }
}
