/*
 * Shows a camera-permission step, asks for camera and storage permissions, and once they are in
 * place starts an identification session and opens the face-scan screen. Tapping Allow runs
 * requestPermissions, and the launcher result returns through onPermissionsResult and
 * handlePermissionResult. Both paths meet in checkAndSubmit, which checks storage, shows the
 * shared progress dialog and calls speedTest, then startUserIdentification, on the API client. The
 * fromSettings flag switches between settings mode (back-stack pop, action bar) and setup mode
 * (steps bar, cancel result). retryCount caps how often a failed session request is repeated.
 */
package app.flow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jalnevel.sdk.unicredit.fragments.JalnevelBaseFragment;
import com.jalnevel.sdk.unicredit.fragments.setup.FaceScanFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;

import java.util.Map;

import api.JalnevelApi;
import api.ProgressDialogManager;
import app.country.ApiResponse;
import app.res.IdRes;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StyleRes;

public class CameraPermissionFragment extends JalnevelBaseFragment {
    /**
     * flowId, documentType and emailMode are not read here; handleSessionResult passes them to the
     * face-scan fragment's setUserId, setPhone and setSupervised.
     */
    public String flowId;
    public String documentType;
    /**
     * Read in onCreateView, cancelFlow and both error handlers, so setFromSettings must be called
     * before the view is created for the layout and the cancel behaviour to match.
     */
    public boolean fromSettings;
    public boolean emailMode;
    /**
     * Counts repeated startUserIdentification calls after failures; set to 0 only in onCreateView.
     */
    public int retryCount;
    /**
     * Registered in a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires; the contract reports a map from permission name to granted flag.
     */
    public final androidx.activity.result.ActivityResultLauncher<String[]> permissionLauncher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), (result) -> {
        this.onPermissionsResult((Map<String, Boolean>) result);
    });

    public CameraPermissionFragment() {
    }

    /**
     * Base-class hook, routed to the same cancel path as the Cancel button.
     */
    @Override
    public void onOptionalHook() {
        this.cancelFlow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inBackground = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_camera_permission, container, false);
        StepsLayout stepsLayout = (StepsLayout)view.findViewById(IdRes.steps_layout);
        // Settings mode hides the step indicator and shows an action bar with an up button and
        // options menu, whose home item is handled in onOptionsItemSelected.
        if (this.fromSettings) {
            stepsLayout.setVisibility(View.GONE);
            this.setActionBarVisible(true, true);
            this.setActionBarTitle(this.getResources().getString(StringIds.permission_screen_title));
            this.setHasOptionsMenu(true);
        } else {
            stepsLayout.setStep(4, false);
        }

        ImageView imgStep = (ImageView)view.findViewById(IdRes.animation_image);
        // The cast needs the layout's image to hold an AnimationDrawable; the animation is started
        // once and runs while the view is shown.
        AnimationDrawable progressAnim = (AnimationDrawable)imgStep.getDrawable();
        progressAnim.start();
        Button next = (Button)view.findViewById(IdRes.continue_button);
        Button cancel = (Button)view.findViewById(IdRes.cancel_button);
        next.setOnClickListener((v) -> {
            this.onAllowClicked(v);
        });
        cancel.setOnClickListener((v) -> {
            this.onCancelClicked(v);
        });
        // Settings mode leaves only the up button for leaving the screen.
        if (this.fromSettings) {
            cancel.setVisibility(View.GONE);
        }

        // Each new view starts with a fresh retry budget for handleSessionResult.
        this.retryCount = 0;
        return view;
    }

    private void onAllowClicked(View view) {
        this.requestCameraPermission();
    }

    private void onCancelClicked(View view) {
        this.cancelFlow();
    }

    private void onPermissionsResult(Map<String, Boolean> map) {
        // Handling is posted 100 ms later to the looper of the calling thread rather than run
        // inside the launcher callback.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            this.handlePermissionResult(map);
        }, 100L);
    }

    private void handlePermissionResult(Map<String, Boolean> result) {
        // A missing key, as in the empty map of an interrupted request, counts as not granted.
        boolean cameraGranted = Boolean.TRUE.equals(result.get("android.permission.CAMERA"));
        boolean writeToStorageGranted = Boolean.TRUE.equals(result.get("android.permission.WRITE_EXTERNAL_STORAGE"));
        boolean readFromStorageGranted = Boolean.TRUE.equals(result.get("android.permission.READ_EXTERNAL_STORAGE"));
        // shouldShowRequestPermissionRationale is false once the user has blocked further prompts,
        // so the denial message appears only then; otherwise nothing is shown and Allow can ask
        // again.
        if (!cameraGranted) {
            if (!this.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                this.showMessage(this.getResources().getString(StringIds.camera_permission_denied));
            }
        } else if (Build.VERSION.SDK_INT < 33 && (!writeToStorageGranted || !readFromStorageGranted)) {
            if (!this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE") && !this.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                this.showMessage(this.getString(StringIds.storage_permission_denied));
            }
        } else {
            this.checkAndSubmit();
        }

    }

    private void requestCameraPermission() {
        this.requestPermissions();
    }

    private void requestPermissions() {
        // On API 33 and up only the camera grant is needed, so an existing grant skips the system
        // dialog entirely.
        if (ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 33) {
            this.checkAndSubmit();
        } else {
            boolean missingCamera = ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED;
            // Storage permissions are only checked below API 33
            boolean missingStorage = Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED;
            if (missingCamera || missingStorage)  {
                // All three permissions are always requested together; the answer for each comes
                // back in the same map to handlePermissionResult.
                this.permissionLauncher.launch(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
            } else {
                this.checkAndSubmit();
            }

        }
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setEmailMode(boolean emailMode) {
        this.emailMode = emailMode;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setFromSettings(boolean fromSettings) {
        this.fromSettings = fromSettings;
    }

    /**
     * Settings mode just leaves this screen; setup mode ends the whole flow with USER_CANCELED and
     * no ids or result data.
     */
    private void cancelFlow() {
        if (this.fromSettings) {
            this.getActivity().getSupportFragmentManager().popBackStack();
        } else {
            this.finishWithSetupProfile(IdentificationEnums.ResultCode.USER_CANCELED, null, null, null, false, true);
        }

    }

    /**
     * Shared end of both permission paths. Submission needs hasEnoughStorage to pass; otherwise
     * only a message is shown and the user can tap Allow again.
     */
    private void checkAndSubmit() {
        if (this.hasEnoughStorage()) {
            this.submitVerification();
        } else {
            this.showMessage(this.getString(StringIds.not_enough_storage));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.cancelFlow();
            // Returns false after cancelling, so the item is reported as not consumed.
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void submitVerification() {
        // The dialog shown here stays up through the speed test and any session retries; only the
        // terminal branches of the two handlers dismiss it.
        ProgressDialogManager.getInstance().show();
        JalnevelApi.getInstance(this.getActivity()).speedTest((response) -> {
            this.handleStartResult(response);
        });
    }

    private void handleStartResult(ApiResponse apiResponse) {
        // CODE204 from the speed test means go on: the dialog stays open and the session request
        // follows.
        if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE204) {
            this.loadSession();
        } else {
            ProgressDialogManager.getInstance().dismiss();
            // CODE1101 opens a non-cancelable dialog; Retry reruns the speed test, while Cancel
            // only closes the dialog and leaves the user on this screen.
            if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE1101) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this.getActivity(), StyleRes.dialog_theme);
                dialog.setTitle(StringIds.connection_check_title);
                dialog.setMessage(StringIds.connection_check_message);
                dialog.setPositiveButton(StringIds.retry, (dialogInterface, which) -> {
                    this.onRetryClicked(dialogInterface, which);
                });
                dialog.setNegativeButton(StringIds.cancel, null);
                dialog.setCancelable(false);
                dialog.show();
            } else if (this.fromSettings) {
                this.showErrorCode(apiResponse.getStatus(), "SETTINGS_RESULT", false, false);
            } else {
                this.showErrorCode(apiResponse.getStatus(), "SETUP_PROFILE_RESULT", false, false);
            }
        }

    }

    /**
     * retryCount is not reset here, so session retries spent earlier still count.
     */
    private void onRetryClicked(DialogInterface dialogInterface, int i) {
        this.submitVerification();
    }

    private void loadSession() {
        JalnevelApi.getInstance(this.getActivity()).startUserIdentification((response) -> {
            this.handleSessionResult(response);
        });
    }

    private void handleSessionResult(ApiResponse apiResponse) {
        // On success the session token comes from the response headers under sessionToken and
        // goes, with this fragment's fields, to the face-scan screen.
        if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE200) {
            ProgressDialogManager.getInstance().dismiss();
            FaceScanFragment fragmentFaceScan = new FaceScanFragment();
            fragmentFaceScan.setUserId(this.flowId);
            fragmentFaceScan.setPhone(this.documentType);
            fragmentFaceScan.setSupervised(this.emailMode);
            fragmentFaceScan.setSessionToken((String)apiResponse.getHeaders().get("sessionToken"));
            fragmentFaceScan.setSettingsMode(this.fromSettings);
            this.showFragment(fragmentFaceScan);
        } else if (apiResponse.getStatus() == ApiResponse.ApiStatus.CODE451) {
            ProgressDialogManager.getInstance().dismiss();
            this.showMessage(this.getString(StringIds.identification_unavailable));
        } else if (this.retryCount < 3) {
            ++this.retryCount;
            this.loadSession();
        } else {
            ProgressDialogManager.getInstance().dismiss();
            if (this.fromSettings) {
                this.showErrorCode(apiResponse.getStatus(), "SETTINGS_RESULT", false, false);
            } else {
                this.showErrorCode(apiResponse.getStatus(), "SETUP_PROFILE_RESULT", false, false);
            }
        }

    }
}
