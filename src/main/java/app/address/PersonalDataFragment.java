/*
 * Runs a personal-data form screen. onCreateView binds the fields, spinners and checkbox groups,
 * fills each spinner from a list of option maps, and restores earlier answers from an
 * ItemRepository; each spinner's FillMode then enables, empties, shows or hides the inputs it
 * governs. onPause and submitForm copy the widgets back into that repository. submitForm then runs
 * validateForm, which stops at the first bad answer, marks it red and shows a message. A valid
 * form is attached to the Document2 request and sent through JalnevelApi; success opens
 * FileViewFragment with the returned file, and failure shows an error chosen by requestType.
 */
package app.address;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;

import api.JalnevelApi;
import api.CountryHelper;
import api.ProgressDialogManager;
import callbacks.Pausable;
import callbacks.Startable;
import app.country.Address;
import app.country.ApiResponse;
import app.country.CountryChoice;
import app.country.ItemRepository;
import app.country.Document2;
import app.country.UserProfile;
import res.ColorIds;
import res.Drawables;
import res.IdRes;
import res.LayoutIds;
import res.StringIds;
import app.util.InputValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Implements Pausable; its pause, resume and onOptionalHook are near the end, and the success path
 * of onDataResponse passes this fragment to FileViewFragment.setListener. The widget fields hold
 * views only between onCreateView and the destruction of that view. personalData is created in
 * onCreate, so it lives as long as the fragment instance and outlasts any single view.
 */
public class PersonalDataFragment extends BaseFragment implements Pausable {
    /**
     * When true, onCreateView shows the step indicator at stepIndex; otherwise the indicator is
     * hidden. proceedToNext also forwards both values to ItemListFragment, so set them before the
     * view is created.
     */
    public boolean stepsVisible;
    public int stepIndex;
    /**
     * Picks the error key in onDataResponse: 0, 1 and 2 each map to a result key. Any other value
     * shows no error message after a failed request.
     */
    public int requestType;
    /**
     * Each divider is paired with one spinner by the touch wiring in onCreateView. validateForm
     * colours a divider ColorIds.error while its spinner still shows the placeholder, and that
     * spinner's touch handler sets it back to ColorIds.divider.
     */
    public View nameDivider;
    public Spinner titleSpinner;
    public EditText nameField;
    public View surnameDivider;
    public Spinner genderSpinner;
    public EditText surnameField;
    public View phoneDivider;
    public Spinner countrySpinner;
    public EditText phoneField;
    public View emailDivider;
    public Spinner regionSpinner;
    public EditText emailField;
    public View birthDivider;
    public Spinner statusSpinner;
    public View addressDivider;
    public Spinner phoneCodeSpinner;
    public EditText birthCountryField;
    public TextView addressesText;
    public Spinner postalCodeSpinner;
    public EditText postalCodeField;
    public EditText addressField;
    public View cityDivider;
    public EditText descriptionField;
    /**
     * Checkbox groups, filled in layout order in onCreateView. A box's list index plus one is the
     * position stored in personalData, so reordering the add calls changes what the saved
     * selections mean.
     */
    public ArrayList<CheckBox> contactBoxes;
    public Spinner incomeSpinner;
    public View incomeDivider;
    public EditText noteField;
    public RelativeLayout phoneSection;
    public View phoneBoxDivider;
    public Spinner phoneTypeSpinner;
    public TextView phoneHeader;
    public ArrayList<CheckBox> phoneBoxes;
    public RelativeLayout emailSection;
    public View occupationDivider;
    public Spinner occupationSpinner;
    public TextView emailHeader;
    public ArrayList<CheckBox> emailBoxes;
    public RelativeLayout documentSection;
    public View documentBoxDivider;
    public Spinner documentSpinner;
    public TextView documentHeader;
    public ArrayList<CheckBox> documentBoxes;
    public RelativeLayout otherSection;
    public View otherBoxDivider;
    public Spinner otherSpinner;
    public TextView otherHeader;
    public ArrayList<CheckBox> otherBoxes;
    public EditText commentField;
    public View consentDivider;
    public Spinner consentSpinner;
    public Button submitButton;
    /**
     * Sent by sendDataRequest. It must be set through setDataRequest before the form is submitted,
     * because sendDataRequest uses it without a null check.
     */
    public Document2 dataRequest;
    /**
     * Used by pause and onOptionalHook, which call start or stop on it and then pop the back
     * stack. It must be set before either of them runs.
     */
    public Startable navigator;
    /**
     * Holds the answers between view rebuilds. collectFormData writes it, fillFormFields and
     * validateForm read it, and sendDataRequest attaches it to dataRequest.
     */
    public ItemRepository personalData;
    /**
     * Built in onCreateView. focusTintList and checkTintList are the normal looks for text fields
     * and checkboxes. validateForm applies errorTintList and checkErrorTintList, and the touch and
     * checked-change handlers swap the normal lists back in.
     */
    public ColorStateList focusTintList;
    public ColorStateList checkTintList;
    public ColorStateList errorTintList;
    public ColorStateList checkErrorTintList;
    /**
     * One option list per spinner. Each is a list of HashMaps with a display string under "text"
     * and a FillMode under "type"; consent entries also carry a Boolean under "agree". A list
     * index equals the spinner position, so handlers and validateForm look options up by selected
     * position or by stored index.
     */
    public ArrayList titleOptions;
    public ArrayList genderOptions;
    public ArrayList countryOptions;
    public ArrayList regionOptions;
    public ArrayList statusOptions;
    public ArrayList countryCodeOptions;
    public ArrayList postalCodeOptions;
    public ArrayList incomeOptions;
    public ArrayList phoneOptions;
    public ArrayList occupationOptions;
    public ArrayList documentOptions;
    public ArrayList otherOptions;
    public ArrayList consentOptions;

    /**
     * Setters for values the caller supplies before the fragment is shown. None of them touches
     * the view, so onCreateView and the later handlers read whatever was set at that point.
     */
    public void setDataRequest(Document2 dataRequest) {
        this.dataRequest = dataRequest;
    }

