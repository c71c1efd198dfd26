/*
 * Lists and edits either the user's phone entries or e-mail contacts, chosen by editMode, which
 * setEditMode must set before onCreateView runs. The list reads from the UserProfile singleton,
 * and a tap opens an options dialog whose buttons lead to verification, to removal behind a
 * non-cancelable confirmation, or, for e-mails, to setting the primary address. The toolbar add
 * item opens an input dialog whose text is validated and then sent through the API singleton. Each
 * request method shows the shared progress dialog, and its result handler dismisses it before
 * branching on the ApiStatus, updating the profile and calling notifyDataSetChanged on the shared
 * adapter.
 */
package app.scan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalnevel.sdk.unicredit.fragments.JalnevelBaseFragment;
import com.jalnevel.sdk.unicredit.layouts.UniCreditLightEditText;

import adapters.ReviewListAdapter;

import api.JalnevelApi;
import api.ProgressDialogManager;

import app.country.ApiResponse;
import app.country.ApiResponse.ApiStatus;
import app.country.Contact;
import app.country.ConsentFlag;
import app.country.UserProfile;

import app.util.InputValidator;

import res.ColorIds;
import res.Drawables;
import res.IdRes;
import res.LayoutIds;
import res.StringIds;
import res.StyleRes;

public class ItemListFragment extends JalnevelBaseFragment {

    /**
     * True selects the phone list (document entries, ConsentFlag items) and false the e-mail list
     * (Contact items); onCreateView, the menu, click handling and validation all read it, so it
     * must not change once the view exists.
     */
    public boolean editMode;
    /**
     * Created in onCreateView and kept so the result handlers can call notifyDataSetChanged after
     * the profile lists change.
     */
    public ReviewListAdapter adapter;

