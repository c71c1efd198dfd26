/*
 * Edits one address through a form with two spinners and two text fields, checks it, and hands the
 * result back through a RequestHandler. The host calls the setters first; onCreate then builds
 * draftAddress, and onCreateView fills the spinners and copies the draft into the widgets.
 * Choosing a spinner option enables a text field, or disables and clears it, and touching a field
 * removes its error highlight. Saving reads the widgets into the draft and validates it. It then
 * either passes the draft to callback.accept, or copies the changes into savedAddress and calls
 * callback.reset, and finally pops the back stack.
 */
package app.address;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import app.country.Address;
import app.country.CountryChoice;

import api.CountryHelper;

import app.util.InputValidator;

import callbacks.RequestHandler;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;

import resources.ColorIds;
import resources.IdRes;
import resources.LayoutIds;
import resources.StringIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import androidx.core.content.ContextCompat;

public class AddressFormFragment extends BaseFragment {
    public RequestHandler callback;
    /**
     * Working copy that readFields fills from the widgets; savedAddress gets the values only when
     * commitChanges copies them in.
     */
    public Address draftAddress;
    public Address savedAddress;
    /**
     * When true, the form starts from an empty Address, the button shows addLabel, and the draft
     * goes to callback.accept on save. When false, the form edits a clone of savedAddress.
     */
    public boolean editMode;
    public boolean showSteps;
    /**
     * Step passed to StepsLayout; used only when showSteps is true.
     */
    public int stepIndex;
    public View contentView;
    public View cityContainer;
    public EditText streetEdit;
    public EditText numberEdit;
    public Spinner countrySpinner;
    public Spinner typeSpinner;
    /**
     * Country entries from CountryHelper, read as maps with a "type" FillMode and either a "text"
     * label or a "country" CountryChoice. Their list order is the country spinner's position
     * order.
     */
    public ArrayList countryOptions;
    /**
     * Three maps built in setupSpinners: position 0 PLEASE_SELECT, 1 FILL_NOT_REQUIRED, 2
     * FILL_REQUIRED. The type spinner positions match.
     */
    public ArrayList typeOptions;
    public ColorStateList errorTint;
    public ColorStateList normalTint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // When editMode is false, savedAddress must already be set, because it is cloned here.
        if (editMode) {
            draftAddress = new Address();
        } else {
            draftAddress = savedAddress.clone();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.addressFormLayout, container, false);

        setActionBarVisible(true, true);
        setActionBarTitle(getResources().getString(StringIds.addressFormTitle));
        setHasOptionsMenu(true);

        StepsLayout steps = (StepsLayout) view.findViewById(IdRes.stepsLayout);
        // The steps bar appears only in step mode; otherwise it is removed from layout with GONE.
        if (showSteps) {
            steps.setStep(stepIndex, false);
        } else {
            steps.setVisibility(android.view.View.GONE);
        }

        // A ColorStateList uses the first state set that matches. An unfocused or disabled field
        // gets disabledTint, and only a focused, enabled field reaches the empty fallback set and
        // defaultTint, so the empty set must stay last.
        int[][] tintTrackState = new int[][]{
                new int[]{-android.R.attr.state_focused},
                new int[]{-android.R.attr.state_enabled},
                new int[]{},
        };

        int[] tintTrackColors = new int[]{
                ContextCompat.getColor(getContext(), ColorIds.disabledTint),
                ContextCompat.getColor(getContext(), ColorIds.disabledTint),
                ContextCompat.getColor(getContext(), ColorIds.defaultTint),
        };

        normalTint = new ColorStateList(tintTrackState, tintTrackColors);

