/*
 * Collects a six-digit PIN twice on a custom keypad and hands values derived from it to the next
 * step. Each key press is parsed from the button's tag into pinEntry, and refreshDots mirrors its
 * length onto six dot views. The first full entry is checked against
 * InputValidator.isCommonPassword and moved into firstPin. The second entry goes to checkPin,
 * which either derives sessionKey and sessionSecret and opens CameraFragment2 or FaceScanFragment,
 * or shows a dialog that resets both entries. pinEntry and firstPin are cleared in onCreateView,
 * so every new view starts at the first entry.
 */
package app.flow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.CryptoUtils;
import app.util.InputValidator;
import app.country.UserProfile;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import res.Drawables;
import res.IdRes;
import res.LayoutIds;
import res.StringIds;
import res.StyleRes;

/**
 * PIN creation step. The user enters a 6-digit PIN twice; values derived
 * from it are passed to the next flow step.
 */
public class PinFragment extends BaseFragment {

    /**
     * Chooses the next step after a match: CameraFragment2 when true, FaceScanFragment otherwise.
     */
    public boolean isRegisterFlow;
    /**
     * The six dot views in on-screen order; index i is filled when i is less than pinEntry's
     * length.
     */
    public ArrayList pinDots;
    /**
     * Set only in checkPin on a match; openRegistration, openSigning and buildParams read it after
     * that.
     */
    public String sessionKey;
    /**
     * Empty while the first PIN is typed; holds those six digits during confirmation.
     */
    public String firstPin;
    public String sessionSecret;
    /**
     * Digits typed in the current pass, from 0 to 6 characters long.
     */
    public String pinEntry;
    /**
     * Shows the step indicator at step 1 and is also forwarded to CameraFragment2 as its
     * registered flag.
     */
    public boolean showSteps;
    public TextView statusText;
    public TextView hintText;
    public ImageView pinIcon;
    /**
     * Forwarded to FaceScanFragment as its session id.
     */
    public String reference;
    /**
     * Forwarded to FaceScanFragment as its mode.
     */
    public UserProfile.IdentifierType payload;
    public HashMap extraParams;

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setExtraParams(HashMap extraParams) {
        this.extraParams = extraParams;
    }

    public void setPayload(UserProfile.IdentifierType payload) {
        this.payload = payload;
    }

    public void setShowSteps(boolean showSteps) {
        this.showSteps = showSteps;
    }

    public void setRegisterFlow(boolean registerFlow) {
        this.isRegisterFlow = registerFlow;
    }

    @Override
    public void onOptionalHook() {
        cancelFlow();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        inBackground = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, Bundle savedState) {
        View root = inflater.inflate(LayoutIds.inflatePinFragment, parent, false);
        StepsLayout steps = root.findViewById(IdRes.stepsConstraintLayout);
        if (showSteps) {
            steps.setStep(1, true);
        } else {
            steps.setVisibility(View.GONE);
        }
        Button cancelButton = root.findViewById(IdRes.cancelButton);
        cancelButton.setOnClickListener(this::onCancelClick);
        pinIcon = root.findViewById(IdRes.pinStepsImage);
        statusText = root.findViewById(IdRes.pinStatusText);
        hintText = root.findViewById(IdRes.pinHintsText);
        // Order matters because refreshDots fills the dots from index 0 upward.
        pinDots = new ArrayList();
        pinDots.add(root.findViewById(IdRes.pinStep1));
        pinDots.add(root.findViewById(IdRes.pinStep2));
        pinDots.add(root.findViewById(IdRes.pinStep3));
        pinDots.add(root.findViewById(IdRes.pinStep4));
        pinDots.add(root.findViewById(IdRes.pinStep5));
        pinDots.add(root.findViewById(IdRes.pinStep6));
        // Eleven keys: ten digits plus the delete key. Each layout tag must be a numeric String,
        // or onKeyPress fails on the cast or on parseInt.
        ArrayList keypadButtons = new ArrayList();
        keypadButtons.add(root.findViewById(IdRes.btn1));
        keypadButtons.add(root.findViewById(IdRes.btn2));
        keypadButtons.add(root.findViewById(IdRes.btn3));
        keypadButtons.add(root.findViewById(IdRes.btn4));
        keypadButtons.add(root.findViewById(IdRes.btn5));
        keypadButtons.add(root.findViewById(IdRes.btn6));
        keypadButtons.add(root.findViewById(IdRes.btn7));
        keypadButtons.add(root.findViewById(IdRes.btn8));
        keypadButtons.add(root.findViewById(IdRes.btn9));
        keypadButtons.add(root.findViewById(IdRes.btn0));
        keypadButtons.add(root.findViewById(IdRes.btn));
        // Every key, including delete, shares the single onKeyPress handler.
        for (int i = 0; i < keypadButtons.size(); i++) {
            ((ImageButton) keypadButtons.get(i)).setOnClickListener(this::onKeyPress);
        }
        // Both start empty, so the next six digits count as the first entry.
        pinEntry = "";
        firstPin = "";
        return root;
    }