    /**
     * Creating view
     */
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.itemList, container, false);
        setActionBarVisible(true, true);
        setHasOptionsMenu(true);

        ListView listView = view.findViewById(IdRes.itemListView);

        // Only one of the adapter's two list arguments is passed and the other is null; which one
        // matches editMode.
        if (editMode) {
            setActionBarTitle(getString(StringIds.phonesTitle));
            adapter = new ReviewListAdapter(getActivity(), UserProfile.getInstance().getDocumentEntries(), null);
        } else {
            setActionBarTitle(getString(StringIds.emailsTitle));
            adapter = new ReviewListAdapter(getActivity(), null, UserProfile.getInstance().getContacts());
        }

        listView.setAdapter(adapter);

        listView.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, itemView, position, id) -> handleItemClick(parent, itemView, position, id));

        return view;
    }

    /**
     * position indexes the same profile list the adapter received, so the options methods fetch
     * the item by that index.
     */
    private void handleItemClick(AdapterView parent, View view, int position, long id) {
        // vlizame v tozi sluchai koga sme vlezli na edit mode
        if (editMode) {
            showCardOptions(position);
        } else {
            showItemOptions(position);
        }
    }

    /**
     * Creating menu
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item;

        // The add item is created with item id Menu.NONE, which is the id onOptionsItemSelected
        // matches to open the input dialog.
        if (editMode) {
            item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, StringIds.addPhone);
        } else {
            item = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, StringIds.addEmail);
        }

        item.setIcon(Drawables.addIcon);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Handle menu events
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Menu.NONE is the id given to the add item in onCreateOptionsMenu; the dialog shown
            // matches the list type.
            case Menu.NONE:
                if (editMode) {
                    showPhoneInputDialog();
                } else {
                    showNameInputDialog();
                }
                return false;

            case android.R.id.home:
                popBackStack();
                return false;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Validating phone number or e-mail address
     */
    public final boolean validatePhone(String value) {
        // In phone mode the value must pass the numeric-code check, otherwise the e-mail check; a
        // failure shows the matching message and returns false so the caller does not submit.
        if (editMode) {
            if (!InputValidator.isValidNumericCode(value)) {
                showMessage(getResources().getString(StringIds.invalidPhone));
                return false;
            }
        } else {
            if (!InputValidator.isValidEmail(value)) {
                showMessage(getResources().getString(StringIds.invalidEmail));
                return false;
            }
        }

        return true;
    }

    /**
     * Show options for the selected contact
     */
    private void showItemOptions(final int position) {
        final Contact email = UserProfile.getInstance().getContacts().get(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), StyleRes.alertDialog);
        builder.setTitle(email.getEmail());

        // Remove does not delete at once; it first opens a confirmation dialog.
        builder.setNegativeButton(StringIds.remove, (dialog, which) -> onRemoveItemRequested(email, dialog, which));

        // Picks at most one positive button: an unverified address offers verify, a verified
        // non-primary one offers setPrimary, and a verified primary address offers only removal.
        if (!email.isVerified()) {
            builder.setPositiveButton(StringIds.verify, (dialog, which) -> openItemDetail(email, dialog, which));
        } else if (!email.isPrimary()) {
            // setPrimary leads through onRemoveItemConfirmed to submitRemoveItem, which calls
            // setPrimaryEmail.
            builder.setPositiveButton(StringIds.setPrimary, (dialog, which) -> onRemoveItemConfirmed(email, dialog, which));
        }

        builder.show();
    }

    /**
     * Remove item from user profile
     */
    private void requestRemoveItem(final Contact item) {
        // The progress dialog stays up until handleRemoveItemResult dismisses it in the response
        // callback.
        ProgressDialogManager.getInstance().show();

        JalnevelApi.getInstance(getActivity()).deleteEmail(item.getEmail(), (response) -> handleRemoveItemResult(item, response));
    }

    private void requestRemoveOtherItem(final ConsentFlag item) {
        ProgressDialogManager.getInstance().show();

        // Phones are removed by their text value; the response goes to
        // handleRemoveOtherItemResult, which dismisses the progress dialog.
        JalnevelApi.getInstance(getActivity()).deletePhone(item.getText(), (response) -> handleRemoveOtherItemResult(item, response));
    }

    /**
     * Show options for the selected phone
     */
    private void showCardOptions(final int position) {
        final ConsentFlag other = UserProfile.getInstance().getDocumentEntries().get(position);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), StyleRes.alertDialog);
        builder.setTitle(other.getText());

        builder.setNegativeButton(StringIds.remove, (dialog, which) -> onOtherRemoveRequested(other, dialog, which));

        // Phones have no primary option, so a verified phone gets only the remove button.
        if (!other.isVerified()) {
            builder.setPositiveButton(StringIds.verify, (dialog, which) -> openOtherItemDetail(other, dialog, which));
        }

        builder.show();
    }

    /**
     * Show input dialog for adding an e-mail address
     */
    private void showNameInputDialog() {
        // input field
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final UniCreditLightEditText text = new UniCreditLightEditText(getActivity());
        text.setHint(StringIds.emailHint);
        // LengthFilter caps input at 120 characters; the phone field uses the same cap.
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        text.setLayoutParams(lp);
        text.setSingleLine();
        text.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // alert dialog
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), StyleRes.alertDialog).create();
        dialog.setTitle(getResources().getString(StringIds.addTitle));
        dialog.setMessage(getResources().getString(StringIds.addEmailMessage));
        // The positive button validates and submits; the negative one only dismisses the dialog
        // captured here.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(StringIds.confirm), (dialogInterface, which) -> onNameConfirmed(text, dialogInterface, which));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(StringIds.cancel), (dialogInterface, which) -> dismissDialog(dialog, dialogInterface, which));

        // Converts 20 density-independent pixels to pixels for the left and right padding, e.g.
        // density 2.0 gives 40 px; the cast truncates any fraction.
        int sideInset = (int) (getResources().getDisplayMetrics().density * 20);
        dialog.setView(text, sideInset, 0, sideInset, 0);

        dialog.show();
    }

    /**
     * Show input dialog for adding a phone number
     */
    private void showPhoneInputDialog() {
        // input field
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The plus sign is a separate, non-editable label: the field is prefilled without it,
        // onPhoneConfirmed strips any '+' typed, and submitFormattedPhone adds one back.
        TextView plus = new TextView(getActivity());
        plus.setText("+");
        plus.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.phonePrefix));

        final UniCreditLightEditText text = new UniCreditLightEditText(getActivity());
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        text.setHint(StringIds.phoneHint);
        text.setSingleLine();
        text.setInputType(InputType.TYPE_CLASS_PHONE);
        text.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // prefill the country code
        if (!UserProfile.getInstance().getCheckInfo().getCountry().getDialCode().isEmpty()) {
            // Prefilled only when the country's dial code is non-empty, e.g. "44" before the user
            // types.
            text.setText(UserProfile.getInstance().getCheckInfo().getCountry().getDialCode());
        }

        // Moves the cursor to the end, after any prefilled code, so typing continues the number;
        // with no prefill this is position 0.
        text.setSelection(text.getText().length());

        linearLayout.addView(plus);
        linearLayout.addView(text);

        // alert dialog
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), StyleRes.alertDialog).create();
        dialog.setTitle(getResources().getString(StringIds.addTitle));
        dialog.setMessage(getResources().getString(StringIds.addPhoneMessage));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(StringIds.confirm), (dialogInterface, which) -> onPhoneConfirmed(text, dialogInterface, which));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(StringIds.cancel), (dialogInterface, which) -> dismissInputDialog(dialog, dialogInterface, which));

        int sideInset = (int) (getResources().getDisplayMetrics().density * 20);
        dialog.setView(linearLayout, sideInset, 0, sideInset, 0);

        dialog.show();
    }

    /**
     * Edit mode
     */
    public void setEditMode(boolean editMode) {
        // Must be called before the fragment's view is created, since onCreateView and
        // onCreateOptionsMenu read the flag to choose title, data and add action.
        this.editMode = editMode;
    }

    /**
     * Submit new e-mail address.
     *
     * @param phone String
     */
    private void submitNewPhone(final String phone) {
        ProgressDialogManager.getInstance().show();

        // The value goes to addEmail; the callback receives the same string so it can be stored on
        // success.
        JalnevelApi.getInstance(getActivity()).addEmail(phone, (response -> handleNewPhoneResult(phone, response)));
    }

    /**
     * Handle result of adding an e-mail address.
     */
    private void handleNewPhoneResult(String phone, ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        // CODE204 stores the address and opens ContactEntryFragment for the last contacts entry,
        // read right after addContactText; CODE434 shows the not-added message; any other status
        // goes to the generic error display.
        if (response.getStatus() == ApiStatus.CODE204) {
            UserProfile.getInstance().addContactText(phone);

            ContactEntryFragment contactEntryFragment = new ContactEntryFragment();
            contactEntryFragment.setEmail(UserProfile.getInstance().getContacts().get(UserProfile.getInstance().getContacts().size() - 1));
            showFragment(contactEntryFragment);
        } else if (response.getStatus() == ApiStatus.CODE434) {
            showMessage(getResources().getString(StringIds.emailNotAdded));
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Submit formatted number
     */
    private void submitFormattedPhone(String phone) {
        ProgressDialogManager.getInstance().show();

        // Adds the leading plus, e.g. "44712345678" becomes "+44712345678"; the formatted string
        // is both sent and stored on success.
        final String formattedPhone = String.format("+%s", phone);
        JalnevelApi.getInstance(getActivity()).addPhone(formattedPhone, (response) -> handleAddItemResult(formattedPhone, response));
    }

    /**
     * Handle response for adding number to user profile
     */
    public final void handleAddItemResult(String phone, ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        // Follows the e-mail path: CODE204 stores the number and opens ContactEntryFragment for
        // the last document entry, CODE435 shows the not-added message, and other statuses go to
        // showErrorCode.
        if (response.getStatus() == ApiStatus.CODE204) {
            UserProfile.getInstance().addDocumentText(phone);

            ContactEntryFragment contactEntryFragment = new ContactEntryFragment();
            contactEntryFragment.setPhone(UserProfile.getInstance().getDocumentEntries().get(UserProfile.getInstance().getDocumentEntries().size() - 1));
            showFragment(contactEntryFragment);
        } else if (response.getStatus() == ApiStatus.CODE435) {
            showMessage(getResources().getString(StringIds.phoneNotAdded));
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Remove from user profile
     */
    public final void handleRemoveItemResult(Contact contact, ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        // CODE436 is handled like success here, so the contact is dropped locally in both cases;
        // CODE441 keeps it and shows the not-removed message.
        if (response.getStatus() == ApiStatus.CODE204 || response.getStatus() == ApiStatus.CODE436) {
            UserProfile.getInstance().removeContact(contact);
            adapter.notifyDataSetChanged();
        } else if (response.getStatus() == ApiStatus.CODE441) {
            showMessage(getResources().getString(StringIds.emailNotRemoved));
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Removing a phone response handler
     */
    public final void handleRemoveOtherItemResult(ConsentFlag item, ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        // CODE437 is treated like success and drops the phone locally; CODE440 keeps it and shows
        // the not-removed message.
        if (response.getStatus() == ApiStatus.CODE204 || response.getStatus() == ApiStatus.CODE437) {
            UserProfile.getInstance().removeDocument(item);
            adapter.notifyDataSetChanged();
        } else if (response.getStatus() == ApiStatus.CODE440) {
            showMessage(getString(StringIds.phoneNotRemoved));
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Set primary contact
     */
    public final void submitRemoveItem(final Contact item) {
        ProgressDialogManager.getInstance().show();

        // Calls setPrimaryEmail for the contact; handleRemoveDialogResult then updates the primary
        // flags.
        JalnevelApi.getInstance(getActivity()).setPrimaryEmail(item.getEmail(), (response) -> handleRemoveDialogResult(item, response));
    }

    /**
     * Open item detail
     */
    public final void openItemDetail(Contact email, DialogInterface dialog, int which) {
        // Opens ContactEntryFragment for the chosen address; the dialog and which arguments only
        // match the button listener shape.
        ContactEntryFragment contactEntryFragment = new ContactEntryFragment();
        contactEntryFragment.setEmail(email);
        showFragment(contactEntryFragment);
    }

    public final void openOtherItemDetail(ConsentFlag other, DialogInterface dialog, int which) {
        ContactEntryFragment contactEntryFragment = new ContactEntryFragment();
        contactEntryFragment.setPhone(other);
        showFragment(contactEntryFragment);
    }


    @Override
    public void onOptionalHook() {
        popBackStack();
    }

    /**
     * Dismisses the captured dialog; the interface and which arguments are ignored.
     */
    public static void dismissInputDialog(AlertDialog inputDialog, DialogInterface dialog, int which) {
        inputDialog.dismiss();
    }

    public static void dismissDialog(AlertDialog inputDialog, DialogInterface dialog, int which) {
        inputDialog.dismiss();
    }


    public final void handleRemoveDialogResult(Contact item, ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();

        if (response.getStatus() == ApiStatus.CODE204) {
            // Compares by reference, so only the instance passed in becomes primary and each other
            // contact is cleared; e.g. with contacts A, B, C and item B, only B ends up primary.
            for (Contact contact : UserProfile.getInstance().getContacts()) contact.setPrimary(contact == item);
            adapter.notifyDataSetChanged();
        } else if (response.getStatus() == ApiStatus.CODE436) {
            UserProfile.getInstance().removeContact(item);
            showMessage(getResources().getString(StringIds.primaryEmailNotSet));
            adapter.notifyDataSetChanged();
        } else {
            showErrorCode(response.getStatus(), "SETTINGS_RESULT", false, false);
        }
    }

    private void popBackStack() {
        // getActivity must be non-null, so this works only while the fragment is attached.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    // Listener handles

    public final void onNameConfirmed(UniCreditLightEditText text, DialogInterface dialog, int which) {
        // finishFlow runs before the field is read; the trimmed text then goes through
        // validatePhone, which in e-mail mode applies the e-mail check.
        finishFlow();
        // get phone
        String phone = text.getText().toString().trim();
        // validate phone
        if (validatePhone(phone)) {
            // submit new phone
            submitNewPhone(phone);
        }
    }

    /**
     * Reached only from the positive button of the remove confirmation dialog.
     */
    public final void onConfirmRemoveItem(Contact email, DialogInterface dialog, int which) {
        requestRemoveItem(email);
    }

    public final void onConfirmRemoveOtherItem(ConsentFlag item, DialogInterface dialog, int which) {
        requestRemoveOtherItem(item);
    }

    public final void onPhoneConfirmed(UniCreditLightEditText text, DialogInterface dialog, int which) {
        // Format: '+xxxxxxxxxxx'
        String oldPhone = text.getText().toString().trim();

        // get country code
        String countryCode = UserProfile.getInstance().getCheckInfo().getCountry().getDialCode();
        // phone number without '+'
        String newPhoneWithoutPlus = oldPhone.replace("+", "");

        // drop a leading zero after the country code
        if (!countryCode.isEmpty() && newPhoneWithoutPlus.startsWith(countryCode)) {
            // Cuts the dial code off, then drops one leading zero: with code "44" and input
            // "+4407123456", the '+'-free "4407123456" becomes "447123456". Input not starting
            // with the code, or an empty code, passes unchanged.
            String trimmedPhone = newPhoneWithoutPlus.substring(countryCode.length());
            newPhoneWithoutPlus = String.format("%s%s", countryCode, trimmedPhone.startsWith("0") ? trimmedPhone.substring(1) : trimmedPhone);
        }

        // validate phone
        if (validatePhone(newPhoneWithoutPlus)) {
            // submit formatted phone
            submitFormattedPhone(newPhoneWithoutPlus);
        }
    }

    /**
     * Bound to the setPrimary button in showItemOptions.
     */
    public final void onRemoveItemConfirmed(Contact email, DialogInterface dialog, int which) {
        submitRemoveItem(email);
    }

    public final void onRemoveItemRequested(Contact email, DialogInterface dialog, int which) {
        showRemoveItemConfirmation(email);
    }

    public final void onOtherRemoveRequested(ConsentFlag item, DialogInterface dialog, int which) {
        showRemoveOtherConfirmation(item);
    }
    // confirmation for removing phone or contact

    public final void showRemoveItemConfirmation(final Contact email) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.alertDialog);
        builder.setTitle(email.getEmail());
        builder.setMessage(StringIds.removeEmailConfirmation);
        // Not cancelable, so back or an outside tap cannot dismiss it; only remove or cancel close
        // it, and cancel's null listener just closes the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(StringIds.remove, (dialog, which) -> onConfirmRemoveItem(email, dialog, which));
        builder.setNegativeButton(StringIds.cancel, null);
        builder.show();
    }

    public final void showRemoveOtherConfirmation(final ConsentFlag item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.alertDialog);
        builder.setTitle(item.getText());
        builder.setMessage(StringIds.removePhoneConfirmation);
        builder.setCancelable(false);
        // Only this positive button sends the phone removal request.
        builder.setPositiveButton(StringIds.remove, (dialog, which) -> onConfirmRemoveOtherItem(item, dialog, which));
        builder.setNegativeButton(StringIds.cancel, null);
        builder.show();
    }
}