        // Error tint: a disabled field still shows disabledTint, and any enabled field shows
        // errorColor whether it is focused or not.
        int[][] tintState = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{},
        };

        int[] tintColors = new int[]{
                ContextCompat.getColor(getContext(), ColorIds.disabledTint),
                ContextCompat.getColor(getContext(), ColorIds.errorColor),
        };

        errorTint = new ColorStateList(tintState, tintColors);

        // The button with id infoButton opens the address info notice; it does not navigate.
        ImageButton backButton = (ImageButton) view.findViewById(IdRes.infoButton);
        backButton.setOnClickListener((v) -> onBackClick(v));

        contentView = view.findViewById(IdRes.countrySpinnerContainer);
        countrySpinner = (Spinner) view.findViewById(IdRes.countrySpinner);
        // Touching the spinner clears a red error background on its container. The listener
        // returns false, so the spinner still opens.
        countrySpinner.setOnTouchListener((v, motionEvent) -> onCountryTouch(v, motionEvent));
        // A country selection can enable the street field, or disable and clear it.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                onCountrySelected(AddressFormFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });
        streetEdit = (EditText) view.findViewById(IdRes.streetInput);
        streetEdit.setOnFocusChangeListener(getFocusChangeListener());
        streetEdit.setOnTouchListener((v, motionEvent) -> onStreetTouch(v, motionEvent));

        cityContainer = view.findViewById(IdRes.typeSpinnerContainer);
        typeSpinner = (Spinner) view.findViewById(IdRes.typeSpinner);
        typeSpinner.setOnTouchListener((v, motionEvent) -> onCityTouch(v, motionEvent));
        // A type selection can enable the number field, or disable and clear it.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                onTypeSelected(AddressFormFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });

        numberEdit = (EditText) view.findViewById(IdRes.numberInput);
        numberEdit.setOnFocusChangeListener(getFocusChangeListener());
        numberEdit.setOnTouchListener((v, motionEvent) -> onNumberTouch(v, motionEvent));

        Button saveButton = (Button) view.findViewById(IdRes.saveButton);
        if (editMode) {
            saveButton.setText(StringIds.addLabel);
        } else {
            saveButton.setText(StringIds.saveLabel);
        }
        saveButton.setOnClickListener((v) -> onSaveClick(v));

        // The adapters must exist before populateFields, because setSelection positions index
        // countryOptions and typeOptions. The selections then fire the listeners above, so a field
        // that its option disables can end up cleared.
        setupSpinners();
        populateFields();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home leaves without validating or calling the callback.
                getActivity().getSupportFragmentManager().popBackStack();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Keeps the user's edits in the draft, so a rebuilt view, which goes through
        // populateFields, shows them instead of the starting values.
        readFields(draftAddress);
    }

    public final void onBackClick(View v) {
        showNotice();
    }

    public void setCallback(RequestHandler callback) {
        this.callback = callback;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setShowSteps(boolean showSteps) {
        this.showSteps = showSteps;
    }

    /**
     * Returning false leaves the touch unconsumed, so the spinner still handles it.
     */
    public final boolean onCountryTouch(View v, MotionEvent event) {
        contentView.setBackgroundColor(getResources().getColor(ColorIds.defaultBackground));
        return false;
    }

    public void setSavedAddress(Address savedAddress) {
        this.savedAddress = savedAddress;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    /**
     * Disabling also clears the text and drops any error tint, so a disabled field is read back as
     * an empty string. Enabling leaves the text as it is.
     */
    public final void setFieldEnabled(boolean enabled, EditText field) {
        if (enabled) {
            field.setEnabled(true);
            field.setFocusableInTouchMode(true);
        } else {
            field.setEnabled(false);
            field.setFocusableInTouchMode(false);
            field.setText("");
            field.setBackgroundTintList(normalTint);
        }
    }

    public static void onCountrySelected(AddressFormFragment fragment, int position) {
        fragment.updateStreetEnabled(position);
    }

    public static void onTypeSelected(AddressFormFragment fragment, int position) {
        fragment.updateNumberEnabled(position);
    }

    public final boolean onStreetTouch(View v, MotionEvent event) {
        streetEdit.setBackgroundTintList(normalTint);
        return false;
    }

    public final boolean onCityTouch(View v, MotionEvent event) {
        cityContainer.setBackgroundColor(getResources().getColor(ColorIds.defaultBackground));
        return false;
    }

    public final boolean onNumberTouch(View v, MotionEvent event) {
        numberEdit.setBackgroundTintList(normalTint);
        return false;
    }

    /**
     * Street is editable only for a FILL_NOT_REQUIRED entry whose CountryChoice is verified; every
     * other entry disables and empties it. Types are compared with ==, so entries must hold the
     * FillMode constants themselves.
     */
    private void updateStreetEnabled(int position) {
        HashMap countryOption = (HashMap) countryOptions.get(position);
        if (countryOption.get("type") == PersonalDataFragment.FillMode.FILL_NOT_REQUIRED) {
            if (((CountryChoice) countryOption.get("country")).isVerified()) {
                setFieldEnabled(true, streetEdit);
            } else {
                setFieldEnabled(false, streetEdit);
            }
        } else {
            setFieldEnabled(false, streetEdit);
        }
    }

    /**
     * Only position 2 (FILL_REQUIRED) enables the number field; positions 0 and 1 disable and
     * clear it.
     */
    public final void updateNumberEnabled(int position) {
        HashMap typeOption = (HashMap) typeOptions.get(position);
        if (typeOption.get("type") == PersonalDataFragment.FillMode.FILL_REQUIRED) {
            setFieldEnabled(true, numberEdit);
        } else {
            setFieldEnabled(false, numberEdit);
        }
    }

    public final void onSaveClick(View v) {
        saveAddress();
    }

    /**
     * Spinner choices are stored as positions, so they keep their meaning only while the option
     * lists keep the same order.
     */
    public final void readFields(Address addr) {
        addr.setCountryIndex(countrySpinner.getSelectedItemPosition());
        addr.setStreet(streetEdit.getText().toString());
        addr.setTypeIndex(typeSpinner.getSelectedItemPosition());
        addr.setNumber(numberEdit.getText().toString());
    }

    private void saveAddress() {
        setActivityLoading(true);
        // Reading first means validation and isUnchanged both see what is on screen.
        readFields(draftAddress);

        if (validateFields()) {
            commitChanges();
        }
    }

    /**
     * Outside editMode, an unchanged form skips both the write-back and the callback, but the
     * screen still closes. callback must be set before any save.
     */
    private void commitChanges() {
        if (editMode) {
            savedAddress = draftAddress;
            callback.accept(savedAddress);
        } else if (!isUnchanged()) {
            // Writes the widgets straight into the savedAddress object the host passed in.
            readFields(savedAddress);
            callback.reset();
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Spinner choices are compared by index and texts with equals, so savedAddress must hold a
     * non-null street and number.
     */
    public final boolean isUnchanged() {
        if (savedAddress.getCountryIndex() != draftAddress.getCountryIndex()) return false;
        if (!savedAddress.getStreet().equals(draftAddress.getStreet())) return false;
        if (savedAddress.getTypeIndex() != draftAddress.getTypeIndex()) return false;
        if (!savedAddress.getNumber().equals(draftAddress.getNumber())) return false;
        return true;
    }

    private void showNotice() {
        showMessageRes(StringIds.dialogTitle, StringIds.addressInfoMessage);
    }

    /**
     * Each label is the entry's "text" if present, otherwise the country's label resource. Labels
     * are added in list order, so spinner positions line up with countryOptions.
     */
    private void setupSpinners() {
        countryOptions = CountryHelper.buildCountryList(true, getActivity());
        ArrayList labels = new ArrayList();
        Iterator iterator = countryOptions.iterator();
        while (iterator.hasNext()) {
            HashMap countryOption = (HashMap) iterator.next();
            if (countryOption.containsKey("text")) {
                labels.add((String) countryOption.get("text"));
            } else {
                CountryChoice choice = (CountryChoice) countryOption.get("country");
                labels.add(getString(choice.getCountry().getLabelRes()));
            }
        }
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), LayoutIds.spinnerItemLayout, IdRes.spinnerItemText, labels);
        adapter.setDropDownViewResource(LayoutIds.spinnerDropdownItemLayout);
        countrySpinner.setAdapter(adapter);

        HashMap pleaseSelectOption = new HashMap();
        pleaseSelectOption.put("text", getString(StringIds.pleaseSelectOption));
        pleaseSelectOption.put("type", PersonalDataFragment.FillMode.PLEASE_SELECT);

        HashMap notRequiredOption = new HashMap();
        notRequiredOption.put("text", getString(StringIds.fillNotRequiredOption));
        notRequiredOption.put("type", PersonalDataFragment.FillMode.FILL_NOT_REQUIRED);

        HashMap requiredOption = new HashMap();
        requiredOption.put("text", getString(StringIds.fillRequiredOption));
        requiredOption.put("type", PersonalDataFragment.FillMode.FILL_REQUIRED);

        // validateFields and updateNumberEnabled read these entries by position, so this order
        // must match the positions they expect.
        typeOptions = new ArrayList();
        typeOptions.add(pleaseSelectOption);
        typeOptions.add(notRequiredOption);
        typeOptions.add(requiredOption);
        ArrayList typeLabels = new ArrayList();
        iterator = typeOptions.iterator();
        while (iterator.hasNext()) {
            HashMap option = (HashMap) iterator.next();
            typeLabels.add((String) option.get("text"));
        }
        ArrayAdapter typeAdapter = new ArrayAdapter(getActivity(), LayoutIds.spinnerItemLayout, IdRes.spinnerItemText, typeLabels);
        typeAdapter.setDropDownViewResource(LayoutIds.spinnerDropdownItemLayout);
        typeSpinner.setAdapter(typeAdapter);
    }

    private void populateFields() {
        countrySpinner.setSelection(draftAddress.getCountryIndex());
        streetEdit.setText(draftAddress.getStreet());
        typeSpinner.setSelection(draftAddress.getTypeIndex());
        numberEdit.setText(draftAddress.getNumber());
    }

    /**
     * Checks country, then street, then type, then number, and stops at the first failure, marking
     * that field and showing one message. Example: the type spinner is at position 0 and the
     * country passes, so the type container turns errorColor, typeNotSelectedError is shown, and
     * false is returned.
     */
    public final boolean validateFields() {
        HashMap countryOption = (HashMap) countryOptions.get(draftAddress.getCountryIndex());
        if (countryOption.get("type") == PersonalDataFragment.FillMode.PLEASE_SELECT) {
            contentView.setBackgroundColor(getResources().getColor(ColorIds.errorColor));
            showMessageRes(StringIds.dialogTitle, StringIds.countryNotSelectedError);
            return false;
        } else if (countryOption.get("type") == PersonalDataFragment.FillMode.FILL_NOT_REQUIRED
                && ((CountryChoice) countryOption.get("country")).isVerified() &&
                !InputValidator.isValidShortCode(draftAddress.getStreet())) {
            streetEdit.setBackgroundTintList(errorTint);
            showMessageRes(StringIds.dialogTitle, StringIds.invalidStreetError);
            return false;
        }
        HashMap typeOption = (HashMap) typeOptions.get(draftAddress.getTypeIndex());
        if (typeOption.get("type") == PersonalDataFragment.FillMode.PLEASE_SELECT) {
            cityContainer.setBackgroundColor(getResources().getColor(ColorIds.errorColor));
            showMessageRes(StringIds.dialogTitle, StringIds.typeNotSelectedError);
            return false;
        } else if (typeOption.get("type") == PersonalDataFragment.FillMode.FILL_REQUIRED && !InputValidator.isValidTextField(draftAddress.getNumber())) {
            numberEdit.setBackgroundTintList(errorTint);
            showMessageRes(StringIds.dialogTitle, StringIds.invalidNumberError);
            return false;
        }
        return true;
    }
}
