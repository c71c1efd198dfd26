/*
 * Shows the camera instruction screen and asks for the CAMERA permission before moving on to a
 * document scan step. onCreateView reads isStandalone and isRegistered to lay out the step
 * indicator, action bar and cancel button, so the setters must be called before the view is
 * created. The continue button checks the permission and, once it is granted, openCameraStep opens
 * one of two scan fragments depending on isStandalone. Every cancel path (cancel button, home
 * item, onOptionalHook) goes through cancelFlow, which pops the back stack in standalone mode and
 * otherwise ends the flow with USER_CANCELED.
 */
package app.flow;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;

import java.util.HashMap;

import res.IdRes;
import res.LayoutIds;
import res.StringIds;

/**
 * Camera instructions step. Asks for the camera permission and then opens
 * the next scan step.
 */
public class CameraFragment2 extends BaseFragment {

    /**
     * Standalone mode shows the action bar, a title and the cancel button, and cancelling only
     * pops the back stack; embedded mode hides the cancel button and cancelling ends the whole
     * flow.
     */
    public boolean isStandalone;
    /**
     * Checked only when not standalone: it shows the step indicator at step 3, is forwarded as the
     * login-flow flag, and stops the five stored values from being passed to the scanner.
     */
    public boolean isRegistered;
    // The permission result is handled after a short delay.
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), result ->
                    new Handler().postDelayed(() -> onPermissionResult(result), 100));
    /**
     * Fields from here to parameters are only read in openStepWithParams, which forwards them to
     * the next fragment.
     */
    public String personId;
    public String sessionToken;
    public String phoneNumber;
    public String idNumber;
    public String documentId;
    public String email;
    public String nationality;
    /**
     * Raw map passed on unchanged as the scanner's auth data.
     */
    public HashMap parameters;

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setParameters(HashMap parameters) {
        this.parameters = parameters;
    }

    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setStandalone(boolean standalone) {
        isStandalone = standalone;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPhoneNumber(String phone) {
        this.phoneNumber = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public void onOptionalHook() {
        // Routes this hook to the same cancel logic as the cancel button and the home item.
        cancelFlow();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Sets the inherited inBackground flag, as the other flow fragments in this package also
        // do in onCreate.
        inBackground = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, Bundle savedState) {
        View root = inflater.inflate(LayoutIds.inflateCameraFragment, parent, false);
        StepsLayout steps = root.findViewById(IdRes.stepsConstraintLayout);
        // Three layouts: standalone hides the steps and uses the action bar, registered shows step
        // 3, and anything else hides the steps.
        if (isStandalone) {
            setHasOptionsMenu(true);
            setActionBarVisible(true, true);
            setActionBarTitle(getResources().getString(StringIds.facescan_screen_title));
            steps.setVisibility(View.GONE);
        } else if (isRegistered) {
            steps.setStep(3, false);
        } else {
            steps.setVisibility(View.GONE);
        }
        TextView hints = root.findViewById(IdRes.cameraHints);
        // Numbers the four instruction strings and separates them with blank lines, e.g. "1.
        // A\n\n2. B\n\n3. C\n\n4. D".
        String instructions = String.format("1. %s\n\n2. %s\n\n3. %s\n\n4. %s",
                getString(StringIds.cameraPageInstructionsExample1),
                getString(StringIds.cameraPageInstructionsExample2),
                getString(StringIds.cameraPageInstructionsExample3),
                getString(StringIds.cameraPageInstructionsExample4));
        hints.setText(instructions);

        // The continue button is looked up under the menuButton id.
        Button continueButton = root.findViewById(IdRes.menuButton);
        Button cancelButton = root.findViewById(IdRes.cancelButton);
        continueButton.setOnClickListener(this::onCameraButtonClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        // Outside standalone mode there is no visible cancel button, so cancelling relies on
        // onOptionalHook.
        if (!isStandalone) {
            cancelButton.setVisibility(View.GONE);
        }
        return root;
    }

    private void onCameraButtonClick(View view) {
        startCamera();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            cancelFlow();
            // Returns false after cancelling instead of passing the home item to super.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onCancelClick(View view) {
        cancelFlow();
    }

    private void cancelFlow() {
        if (isStandalone) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            // Ends the flow as cancelled by the user and passes no result data.
            finishWithSetupProfile(IdentificationEnums.ResultCode.USER_CANCELED, null, null, null, false, true);
        }
    }

    private void requestCameraPermission() {
        // If the permission is already held, the launcher is skipped and the next step opens at
        // once.
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (result == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            openCameraStep();
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * On denial, the warning only appears when the system would not show a rationale, for example
     * after the user has chosen not to be asked again. Otherwise nothing happens and the next tap
     * asks again.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            openCameraStep();
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            showMessage(getString(StringIds.warning_app_need_camera_permission));
        }
    }

    private void startCamera() {
        requestCameraPermission();
    }

    /**
     * Called from both the already-granted path and the delayed launcher callback.
     */
    private void openCameraStep() {
        if (isStandalone) {
            openIntro();
        } else {
            openStepWithParams();
        }
    }

    private void openStepWithParams() {
        // Values reach the scanner under the scanner's own setter names as they stand, so changes
        // on either side must keep this pairing.
        DocumentScanFragment scanner = new DocumentScanFragment();
        scanner.setFirstName(personId);
        scanner.setLastName(sessionToken);
        scanner.setLoginFlow(isRegistered);
        scanner.setAuthData(parameters);
        // In the registered login flow only the first four values and the parameters map are
        // passed.
        if (!isRegistered) {
            scanner.setStoredIdentifier(phoneNumber);
            scanner.setPhoneNumber(email);
            scanner.setStoredDocumentNumber(idNumber);
            scanner.setStoredPersonalId(nationality);
            scanner.setIdentifier(documentId);
        }
        showFragment(scanner);
    }

    private void openIntro() {
        // Standalone mode opens the DocumentScanFragment from app.scan, a different class from the
        // one in this package, and passes it no data.
        showFragment(new app.scan.DocumentScanFragment());
    }
}