    private void onKeyPress(View view) {
        // Each key carries its digit as tag; tag 10 deletes the last digit.
        int digit = Integer.parseInt((String) view.getTag());
        // Delete on an empty entry does nothing.
        if (digit == 10) {
            if (pinEntry.length() > 0) {
                pinEntry = pinEntry.substring(0, pinEntry.length() - 1);
                refreshDots();
            }
        } else if (digit >= 0 && digit <= 9) {
            // Locale.ROOT keeps the digit ASCII whatever the device locale is; for example "12"
            // plus 3 gives "123".
            pinEntry = String.format(Locale.ROOT, "%s%d", pinEntry, digit);
            refreshDots();
            // Acts only at exactly six digits; digits typed after that are appended without being
            // checked again.
            if (pinEntry.length() == 6) {
                if (firstPin.isEmpty()) {
                    // A common PIN clears both entries, so the user starts again from the first
                    // entry.
                    if (InputValidator.isCommonPassword(pinEntry)) {
                        showMessage(getString(StringIds.common_pin));
                        pinEntry = "";
                        firstPin = "";
                        refreshDots();
                    } else {
                        // Despite its name, clearPin keeps the entry by moving it into firstPin
                        // before clearing pinEntry.
                        clearPin();
                    }
                } else {
                    // The second full entry is compared with the stored first one.
                    checkPin(pinEntry, firstPin);
                }
            }
        }
    }

    private void clearPin() {
        firstPin = pinEntry;
        pinEntry = "";
        refreshDots();
        // Confirmation mode shows the pin icon and hides the hint; onResetConfirmed undoes both.
        pinIcon.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        statusText.setText(getString(StringIds.repeat_pin_format));
    }

    private void refreshDots() {
        // For example, with pinEntry "123" dots 0–2 get actionbarShape and dots 3–5 get btnShape.
        for (int i = 0; i < pinDots.size(); i++) {
            if (i < pinEntry.length()) {
                ((View) pinDots.get(i)).setBackground(
                        ContextCompat.getDrawable(getContext(), Drawables.actionbarShape));
            } else {
                ((View) pinDots.get(i)).setBackground(
                        ContextCompat.getDrawable(getContext(), Drawables.btnShape));
            }
        }
    }

    public final void checkPin(String current, String original) {
        if (current.equals(original)) {
            // Both values are computed from firstPin, which equals current at this point.
            sessionKey = CryptoUtils.sha512OfString(firstPin);
            sessionSecret = CryptoUtils.encryptRsa(firstPin);
            if (isRegisterFlow) {
                openRegistration();
            } else {
                openSigning();
            }
        } else {
            // On a mismatch, pinEntry keeps its six digits until the reset button clears it.
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), StyleRes.mainAlertDialog);
            dialog.setTitle(getString(StringIds.pin_not_matching));
            dialog.setMessage(getString(StringIds.pin_not_matching_msg));
            dialog.setNeutralButton(StringIds.reset_button,
                    (dialogInterface, which) ->
                            onResetConfirmed(dialogInterface, which));
            // The dialog cannot be dismissed, so the reset button is the only way out.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Restores the state of a fresh view: both entries empty, hint shown and first-entry status
     * text.
     */
    private void onResetConfirmed(DialogInterface dialogInterface, int which) {
        pinEntry = "";
        firstPin = "";
        refreshDots();
        pinIcon.setVisibility(View.GONE);
        hintText.setVisibility(View.VISIBLE);
        statusText.setText(getString(StringIds.pin_format));
    }

    private void onCancelClick(View view) {
        cancelFlow();
    }

    private void cancelFlow() {
        // Unlike CameraFragment2 there is no standalone case here: cancelling always ends the flow
        // as USER_CANCELED.
        finishWithSetupProfile(IdentificationEnums.ResultCode.USER_CANCELED, null, null, null, false, true);
    }

    private void openRegistration() {
        // showSteps is passed as the registered flag, which makes CameraFragment2 show its
        // indicator at step 3.
        CameraFragment2 camera = new CameraFragment2();
        camera.setPersonId(sessionKey);
        camera.setSessionToken(sessionSecret);
        camera.setParameters(buildParams());
        camera.setRegistered(showSteps);
        showFragment(camera);
    }

    private void openSigning() {
        // The derived values go in as username and password, and fromSetup is always true from
        // here.
        FaceScanFragment faceScan = new FaceScanFragment();
        faceScan.setUsername(sessionKey);
        faceScan.setPassword(sessionSecret);
        faceScan.setFromSetup(true);
        faceScan.setMode(payload);
        faceScan.setExtras(extraParams);
        faceScan.setSessionId(reference);
        showFragment(faceScan);
    }

    /**
     * Each call draws a new salt from CryptoUtils.randomUuid, so two calls give different maps for
     * the same sessionKey. The salt is stored next to the two values derived from it, under its
     * own key.
     */
    public final HashMap buildParams() {
        HashMap params = new HashMap();
        String salt = CryptoUtils.randomUuid();
        String hash1 = CryptoUtils.hashSha256Salted(sessionKey, salt);
        String hash2 = CryptoUtils.hashSha256Mixed(sessionKey, salt);
        params.put("AG", salt);
        params.put("AH", hash1);
        params.put("PH", hash2);
        return params;
    }
}
