/*
 * Collects the user's consent and a contact identifier, checks it with the backend, and routes to
 * the next step of profile setup. When hasProfile is set, the form appears at once. Otherwise the
 * form stays hidden behind a message while the stored identification number is checked. The reply
 * then leads to a face scan, reveals the form, or ends the setup. On the form, a NO/YES tab pair
 * chooses between sending the identifier typed in one of three input tabs and skipping ahead to a
 * PIN registration or a camera-based setup.
 */
package app.flow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import api.JalnevelApi;
import api.LocaleHelper;
import api.ProgressDialogManager;
import app.country.ApiResponse;
import app.country.CountryChoice.Country;
import app.country.UserProfile;
import app.util.CryptoUtils;
import app.util.InputValidator;
import res.ColorIds;
import res.LayoutIds;
import res.StringIds;
import res.StyleIds;
import res.ViewIds;
import androidx.core.content.ContextCompat;

public class IdentificationFragment extends BaseFragment{

    /**
     * Views are looked up in onCreateView and kept in fields because the tab, response and
     * validation handlers read them later.
     */
    public TextInputEditText identificationNumberInput, phoneInput, emailInput;
    public Button btnContinue;
    public TextView tvMsg;
    public Switch isTersCond;
    public TabHost tabsTers, tabsInput;
    public ScrollView main;

    /**
     * Set by the caller before the view is created; when hasProfile is false, identificationNumber
     * is sent to the server as soon as onCreateView runs.
     */
    public String identificationNumber, referenceId, consentId, requestToken, userName, sessionId;