    public void setStepsVisible(boolean stepsVisible) {
        this.stepsVisible = stepsVisible;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setNavigator(Startable navigator) {
        this.navigator = navigator;
    }

    /**
     * Click handlers wired in onCreateView. The help button shows an info message. The button kept
     * in submitButton only moves on to the item list. The send button is the one that validates
     * the form and sends it.
     */
    private void onHelpClick(View view) {
        this.showFormDialog();
    }

    private void onNextClick(View view) {
        this.proceedToNext();
    }

    public final void onSubmitClick(View view) {
        this.submitForm();
    }

    /**
     * Touch handlers on text fields put focusTintList back, which removes the errorTintList that
     * validateForm may have set. Returning false leaves the touch unconsumed, so the field still
     * takes focus and places the cursor.
     */
    private boolean onNameTouch(View view, MotionEvent event) {
        this.nameField.setBackgroundTintList(this.focusTintList);
        return false;
    }

    /**
     * Attached to surnameField. Like the other field handlers, it clears only the error tint and
     * leaves the stored value unchanged until collectFormData runs.
     */
    public final boolean onSurnameTouch(View view, MotionEvent event) {
        this.surnameField.setBackgroundTintList(this.focusTintList);
        return false;
    }

    public final boolean onPhoneTouch(View view, MotionEvent event) {
        this.phoneField.setBackgroundTintList(this.focusTintList);
        return false;
    }

    public final boolean onEmailTouch(View view, MotionEvent event) {
        this.emailField.setBackgroundTintList(this.focusTintList);
        return false;
    }

    private boolean onBirthCountryTouch(View view, MotionEvent event) {
        this.birthCountryField.setBackgroundTintList(this.focusTintList);
        return false;
    }

    private boolean onAddressTouch(View view, MotionEvent event) {
        this.addressField.setBackgroundTintList(this.focusTintList);
        return false;
    }

    public final boolean onPostalCodeTouch(View view, MotionEvent event) {
        this.postalCodeField.setBackgroundTintList(this.focusTintList);
        return false;
    }

    /**
     * Spinner touch handlers reset their paired divider from the error colour to ColorIds.divider.
     * The pairing follows the wiring in onCreateView, not the method name: this one is on
     * postalCodeSpinner and resets cityDivider. Returning false lets the spinner still open its
     * dropdown.
     */
    public final boolean onCityTouch(View view, MotionEvent event) {
        this.cityDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * Besides the field tint, this takes the red tint off the contact boxes. validateForm's
     * contact rule is met by either a checked box or a description, so touching the description
     * counts as working on that rule. Boxes with no tint list are left alone.
     */
    public final boolean onDescriptionTouch(View view, MotionEvent event) {
        this.descriptionField.setBackgroundTintList(this.focusTintList);
        Iterator boxes = this.contactBoxes.iterator();

        while(boxes.hasNext()) {
            CheckBox box;
            if ((box = (CheckBox)boxes.next()).getButtonTintList() != null) {
                box.setButtonTintList(this.checkTintList);
            }
        }

        return false;
    }

    /**
     * Attached to incomeSpinner; resets incomeDivider, which validateForm turns red while the
     * income placeholder is selected.
     */
    public final boolean onIncomeTouch(View view, MotionEvent event) {
        this.incomeDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * Attached to noteField; clears the error tint that the note check in validateForm applies.
     */
    public final boolean onBankTouch(View view, MotionEvent event) {
        this.noteField.setBackgroundTintList(this.focusTintList);
        return false;
    }

    /**
     * Attached to phoneTypeSpinner; resets phoneBoxDivider, which validateForm marks when no phone
     * answer is chosen.
     */
    public final boolean onEducationTouch(View view, MotionEvent event) {
        this.phoneBoxDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * Attached to occupationSpinner; resets occupationDivider.
     */
    public final boolean onOccupationTouch(View view, MotionEvent event) {
        this.occupationDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * Attached to statusSpinner; resets birthDivider, the divider validateForm marks for the
     * status placeholder.
     */
    public final boolean onMaritalTouch(View view, MotionEvent event) {
        this.birthDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * Attached to genderSpinner; resets surnameDivider.
     */
    public final boolean onGenderTouch(View view, MotionEvent event) {
        this.surnameDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * Attached to titleSpinner; resets nameDivider, which validateForm colours first when the
     * title is still the placeholder.
     */
    private boolean onTitleTouch(View view, MotionEvent event) {
        this.nameDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * Attached to consentSpinner; resets consentDivider.
     */
    public final boolean onConsentTouch(View view, MotionEvent event) {
        this.consentDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * Attached to countrySpinner; resets phoneDivider.
     */
    public final boolean onDocumentTouch(View view, MotionEvent event) {
        this.phoneDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * Attached to regionSpinner; resets emailDivider.
     */
    public final boolean onEmailSectionTouch(View view, MotionEvent event) {
        this.emailDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * Attached to phoneCodeSpinner; resets addressDivider. The status listener also resets this
     * divider, because the spinner can be disabled.
     */
    public final boolean onOtherTouch(View view, MotionEvent event) {
        this.addressDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * Attached to documentSpinner; resets documentBoxDivider.
     */
    public final boolean onDocumentSpinnerTouch(View view, MotionEvent event) {
        this.documentBoxDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * Attached to otherSpinner; resets otherBoxDivider.
     */
    public final boolean onPurposeTouch(View view, MotionEvent event) {
        this.otherBoxDivider.setBackgroundColor(this.getResources().getColor(ColorIds.divider));
        this.setActivityLoading(true);
        return false;
    }

    /**
     * The repository is created here, not in onCreateView. Answers saved by onPause therefore
     * survive any rebuild of the view while this fragment instance exists, and fillFormFields can
     * restore them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.personalData = new ItemRepository();
        this.inBackground = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment machinery adds the returned
        // view itself.
        View view = inflater.inflate(LayoutIds.fragmentPersonalData, container, false);
        // Captured by the lambdas below, which send each widget event back to a handler on this
        // fragment.
        PersonalDataFragment fragment = this;
        this.setActionBarVisible(true, false);
        this.setActionBarTitle(this.getResources().getString(StringIds.personalDataTitle));
        // The step indicator is either moved to stepIndex without animation or removed from the
        // layout entirely with GONE.
        StepsLayout stepsLayout = (StepsLayout)view.findViewById(IdRes.stepsLayout);
        if (this.stepsVisible) {
            stepsLayout.setStep(this.stepIndex, false);
        } else {
            stepsLayout.setVisibility(View.GONE);
        }

        // A ColorStateList uses the colour of the first state set that matches the view's state.
        // The empty set at the end matches any state, so its colour is the default. A negative
        // entry means that state must be absent. This list and checkTintList each have three
        // entries.
        this.focusTintList = new ColorStateList(new int[][]{{-16842908}, {-16842910}, new int[0]}, new int[]{ContextCompat.getColor(this.getContext(), ColorIds.inactive), ContextCompat.getColor(this.getContext(), ColorIds.inactive), ContextCompat.getColor(this.getContext(), ColorIds.accent)});
        this.checkTintList = new ColorStateList(new int[][]{{16842912}, {-16842910}, new int[0]}, new int[]{ContextCompat.getColor(this.getContext(), ColorIds.accent), ContextCompat.getColor(this.getContext(), ColorIds.disabled), ContextCompat.getColor(this.getContext(), ColorIds.inactive)});
        // The two error lists have two entries each, and their default colour is ColorIds.error.
        // Their first entry keeps ColorIds.inactive or ColorIds.accent for the state it matches,
        // so a disabled field or checked box does not turn red.
        this.errorTintList = new ColorStateList(new int[][]{{-16842910}, new int[0]}, new int[]{ContextCompat.getColor(this.getContext(), ColorIds.inactive), ContextCompat.getColor(this.getContext(), ColorIds.error)});
        this.checkErrorTintList = new ColorStateList(new int[][]{{16842912}, new int[0]}, new int[]{ContextCompat.getColor(this.getContext(), ColorIds.accent), ContextCompat.getColor(this.getContext(), ColorIds.error)});
        (this.nameField = (EditText)view.findViewById(IdRes.nameInput)).setOnFocusChangeListener(this.getFocusChangeListener());
        // Each text field gets the shared focus listener and a touch handler that clears its error
        // tint.
        this.nameField.setOnTouchListener((touched, event) -> {
            return fragment.onNameTouch(touched, event);
        });
        this.nameDivider = view.findViewById(IdRes.nameDivider);
        (this.titleSpinner = (Spinner)view.findViewById(IdRes.titleSpinner)).setOnTouchListener((touched, event) -> {
            return fragment.onTitleTouch(touched, event);
        });
        // Item-selected listeners run when the user picks an entry. They also run when the spinner
        // applies a selection during layout, which includes the restored positions from
        // fillFormFields, so dependent fields follow restored answers too.
        this.titleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // The title choice governs nameField through onTitleSelected.
                PersonalDataFragment.notifyTitleSelected(PersonalDataFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        (this.surnameField = (EditText)view.findViewById(IdRes.surnameInput)).setOnFocusChangeListener(this.getFocusChangeListener());
        this.surnameField.setOnTouchListener((touched, event) -> {
            return fragment.onSurnameTouch(touched, event);
        });
        this.surnameDivider = view.findViewById(IdRes.surnameDivider);
        (this.genderSpinner = (Spinner)view.findViewById(IdRes.genderSpinner)).setOnTouchListener((touched, event) -> {
            return fragment.onGenderTouch(touched, event);
        });
        this.genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // genderSpinner governs surnameField through notifySurnameSelected and
                // updateSurnameField.
                PersonalDataFragment.notifySurnameSelected(PersonalDataFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        (this.phoneField = (EditText)view.findViewById(IdRes.phoneInput)).setOnFocusChangeListener(this.getFocusChangeListener());
        this.phoneField.setOnTouchListener((touched, event) -> {
            return fragment.onPhoneTouch(touched, event);
        });
        this.phoneDivider = view.findViewById(IdRes.phoneDivider);
        (this.countrySpinner = (Spinner)view.findViewById(IdRes.countrySpinner)).setOnTouchListener((touched, event) -> {
            // countrySpinner's touch handler is onDocumentTouch, and its selection goes to
            // updatePhoneCodeField, which governs phoneField.
            return fragment.onDocumentTouch(touched, event);
        });
        this.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                PersonalDataFragment.notifyPhoneCodeSelected(PersonalDataFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        (this.emailField = (EditText)view.findViewById(IdRes.emailInput)).setOnFocusChangeListener(this.getFocusChangeListener());
        this.emailField.setOnTouchListener((touched, event) -> {
            return fragment.onEmailTouch(touched, event);
        });
        this.emailDivider = view.findViewById(IdRes.emailDivider);
        (this.regionSpinner = (Spinner)view.findViewById(IdRes.regionSpinner)).setOnTouchListener((touched, event) -> {
            return fragment.onEmailSectionTouch(touched, event);
        });
        this.regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // regionSpinner's selection goes through notifyOccupationSelected to
                // onRegionSelected, which governs emailField.
                PersonalDataFragment.notifyOccupationSelected(PersonalDataFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        this.birthDivider = view.findViewById(IdRes.birthDivider);
        (this.statusSpinner = (Spinner)view.findViewById(IdRes.statusSpinner)).setOnTouchListener((touched, event) -> {
            return fragment.onMaritalTouch(touched, event);
        });
        this.statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // Unless the status option is FILL_REQUIRED, onStatusSelected disables the phone
                // code spinner. So any red addressDivider from an earlier check is cleared here. A
                // disabled view does not pass touches to its touch listener, so onOtherTouch could
                // no longer clear it.
                PersonalDataFragment.notifyStatusSelected(PersonalDataFragment.this, position);
                if (((HashMap)PersonalDataFragment.getStatusOptions(PersonalDataFragment.this).get(position)).get("type") != FillMode.FILL_REQUIRED) {
                    PersonalDataFragment outer = PersonalDataFragment.this;
                    PersonalDataFragment.getAddressDivider(outer).setBackgroundColor(outer.getResources().getColor(ColorIds.divider));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        this.addressDivider = view.findViewById(IdRes.addressDivider);
        (this.phoneCodeSpinner = (Spinner)view.findViewById(IdRes.phoneCodeSpinner)).setOnTouchListener((touched, event) -> {
            return fragment.onOtherTouch(touched, event);
        });
        this.phoneCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // phoneCodeSpinner governs birthCountryField through updateBirthCountryField.
                PersonalDataFragment.notifyBirthCountrySelected(PersonalDataFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        (this.birthCountryField = (EditText)view.findViewById(IdRes.birthCountryInput)).setOnFocusChangeListener(this.getFocusChangeListener());
        this.birthCountryField.setOnTouchListener((touched, event) -> {
            return fragment.onBirthCountryTouch(touched, event);
        });
        ((ImageButton)view.findViewById(IdRes.helpButton)).setOnClickListener((clicked) -> {
            fragment.onHelpClick(clicked);
        });
        // Shows the country names of personalData's items; fillFormFields fills it and hides it
        // when there are none.
        this.addressesText = (TextView)view.findViewById(IdRes.addressesText);
        (this.submitButton = (Button)view.findViewById(IdRes.nextButton)).setOnClickListener((clicked) -> {
            fragment.onNextClick(clicked);
        });
        (this.addressField = (EditText)view.findViewById(IdRes.addressInput)).setOnFocusChangeListener(this.getFocusChangeListener());
        this.addressField.setOnTouchListener((touched, event) -> {
            return fragment.onAddressTouch(touched, event);
        });
        (this.postalCodeField = (EditText)view.findViewById(IdRes.postalCodeInput)).setOnFocusChangeListener(this.getFocusChangeListener());
        this.postalCodeField.setOnTouchListener((touched, event) -> {
            return fragment.onPostalCodeTouch(touched, event);
        });
        this.cityDivider = view.findViewById(IdRes.cityDivider);
        (this.postalCodeSpinner = (Spinner)view.findViewById(IdRes.postalCodeSpinner)).setOnTouchListener((touched, event) -> {
            return fragment.onCityTouch(touched, event);
        });
        this.postalCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // postalCodeSpinner governs postalCodeField.
                PersonalDataFragment.notifyPostalCodeSelected(PersonalDataFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        (this.contactBoxes = new ArrayList()).add((CheckBox)view.findViewById(IdRes.contactBox1));
        // Five contact boxes. The order of these add calls fixes the 1-based positions saved in
        // personalData.
        this.contactBoxes.add((CheckBox)view.findViewById(IdRes.contactBox2));
        this.contactBoxes.add((CheckBox)view.findViewById(IdRes.contactBox3));
        this.contactBoxes.add((CheckBox)view.findViewById(IdRes.contactBox4));
        this.contactBoxes.add((CheckBox)view.findViewById(IdRes.contactBox5));

        // A single variable shared by all the checkbox loops below.
        CheckBox box;
        // The listener is set in the loop's update clause, which runs after each body. Each box
        // therefore gets checkTintList first and then its checked-change listener.
        for(Iterator contactIterator = this.contactBoxes.iterator(); contactIterator.hasNext(); box.setOnCheckedChangeListener((button, checked) -> {
            fragment.onContactBoxChanged(button, checked);
        })) {
            box = (CheckBox)contactIterator.next();
            box.setButtonTintList(this.checkTintList);
        }

        (this.descriptionField = (EditText)view.findViewById(IdRes.descriptionInput)).setOnFocusChangeListener(this.getFocusChangeListener());
        this.descriptionField.setOnTouchListener((touched, event) -> {
            // The description touch handler also clears the contact-group error, as noted on
            // onDescriptionTouch.
            return fragment.onDescriptionTouch(touched, event);
        });
        this.incomeDivider = view.findViewById(IdRes.incomeDivider);
        (this.incomeSpinner = (Spinner)view.findViewById(IdRes.incomeSpinner)).setOnTouchListener((touched, event) -> {
            return fragment.onIncomeTouch(touched, event);
        });
        (this.noteField = (EditText)view.findViewById(IdRes.noteInput)).setOnFocusChangeListener(this.getFocusChangeListener());
        this.noteField.setOnTouchListener((touched, event) -> {
            return fragment.onBankTouch(touched, event);
        });
        this.phoneSection = (RelativeLayout)view.findViewById(IdRes.phoneSection);
        this.phoneBoxDivider = view.findViewById(IdRes.phoneBoxDivider);
        (this.phoneTypeSpinner = (Spinner)view.findViewById(IdRes.phoneTypeSpinner)).setOnTouchListener((touched, event) -> {
            // phoneTypeSpinner's choice decides whether the phone box group is enabled and shown,
            // through togglePhoneSection.
            return fragment.onEducationTouch(touched, event);
        });
        this.phoneTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                PersonalDataFragment.notifyPhoneSectionToggled(PersonalDataFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        (this.phoneHeader = (TextView)view.findViewById(IdRes.phoneHeader)).setOnFocusChangeListener(this.getFocusChangeListener());
        // A header click only flips the section's visibility. The boxes stay enabled or disabled
        // as the section's spinner last left them.
        this.phoneHeader.setOnClickListener((clicked) -> {
            fragment.onPhoneToggleClick(clicked);
        });
        (this.phoneBoxes = new ArrayList()).add((CheckBox)view.findViewById(IdRes.phoneBox1));
        // Eleven phone boxes are added in layout order, giving positions 1 to 11.
        this.phoneBoxes.add((CheckBox)view.findViewById(IdRes.phoneBox2));
        this.phoneBoxes.add((CheckBox)view.findViewById(IdRes.phoneBox3));
        this.phoneBoxes.add((CheckBox)view.findViewById(IdRes.phoneBox4));
        this.phoneBoxes.add((CheckBox)view.findViewById(IdRes.phoneBox5));
        this.phoneBoxes.add((CheckBox)view.findViewById(IdRes.phoneBox6));
        this.phoneBoxes.add((CheckBox)view.findViewById(IdRes.phoneBox7));
        this.phoneBoxes.add((CheckBox)view.findViewById(IdRes.phoneBox8));
        this.phoneBoxes.add((CheckBox)view.findViewById(IdRes.phoneBox9));
        this.phoneBoxes.add((CheckBox)view.findViewById(IdRes.phoneBox10));
        this.phoneBoxes.add((CheckBox)view.findViewById(IdRes.phoneBox11));

        for(Iterator phoneIterator = this.phoneBoxes.iterator(); phoneIterator.hasNext(); box.setOnCheckedChangeListener((button, checked) -> {
            fragment.onPhoneBoxChanged(button, checked);
        })) {
            box = (CheckBox)phoneIterator.next();
            box.setButtonTintList(this.checkTintList);
        }

        this.emailSection = (RelativeLayout)view.findViewById(IdRes.emailSection);
        this.occupationDivider = view.findViewById(IdRes.occupationDivider);
        (this.occupationSpinner = (Spinner)view.findViewById(IdRes.occupationSpinner)).setOnTouchListener((touched, event) -> {
            return fragment.onOccupationTouch(touched, event);
        });
        this.occupationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // occupationSpinner's choice enables or disables the email box group through
                // toggleEmailSection.
                PersonalDataFragment.notifyEmailSectionToggled(PersonalDataFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        (this.emailHeader = (TextView)view.findViewById(IdRes.emailHeader)).setOnFocusChangeListener(this.getFocusChangeListener());
        this.emailHeader.setOnClickListener((clicked) -> {
            fragment.onEmailToggleClick(clicked);
        });
        (this.emailBoxes = new ArrayList()).add((CheckBox)view.findViewById(IdRes.emailBox1));
        // Eleven email boxes, positions 1 to 11.
        this.emailBoxes.add((CheckBox)view.findViewById(IdRes.emailBox2));
        this.emailBoxes.add((CheckBox)view.findViewById(IdRes.emailBox3));
        this.emailBoxes.add((CheckBox)view.findViewById(IdRes.emailBox4));
        this.emailBoxes.add((CheckBox)view.findViewById(IdRes.emailBox5));
        this.emailBoxes.add((CheckBox)view.findViewById(IdRes.emailBox6));
        this.emailBoxes.add((CheckBox)view.findViewById(IdRes.emailBox7));
        this.emailBoxes.add((CheckBox)view.findViewById(IdRes.emailBox8));
        this.emailBoxes.add((CheckBox)view.findViewById(IdRes.emailBox9));
        this.emailBoxes.add((CheckBox)view.findViewById(IdRes.emailBox10));
        this.emailBoxes.add((CheckBox)view.findViewById(IdRes.emailBox11));

        for(Iterator emailIterator = this.emailBoxes.iterator(); emailIterator.hasNext(); box.setOnCheckedChangeListener((button, checked) -> {
            fragment.onEmailBoxChanged(button, checked);
        })) {
            box = (CheckBox)emailIterator.next();
            box.setButtonTintList(this.checkTintList);
        }

        this.documentSection = (RelativeLayout)view.findViewById(IdRes.documentSection);
        this.documentBoxDivider = view.findViewById(IdRes.documentBoxDivider);
        (this.documentSpinner = (Spinner)view.findViewById(IdRes.documentSpinner)).setOnTouchListener((touched, event) -> {
            return fragment.onDocumentSpinnerTouch(touched, event);
        });
        this.documentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // documentSpinner's choice enables or disables the document box group.
                PersonalDataFragment.notifyDocumentSectionToggled(PersonalDataFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        (this.documentHeader = (TextView)view.findViewById(IdRes.documentHeader)).setOnFocusChangeListener(this.getFocusChangeListener());
        this.documentHeader.setOnClickListener((clicked) -> {
            fragment.onDocumentToggleClick(clicked);
        });
        (this.documentBoxes = new ArrayList()).add((CheckBox)view.findViewById(IdRes.documentBox1));
        // Six document boxes, positions 1 to 6.
        this.documentBoxes.add((CheckBox)view.findViewById(IdRes.documentBox2));
        this.documentBoxes.add((CheckBox)view.findViewById(IdRes.documentBox3));
        this.documentBoxes.add((CheckBox)view.findViewById(IdRes.documentBox4));
        this.documentBoxes.add((CheckBox)view.findViewById(IdRes.documentBox5));
        this.documentBoxes.add((CheckBox)view.findViewById(IdRes.documentBox6));

        for(Iterator documentIterator = this.documentBoxes.iterator(); documentIterator.hasNext(); box.setOnCheckedChangeListener((button, checked) -> {
            fragment.onDocumentBoxChanged(button, checked);
        })) {
            box = (CheckBox)documentIterator.next();
            box.setButtonTintList(this.checkTintList);
        }

        this.otherSection = (RelativeLayout)view.findViewById(IdRes.otherSection);
        this.otherBoxDivider = view.findViewById(IdRes.otherBoxDivider);
        (this.otherSpinner = (Spinner)view.findViewById(IdRes.otherSpinner)).setOnTouchListener((touched, event) -> {
            return fragment.onPurposeTouch(touched, event);
        });
        this.otherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                // otherSpinner's choice enables or disables the other box group.
                PersonalDataFragment.notifyOtherSectionToggled(PersonalDataFragment.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        (this.otherHeader = (TextView)view.findViewById(IdRes.otherHeader)).setOnFocusChangeListener(this.getFocusChangeListener());
        this.otherHeader.setOnClickListener((clicked) -> {
            fragment.onOtherToggleClick(clicked);
        });
        (this.otherBoxes = new ArrayList()).add((CheckBox)view.findViewById(IdRes.otherBox1));
        // Six other boxes, positions 1 to 6.
        this.otherBoxes.add((CheckBox)view.findViewById(IdRes.otherBox2));
        this.otherBoxes.add((CheckBox)view.findViewById(IdRes.otherBox3));
        this.otherBoxes.add((CheckBox)view.findViewById(IdRes.otherBox4));
        this.otherBoxes.add((CheckBox)view.findViewById(IdRes.otherBox5));
        this.otherBoxes.add((CheckBox)view.findViewById(IdRes.otherBox6));

        for(Iterator otherIterator = this.otherBoxes.iterator(); otherIterator.hasNext(); box.setOnCheckedChangeListener((button, checked) -> {
            fragment.onOtherBoxChanged(button, checked);
        })) {
            box = (CheckBox)otherIterator.next();
            box.setButtonTintList(this.checkTintList);
        }

        (this.commentField = (EditText)view.findViewById(IdRes.commentInput)).setOnFocusChangeListener(this.getFocusChangeListener());
        this.commentField.setOnTouchListener((touched, event) -> {
            // The comment field has the same focus listener and tint-clearing touch handler as the
            // other text fields.
            return fragment.onCommentTouch(touched, event);
        });
        this.consentDivider = view.findViewById(IdRes.consentDivider);
        (this.consentSpinner = (Spinner)view.findViewById(IdRes.consentSpinner)).setOnTouchListener((touched, event) -> {
            return fragment.onConsentTouch(touched, event);
        });
        ((Button)view.findViewById(IdRes.sendButton)).setOnClickListener((clicked) -> {
            fragment.onSubmitClick(clicked);
        });
        // This call must come after the spinners are found, because it sets their adapters. It
        // must also come before fillFormFields, whose setSelection calls index into those
        // adapters.
        this.loadSpinnerOptions();
        this.fillFormFields();
        return view;
    }

    /**
     * Saves the widgets into personalData each time the fragment pauses, so the next onCreateView
     * can restore them through fillFormFields.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.setActivityLoading(true);
        this.collectFormData();
    }

    @Override
    public void resume() {
    }

    /**
     * Pausable callback: starts the navigator and then pops the back stack, in that order.
     * navigator must be non-null.
     */
    @Override
    public void pause() {
        this.navigator.start();
        this.getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Stops the navigator and then pops the back stack; like pause, it depends on setNavigator
     * having been called.
     */
    @Override
    public void onOptionalHook() {
        this.navigator.stop();
        this.getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Only the FILL_REQUIRED option enables nameField. The placeholder and the not-required answer
     * disable it, which also empties it. Example: position 2 enables the field; position 0 or 1
     * clears and locks it.
     */
    private void onTitleSelected(int position) {
        if (((HashMap)this.titleOptions.get(position)).get("type") == FillMode.FILL_REQUIRED) {
            this.setFieldEnabled(true, this.nameField);
        } else {
            this.setFieldEnabled(false, this.nameField);
        }
    }

    /**
     * Same rule for surnameField, keyed by genderOptions: position 2 enables the field and
     * positions 0 and 1 clear it.
     */
    public final void updateSurnameField(int position) {
        if (((HashMap)this.genderOptions.get(position)).get("type") == FillMode.FILL_REQUIRED) {
            this.setFieldEnabled(true, this.surnameField);
        } else {
            this.setFieldEnabled(false, this.surnameField);
        }
    }

    /**
     * countryOptions comes from UserProfile.buildDocumentOptions. Any entry typed FILL_REQUIRED
     * enables phoneField, and every other type disables and empties it.
     */
    public final void updatePhoneCodeField(int position) {
        if (((HashMap)this.countryOptions.get(position)).get("type") == FillMode.FILL_REQUIRED) {
            this.setFieldEnabled(true, this.phoneField);
        } else {
            this.setFieldEnabled(false, this.phoneField);
        }
    }

    /**
     * Enables birthCountryField only for an option typed FILL_NOT_REQUIRED whose CountryChoice is
     * a favourite. Every other option, including FILL_REQUIRED ones, disables and empties it.
     * Those entries must hold a CountryChoice under "country" or the cast fails. validateForm
     * checks the field under the same condition, so the two must change together.
     */
    private void updateBirthCountryField(int position) {
        HashMap option = (HashMap)this.countryCodeOptions.get(position);
        if (option.get("type") == FillMode.FILL_NOT_REQUIRED) {
            if (((CountryChoice)option.get("country")).isFavorite()) {
                this.setFieldEnabled(true, this.birthCountryField);
            } else {
                this.setFieldEnabled(false, this.birthCountryField);
            }
        } else {
            this.setFieldEnabled(false, this.birthCountryField);
        }

    }

    /**
     * Same rule for postalCodeField, keyed by postalCodeOptions.
     */
    public final void updatePostalCodeField(int position) {
        if (((HashMap)this.postalCodeOptions.get(position)).get("type") == FillMode.FILL_REQUIRED) {
            this.setFieldEnabled(true, this.postalCodeField);
        } else {
            this.setFieldEnabled(false, this.postalCodeField);
        }

    }

    /**
     * A FILL_REQUIRED status enables phoneCodeSpinner. Any other status disables it, moves it back
     * to position 0, stores index 0 in personalData and disables birthCountryField. A change of
     * selection to 0 also fires the spinner's listener, which runs updateBirthCountryField(0).
     */
    private void onStatusSelected(int position) {
        if (((HashMap)this.statusOptions.get(position)).get("type") == FillMode.FILL_REQUIRED) {
            this.setSpinnerEnabled(true, this.phoneCodeSpinner);
        } else {
            this.setSpinnerEnabled(false, this.phoneCodeSpinner);
            this.personalData.setPhoneCodeIndex(0);
            this.setFieldEnabled(false, this.birthCountryField);
        }
    }

    /**
     * FILL_REQUIRED enables emailField; the placeholder or the other answers disable and empty it.
     */
    private void onRegionSelected(int position) {
        if (((HashMap)this.regionOptions.get(position)).get("type") == FillMode.FILL_REQUIRED) {
            this.setFieldEnabled(true, this.emailField);
        } else {
            this.setFieldEnabled(false, this.emailField);
        }
    }

    /**
     * FILL_REQUIRED enables every document box and shows the section with the expanded header. Any
     * other option disables, unchecks and re-tints every box and hides the section, so
     * collectCheckedIndexes later finds none checked. Unchecking a checked box fires
     * onDocumentBoxChanged.
     */
    public final void toggleDocumentSection(int position) {
        if (((HashMap)this.documentOptions.get(position)).get("type") == FillMode.FILL_REQUIRED) {
            Iterator boxes = this.documentBoxes.iterator();

            while(boxes.hasNext()) {
                ((CheckBox)boxes.next()).setEnabled(true);
            }

            this.documentSection.setVisibility(View.VISIBLE);
            this.documentHeader.setBackground(this.getResources().getDrawable(Drawables.headerExpanded));
        } else {
            Iterator boxes = this.documentBoxes.iterator();

            while(boxes.hasNext()) {
                CheckBox box = (CheckBox)boxes.next();
                box.setEnabled(false);
                box.setChecked(false);
                box.setButtonTintList(this.checkTintList);
            }

            this.documentSection.setVisibility(View.GONE);
            this.documentHeader.setBackground(this.getResources().getDrawable(Drawables.headerCollapsed));
        }

    }

    /**
     * Same as toggleDocumentSection for the email boxes, keyed by occupationOptions.
     */
    public final void toggleEmailSection(int position) {
        if (((HashMap)this.occupationOptions.get(position)).get("type") == FillMode.FILL_REQUIRED) {
            Iterator boxes = this.emailBoxes.iterator();

            while(boxes.hasNext()) {
                ((CheckBox)boxes.next()).setEnabled(true);
            }

            this.emailSection.setVisibility(View.VISIBLE);
            this.emailHeader.setBackground(this.getResources().getDrawable(Drawables.headerExpanded));
        } else {
            Iterator boxes = this.emailBoxes.iterator();

            while(boxes.hasNext()) {
                CheckBox box = (CheckBox)boxes.next();
                box.setEnabled(false);
                box.setChecked(false);
                box.setButtonTintList(this.checkTintList);
            }

            this.emailSection.setVisibility(View.GONE);
            this.emailHeader.setBackground(this.getResources().getDrawable(Drawables.headerCollapsed));
        }

    }

    /**
     * Same as toggleDocumentSection for the phone boxes, keyed by phoneOptions.
     */
    public final void togglePhoneSection(int position) {
        if (((HashMap)this.phoneOptions.get(position)).get("type") == FillMode.FILL_REQUIRED) {
            Iterator boxes = this.phoneBoxes.iterator();

            while(boxes.hasNext()) {
                ((CheckBox)boxes.next()).setEnabled(true);
            }

            this.phoneSection.setVisibility(View.VISIBLE);
            this.phoneHeader.setBackground(this.getResources().getDrawable(Drawables.headerExpanded));
        } else {
            Iterator boxes = this.phoneBoxes.iterator();

            while(boxes.hasNext()) {
                CheckBox box = (CheckBox)boxes.next();
                box.setEnabled(false);
                box.setChecked(false);
                box.setButtonTintList(this.checkTintList);
            }

            this.phoneSection.setVisibility(View.GONE);
            this.phoneHeader.setBackground(this.getResources().getDrawable(Drawables.headerCollapsed));
        }

    }

    /**
     * Same as toggleDocumentSection for the other boxes, keyed by otherOptions.
     */
    public final void toggleOtherSection(int position) {
        if (((HashMap)this.otherOptions.get(position)).get("type") == FillMode.FILL_REQUIRED) {
            Iterator boxes = this.otherBoxes.iterator();

            while(boxes.hasNext()) {
                ((CheckBox)boxes.next()).setEnabled(true);
            }

            this.otherSection.setVisibility(View.VISIBLE);
            this.otherHeader.setBackground(this.getResources().getDrawable(Drawables.headerExpanded));
        } else {
            Iterator boxes = this.otherBoxes.iterator();

            while(boxes.hasNext()) {
                CheckBox box = (CheckBox)boxes.next();
                box.setEnabled(false);
                box.setChecked(false);
                box.setButtonTintList(this.checkTintList);
            }

            this.otherSection.setVisibility(View.GONE);
            this.otherHeader.setBackground(this.getResources().getDrawable(Drawables.headerCollapsed));
        }

    }

    /**
     * Disabling also resets the selection to position 0. If that changes the position, the
     * spinner's item-selected listener runs for entry 0.
     */
    public final void setSpinnerEnabled(boolean enabled, Spinner spinner) {
        if (enabled) {
            spinner.setEnabled(true);
        } else {
            spinner.setEnabled(false);
            spinner.setSelection(0);
        }

    }

    /**
     * Disabling empties the text and resets the tint, so an old answer or error tint does not
     * remain in a field the user cannot edit. collectFormData then stores an empty string for it.
     */
    private void setFieldEnabled(boolean enabled, EditText field) {
        if (enabled) {
            field.setEnabled(true);
            field.setFocusableInTouchMode(true);
        } else {
            field.setEnabled(false);
            field.setFocusableInTouchMode(false);
            field.setText("");
            field.setBackgroundTintList(this.focusTintList);
        }

    }

    /**
     * Builds each option list, copies its "text" values in order into a string list, and gives
     * that list to an ArrayAdapter, so adapter position n shows option n. Lists built here put the
     * placeholder at 0, the not-required answer at 1 and the required answer at 2. The country,
     * region and country-code lists come from helpers.
     */
    private void loadSpinnerOptions() {
        this.titleOptions = new ArrayList();
        HashMap<String, Object> titlePlaceholder;
        (titlePlaceholder = new HashMap<>()).put("text", this.getString(StringIds.pleaseSelect));
        titlePlaceholder.put("type", FillMode.PLEASE_SELECT);
        HashMap<String, Object> titleNo;
        (titleNo = new HashMap<>()).put("text", this.getString(StringIds.titleOptionNo));
        titleNo.put("type", FillMode.FILL_NOT_REQUIRED);
        HashMap<String, Object> titleYes;
        (titleYes = new HashMap<>()).put("text", this.getString(StringIds.titleOptionYes));
        titleYes.put("type", FillMode.FILL_REQUIRED);
        this.titleOptions.add(titlePlaceholder);
        this.titleOptions.add(titleNo);
        this.titleOptions.add(titleYes);
        ArrayList titleTexts = new ArrayList();

        HashMap titleOption;
        // The text is added in the update clause after the body has fetched the option, so each
        // option adds one string in list order.
        for(Iterator titleIterator = this.titleOptions.iterator(); titleIterator.hasNext(); titleTexts.add((String)titleOption.get("text"))) {
            titleOption = (HashMap)titleIterator.next();
        }

        ArrayAdapter titleAdapter;
        (titleAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, titleTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.titleSpinner.setAdapter(titleAdapter);
        this.genderOptions = new ArrayList();
        HashMap genderPlaceholder;
        (genderPlaceholder = new HashMap()).put("text", this.getString(StringIds.pleaseSelect));
        genderPlaceholder.put("type", FillMode.PLEASE_SELECT);
        HashMap genderNo;
        (genderNo = new HashMap()).put("text", this.getString(StringIds.genderOptionNo));
        genderNo.put("type", FillMode.FILL_NOT_REQUIRED);
        HashMap genderYes;
        (genderYes = new HashMap()).put("text", this.getString(StringIds.genderOptionYes));
        genderYes.put("type", FillMode.FILL_REQUIRED);
        this.genderOptions.add(genderPlaceholder);
        this.genderOptions.add(genderNo);
        this.genderOptions.add(genderYes);
        ArrayList<String> genderTexts = new ArrayList();

        HashMap genderOption;
        for(Iterator genderIterator = this.genderOptions.iterator(); genderIterator.hasNext(); genderTexts.add((String)genderOption.get("text"))) {
            genderOption = (HashMap)genderIterator.next();
        }

        ArrayAdapter genderAdapter;
        (genderAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, genderTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.genderSpinner.setAdapter(genderAdapter);
        // Country options come from UserProfile.buildDocumentOptions and region options from
        // UserProfile.buildContactOptions. Both are read by the same "text" and "type" keys as the
        // local lists.
        this.countryOptions = UserProfile.buildDocumentOptions(this.getActivity());
        ArrayList<String> countryTexts = new ArrayList();

        HashMap countryOption;
        for(Iterator countryIterator = this.countryOptions.iterator(); countryIterator.hasNext(); countryTexts.add((String)countryOption.get("text"))) {
            countryOption = (HashMap)countryIterator.next();
        }

        ArrayAdapter countryAdapter;
        (countryAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, countryTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.countrySpinner.setAdapter(countryAdapter);
        this.regionOptions = UserProfile.buildContactOptions(this.getActivity());
        ArrayList<String> regionTexts = new ArrayList();

        HashMap regionOption;
        for(Iterator regionIterator = this.regionOptions.iterator(); regionIterator.hasNext(); regionTexts.add((String)regionOption.get("text"))) {
            regionOption = (HashMap)regionIterator.next();
        }

        ArrayAdapter regionAdapter;
        (regionAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, regionTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.regionSpinner.setAdapter(regionAdapter);
        this.statusOptions = new ArrayList();
        HashMap statusPlaceholder;
        (statusPlaceholder = new HashMap()).put("text", this.getString(StringIds.pleaseSelect));
        statusPlaceholder.put("type", FillMode.PLEASE_SELECT);
        HashMap statusNo;
        (statusNo = new HashMap()).put("text", this.getString(StringIds.statusOptionNo));
        statusNo.put("type", FillMode.FILL_NOT_REQUIRED);
        HashMap statusYes;
        (statusYes = new HashMap()).put("text", this.getString(StringIds.statusOptionYes));
        statusYes.put("type", FillMode.FILL_REQUIRED);
        this.statusOptions.add(statusPlaceholder);
        this.statusOptions.add(statusNo);
        this.statusOptions.add(statusYes);
        ArrayList<String> statusTexts = new ArrayList();
        Iterator statusIterator = this.statusOptions.iterator();

        while(statusIterator.hasNext()) {
            HashMap statusOption = (HashMap)statusIterator.next();
            statusTexts.add((String)statusOption.get("text"));
        }

        ArrayAdapter statusAdapter;
        (statusAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, statusTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.statusSpinner.setAdapter(statusAdapter);
        // Country-code entries are built by CountryHelper and used by phoneCodeSpinner and
        // updateBirthCountryField.
        this.countryCodeOptions = CountryHelper.buildCountryList(false, this.getActivity());
        ArrayList countryCodeTexts = new ArrayList();
        Iterator countryCodeIterator = this.countryCodeOptions.iterator();

        while(countryCodeIterator.hasNext()) {
            HashMap countryCodeOption = (HashMap)countryCodeIterator.next();
            // An entry without "text" is labelled from the label resource of its CountryChoice's
            // country instead.
            if (countryCodeOption.containsKey("text")) {
                countryCodeTexts.add((String)countryCodeOption.get("text"));
            } else {
                countryCodeTexts.add(this.getString(((CountryChoice)countryCodeOption.get("country")).getCountry().getLabelRes()));
            }
        }

        ArrayAdapter countryCodeAdapter;
        (countryCodeAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, countryCodeTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.phoneCodeSpinner.setAdapter(countryCodeAdapter);
        // Starts disabled; onStatusSelected enables it only when the status option is
        // FILL_REQUIRED.
        this.phoneCodeSpinner.setEnabled(false);
        this.postalCodeOptions = new ArrayList();
        HashMap postalCodePlaceholder;
        (postalCodePlaceholder = new HashMap()).put("text", this.getString(StringIds.pleaseSelect));
        postalCodePlaceholder.put("type", FillMode.PLEASE_SELECT);
        HashMap postalCodeNo;
        (postalCodeNo = new HashMap()).put("text", this.getString(StringIds.postalCodeOptionNo));
        postalCodeNo.put("type", FillMode.FILL_NOT_REQUIRED);
        HashMap postalCodeYes;
        (postalCodeYes = new HashMap()).put("text", this.getString(StringIds.postalCodeOptionYes));
        postalCodeYes.put("type", FillMode.FILL_REQUIRED);
        this.postalCodeOptions.add(postalCodePlaceholder);
        this.postalCodeOptions.add(postalCodeNo);
        this.postalCodeOptions.add(postalCodeYes);
        ArrayList<String> postalCodeTexts = new ArrayList();

        HashMap postalCodeOption;
        for(Iterator postalCodeIterator = this.postalCodeOptions.iterator(); postalCodeIterator.hasNext(); postalCodeTexts.add((String)postalCodeOption.get("text"))) {
            postalCodeOption = (HashMap)postalCodeIterator.next();
        }

        ArrayAdapter postalCodeAdapter;
        (postalCodeAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, postalCodeTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.postalCodeSpinner.setAdapter(postalCodeAdapter);
        this.incomeOptions = new ArrayList();
        HashMap incomePlaceholder;
        (incomePlaceholder = new HashMap()).put("text", this.getString(StringIds.pleaseSelect));
        incomePlaceholder.put("type", FillMode.PLEASE_SELECT);
        HashMap incomeLow;
        (incomeLow = new HashMap()).put("text", this.getString(StringIds.incomeLow));
        // Every real income entry is FILL_REQUIRED, and no listener reads incomeSpinner's
        // selection. validateForm only rejects the placeholder at position 0.
        incomeLow.put("type", FillMode.FILL_REQUIRED);
        HashMap incomeMedium;
        (incomeMedium = new HashMap()).put("text", this.getString(StringIds.incomeMedium));
        incomeMedium.put("type", FillMode.FILL_REQUIRED);
        HashMap incomeHigh;
        (incomeHigh = new HashMap()).put("text", this.getString(StringIds.incomeHigh));
        incomeHigh.put("type", FillMode.FILL_REQUIRED);
        HashMap incomeVeryHigh;
        (incomeVeryHigh = new HashMap()).put("text", this.getString(StringIds.incomeVeryHigh));
        incomeVeryHigh.put("type", FillMode.FILL_REQUIRED);
        this.incomeOptions.add(incomePlaceholder);
        this.incomeOptions.add(incomeLow);
        this.incomeOptions.add(incomeMedium);
        this.incomeOptions.add(incomeHigh);
        this.incomeOptions.add(incomeVeryHigh);
        ArrayList<String> incomeTexts = new ArrayList();

        HashMap incomeOption;
        for(Iterator incomeIterator = this.incomeOptions.iterator(); incomeIterator.hasNext(); incomeTexts.add((String)incomeOption.get("text"))) {
            incomeOption = (HashMap)incomeIterator.next();
        }

        ArrayAdapter incomeAdapter;
        (incomeAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, incomeTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.incomeSpinner.setAdapter(incomeAdapter);
        this.phoneOptions = new ArrayList();
        HashMap phonePlaceholder;
        (phonePlaceholder = new HashMap()).put("text", this.getString(StringIds.pleaseSelect));
        phonePlaceholder.put("type", FillMode.PLEASE_SELECT);
        HashMap phoneNo;
        (phoneNo = new HashMap()).put("text", this.getString(StringIds.phoneTypeOptionNo));
        phoneNo.put("type", FillMode.FILL_NOT_REQUIRED);
        HashMap phoneYes;
        (phoneYes = new HashMap()).put("text", this.getString(StringIds.phoneTypeOptionYes));
        phoneYes.put("type", FillMode.FILL_REQUIRED);
        this.phoneOptions.add(phonePlaceholder);
        this.phoneOptions.add(phoneNo);
        this.phoneOptions.add(phoneYes);
        ArrayList<String> phoneTexts = new ArrayList();

        HashMap phoneOption;
        for(Iterator phoneIterator = this.phoneOptions.iterator(); phoneIterator.hasNext(); phoneTexts.add((String)phoneOption.get("text"))) {
            phoneOption = (HashMap)phoneIterator.next();
        }

        ArrayAdapter phoneAdapter;
        (phoneAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, phoneTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.phoneTypeSpinner.setAdapter(phoneAdapter);
        this.occupationOptions = new ArrayList();
        HashMap occupationPlaceholder;
        (occupationPlaceholder = new HashMap()).put("text", this.getString(StringIds.pleaseSelect));
        occupationPlaceholder.put("type", FillMode.PLEASE_SELECT);
        HashMap occupationNo;
        (occupationNo = new HashMap()).put("text", this.getString(StringIds.occupationOptionNo));
        occupationNo.put("type", FillMode.FILL_NOT_REQUIRED);
        HashMap occupationYes;
        (occupationYes = new HashMap()).put("text", this.getString(StringIds.occupationOptionYes));
        occupationYes.put("type", FillMode.FILL_REQUIRED);
        this.occupationOptions.add(occupationPlaceholder);
        this.occupationOptions.add(occupationNo);
        this.occupationOptions.add(occupationYes);
        ArrayList<String> occupationTexts = new ArrayList();
        Iterator occupationIterator = this.occupationOptions.iterator();

        while(occupationIterator.hasNext()) {
            HashMap<?, ?> occupationOption = (HashMap)occupationIterator.next();
            occupationTexts.add((String)occupationOption.get("text"));
        }

        ArrayAdapter occupationAdapter;
        (occupationAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, occupationTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.occupationSpinner.setAdapter(occupationAdapter);
        this.documentOptions = new ArrayList();
        HashMap documentPlaceholder;
        (documentPlaceholder = new HashMap()).put("text", this.getString(StringIds.pleaseSelect));
        documentPlaceholder.put("type", FillMode.PLEASE_SELECT);
        HashMap documentNo;
        (documentNo = new HashMap()).put("text", this.getString(StringIds.documentOptionNo));
        documentNo.put("type", FillMode.FILL_NOT_REQUIRED);
        HashMap documentYes;
        (documentYes = new HashMap()).put("text", this.getString(StringIds.documentOptionYes));
        documentYes.put("type", FillMode.FILL_REQUIRED);
        this.documentOptions.add(documentPlaceholder);
        this.documentOptions.add(documentNo);
        this.documentOptions.add(documentYes);
        ArrayList<String> documentTexts = new ArrayList();
        Iterator documentIterator = this.documentOptions.iterator();

        while(documentIterator.hasNext()) {
            HashMap<?, ?> documentOption = (HashMap)documentIterator.next();
            documentTexts.add((String)documentOption.get("text"));
        }

        ArrayAdapter documentAdapter;
        (documentAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, documentTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.documentSpinner.setAdapter(documentAdapter);
        this.otherOptions = new ArrayList();
        HashMap otherPlaceholder;
        (otherPlaceholder = new HashMap()).put("text", this.getString(StringIds.pleaseSelect));
        otherPlaceholder.put("type", FillMode.PLEASE_SELECT);
        HashMap otherNo;
        (otherNo = new HashMap()).put("text", this.getString(StringIds.otherOptionNo));
        otherNo.put("type", FillMode.FILL_NOT_REQUIRED);
        HashMap otherYes;
        (otherYes = new HashMap()).put("text", this.getString(StringIds.otherOptionYes));
        otherYes.put("type", FillMode.FILL_REQUIRED);
        this.otherOptions.add(otherPlaceholder);
        this.otherOptions.add(otherNo);
        this.otherOptions.add(otherYes);
        ArrayList<String> otherTexts = new ArrayList();
        Iterator otherIterator = this.otherOptions.iterator();

        while(otherIterator.hasNext()) {
            HashMap<?, ?> otherOption = (HashMap)otherIterator.next();
            otherTexts.add((String)otherOption.get("text"));
        }

        ArrayAdapter otherAdapter;
        (otherAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, otherTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.otherSpinner.setAdapter(otherAdapter);
        this.consentOptions = new ArrayList();
        HashMap consentPlaceholder;
        (consentPlaceholder = new HashMap()).put("text", this.getString(StringIds.pleaseSelect));
        consentPlaceholder.put("type", FillMode.PLEASE_SELECT);
        // Consent entries also carry "agree", and only consentAgree has true. Both real answers
        // are typed FILL_NOT_REQUIRED, so validateForm accepts either one. collectFormData stores
        // the flag with setAgreed.
        consentPlaceholder.put("agree", false);
        HashMap consentAgree;
        (consentAgree = new HashMap()).put("text", this.getString(StringIds.consentAgree));
        consentAgree.put("type", FillMode.FILL_NOT_REQUIRED);
        consentAgree.put("agree", true);
        HashMap consentDisagree;
        (consentDisagree = new HashMap()).put("text", this.getString(StringIds.consentDisagree));
        consentDisagree.put("type", FillMode.FILL_NOT_REQUIRED);
        consentDisagree.put("agree", false);
        this.consentOptions.add(consentPlaceholder);
        this.consentOptions.add(consentAgree);
        this.consentOptions.add(consentDisagree);
        ArrayList<String> consentTexts = new ArrayList();
        Iterator consentIterator = this.consentOptions.iterator();

        while(consentIterator.hasNext()) {
            HashMap<?, ?> consentOption = (HashMap)consentIterator.next();
            consentTexts.add((String)consentOption.get("text"));
        }

        ArrayAdapter consentAdapter;
        (consentAdapter = new ArrayAdapter(this.getActivity(), LayoutIds.spinnerItem, IdRes.spinnerItemText, consentTexts)).setDropDownViewResource(LayoutIds.spinnerDropdownItem);
        this.consentSpinner.setAdapter(consentAdapter);
    }

    /**
     * Pushes personalData into the widgets. The spinners' listeners run afterwards and can disable
     * a field, which empties text restored here when its spinner's option does not allow input.
     */
    private void fillFormFields() {
        this.titleSpinner.setSelection(this.personalData.getTitleIndex());
        this.nameField.setText(this.personalData.getName());
        this.genderSpinner.setSelection(this.personalData.getGenderIndex());
        this.surnameField.setText(this.personalData.getSurname());
        this.countrySpinner.setSelection(this.personalData.getCountryIndex());
        this.phoneField.setText(this.personalData.getPhone());
        this.regionSpinner.setSelection(this.personalData.getRegionIndex());
        this.emailField.setText(this.personalData.getEmail());
        this.statusSpinner.setSelection(this.personalData.getStatusIndex());
        this.phoneCodeSpinner.setSelection(this.personalData.getPhoneCodeIndex());
        this.birthCountryField.setText(this.personalData.getBirthCountry());
        // Without items the text is hidden and emptied. With items, each item's country index
        // becomes a country name on its own line, and trim drops the final newline. For two items
        // the text is their two names separated by one newline.
        if (this.personalData.getItems().isEmpty()) {
            this.addressesText.setVisibility(View.GONE);
            this.addressesText.setText("");
        } else {
            this.addressesText.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            Iterator addresses = this.personalData.getItems().iterator();

            while(addresses.hasNext()) {
                builder.append(String.format("%s\n", CountryHelper.getCountryNameAt(((Address)addresses.next()).getCountryIndex(), true, this.getActivity())));
            }

            this.addressesText.setText(builder.toString().trim());
        }

        this.addressField.setText(this.personalData.getAddress());
        this.postalCodeSpinner.setSelection(this.personalData.getPostalCodeIndex());
        this.postalCodeField.setText(this.personalData.getPostalCode());
        // Stored selections are 1-based positions from collectCheckedIndexes, and position p
        // checks box p-1. Example: [1, 3] checks the first and third contact boxes. A 0, or a
        // value above the group size, would throw.
        Iterator selections = this.personalData.getContactSelection().iterator();

        while(selections.hasNext()) {
            int position = (Integer)selections.next();
            ((CheckBox)this.contactBoxes.get(position - 1)).setChecked(true);
        }

        this.descriptionField.setText(this.personalData.getDescription());
        this.incomeSpinner.setSelection(this.personalData.getIncomeIndex());
        this.noteField.setText(this.personalData.getNote());
        this.phoneTypeSpinner.setSelection(this.personalData.getPhoneTypeIndex());
        // The same restore runs for the phone, email, document and other groups. Each group's
        // spinner is set first, so its section toggle can run when the listeners fire.
        selections = this.personalData.getPhoneSelection().iterator();

        while(selections.hasNext()) {
            int position = (Integer)selections.next();
            ((CheckBox)this.phoneBoxes.get(position - 1)).setChecked(true);
        }

        this.occupationSpinner.setSelection(this.personalData.getOccupationIndex());
        selections = this.personalData.getEmailSelection().iterator();

        while(selections.hasNext()) {
            int position = (Integer)selections.next();
            ((CheckBox)this.emailBoxes.get(position - 1)).setChecked(true);
        }

        this.documentSpinner.setSelection(this.personalData.getDocumentIndex());
        selections = this.personalData.getDocumentSelection().iterator();

        while(selections.hasNext()) {
            int position = (Integer)selections.next();
            ((CheckBox)this.documentBoxes.get(position - 1)).setChecked(true);
        }

        this.otherSpinner.setSelection(this.personalData.getOtherIndex());
        selections = this.personalData.getOtherSelection().iterator();

        while(selections.hasNext()) {
            int position = (Integer)selections.next();
            ((CheckBox)this.otherBoxes.get(position - 1)).setChecked(true);
        }

        this.commentField.setText(this.personalData.getComment());
        this.consentSpinner.setSelection(this.personalData.getConsentIndex());
    }

    /**
     * Copies every widget into personalData, including disabled and so emptied fields. It runs on
     * pause and before validation. validateForm reads only personalData, so the two must stay in
     * step.
     */
    private void collectFormData() {
        this.personalData.setTitleIndex(this.titleSpinner.getSelectedItemPosition());
        this.personalData.setName(this.nameField.getText().toString());
        this.personalData.setGenderIndex(this.genderSpinner.getSelectedItemPosition());
        this.personalData.setSurname(this.surnameField.getText().toString());
        this.personalData.setCountryIndex(this.countrySpinner.getSelectedItemPosition());
        // An empty phone stays empty. Other text gets a leading plus unless it already contains
        // one anywhere: "3801234" becomes "+3801234", and "+3801234" is kept as it is.
        String phone = "";
        if (!this.phoneField.getText().toString().isEmpty()) {
            phone = this.phoneField.getText().toString().contains("+") ? this.phoneField.getText().toString() : String.format("+%s", this.phoneField.getText().toString());
        }

        this.personalData.setPhone(phone);
        this.personalData.setRegionIndex(this.regionSpinner.getSelectedItemPosition());
        this.personalData.setEmail(this.emailField.getText().toString());
        this.personalData.setStatusIndex(this.statusSpinner.getSelectedItemPosition());
        this.personalData.setPhoneCodeIndex(this.phoneCodeSpinner.getSelectedItemPosition());
        this.personalData.setBirthCountry(this.birthCountryField.getText().toString());
        this.personalData.setAddress(this.addressField.getText().toString());
        this.personalData.setPostalCodeIndex(this.postalCodeSpinner.getSelectedItemPosition());
        this.personalData.setPostalCode(this.postalCodeField.getText().toString());
        this.personalData.setContactSelection(this.collectCheckedIndexes(this.contactBoxes));
        this.personalData.setDescription(this.descriptionField.getText().toString());
        this.personalData.setIncomeIndex(this.incomeSpinner.getSelectedItemPosition());
        this.personalData.setNote(this.noteField.getText().toString());
        this.personalData.setPhoneTypeIndex(this.phoneTypeSpinner.getSelectedItemPosition());
        this.personalData.setPhoneSelection(this.collectCheckedIndexes(this.phoneBoxes));
        this.personalData.setOccupationIndex(this.occupationSpinner.getSelectedItemPosition());
        this.personalData.setEmailSelection(this.collectCheckedIndexes(this.emailBoxes));
        this.personalData.setDocumentIndex(this.documentSpinner.getSelectedItemPosition());
        this.personalData.setDocumentSelection(this.collectCheckedIndexes(this.documentBoxes));
        this.personalData.setOtherIndex(this.otherSpinner.getSelectedItemPosition());
        this.personalData.setOtherSelection(this.collectCheckedIndexes(this.otherBoxes));
        this.personalData.setComment(this.commentField.getText().toString());
        this.personalData.setConsentIndex(this.consentSpinner.getSelectedItemPosition());
        // The stored consent index selects the option map, and its "agree" flag becomes the agreed
        // value. Index 1 gives true; 0 and 2 give false.
        HashMap consentOption = (HashMap)this.consentOptions.get(this.personalData.getConsentIndex());
        this.personalData.setAgreed((Boolean)consentOption.get("agree"));
    }

    /**
     * Puts back the accent text colour that validateForm sets to the error colour when no items
     * exist. Then it opens ItemListFragment with personalData and the same step flag and index.
     */
    private void proceedToNext() {
        this.submitButton.setTextColor(this.getResources().getColor(ColorIds.accent));
        this.setActivityLoading(true);
        ItemListFragment listFragment = new ItemListFragment();
        listFragment.setRepository(this.personalData);
        listFragment.setStepsVisible(this.stepsVisible);
        listFragment.setCurrentStep(this.stepIndex);
        this.showFragment(listFragment);
    }

    /**
     * Any change in the group resets every contact box to checkTintList, which removes the red
     * tint validateForm applies when nothing is chosen.
     */
    public final void onContactBoxChanged(CompoundButton button, boolean checked) {
        Iterator boxes = this.contactBoxes.iterator();

        while(boxes.hasNext()) {
            ((CheckBox)boxes.next()).setButtonTintList(this.checkTintList);
        }

        this.setActivityLoading(true);
    }

    /**
     * Header click handlers for the four box groups; each one flips only its own section and
     * header.
     */
    public final void onPhoneToggleClick(View view) {
        this.toggleSection(this.phoneSection, this.phoneHeader);
    }

    public final void onEmailToggleClick(View view) {
        this.toggleSection(this.emailSection, this.emailHeader);
    }

    public final void onDocumentToggleClick(View view) {
        this.toggleSection(this.documentSection, this.documentHeader);
    }

    public final void onOtherToggleClick(View view) {
        this.toggleSection(this.otherSection, this.otherHeader);
    }

    /**
     * The phone, email, document and other handlers work like onContactBoxChanged, each clearing
     * the red tint of its own group only.
     */
    public final void onPhoneBoxChanged(CompoundButton button, boolean checked) {
        Iterator boxes = this.phoneBoxes.iterator();

        while(boxes.hasNext()) {
            ((CheckBox)boxes.next()).setButtonTintList(this.checkTintList);
        }

        this.setActivityLoading(true);
    }

    public final void onEmailBoxChanged(CompoundButton button, boolean checked) {
        Iterator boxes = this.emailBoxes.iterator();

        while(boxes.hasNext()) {
            ((CheckBox)boxes.next()).setButtonTintList(this.checkTintList);
        }

        this.setActivityLoading(true);
    }

    public final void onDocumentBoxChanged(CompoundButton button, boolean checked) {
        Iterator boxes = this.documentBoxes.iterator();

        while(boxes.hasNext()) {
            ((CheckBox)boxes.next()).setButtonTintList(this.checkTintList);
        }

        this.setActivityLoading(true);
    }

    public final void onOtherBoxChanged(CompoundButton button, boolean checked) {
        Iterator boxes = this.otherBoxes.iterator();

        while(boxes.hasNext()) {
            ((CheckBox)boxes.next()).setButtonTintList(this.checkTintList);
        }

        this.setActivityLoading(true);
    }

    /**
     * Attached to commentField; clears the tint set by the comment check in validateForm.
     */
    public final boolean onCommentTouch(View view, MotionEvent event) {
        this.commentField.setBackgroundTintList(this.focusTintList);
        return false;
    }

    /**
     * Shows the help text from the help button as an alert with the common alert title.
     */
    private void showFormDialog() {
        this.setActivityLoading(true);
        this.showMessageRes(StringIds.alertTitle, StringIds.personalDataInfo);
    }

    /**
     * Collects first because validateForm reads only personalData. The request goes out only when
     * every check passes; otherwise the message from the first failing check is already shown.
     */
    private void submitForm() {
        this.setActivityLoading(true);
        this.collectFormData();
        if (this.validateForm()) {
            this.sendDataRequest();
        }
    }

    // Checks the fields in form order, marks the first invalid one and shows its message.
    public final boolean validateForm() {
        // Title check: the placeholder fails. With the required answer, the name must also pass
        // isValidNameText. With the not-required answer the name is skipped, since the field was
        // disabled and emptied.
        HashMap titleOption = (HashMap)this.titleOptions.get(this.personalData.getTitleIndex());
        if (titleOption.get("type") == FillMode.PLEASE_SELECT) {
            this.nameDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
            this.showMessageRes(StringIds.alertTitle, StringIds.titleNotSelected);
            return false;
        }
        if (titleOption.get("type") == FillMode.FILL_REQUIRED && !InputValidator.isValidNameText(this.personalData.getName())) {
            this.nameField.setBackgroundTintList(this.errorTintList);
            this.showMessageRes(StringIds.alertTitle, StringIds.nameInvalid);
            return false;
        }

        // Gender works the same way, with the surname checked by isValidOwnerText only for the
        // required answer.
        HashMap genderOption = (HashMap)this.genderOptions.get(this.personalData.getGenderIndex());
        if (genderOption.get("type") == FillMode.PLEASE_SELECT) {
            this.surnameDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
            this.showMessageRes(StringIds.alertTitle, StringIds.genderNotSelected);
            return false;
        }
        if (genderOption.get("type") == FillMode.FILL_REQUIRED && !InputValidator.isValidOwnerText(this.personalData.getSurname())) {
            this.surnameField.setBackgroundTintList(this.errorTintList);
            this.showMessageRes(StringIds.alertTitle, StringIds.surnameInvalid);
            return false;
        }

        HashMap countryOption = (HashMap)this.countryOptions.get(this.personalData.getCountryIndex());
        if (countryOption.get("type") == FillMode.PLEASE_SELECT) {
            this.phoneDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
            this.showMessageRes(StringIds.alertTitle, StringIds.countryNotSelected);
            return false;
        }
        // The stored phone already carries a plus from collectFormData. Every plus is removed
        // before the numeric check, so "+3801" is checked as "3801".
        if (countryOption.get("type") == FillMode.FILL_REQUIRED && !InputValidator.isValidNumericCode(this.personalData.getPhone().replace("+", ""))) {
            this.phoneField.setBackgroundTintList(this.errorTintList);
            this.showMessageRes(StringIds.alertTitle, StringIds.phoneInvalid);
            return false;
        }

        // Region: the placeholder fails, and the required answer needs an email that passes
        // isValidEmail.
        HashMap regionOption = (HashMap)this.regionOptions.get(this.personalData.getRegionIndex());
        if (regionOption.get("type") == FillMode.PLEASE_SELECT) {
            this.emailDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
            this.showMessageRes(StringIds.alertTitle, StringIds.regionNotSelected);
            return false;
        }
        if (regionOption.get("type") == FillMode.FILL_REQUIRED && !InputValidator.isValidEmail(this.personalData.getEmail())) {
            this.emailField.setBackgroundTintList(this.errorTintList);
            this.showMessageRes(StringIds.alertTitle, StringIds.emailInvalid);
            return false;
        }

        // Status: the placeholder fails on birthDivider; the other answers fall through to the
        // nested checks below.
        HashMap statusOption = (HashMap)this.statusOptions.get(this.personalData.getStatusIndex());
        if (statusOption.get("type") == FillMode.PLEASE_SELECT) {
            this.birthDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
            this.showMessageRes(StringIds.alertTitle, StringIds.statusNotSelected);
            return false;
        }
        // Phone code and birth country are checked only when the status requires them. The
        // birth-country rule uses the same condition that enables the field in
        // updateBirthCountryField.
        if (statusOption.get("type") == FillMode.FILL_REQUIRED) {
            HashMap countryCodeOption = (HashMap)this.countryCodeOptions.get(this.personalData.getPhoneCodeIndex());
            if (countryCodeOption.get("type") == FillMode.PLEASE_SELECT) {
                this.addressDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
                this.showMessageRes(StringIds.alertTitle, StringIds.phoneCodeNotSelected);
                return false;
            }
            if (countryCodeOption.get("type") == FillMode.FILL_NOT_REQUIRED && ((CountryChoice)countryCodeOption.get("country")).isFavorite()
                    && !InputValidator.isValidCyrillicText(this.personalData.getBirthCountry())) {
                this.birthCountryField.setBackgroundTintList(this.errorTintList);
                this.showMessageRes(StringIds.alertTitle, StringIds.birthCountryInvalid);
                return false;
            }
        }

        // personalData must hold at least one item. The failure is shown on the button that opens
        // the item list, since that is where items are added.
        if (this.personalData.getItems().isEmpty()) {
            this.submitButton.setTextColor(this.getResources().getColor(ColorIds.error));
            this.showMessageRes(StringIds.alertTitle, StringIds.addressesMissing);
            return false;
        }
        // Address and postal code choice are checked for every answer, without depending on a
        // spinner.
        if (!InputValidator.isValidAddressText(this.personalData.getAddress())) {
            this.addressField.setBackgroundTintList(this.errorTintList);
            this.showMessageRes(StringIds.alertTitle, StringIds.addressInvalid);
            return false;
        }

        HashMap postalCodeOption = (HashMap)this.postalCodeOptions.get(this.personalData.getPostalCodeIndex());
        if (postalCodeOption.get("type") == FillMode.PLEASE_SELECT) {
            this.cityDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
            this.showMessageRes(StringIds.alertTitle, StringIds.postalCodeNotSelected);
            return false;
        }
        // A required postal code must pass the same numeric check as the phone digits.
        if (postalCodeOption.get("type") == FillMode.FILL_REQUIRED && !InputValidator.isValidNumericCode(this.personalData.getPostalCode())) {
            this.postalCodeField.setBackgroundTintList(this.errorTintList);
            this.showMessageRes(StringIds.alertTitle, StringIds.postalCodeInvalid);
            return false;
        }

        // The contact rule passes with either a checked box or a non-empty description. No boxes
        // and "" fails and tints every box red. No boxes with some text moves on to the
        // description check.
        if (this.personalData.getContactSelection().isEmpty() && this.personalData.getDescription().isEmpty()) {
            for (CheckBox box : this.contactBoxes) {
                box.setButtonTintList(this.checkErrorTintList);
            }
            this.showMessageRes(StringIds.alertTitle, StringIds.contactMissing);
            return false;
        }
        if (!this.personalData.getDescription().isEmpty() && !InputValidator.isValidText(this.personalData.getDescription())) {
            this.descriptionField.setBackgroundTintList(this.errorTintList);
            this.showMessageRes(StringIds.alertTitle, StringIds.descriptionInvalid);
            return false;
        }
        // Income has no follow-up field; only the placeholder is rejected.
        if (((HashMap)this.incomeOptions.get(this.personalData.getIncomeIndex())).get("type") == FillMode.PLEASE_SELECT) {
            this.incomeDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
            this.showMessageRes(StringIds.alertTitle, StringIds.incomeNotSelected);
            return false;
        }
        // The note is checked even when empty, so whether "" passes is up to isValidNoteText.
        if (!InputValidator.isValidNoteText(this.personalData.getNote())) {
            this.noteField.setBackgroundTintList(this.errorTintList);
            this.showMessageRes(StringIds.alertTitle, StringIds.noteInvalid);
            return false;
        }

        // For each of the four box groups, the placeholder fails on the group's divider. A
        // required answer with no checked box tints the whole group red and expands a collapsed
        // section so the boxes can be seen.
        HashMap phoneOption = (HashMap)this.phoneOptions.get(this.personalData.getPhoneTypeIndex());
        if (phoneOption.get("type") == FillMode.PLEASE_SELECT) {
            this.phoneBoxDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
            this.showMessageRes(StringIds.alertTitle, StringIds.phoneChoiceMissing);
            return false;
        }
        if (phoneOption.get("type") == FillMode.FILL_REQUIRED && this.personalData.getPhoneSelection().isEmpty()) {
            for (CheckBox box : this.phoneBoxes) {
                box.setButtonTintList(this.checkErrorTintList);
            }
            if (this.phoneSection.getVisibility() != View.VISIBLE) {
                this.phoneSection.setVisibility(View.VISIBLE);
                this.phoneHeader.setBackground(this.getResources().getDrawable(Drawables.headerExpanded));
            }
            this.showMessageRes(StringIds.alertTitle, StringIds.phoneChoiceMissing);
            return false;
        }

        HashMap occupationOption = (HashMap)this.occupationOptions.get(this.personalData.getOccupationIndex());
        // The occupation placeholder and an empty email group both show the email-choice message.
        if (occupationOption.get("type") == FillMode.PLEASE_SELECT) {
            this.occupationDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
            this.showMessageRes(StringIds.alertTitle, StringIds.emailChoiceMissing);
            return false;
        }
        if (occupationOption.get("type") == FillMode.FILL_REQUIRED && this.personalData.getEmailSelection().isEmpty()) {
            for (CheckBox box : this.emailBoxes) {
                box.setButtonTintList(this.checkErrorTintList);
            }
            if (this.emailSection.getVisibility() != View.VISIBLE) {
                this.emailSection.setVisibility(View.VISIBLE);
                this.emailHeader.setBackground(this.getResources().getDrawable(Drawables.headerExpanded));
            }
            this.showMessageRes(StringIds.alertTitle, StringIds.emailChoiceMissing);
            return false;
        }

        HashMap documentOption = (HashMap)this.documentOptions.get(this.personalData.getDocumentIndex());
        if (documentOption.get("type") == FillMode.PLEASE_SELECT) {
            this.documentBoxDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
            this.showMessageRes(StringIds.alertTitle, StringIds.documentChoiceMissing);
            return false;
        }
        if (documentOption.get("type") == FillMode.FILL_REQUIRED && this.personalData.getDocumentSelection().isEmpty()) {
            for (CheckBox box : this.documentBoxes) {
                box.setButtonTintList(this.checkErrorTintList);
            }
            if (this.documentSection.getVisibility() != View.VISIBLE) {
                this.documentSection.setVisibility(View.VISIBLE);
                this.documentHeader.setBackground(this.getResources().getDrawable(Drawables.headerExpanded));
            }
            this.showMessageRes(StringIds.alertTitle, StringIds.documentChoiceMissing);
            return false;
        }

        HashMap otherOption = (HashMap)this.otherOptions.get(this.personalData.getOtherIndex());
        if (otherOption.get("type") == FillMode.PLEASE_SELECT) {
            this.otherBoxDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
            this.showMessageRes(StringIds.alertTitle, StringIds.otherChoiceMissing);
            return false;
        }
        if (otherOption.get("type") == FillMode.FILL_REQUIRED && this.personalData.getOtherSelection().isEmpty()) {
            for (CheckBox box : this.otherBoxes) {
                box.setButtonTintList(this.checkErrorTintList);
            }
            if (this.otherSection.getVisibility() != View.VISIBLE) {
                this.otherSection.setVisibility(View.VISIBLE);
                this.otherHeader.setBackground(this.getResources().getDrawable(Drawables.headerExpanded));
            }
            this.showMessageRes(StringIds.alertTitle, StringIds.otherChoiceMissing);
            return false;
        }

        // The comment is checked even when empty, unlike the description, so whether "" passes is
        // up to isValidText.
        if (!InputValidator.isValidText(this.personalData.getComment())) {
            this.commentField.setBackgroundTintList(this.errorTintList);
            this.showMessageRes(StringIds.alertTitle, StringIds.commentInvalid);
            return false;
        }
        // Consent passes with either real answer, agree or disagree; only the placeholder is
        // rejected and marked on consentDivider.
        if (((HashMap)this.consentOptions.get(this.personalData.getConsentIndex())).get("type") != FillMode.PLEASE_SELECT) {
            return true;
        }
        this.consentDivider.setBackgroundColor(this.getResources().getColor(ColorIds.error));
        this.showMessageRes(StringIds.alertTitle, StringIds.consentNotSelected);
        return false;
    }

    // Returns the 1-based positions of the checked boxes.
    public final ArrayList collectCheckedIndexes(ArrayList boxes) {
        ArrayList checked = new ArrayList();
        // Example: in a group of five where the first and third boxes are checked, the result is
        // [1, 3], the form that fillFormFields expects.
        for (int index = 0; index < boxes.size(); index++) {
            if (((CheckBox)boxes.get(index)).isChecked()) {
                checked.add(Integer.valueOf(index + 1));
            }
        }
        return checked;
    }

    /**
     * Attaches personalData to dataRequest, shows the progress dialog and asks JalnevelApi to
     * generate the document. The callback goes to onDataResponse, which dismisses the dialog for
     * every outcome.
     */
    private void sendDataRequest() {
        this.dataRequest.setPersonalData(this.personalData);
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(this.getActivity()).generateDocument(this.dataRequest, (response) -> {
            this.onDataResponse(response);
        });
    }

    private void onDataResponse(ApiResponse response) {
        ProgressDialogManager.getInstance().dismiss();
        // Only status CODE200 counts as success. The request is marked as generated before the
        // file view opens.
        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            this.dataRequest.setDocumentGenerated(true);
            // The reply's headers map carries the file bytes under "file" and the type under
            // "mimeType". Both are passed on unchecked to a FileViewFragment in SIGN_FILE mode.
            byte[] content = (byte[])response.getHeaders().get("file");
            String mimeType = (String)response.getHeaders().get("mimeType");
            FileViewFragment fileView = new FileViewFragment();
            fileView.setFileContent(content);
            fileView.setMimeType(mimeType);
            fileView.setMode(FileViewFragment.FileMode.SIGN_FILE);
            fileView.setDocument(this.dataRequest);
            // The file view gets this fragment as its listener, which is how the Pausable methods
            // here are reached.
            fileView.setListener(this);
            this.showFragment(fileView);
        } else {
            // Example: requestType 1 shows the error for the "OPEN_SINGLE_DOCUMENT_RESULT" key. A
            // value outside 0 to 2 shows nothing, and the dialog has already been dismissed.
            switch(this.requestType) {
                case 0:
                    this.showErrorCode(response.getStatus(), "REQUEST_PERSONAL_DATA_RESULT", false, false);
                    break;
                case 1:
                    this.showErrorCode(response.getStatus(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
                    break;
                case 2:
                    this.showErrorCode(response.getStatus(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }

    }

    /**
     * Flips visibility and changes the header drawable to match. Whether the boxes are enabled is
     * not changed.
     */
    public final void toggleSection(RelativeLayout section, TextView header) {
        this.setActivityLoading(true);
        if (section.getVisibility() == View.VISIBLE) {
            section.setVisibility(View.GONE);
            header.setBackground(this.getResources().getDrawable(Drawables.headerCollapsed));
        } else {
            section.setVisibility(View.VISIBLE);
            header.setBackground(this.getResources().getDrawable(Drawables.headerExpanded));
        }

    }

    /**
     * Static accessors used by the status spinner's anonymous listener, which reaches the fragment
     * through PersonalDataFragment.this.
     */
    public static ArrayList getStatusOptions(PersonalDataFragment fragment) {
        return fragment.statusOptions;
    }

    public static View getAddressDivider(PersonalDataFragment fragment) {
        return fragment.addressDivider;
    }

    /**
     * Static bridges from each spinner listener to its handler. notifySurnameSelected serves
     * genderSpinner, notifyPhoneCodeSelected serves countrySpinner, notifyOccupationSelected
     * serves regionSpinner, and notifyBirthCountrySelected serves phoneCodeSpinner.
     */
    public static void notifyTitleSelected(PersonalDataFragment fragment, int position) {
        fragment.onTitleSelected(position);
    }

    public static void notifySurnameSelected(PersonalDataFragment fragment, int position) {
        fragment.updateSurnameField(position);
    }

    public static void notifyStatusSelected(PersonalDataFragment fragment, int position) {
        fragment.onStatusSelected(position);
    }

    public static void notifyEmailSectionToggled(PersonalDataFragment fragment, int position) {
        fragment.toggleEmailSection(position);
    }

    public static void notifyOccupationSelected(PersonalDataFragment fragment, int position) {
        fragment.onRegionSelected(position);
    }

    public static void notifyPhoneSectionToggled(PersonalDataFragment fragment, int position) {
        fragment.togglePhoneSection(position);
    }

    public static void notifyDocumentSectionToggled(PersonalDataFragment fragment, int position) {
        fragment.toggleDocumentSection(position);
    }

    public static void notifyOtherSectionToggled(PersonalDataFragment fragment, int position) {
        fragment.toggleOtherSection(position);
    }

    public static void notifyPhoneCodeSelected(PersonalDataFragment fragment, int position) {
        fragment.updatePhoneCodeField(position);
    }

    public static void notifyPostalCodeSelected(PersonalDataFragment fragment, int position) {
        fragment.updatePostalCodeField(position);
    }

    public static void notifyBirthCountrySelected(PersonalDataFragment fragment, int position) {
        fragment.updateBirthCountryField(position);
    }

    /**
     * The value stored under "type" in every option map. PLEASE_SELECT marks the placeholder that
     * validateForm rejects. FILL_REQUIRED enables or requires the dependent field or group.
     * FILL_NOT_REQUIRED disables and empties it, except for favourite country codes. Values are
     * compared with ==, which is exact for enum constants.
     */
    public static enum FillMode {
        PLEASE_SELECT,
        FILL_NOT_REQUIRED,
        FILL_REQUIRED;

        private FillMode() {
        }

        /**
         * Returns a new array in declaration order on each call, so a caller may change it without
         * affecting other callers.
         */
        public static PersonalDataFragment.FillMode[] allModes() {
            return new PersonalDataFragment.FillMode[]{PLEASE_SELECT, FILL_NOT_REQUIRED, FILL_REQUIRED};
        }
    }
}
