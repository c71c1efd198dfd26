/*
 * Runs the start screen of a one-time identification: it plays an animation with start and cancel
 * buttons, checks camera and storage permissions, asks the server to start the identification and,
 * once a session token arrives, hands over to LivenessCaptureFragment. Input arrives through the
 * arguments Bundle built by newInstance and is copied into public fields in onCreate, which every
 * later callback reads. Pressing start leads through checkPermissionsAndStart, possibly the
 * permission launcher and handlePermissionResult, to requestSession. Its response either starts
 * capture, finishes with an expired-process rejection, or falls back to fetchSessionStatus. The
 * cancel button, the home menu item and onOptionalHook all go through cancelSession.
 */
package app.liveness;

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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalnevel.sdk.unicredit.fragments.BaseFragment;
import com.jalnevel.sdk.unicredit.layouts.StepsLayout;
import com.jalnevel.sdk.unicredit.utils.IdentificationEnums;
import com.jalnevel.sdk.unicredit.utils.OnetimeResultFactory;

import api.JalnevelApi;
import api.ProgressDialogManager;

import app.country.ApiResponse;
import app.util.AppConfig;

import res.IdRes;
import res.LayoutIds;
import res.StringIds;

import java.util.Map;

public class IdentificationFragment extends BaseFragment {