    public boolean hasProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inBackground = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragment_identification, container, false);

        setActionBarVisible(false, false);

        main = (ScrollView) root.findViewById(ViewIds.scroll_main);

        tvMsg = (TextView) root.findViewById(ViewIds.tv_message);

        RelativeLayout tersConditions = (RelativeLayout)root.findViewById(ViewIds.layout_contract);
        RelativeLayout tspDocuments = (RelativeLayout) root.findViewById(ViewIds.layout_tsp_documents);

        RelativeLayout privacyPolicy = (RelativeLayout)root.findViewById(ViewIds.layout_privacy_policy);

        identificationNumberInput = (TextInputEditText) root.findViewById(ViewIds.input_identification_number);
        phoneInput = (TextInputEditText) root.findViewById(ViewIds.input_phone);
        emailInput = (TextInputEditText) root.findViewById(ViewIds.input_email);

        // All three inputs get a listener from BaseFragment's getFocusChangeListener, one call per
        // input.
        identificationNumberInput.setOnFocusChangeListener(getFocusChangeListener());
        phoneInput.setOnFocusChangeListener(getFocusChangeListener());
        emailInput.setOnFocusChangeListener(getFocusChangeListener());

        btnContinue = (Button)root.findViewById(ViewIds.btn_continue);
        Button btnCancel = (Button)root.findViewById(ViewIds.btn_cancel);

        isTersCond = (Switch)root.findViewById(ViewIds.switch_terms);

        TextView tvSetup = (TextView)root.findViewById(ViewIds.tv_setup);
        TextView noConsent = (TextView)root.findViewById(ViewIds.tv_no_consent);

        // The form starts hidden with the message shown; it is revealed by the hasProfile branch
        // below or by a CODE438 reply to the identification check.
        main.setVisibility(View.GONE);
        tvMsg.setVisibility(View.VISIBLE);

        // The button starts disabled and dimmed; the YES tab or the switch enables it later.
        btnContinue.setEnabled(false);
        btnContinue.setAlpha(0.6f);

        tabsTers = (TabHost) root.findViewById(ViewIds.tabs_terms);
        tabsTers.setup();

        // The tags NO and YES are compared as strings in onTermsTabChanged and
        // proceedToVerification. NO is added first, so it is the tab selected at start.
        TabHost.TabSpec tabSpecNo = tabsTers.newTabSpec("NO");
        tabSpecNo.setContent(ViewIds.tab_no);
        tabSpecNo.setIndicator(getResources().getString(StringIds.tab_no));

        tabsTers.addTab(tabSpecNo);

        TabHost.TabSpec tabSpecYes = tabsTers.newTabSpec("YES");
        tabSpecYes.setContent(ViewIds.tab_yes);
        tabSpecYes.setIndicator(getResources().getString(StringIds.tab_yes));

        tabsTers.addTab(tabSpecYes);

        // The lambda captures the local noConsent view so the tab handler can toggle it.
        tabsTers.setOnTabChangedListener(tabId -> onTermsTabChanged(noConsent, tabId));

        tabsInput = (TabHost) root.findViewById(ViewIds.tabs_input);
        tabsInput.setup();

        // The tags identification, phone and email are matched in submitContactInfo and
        // validateInput; any tag other than the first two is treated as email.
        TabHost.TabSpec tabSpecInputIdentification = tabsInput.newTabSpec("identification");
        tabSpecInputIdentification.setContent(ViewIds.tab_identification);

        tabSpecInputIdentification.setIndicator(getResources().getString(StringIds.tab_identification));

        tabsInput.addTab(tabSpecInputIdentification);

        TabHost.TabSpec tabSpecInputPhone = tabsInput.newTabSpec("phone");
        tabSpecInputPhone.setContent(ViewIds.tab_phone);

        tabSpecInputPhone.setIndicator(getResources().getString(StringIds.tab_phone));

        tabsInput.addTab(tabSpecInputPhone);

        TabHost.TabSpec tabSpecInputEmail = tabsInput.newTabSpec("email");
        tabSpecInputEmail.setContent(ViewIds.tab_email);

        tabSpecInputEmail.setIndicator(getResources().getString(StringIds.tab_email));

        tabsInput.addTab(tabSpecInputEmail);

        // Tint for the consent switch: disabled, checked and default states
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        // Same tint rule as the consent screen: disabled or checked uses switch_highlight, and
        // only an enabled unchecked switch uses switch_default.
        int[] colors = new int[]{
                ContextCompat.getColor(getContext(), ColorIds.switch_highlight),
                ContextCompat.getColor(getContext(), ColorIds.switch_highlight),
                ContextCompat.getColor(getContext(), ColorIds.switch_default)
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        isTersCond.getThumbDrawable().setTintList(colorStateList);
        isTersCond.getTrackDrawable().setTintList(colorStateList);


        tersConditions.setOnClickListener(this::onContractClick);
        tspDocuments.setOnClickListener(this::onTspDocumentsClick);
        privacyPolicy.setOnClickListener(this::onPrivacyPolicyClick);

        // Switch changes re-run updateContinueButton, which only matters while the NO tab shows
        // the switch.
        isTersCond.setOnCheckedChangeListener(this::onConsentChanged);
        btnContinue.setOnClickListener(this::onContinueClick);
        btnCancel.setOnClickListener(this::onCancelClick);

        // With a profile, the form is shown immediately. Without one, the setup text and the terms
        // tab strip are hidden, the identification input cannot take focus, and the stored
        // identification number is checked with the server right away.
        if (hasProfile) {
            main.setVisibility(View.VISIBLE);
            tvMsg.setVisibility(View.GONE);
        } else {

            tvSetup.setVisibility(View.GONE);
            tabsTers.getTabWidget().setVisibility(View.GONE);

            identificationNumberInput.setFocusable(false);

            requestIdentificationStatus();

        }

        return root;
    }

    /**
     * Runs on every tab switch and calls finishFlow() first. The branch reads the current tag from
     * tabsTers rather than using tabId. On NO, continue needs the switch to be checked again; on
     * YES, the switch is hidden and continue is enabled without it.
     */
    public final void onTermsTabChanged(TextView noConsent, String tabId) {
        finishFlow();

        if (tabsTers.getCurrentTabTag().equals("NO")) {
            // Clearing the switch fires onConsentChanged if it was checked; the explicit disable
            // below also covers a switch that was already unchecked.
            isTersCond.setChecked(false);
            isTersCond.setVisibility(View.VISIBLE);
            noConsent.setVisibility(View.VISIBLE);

            btnContinue.setEnabled(false);
            btnContinue.setAlpha(0.6f);

        } else {
            isTersCond.setVisibility(View.INVISIBLE);
            noConsent.setVisibility(View.INVISIBLE);

            btnContinue.setEnabled(true);
            btnContinue.setAlpha(1f);
        }
    }

    private void onConsentChanged(CompoundButton button, boolean isChecked) {
        updateContinueButton();
    }

    private void onContractClick(View v) {
        openContractDocument();
    }

    private void onTspDocumentsClick(View v) {
        openTspDocuments();
    }

    private void onPrivacyPolicyClick(View v) {
        openPersonalDataPolicy();
    }

    private void onContinueClick(View v) {
        proceedToVerification();
    }

    private void onCancelClick(View v) {
        cancelFlow();
    }

    @Override
    public void onOptionalHook() {
        cancelFlow();
    }

    private void cancelFlow() {
        finishWithSetupProfile(ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    /**
     * The body holds the Country.BGR code and the caller-supplied identificationNumber; the same
     * map is later handed to the face scan step as its extras.
     */
    private void requestIdentificationStatus() {
        HashMap<String, String> body = new HashMap<>();
        body.put("countryID", String.valueOf(Country.BGR.getCode()));
        body.put("identificationNumber", identificationNumber);

        // The progress dialog is shown before the call and dismissed first thing in
        // handleIdentificationResponse.
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(getActivity()).checkUser(UserProfile.IdentifierType.IDENTIFICATION_NUMBER, body, (apiResponse) -> {
            handleIdentificationResponse(body, apiResponse);
        });
    }

    /**
     * CODE200 moves on to a face scan, passing the AG response header as its session id. CODE438
     * reveals the form so the user can enter details. CODE447 shows a dialog, and any other status
     * goes to showErrorCode.
     */
    private void handleIdentificationResponse(HashMap<String, String> body, ApiResponse apiResponse) {
        ProgressDialogManager.getInstance().dismiss();

        if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE200) {
            FaceScanFragment faceScanFragment = new FaceScanFragment();
            faceScanFragment.setUsername(sessionId);
            faceScanFragment.setMode(UserProfile.IdentifierType.IDENTIFICATION_NUMBER);
            faceScanFragment.setExtras(body);
            faceScanFragment.setSessionId((String) apiResponse.getHeaders().get("AG"));
            faceScanFragment.setDeviceId(identificationNumber);
            faceScanFragment.setToken(referenceId);

            showFragment(faceScanFragment);
            return;
        } else if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE438) {
            main.setVisibility(View.VISIBLE);
            tvMsg.setVisibility(View.GONE);
            return;
        } else if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE447) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleIds.alert_dialog);
            builder.setTitle(StringIds.code447_title);
            builder.setMessage(getResources().getString(StringIds.code447_message));
            builder.setNegativeButton(StringIds.dialog_button, (dialog, which) -> onDialogOk(dialog, which));
            // Not cancelable, so the dialog closes only through its button, which ends the setup
            // with ResultCode.OK.
            builder.setCancelable(false);
            builder.show();
            return;
        } else {
            showErrorCode(apiResponse.getStatus(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    private void onDialogOk(DialogInterface dialog, int which) {
        finishWithSetupProfile(ResultCode.OK, null, null, null, false, true);
    }

    /**
     * On YES, the typed identifier is validated and then sent, and nothing is sent if validation
     * fails. On NO, no request is made here, and the next screen depends on hasProfile: a PIN
     * registration with steps shown, or the camera setup.
     */
    private void proceedToVerification() {

        if (tabsTers.getCurrentTabTag().equals("YES")) {
            setActivityLoading(true);

            if (!validateInput()) {
                return;
            }

            submitContactInfo();
        } else {
            finishFlow();

            if (hasProfile) {
                app.flow.PinFragment pinFrag = new PinFragment();
                pinFrag.setShowSteps(true);
                pinFrag.setRegisterFlow(true);

                showFragment(pinFrag);
            } else {
                startSetupProcess();
            }
        }
    }

    /**
     * Builds three body values: a random UUID under AG, and two values that CryptoUtils derives
     * from sessionId and that UUID under AH and PH. All three therefore change on each call.
     */
    private void startSetupProcess() {
        HashMap<String, String> body = new HashMap<>();

        String ag = CryptoUtils.randomUuid();
        String ah = CryptoUtils.hashSha256Salted(sessionId, ag);
        String ph = CryptoUtils.hashSha256Mixed(sessionId, ag);

        body.put("AG", ag);
        body.put("AH", ah);
        body.put("PH", ph);

        app.flow.CameraFragment2 cameraPreview = new app.flow.CameraFragment2();

        cameraPreview.setPersonId(sessionId);
        cameraPreview.setParameters(body);
        cameraPreview.setPhoneNumber(referenceId);
        cameraPreview.setNationality(identificationNumber);
        cameraPreview.setIdNumber(userName);
        cameraPreview.setEmail(consentId);
        cameraPreview.setDocumentId(requestToken);

        showFragment(cameraPreview);
    }

    /**
     * The identifier type and the body key follow the selected input tab, the same tab
     * validateInput has just checked.
     */
    private void submitContactInfo() {

        HashMap<String, String> body = new HashMap<>();

        UserProfile.IdentifierType payload = null;

        if (tabsInput.getCurrentTabTag().equals("identification")) {

            payload = UserProfile.IdentifierType.IDENTIFICATION_NUMBER;

            body.put("countryID", String.valueOf(Country.BGR.getCode()));
            body.put("identificationNumber", identificationNumberInput.getText().toString());


        } else if (tabsInput.getCurrentTabTag().equals("phone")) {

            payload = UserProfile.IdentifierType.PHONE;

            String text = phoneInput.getText().toString();

            // A plus sign is prepended only when the text contains none anywhere, so 12345 becomes
            // +12345 while +12345 is sent unchanged.
            if (!text.contains("+")) {
                text = String.format("+%s", text);
            }

            body.put("phone", text);

        } else {

            payload = UserProfile.IdentifierType.EMAIL;

            body.put("email", emailInput.getText().toString());

        }

        ProgressDialogManager.getInstance().show();
        // payload is assigned in several branches, so this final copy is needed for the lambda to
        // capture it.
        UserProfile.IdentifierType finalPayload = payload;
        JalnevelApi.getInstance(getActivity()).checkUser(finalPayload, body, (apiResponse -> {
            handleVerificationResponse(finalPayload, body, apiResponse);
        }));

    }

    /**
     * CODE200 opens the PIN step, with steps hidden and register mode off. It passes the
     * identifier type, the request body and the AG header as the reference. CODE438 shows a
     * message, CODE447 shows a dialog whose button ends the setup with OK, and other statuses go
     * to showErrorCode with a last argument of false.
     */
    public final void handleVerificationResponse(UserProfile.IdentifierType finalPayload, HashMap<String, String> body, ApiResponse apiResponse) {
        String message;
        ProgressDialogManager.getInstance().dismiss();
        if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE200) {
            app.flow.PinFragment fragPass = new app.flow.PinFragment();
            fragPass.setShowSteps(false);
            fragPass.setRegisterFlow(false);

            fragPass.setPayload(finalPayload);
            fragPass.setExtraParams(body);
            fragPass.setReference((String) apiResponse.getHeaders().get("AG"));

            showFragment(fragPass);

            return;
        } else if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE438) {
            message = getString(StringIds.code438_message);
            showMessage(message);

            return;
        } else if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE447) {
            message = getString(StringIds.code447_message);

            showDialog(message, (dialog, which) -> onRetryDialogOk(dialog, which));
            return;
        } else {
            showErrorCode(apiResponse.getStatus(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    private void onRetryDialogOk(DialogInterface dialog, int which) {
        finishWithSetupProfile(ResultCode.OK, null, null, null, false, true);
    }

    /**
     * Checks only the field of the selected tab, shows the matching error message, and returns
     * false on failure. For a phone, every plus sign is removed before the numeric check, so
     * +12345 is checked as 12345.
     */
    public final boolean validateInput() {

        if (tabsInput.getCurrentTabTag().equals("identification")) {
            if (!InputValidator.isValidPersonalId(Country.BGR, identificationNumberInput.getText().toString())) {
                showMessage(getString(StringIds.invalid_identification_number));

                return false;
            }

        } else if (tabsInput.getCurrentTabTag().equals("phone")) {
            if (!InputValidator.isValidNumericCode(phoneInput.getText().toString().replace("+", ""))) {

                showMessage(getResources().getString(StringIds.invalid_phone));

                return false;
            }

        } else {
            if (!InputValidator.isValidEmail(emailInput.getText().toString())) {

                showMessage(getString(StringIds.invalid_email));

                return false;
            }
        }

        return true;
    }

    /**
     * Same language rule as the other link rows: exactly "bg" opens the Bulgarian document,
     * anything else the English one.
     */
    private void openContractDocument() {

        if (LocaleHelper.getInstance().getLanguage(requireContext()).equals("bg")) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.signing-provider.example/doc/eIDAS/ContractMobileServices_v2.0_bg.html")));

        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.signing-provider.example/doc/eIDAS/ContractMobileServices_v2.0_en.html")));
        }

    }

    /**
     * Follows the same "bg"-or-English choice between two landing pages.
     */
    private void openTspDocuments() {

        if (LocaleHelper.getInstance().getLanguage(requireContext()).equals("bg")) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.signing-provider.example/landing/bg/a/tsp-documents")));

        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.signing-provider.example/landing/en/a/tsp-documents")));
        }

    }

    /**
     * Follows the same "bg"-or-English choice between two policy documents.
     */
    private void openPersonalDataPolicy() {

        if (LocaleHelper.getInstance().getLanguage(requireContext()).equals("bg")) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.signing-provider.example/doc/eIDAS/Personal_Data_Protection_Policy_bg.html")));

        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.signing-provider.example/doc/eIDAS/Personal_Data_Protection_Policy_en.html")));

        }

    }

    /**
     * Enabled state and alpha move together: checked gives an enabled button at full opacity,
     * unchecked gives a disabled one at 0.6.
     */
    private void updateContinueButton() {

        if (isTersCond.isChecked()) {

            btnContinue.setEnabled(true);
            btnContinue.setAlpha(1f);

        } else {

            btnContinue.setEnabled(false);
            btnContinue.setAlpha(0.6f);
        }

    }

    /**
     * The setters must be called before the view is created, since onCreateView reads hasProfile
     * and may immediately send identificationNumber.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHasProfile(boolean hasProfile) {
        this.hasProfile = hasProfile;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setConsentId(String consentId) {
        this.consentId = consentId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
