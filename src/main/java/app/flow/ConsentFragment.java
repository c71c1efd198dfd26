/*
 * Shows a consent screen whose continue button stays disabled until the terms switch is checked.
 * It also has three rows that open external web pages, chosen by the app language. The caller sets
 * the identification fields through the setters before the fragment is shown. Continuing passes
 * those values unchanged to a new IdentificationFragment. Cancelling, or the BaseFragment optional
 * hook, ends the setup with a user-cancelled result.
 */
package app.flow;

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
import android.widget.Switch;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums.ResultCode;

import api.LocaleHelper;
import res.ColorIds;
import res.LayoutIds;
import res.ViewIds;
import androidx.core.content.ContextCompat;

public class ConsentFragment extends BaseFragment {

    public Button btnContinue;
    public Switch isTersCond;

    /**
     * These values pass through this screen untouched and are only read when the next
     * IdentificationFragment is built, so they must be set before continue is pressed.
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
        View root = inflater.inflate(LayoutIds.fragment_consent, container, false);

        setActionBarVisible(false, false);

        RelativeLayout termsOfUse = (RelativeLayout)root.findViewById(ViewIds.layout_personal_data);
        RelativeLayout personalDataKnowledge = (RelativeLayout)root.findViewById(ViewIds.layout_documents);
        RelativeLayout plusPlan = root.findViewById(ViewIds.layout_card_plan);

        btnContinue = (Button)root.findViewById(ViewIds.btn_continue);
        Button btnCancel = (Button)root.findViewById(ViewIds.btn_cancel);

        isTersCond = (Switch)root.findViewById(ViewIds.switch_terms);

        // The button starts disabled and dimmed to 0.6 alpha because the switch starts unchecked;
        // updateContinueButton keeps the two in step afterwards.
        btnContinue.setEnabled(false);
        btnContinue.setAlpha(0.6f);

        // Tint for the consent switch: disabled, checked and default states
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        // Colors line up by index with states and the first matching state wins. A disabled switch
        // and an enabled checked switch both get switch_highlight, and only an enabled unchecked
        // switch falls through to the empty catch-all and gets switch_default.
        int[] colors = new int[]{
                ContextCompat.getColor(getContext(), ColorIds.switch_highlight),
                ContextCompat.getColor(getContext(), ColorIds.switch_highlight),
                ContextCompat.getColor(getContext(), ColorIds.switch_default)
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        // Thumb and track share one tint list, so both change colour together with the switch
        // state.
        isTersCond.getThumbDrawable().setTintList(colorStateList);
        isTersCond.getTrackDrawable().setTintList(colorStateList);

        termsOfUse.setOnClickListener(this::onPrivacyPolicyClick);
        personalDataKnowledge.setOnClickListener(this::onDocumentsClick);
        plusPlan.setOnClickListener(this::onCardPlanClick);

        // Every change of the switch re-evaluates the button, so turning the switch off disables
        // continue again.
        isTersCond.setOnCheckedChangeListener(this::onConsentChanged);
        btnContinue.setOnClickListener(this::onContinueClick);
        btnCancel.setOnClickListener(this::onCancelClick);

        return root;
    }

    private void onConsentChanged(CompoundButton button, boolean isChecked) {
        updateContinueButton();
    }

    private void onPrivacyPolicyClick(View v) {
        openPersonalDataPage();
    }

    private void onDocumentsClick(View view) {
        openDocumentsPage();
    }

    private void onCardPlanClick(View view) {
        openCardPlanPage();
    }

    private void onContinueClick(View v) {
        submitConsent();
    }

    private void onCancelClick(View v) {
        cancelFlow();
    }

    /**
     * The BaseFragment hook is handled exactly like pressing cancel.
     */
    @Override
    public void onOptionalHook() {
        cancelFlow();
    }

    private void cancelFlow() {
        // Reports USER_CANCELED with no extra data; the remaining arguments are fixed values.
        finishWithSetupProfile(ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    private void submitConsent() {
        // BaseFragment's finishFlow() runs before the next screen is shown.
        finishFlow();

        openIdentificationScreen();
    }

    /**
     * Copies all seven fields one to one onto the next fragment; a string field never set here
     * reaches it as null, and hasProfile as false.
     */
    private void openIdentificationScreen() {
        app.flow.IdentificationFragment identFrag = new app.flow.IdentificationFragment();
        identFrag.setReferenceId(referenceId);
        identFrag.setConsentId(consentId);
        identFrag.setRequestToken(requestToken);
        identFrag.setUserName(userName);
        identFrag.setIdentificationNumber(identificationNumber);
        identFrag.setSessionId(sessionId);
        identFrag.setHasProfile(hasProfile);

        showFragment(identFrag);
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
     * Only a language code exactly equal to "bg" selects the Bulgarian page; any other language
     * gets the English one. The link opens in whatever app handles ACTION_VIEW.
     */
    private void openPersonalDataPage() {

        if (LocaleHelper.getInstance().getLanguage(requireContext()).equals("bg")) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.partner-bank.example/bg/zashita-na-lichnite-danni/")));

        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.partner-bank.example/en/personal-data-protection/")));

        }

    }

    /**
     * Uses the same language rule as openPersonalDataPage: "bg" gives the Bulgarian document,
     * anything else the English one.
     */
    private void openDocumentsPage() {

        if (LocaleHelper.getInstance().getLanguage(requireContext()).equals("bg")) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.partner-bank.example/doc/1574072387/13582/")));

        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.partner-bank.example/doc/1574072683/13583/")));
        }

    }

    /**
     * Uses the same "bg"-or-English choice as the other link rows.
     */
    private void openCardPlanPage() {

        if (LocaleHelper.getInstance().getLanguage(requireContext()).equals("bg")) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.partner-bank.example/bg/individualni-klienti/bankirane/izcqlo-online-za-novi-klienti/debitna-karta-s-plan-plus/")));

        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.partner-bank.example/en/individual-clients/everyday-banking/fully-online-for-new-customers/debit-card-plus-plan/")));
        }

    }

    /**
     * These setters only store values; they must run before continue is pressed, because
     * openIdentificationScreen reads the fields at that moment.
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