    // Launcher for the camera and storage permission request
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);

    /**
     * Identification inputs filled by onCreate from the arguments Bundle; a key absent from the
     * Bundle leaves its field at null or 0. The zoom values are only copied to AppConfig in
     * startFlow, while the rest travel with the API calls, the result factory and the capture
     * fragment.
     */
    public String authToken;
    public String referenceId;
    public String externalReferenceId;
    public int oneTimeIdentificationId;
    public String zoomToken;
    public String zoomProductionKey;
    public String zoomPublicKey;
    public int oneTimeScenario;

    /**
     * The framework recreates fragments through this no-argument constructor and restores the
     * arguments Bundle, which is why the values are passed through setArguments rather than
     * constructor parameters.
     */
    public IdentificationFragment() {  }

    public static IdentificationFragment newInstance(int oneTimeIdentificationId,
                                                     String authToken,
                                                     String externalReferenceId,
                                                     String referenceId,
                                                     String zoomToken,
                                                     String zoomProductionKey,
                                                     String zoomPublicKey,
                                                     int oneTimeScenario) {

        // Each value goes under a string key that onCreate reads back with the same key; renaming
        // a key on one side only leaves the matching field at its default.
        IdentificationFragment fragment = new IdentificationFragment();
        Bundle args = new Bundle();
        args.putInt("ONE_TIME_IDENTIFICATION_ID", oneTimeIdentificationId);
        args.putString("AUTH_TOKEN", authToken);
        args.putString("EXTERNAL_REFERENCE_ID", externalReferenceId);
        args.putString("REFERENCE_ID", referenceId);
        args.putString("ZOOM_TOKEN", zoomToken);
        args.putString("ZOOM_PRODUCTION_KEY", zoomProductionKey);
        args.putString("ZOOM_PUBLIC_KEY", zoomPublicKey);
        args.putInt("ONETIME_SCENARIO", oneTimeScenario);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overrides a BaseFragment hook so that it ends the identification the same way as the cancel
     * button.
     */
    @Override
    public void onOptionalHook() {
        cancelSession();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inBackground = true;
        Bundle arguments = getArguments();
        // With no arguments, every field keeps its default (null strings, zero ids), and the later
        // API calls are made with those values.
        if (arguments != null) {
            if (arguments.containsKey("ONE_TIME_IDENTIFICATION_ID")) {
                oneTimeIdentificationId = arguments.getInt("ONE_TIME_IDENTIFICATION_ID");
            }
            if (arguments.containsKey("AUTH_TOKEN")) {
                authToken = arguments.getString("AUTH_TOKEN");
            }
            if (arguments.containsKey("EXTERNAL_REFERENCE_ID")) {
                externalReferenceId = arguments.getString("EXTERNAL_REFERENCE_ID");
            }
            if (arguments.containsKey("REFERENCE_ID")) {
                referenceId = arguments.getString("REFERENCE_ID");
            }
            if (arguments.containsKey("ZOOM_TOKEN")) {
                zoomToken = arguments.getString("ZOOM_TOKEN");
            }
            if (arguments.containsKey("ZOOM_PRODUCTION_KEY")) {
                zoomProductionKey = arguments.getString("ZOOM_PRODUCTION_KEY");
            }
            if (arguments.containsKey("ZOOM_PUBLIC_KEY")) {
                zoomPublicKey = arguments.getString("ZOOM_PUBLIC_KEY");
            }
            if (arguments.containsKey("ONETIME_SCENARIO")) {
                oneTimeScenario = arguments.getInt("ONETIME_SCENARIO");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(LayoutIds.fragment_identification, container, false);

        // Enables options menu callbacks so the home item reaches onOptionsItemSelected.
        setHasOptionsMenu(true);

        // Hide progress steps layout
        StepsLayout stepsLayout = view.findViewById(IdRes.steps_layout);
        stepsLayout.setVisibility(View.GONE);

        // Start animation
        ImageView imgAnimation = view.findViewById(IdRes.animation_image);
        // The cast requires the layout's image drawable to be an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        AnimationDrawable frameAnimation = (AnimationDrawable) imgAnimation.getDrawable();
        frameAnimation.start();

        Button startButton = view.findViewById(IdRes.start_button);
        startButton.setOnClickListener(this::onStartButtonClick);

        Button cancelButton = view.findViewById(IdRes.cancel_button);
        cancelButton.setOnClickListener(this::onCancelButtonClick);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Home cancels the session and returns false, so the event is not reported as consumed
            // here.
            case android.R.id.home: {
                cancelSession();
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void onStartButtonClick(final View view) {
        requestPermissionsAndStart();
    }

    private void onCancelButtonClick(final View view) {
        cancelSession();
    }

    /**
     * Writes the three zoom values into static AppConfig fields before the capture fragment is
     * shown, making them process-wide state that the next call overwrites; the session token comes
     * from the server response, not from a field.
     */
    private void startFlow(String sessionToken) {
        AppConfig.zoomToken = zoomToken;
        AppConfig.zoomPublicKey = zoomPublicKey;
        AppConfig.zoomProductionKey = zoomProductionKey;
        showFragment(LivenessCaptureFragment.newInstance(oneTimeIdentificationId, authToken, sessionToken, externalReferenceId, referenceId, oneTimeScenario));
    }

    private void requestSession() {
        JalnevelApi.getInstance(getActivity())
                .startOneIdentification(authToken, oneTimeIdentificationId, this::handleStartResponse);
    }

    private void handleStartResponse(ApiResponse response) {
        // Three outcomes: CODE200 reads the sessionToken header and starts capture; CODE486
        // finishes with ResultCode.OK plus a rejected result for an expired process; any other
        // status tries fetchSessionStatus when hasEnoughStorage allows, otherwise it only shows
        // the failure message and stays on this screen.
        if (response.getStatus() == ApiResponse.ApiStatus.CODE200) {
            String sessionToken = (String) response.getHeaders().get("sessionToken");
            startFlow(sessionToken);
        } else if(response.getStatus() == ApiResponse.ApiStatus.CODE486) {
            finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED, externalReferenceId, referenceId));
        } else {
            if (hasEnoughStorage()) {
                fetchSessionStatus();
            } else {
                showMessage(getString(StringIds.start_identification_failed));
            }
        }
    }

    private void requestPermissionsAndStart() {
        checkPermissionsAndStart();
    }

    private void checkPermissionsAndStart() {
        //Check if user has already granted the necessary permissions
        boolean isCameraPermissionMissing = (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED);
        boolean isWriteStoragePermissionMissing = (Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
        boolean isReadStoragePermissionMissing = (Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
        // Worked cases: on API 33 or higher storage is not checked, so a granted camera goes
        // straight to requestSession. On API 30 with the camera granted and only WRITE missing,
        // the second branch is false and the else branch still calls requestSession. With both
        // storage permissions missing, or the camera missing on any version, all three permissions
        // are requested.
        if (!isCameraPermissionMissing && Build.VERSION.SDK_INT >= 33) {
            requestSession();
        } else if (isCameraPermissionMissing || (isWriteStoragePermissionMissing && isReadStoragePermissionMissing)) {
            // Storage permissions alone trigger the request only when both are missing
            permissionLauncher.launch(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            requestSession();
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, the main thread for result callbacks, so
     * handlePermissionResult runs there 100 ms later.
     */
    private void onPermissionsResult(Map<String, Boolean> results) {
        // Handle the result after a short delay
        new Handler().postDelayed(() -> handlePermissionResult(results), 100);
    }

    private void handlePermissionResult(Map<String, Boolean> results) {
        // Boolean.TRUE.equals treats a permission absent from the map as denied instead of
        // unboxing null.
        boolean cameraPermissionGranted = Boolean.TRUE.equals(results.get(android.Manifest.permission.CAMERA));
        boolean writePermissionGranted = Boolean.TRUE.equals(results.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        boolean readPermissionGranted = Boolean.TRUE.equals(results.get(android.Manifest.permission.READ_EXTERNAL_STORAGE));

        // shouldShowRequestPermissionRationale returns false when the user has chosen not to be
        // asked again, so the message appears only then; when a rationale could be shown, the
        // method returns without a message and the user can press start again.
        if (!cameraPermissionGranted) {
            if (!shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                showMessage(getResources().getString(StringIds.camera_permission_required));
            }
        } else {
            // Storage results count only below API 33, where either denial keeps the flow on this
            // screen, with a message only when neither storage permission would show a rationale.
            // A granted camera on API 33 or higher, or with both storage permissions granted,
            // proceeds to requestSession.
            if (Build.VERSION.SDK_INT < 33 && (!writePermissionGranted || !readPermissionGranted)) {
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && !shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showMessage(getString(StringIds.storage_permission_required));
                }
            } else {
                requestSession();
            }
        }
    }

    /**
     * handleCancelResult receives the server response but never checks its status, so the fragment
     * finishes as user-canceled whatever the cancel request returns.
     */
    private void cancelSession() {
        JalnevelApi.getInstance(getActivity()).cancelOneIdentification(authToken, oneTimeIdentificationId, this::handleCancelResult);
    }
    private void handleCancelResult(ApiResponse apiResponse) {
        finishWithOnetimeResult(IdentificationEnums.ResultCode.OK, OnetimeResultFactory.createRejectedResult(IdentificationEnums.RejectReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId));
    }

    /**
     * Second way to obtain a session token, used after a failed start and from the retry button;
     * handleSessionStatus accepts only CODE204 and reads the token from the sessionToken header.
     */
    private void fetchSessionStatus() {
        JalnevelApi.getInstance(getActivity()).speedTest(this::handleSessionStatus);
    }
    private void handleSessionStatus(ApiResponse response) {
        if (response.getStatus() == ApiResponse.ApiStatus.CODE204) {
            String sessionToken = (String) response.getHeaders().get("sessionToken");
            startFlow(sessionToken);
        } else {
            // Any status other than CODE204 first dismisses the shared progress dialog; CODE1101
            // opens a retry dialog, and every other status goes to showErrorDialog with both flags
            // false.
            ProgressDialogManager.getInstance().dismiss();
            if (response.getStatus() == ApiResponse.ApiStatus.CODE1101) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                AlertDialog mAlertDialog = alertDialogBuilder.create();
                mAlertDialog.setTitle(StringIds.connection_error_title);
                mAlertDialog.setMessage(getString(StringIds.connection_error_message));
                // Retry loops back into fetchSessionStatus, so the dialog can reappear after each
                // failed attempt; the negative button has a null listener, which only dismisses
                // the dialog and leaves the user on this screen.
                mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(StringIds.retry), (dialog, which) -> onRetryClick(dialog, which));
                mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(StringIds.cancel), (DialogInterface.OnClickListener) null);
                // Not cancelable, so back presses and outside touches cannot close it; one of the
                // two buttons has to be pressed.
                mAlertDialog.setCancelable(false);
                mAlertDialog.show();
            } else {
                showErrorDialog(response.getStatus(), false, false, externalReferenceId, referenceId);
            }
        }
    }
    private void onRetryClick(DialogInterface dialog, int which) {
        fetchSessionStatus();
    }
}
